/*
 * Shows an app ad's icon, name, rating, download count or description, and a download button in a
 * horizontal bar, and sends taps to the ad click logic. The constructor inflates the layout and
 * looks up the child views. setData then stores the template, app info and extra JSON, binds them,
 * and builds a fresh AdClickPresenter each time. Taps on the bar or its cover view go through
 * onClick to AdClickHandler along with that presenter, so setData must run before the first tap.
 */
package com.kwad.sdk.reward.widget.palybar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.common.image.ImageLoader;
import com.kwad.sdk.common.ad.info.AdImageUtils;
import com.kwad.sdk.utils.DensityUtils;
import com.kwad.sdk.utils.ResourceUtils;
import com.kwad.sdk.internal.action.click.AdClickHandler;
import com.kwad.sdk.internal.action.click.AdClickPresenter;
import com.kwad.sdk.internal.response.model.AdInfoWrapper;
import com.kwad.sdk.internal.response.model.AdTemplate;
import com.kwad.sdk.core.page.widget.TextProgressBar;
import com.kwad.sdk.reward.widget.AppScoreView;

import org.json.JSONObject;

public class PlayBarAppLandscape extends LinearLayout implements View.OnClickListener {
    /**
     * These three fields are package-private, while the rest of the state is private.
     */
    AdInfoWrapper adInfo;
    View.OnClickListener adClickListener;
    TextProgressBar downloadButton;

    private ImageView appIconView;
    private TextView titleView;
    private TextView descView;
    private AppScoreView scoreView;
    private TextView downloadCountView;

    private AdTemplate adTemplate;
    private JSONObject extraInfo;
    /**
     * Null until setData runs, then rebuilt on every setData with that call's template and extra
     * JSON.
     */
    private AdClickPresenter clickHandler;

    public PlayBarAppLandscape(Context context) {
        this(context, null);
    }

    public PlayBarAppLandscape(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayBarAppLandscape(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initClickHandler() {
        // The root view becomes tappable only once data is bound, whereas the cover view is wired
        // in the constructor.
        this.setOnClickListener(this);
        clickHandler = new AdClickPresenter(this.adTemplate, this.extraInfo, new PresenterCallback(this));
    }

    private void bindData() {
        ImageLoader.loadImage(appIconView, AdImageUtils.getAppIconUrl(adTemplate), 12);
        titleView.setText(adInfo.appInfo.appName);

        updateAppInfoViews();

        // Falls back to the ksad_download_now string when actionText is null or empty, and resets
        // the progress to 0.
        downloadButton.setTextAndProgress(TextUtils.isEmpty(adInfo.appInfo.actionText) ?
                ResourceUtils.getString(getContext(), "ksad_download_now") : adInfo.appInfo.actionText, 0);
        // Runs last so the presenter receives the template and extra JSON that setData has just
        // stored.
        initClickHandler();
    }

    private void initViews() {
        // The layout and child ids are looked up by name through ResourceUtils, so these names
        // must match the packaged layout resources.
        inflate(getContext(), ResourceUtils.getLayoutId(getContext(), "ksad_video_play_bar_app_landscape"), this);
        appIconView = (ImageView) findViewById(ResourceUtils.getId(getContext(), "app_icon"));
        titleView = (TextView) findViewById(ResourceUtils.getId(getContext(), "app_title"));
        descView = (TextView) findViewById(ResourceUtils.getId(getContext(), "app_desc"));
        scoreView = (AppScoreView) findViewById(ResourceUtils.getId(getContext(), "app_score"));
        downloadCountView = (TextView) findViewById(ResourceUtils.getId(getContext(), "app_download_count"));
        downloadButton = (TextProgressBar) findViewById(ResourceUtils.getId(getContext(), "app_download_btn"));
        // Text is 16dp converted to pixels for this display, drawn in opaque white.
        downloadButton.setTextDimen(DensityUtils.dpToPx(getContext(), 16f));
        downloadButton.setTextColor(0xffffffff);
        // A tap on the cover view before setData reaches onClick with a null template and a null
        // presenter.
        findViewById(ResourceUtils.getId(getContext(), "download_bar_cover")).setOnClickListener(this);
    }

    /**
     * The rating shows only when score >= 30, and the count only when its text is non-empty; each
     * is set to GONE otherwise. The description shows only when neither of them is shown.
     * Otherwise the description is hidden.
     */
    private void updateAppInfoViews() {
        int score = adInfo.appInfo.score;
        String downloadCount = adInfo.appInfo.downloadCountText;
        // scores below 30 are not shown
        boolean shouldShowScoreView = score >= 30;
        // For example, score 45 with an empty count shows the rating and hides both the count and
        // the description, while score 20 with a null count shows only the description.
        if (shouldShowScoreView) {
            scoreView.setScore(score);
            scoreView.setVisibility(View.VISIBLE);
        } else {
            scoreView.setVisibility(View.GONE);
        }
        boolean shouldShowDownloadCountView = !TextUtils.isEmpty(downloadCount);
        if (shouldShowDownloadCountView) {
            downloadCountView.setText(downloadCount);
            downloadCountView.setVisibility(View.VISIBLE);
        } else {
            downloadCountView.setVisibility(View.GONE);
        }
        if (!shouldShowDownloadCountView && !shouldShowScoreView) {
            descView.setText(adInfo.appInfo.appDescription);
            scoreView.setVisibility(View.GONE);
            downloadCountView.setVisibility(View.GONE);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    /**
     * Can be called again to rebind the same view, and each call reloads the icon, recomputes
     * visibility and replaces the click presenter.
     */
    public void setData(@NonNull AdTemplate adTemplate, @NonNull AdInfoWrapper adInfo, JSONObject extraInfo) {
        this.adTemplate = adTemplate;
        this.adInfo = adInfo;
        this.extraInfo = extraInfo;
        bindData();
    }

    @Override
    public void onClick(View v) {
        // A new ClickCallback wrapping the tapped view is made for each click and passed alongside
        // the presenter built in bindData.
        AdClickHandler.handleClick(v.getContext(), adTemplate, new ClickCallback(this, v), clickHandler);
    }

    public void setOnAdClickListener(View.OnClickListener onAdClickListener) {
        this.adClickListener = onAdClickListener;
    }
}
