// Stand-in for the Google Mobile Ads SDK (not served here): no ad server.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** A banner, a plain block with a word on it; its answer is held while paused. */
public class AdView extends TextView {

    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener = new AdListener();
    private Runnable answer;
    private boolean paused;

    /**
     * Draws a blue text block labelled Ad, whereas the real AdView is a ViewGroup that renders the
     * fetched ad inside it.
     */
    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1565C0);
        setOnClickListener(v -> adListener.onAdOpened());
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        setHeight(Math.round(adSize.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        answer = () -> {
            answer = null;
            adListener.answer(request.answer(getContext(), adUnitId));
        };
        if (!paused) {
            main.post(answer);
        }
    }

    public void pause() {
        paused = true;
        main.removeCallbacks(answer);
    }

    public void resume() {
        paused = false;
        if (answer != null) {
            main.post(answer);
        }
    }

    public void destroy() {
        pause();
        answer = null;
    }
}
