/*
 * Shows an ad's app description in a bar whose children come from XML. On a tap it notifies an
 * optional listener, then hands the click to AdClickUtils and opens AdWebViewActivity unless that
 * call returns 1. The description view is found in onFinishInflate, so setData only works after
 * inflation; setData also installs the click listeners, so taps do nothing before it runs.
 */
package com.kwad.sdk.reward.widget.palybar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.utils.ResourceUtils;
import com.kwad.sdk.internal.action.click.AdClickUtils;
import com.kwad.sdk.internal.response.model.AdInfoWrapper;
import com.kwad.sdk.internal.response.model.AdTemplate;
import com.kwad.sdk.core.page.AdWebViewActivity;

public class VideoPlayBarH5 extends LinearLayout implements View.OnClickListener {
    private TextView descView;
    private View.OnClickListener adClickListener;
    private AdTemplate adTemplate;

    /**
     * Only the XML-inflation constructor exists, and the view never inflates a layout of its own.
     */
    public VideoPlayBarH5(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        descView = (TextView) findViewById(ResourceUtils.getId(getContext(), "play_bar_desc"));
    }

    public void setData(@NonNull AdTemplate adTemplate, @NonNull AdInfoWrapper adInfo) {
        this.adTemplate = adTemplate;
        descView.setText(adInfo.appInfo.appDescription);
        findViewById(ResourceUtils.getId(getContext(), "download_bar_cover")).setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (null != adClickListener) {
            adClickListener.onClick(v);
        }
        // A result of 1 ends the click here, and any other value falls through to the web page.
        long ret = AdClickUtils.handleClick(getContext(), adTemplate);
        if (ret == 1) {
            return;
        }
        // This cast requires the view's context to be an Activity.
        AdWebViewActivity.launch((Activity)getContext(), adTemplate);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor, where descView therefore stays null.
        if (!isInEditMode()) {
            initViews();
        }
    }

    public void setOnAdClickListener(View.OnClickListener onAdClickListener) {
        this.adClickListener = onAdClickListener;
    }
}
