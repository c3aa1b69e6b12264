// Stand-in for the Google Mobile Ads SDK (not served here): no ad server.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdRequest {

    static final int ERROR_CODE_INVALID_REQUEST = 1;
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** Nothing is fetched: an error code, or -1 for a loaded ad. */
    int answer(Context context, String adUnitId) {
        if (MobileAds.applicationId == null || adUnitId == null) {
            return ERROR_CODE_INVALID_REQUEST;
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected() ? -1 : ERROR_CODE_NETWORK_ERROR;
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
