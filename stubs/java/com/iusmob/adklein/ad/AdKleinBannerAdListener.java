package com.iusmob.adklein.ad;

/** Plain stand-in for the AdKlein banner listener. */
public interface AdKleinBannerAdListener {
    void onError(AdKleinError adKleinError);

    void onAdLoaded();

    void onAdShow();

    void onAdClose();

    void onAdClicked();
}
