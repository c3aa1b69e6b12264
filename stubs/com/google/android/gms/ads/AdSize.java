// Stand-in for the Google Mobile Ads SDK (not served here): no ad server.
package com.google.android.gms.ads;

/** A banner's size; SMART_BANNER spans the screen's width at a phone's 50dp height. */
public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
