// Stand-in for the Google Mobile Ads SDK (not served here): no ad server.
package com.google.android.gms.ads;

/** Told what becomes of an ad; every callback does nothing unless overridden. */
public class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    void answer(int error) {
        if (error < 0) {
            onAdLoaded();
        } else {
            onAdFailedToLoad(error);
        }
    }
}
