/*
 * Portrait counterpart of the landscape app bar. The constructor inflates its own layout, and
 * setData binds the icon, name, rating, download count or description and the action button, then
 * builds a new AdClickPresenter. Taps on the bar or its cover view pass through onClick to
 * AdClickHandler with that presenter, so setData has to come first. Unlike the landscape bar, it
 * chooses the info rows in one four-way branch and tightens the spacing when both rating and count
 * appear.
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
import com.kwad.sdk.utils.DimenUtils;
import com.kwad.sdk.utils.ResourceUtils;
import com.kwad.sdk.internal.action.click.AdClickHandler;
import com.kwad.sdk.internal.action.click.AdClickPresenter;
import com.kwad.sdk.internal.response.model.AdInfoWrapper;
import com.kwad.sdk.internal.response.model.AdTemplate;
import com.kwad.sdk.core.page.widget.TextProgressBar;
import com.kwad.sdk.reward.widget.AppScoreView;

import org.json.JSONObject;

public class PlayBarAppPortrait extends LinearLayout implements View.OnClickListener {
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
     * Null until setData, and replaced with a new presenter on every later setData.
     */
    private AdClickPresenter clickHandler;

    public PlayBarAppPortrait(Context context) {
        this(context, null);
    }

    public PlayBarAppPortrait(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayBarAppPortrait(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initClickHandler() {
        // Registering the root here makes it clickable only after binding, while the cover view is
        // wired in initViews.
        this.setOnClickListener(this);
        clickHandler = new AdClickPresenter(this.adTemplate, this.extraInfo, new PortraitPresenterCallback(this));
    }

    private void bindData() {
        ImageLoader.loadImage(appIconView, AdImageUtils.getAppIconUrl(adTemplate), 12);
        titleView.setText(adInfo.appInfo.appName);

        updateAppInfoViews();

        // An empty or null actionText falls back to the ksad_download_now string, and the progress
        // is reset to 0.
        downloadButton.setTextAndProgress(TextUtils.isEmpty(adInfo.appInfo.actionText) ?
                ResourceUtils.getString(getContext(), "ksad_download_now") : adInfo.appInfo.actionText, 0);
        // Must follow the field assignments in setData, because the presenter captures the current
        // template and extra JSON.
        initClickHandler();
    }

    private void initViews() {
        // Resource ids are resolved by name at runtime, so these names must exist in the packaged
        // layout.
        inflate(getContext(), ResourceUtils.getLayoutId(getContext(), "ksad_video_play_bar_app_portrait"), this);
        appIconView = (ImageView) findViewById(ResourceUtils.getId(getContext(), "app_icon"));
        titleView = (TextView) findViewById(ResourceUtils.getId(getContext(), "app_title"));
        descView = (TextView) findViewById(ResourceUtils.getId(getContext(), "app_desc"));
        scoreView = (AppScoreView) findViewById(ResourceUtils.getId(getContext(), "app_score"));
        downloadCountView = (TextView) findViewById(ResourceUtils.getId(getContext(), "app_download_count"));
        downloadButton = (TextProgressBar) findViewById(ResourceUtils.getId(getContext(), "app_download_btn"));
        // Sets the button text to 16dp in pixels, in opaque white.
        downloadButton.setTextDimen(DensityUtils.dpToPx(getContext(), 16f));
        downloadButton.setTextColor(0xffffffff);
        // Clicks on the cover view are live from construction, so a tap before setData passes a
        // null template and presenter on.
        findViewById(ResourceUtils.getId(getContext(), "download_bar_cover")).setOnClickListener(this);
    }

    /**
     * Chooses one of four cases from the score and the count text, and the first three fall
     * through to hide the description at the end.
     */
    private void updateAppInfoViews() {
        String downloadCount = adInfo.appInfo.downloadCountText;
        boolean shouldShowDownloadCountView  = !TextUtils.isEmpty(downloadCount);
        int score = adInfo.appInfo.score;
        // scores below 30 are not shown
        boolean shouldShowScoreView = score >= 30;
        // When both apply, for example score 45 and count "10k", the title and rating each get a
        // 1dp bottom margin, both rows are shown, and the description is hidden below.
        if (shouldShowScoreView && shouldShowDownloadCountView) {
            ((LayoutParams)titleView.getLayoutParams()).bottomMargin = DimenUtils.dpToPx(getContext(), 1f);
            ((LayoutParams)scoreView.getLayoutParams()).bottomMargin = DimenUtils.dpToPx(getContext(), 1f);
            downloadCountView.setText(downloadCount);
            downloadCountView.setVisibility(View.VISIBLE);
            scoreView.setVisibility(View.VISIBLE);
            scoreView.setScore(score);
        } else if (shouldShowDownloadCountView) {
            downloadCountView.setText(downloadCount);
            downloadCountView.setVisibility(View.VISIBLE);
            scoreView.setVisibility(View.GONE);
        } else if (shouldShowScoreView) {
            downloadCountView.setVisibility(View.GONE);
            scoreView.setScore(score);
            scoreView.setVisibility(View.VISIBLE);
        } else {
            descView.setText(adInfo.appInfo.appDescription);
            downloadCountView.setVisibility(View.GONE);
            scoreView.setVisibility(View.GONE);
            descView.setVisibility(View.VISIBLE);
            // Returning here skips the hide below, which would otherwise undo the description just
            // shown.
            return;
        }
        descView.setVisibility(View.GONE);
    }

    public void setData(@NonNull AdTemplate adTemplate, @NonNull AdInfoWrapper adInfo, JSONObject extraInfo) {
        this.adTemplate = adTemplate;
        this.adInfo = adInfo;
        this.extraInfo = extraInfo;
        bindData();
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new PortraitClickCallback around the tapped view and passes it with
        // the presenter from bindData.
        AdClickHandler.handleClick(v.getContext(), adTemplate, new PortraitClickCallback(this, v), clickHandler);
    }

    public void setOnAdClickListener(View.OnClickListener onAdClickListener) {
        this.adClickListener = onAdClickListener;
    }
}
