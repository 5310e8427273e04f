// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads.AdListener).
package com.google.android.gms.ads;

/** Ad lifecycle callbacks; override the ones you need. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }
}
