package com.iusmob.adklein.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Plain stand-in for the AdKlein banner ad service: load() reports a loaded ad at once, and show()
 * puts one placeholder into the container. No ad is fetched.
 */
public class AdKleinBannerAd {

    private final ViewGroup container;
    private final AdKleinBannerAdListener listener;
    private final float width;

    public AdKleinBannerAd(Activity activity, String adId, ViewGroup container, AdKleinBannerAdListener listener,
                           float width, float height) {
        this.container = container;
        this.listener = listener;
        this.width = width;
    }

    public void setAutoRefreshInterval(int seconds) {
    }

    public void load() {
        listener.onAdLoaded();
    }

    public void show() {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("广告");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        container.addView(placeholder, new ViewGroup.LayoutParams((int) width, ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdShow();
    }
}
