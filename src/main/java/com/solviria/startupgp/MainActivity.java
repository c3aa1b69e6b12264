/*
 * Activity that opens Google Play listings, from a typed link or package name or from fixed
 * buttons, and shows banner and interstitial ads. onCreate binds the views, initializes Mobile Ads
 * and starts both ad loads. Every launch goes through openInPlayStore, which targets the store app
 * directly. Every second launch from the text field also tries to show the interstitial. Opening
 * either ad is stored as a flag through SharedPrefsHelper, and the banner is paused, resumed and
 * destroyed along with the activity.
 */
package com.solviria.startupgp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    /**
     * Bound in onCreate, so the click handlers only work after onCreate has run.
     */
    private EditText urlEdit = null;
    /**
     * Shown as the field's hint and used when the field is left blank.
     */
    private String defaultUrl = "https://play.google.com/store/apps/details?id=com.example.referrer";

    /**
     * Stays null until loadBannerAd runs, which is why the lifecycle methods check it first.
     */
    private AdView bannerView = null;
    /**
     * Replaced by a new instance each time loadInterstitialAd starts a request.
     */
    private InterstitialAd interstitialAd = null;

    LinearLayout bannerContainer;
    /**
     * Counts launches from the text field only; the 2nd, 4th and later even launches show the
     * interstitial.
     */
    private int clickCount = 0;

    private boolean isPackageInstalled(Context ctx, String packageName) {
        PackageInfo pi = null;
        try {
            // This throws NameNotFoundException when the package is absent, so pi stays null and
            // the method returns false.
            pi = ctx.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return (pi != null);
    }

    public void openInPlayStore(Context ctx, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // An explicit component makes the store app open the link instead of letting the
            // system choose a handler such as a browser.
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            // NEW_TASK lets the launch work from any Context, not only an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception ex) {
            // A failed launch is blamed on a missing store app if the package is absent, otherwise
            // on the link.
            if (!isPackageInstalled(this, "com.android.vending")) {
                Toast.makeText(this, "you have not install Google Play", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "not a valid link", Toast.LENGTH_LONG).show();
            }
            ex.printStackTrace();
        }
    }

    public boolean isPlayStoreLink(String url) {
        // Only the two store prefixes pass. For example, "com.foo.bar" returns false, and null or
        // empty text returns false.
        if (!TextUtils.isEmpty(url) &&
                (url.startsWith("https://play.google.com/store/apps/details?id=") ||
                        url.startsWith("market://details?id="))) {
            return true;
        }
        return false;
    }

    public void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new AdView is built on each call; it is only added to the screen once it has loaded.
        bannerView = new AdView(this);
        bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        bannerView.setAdSize(AdSize.SMART_BANNER);
        AdListener listener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Clearing first keeps the container holding just this one banner.
                bannerContainer.removeAllViews();
                bannerContainer.addView(bannerView);
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Persists that the user opened the banner ad.
                SharedPrefsHelper.setFlag(MainActivity.this, "admob_banner_opened", true);
            }
        };
        bannerView.setAdListener(listener);
        bannerView.loadAd(adRequest);
    }

    public void loadInterstitialAd(){
        // Only start a new request when no ad is loading or ready
        if(interstitialAd==null||
                !(interstitialAd.isLoading()||interstitialAd.isLoaded())) {
            // Uses the application context so the ad object does not hold this activity.
            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            AdListener listener = new AdListener() {
                @Override
                public void onAdClosed() {

                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed ad is neither loading nor loaded, so this call passes the guard and
                    // starts a fresh request right away.
                    loadInterstitialAd();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // Persists that the user opened the interstitial, under the key exactly as
                    // written.
                    SharedPrefsHelper.setFlag(MainActivity.this, "admob_intertital_opened", true);
                }
            };
            interstitialAd.setAdListener(listener);
        }
    }
    /**
     * Shows the ad only when it is ready, then asks for the next one; the guard in
     * loadInterstitialAd skips the request while an ad is still loading or ready.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        loadInterstitialAd();
    }
    public void onClickJump(View v){
        String url = "https://play.google.com/store/apps/details?id=com.example.jump";
        openInPlayStore(MainActivity.this, url);
    }
    public void onClickMore(View v) {
        showInterstitialAd();
    }
    public void onClickStartUpGooglePlay(View v) {
        String url = urlEdit.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            url = defaultUrl;
        }
        // Bare package names are turned into a store link
        if (isPlayStoreLink(url)){
            openInPlayStore(MainActivity.this, url);
        } else {
            openInPlayStore(MainActivity.this, "https://play.google.com/store/apps/details?id=" + url);
        }
        clickCount++;
        if (clickCount%2==0){
            showInterstitialAd();
        }
    }

    public void onClickXXX(View v) {
        String url = "https://play.google.com/store/apps/details?id=com.example.findme";
        openInPlayStore(MainActivity.this, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls, or they return null.
        setContentView(R.layout.activity_main);
        urlEdit = findViewById(R.id.edit_url);
        bannerContainer = findViewById(R.id.banner_container);
        urlEdit.setHint(defaultUrl);

        // Initialization comes before the two load calls that send ad requests.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        loadBannerAd();
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void onPause() {
        if (bannerView != null) {
            // The banner is paused before the superclass pauses the activity.
            bannerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            // The banner resumes only after the activity itself has resumed.
            bannerView.resume();
        }
    }
}
