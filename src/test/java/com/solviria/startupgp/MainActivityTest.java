/*
 * Robolectric tests that start MainActivity from its launcher intent and check the store pages it
 * opens, the toasts when the store cannot open them, and how banner and interstitial ads load,
 * record openings in shared preferences and are requested again. launch() stores the activity in a
 * field that every other helper reads, so each test calls it first. Ad answers are tasks posted to
 * the main looper, so a test runs idle() before it checks what an answer changed.
 */
package com.solviria.startupgp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String DETAILS = "https://play.google.com/store/apps/details?id=";

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /** MainActivity as the launcher entry starts it. */
    private ActivityController<MainActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry no longer points at MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, launcher);
        // get() only builds the instance; callers must still drive create or setup before views
        // exist.
        activity = controller.get();
        return controller;
    }

    private void idle() {
        // Runs every posted main-looper task, including those posted while it runs, such as a
        // retried ad load.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 0 is the link field; 1 to 4 the start-up, Jump, More and XXX buttons. */
    private View view(int index) {
        // Indices follow the child order of the link field's parent, so reordering that layout
        // breaks every test using them.
        return ((ViewGroup) activity.findViewById(R.id.edit_url).getParent()).getChildAt(index);
    }

    private void startUp(String typed) {
        ((EditText) view(0)).setText(typed);
        view(1).performClick();
    }

    private void assertOpened(String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending/.AssetBrowserActivity",
                intent.getComponent().flattenToShortString());
        assertEquals(url, intent.getDataString());
        // Exact equality also proves that no flag other than NEW_TASK is set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    private int flag(String key) {
        // A result of 0 means the key was never written, since setFlag stores -1 for false.
        return app.getSharedPreferences("com.uutils.prefs", Context.MODE_PRIVATE).getInt(key, 0);
    }

    private InterstitialAd interstitial() {
        // Read by field name, so renaming that field in MainActivity breaks these tests.
        return ReflectionHelpers.getField(activity, "interstitialAd");
    }

    private ViewGroup banners() {
        return activity.findViewById(R.id.banner_container);
    }

    @Test
    public void startsFromLauncherWithLinkFieldAndButtons() {
        launch().setup();
        assertEquals(App.class, activity.getApplication().getClass());
        assertEquals(DETAILS + "com.example.referrer", ((EditText) view(0)).getHint().toString());
        assertEquals("XXX", ((Button) view(4)).getText().toString());
    }

    @Test
    public void typedLinkOpensAsTypedOrWithDetailsPrefixOrDefault() {
        launch().setup();
        startUp("market://details?id=a.b");
        assertOpened("market://details?id=a.b");
        startUp(DETAILS + "a.b");
        assertOpened(DETAILS + "a.b");
        // Surrounding spaces are trimmed before the details prefix is added, so " a.b " opens
        // DETAILS + "a.b".
        startUp(" a.b ");
        assertOpened(DETAILS + "a.b");
        // A blank entry falls back to the package shown in the hint.
        startUp("  ");
        assertOpened(DETAILS + "com.example.referrer");
    }

    @Test
    public void jumpAndXxxOpenTheirFixedPages() {
        launch().setup();
        view(2).performClick();
        assertOpened(DETAILS + "com.example.jump");
        view(4).performClick();
        assertOpened(DETAILS + "com.example.findme");
    }

    @Test
    public void storeFailureToastsWhy() {
        shadowOf(app).checkActivities(true); // starts must resolve
        launch().setup();
        // No store package is installed yet, so the start fails and the missing-store toast shows.
        view(2).performClick();
        assertEquals("you have not install Google Play", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending"; // without the activity that the link names
        shadowOf(app.getPackageManager()).installPackage(store);
        view(2).performClick();
        // With the package present but its activity unresolved, the activity shows the other
        // message.
        assertEquals("not a valid link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadedBannerShowsAndRecordsOpening() {
        launch().setup();
        // Delivers the banner's answer; the network is connected, so it loads and the container
        // shows.
        idle();
        assertEquals(View.VISIBLE, banners().getVisibility());
        // A click on the banner fires onAdOpened, which stores 1 under this key.
        banners().getChildAt(0).performClick();
        assertEquals(1, flag("admob_banner_opened"));
    }

    @Test
    public void interstitialShownByMoreAndSecondStartUpThenRequestedAgain() {
        launch().create();
        InterstitialAd first = interstitial();
        view(3).performClick(); // while it loads: no new request
        assertSame(first, interstitial());
        // Delivers the first interstitial's answer, so the next More click finds it loaded.
        idle();
        view(3).performClick();
        assertEquals(1, flag("admob_intertital_opened"));
        // Showing the ad replaces it at once with a fresh, still-loading instance.
        assertNotSame(first, interstitial());
        idle();
        InterstitialAd second = interstitial();
        startUp("a.b");
        // The first start-up does not show the interstitial; the second does and requests a new
        // one.
        assertSame(second, interstitial());
        startUp("a.b");
        assertNotSame(second, interstitial());
    }

    @Test
    public void failedLoadsLeaveLayoutAndRetryInterstitialAtOnce() {
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network each ad answer is a network error.
        shadowOf(network).setActiveNetworkInfo(null);
        launch().create();
        InterstitialAd failing = interstitial();
        // Posted after the loads queued during create, so the failed answers run first, then the
        // network returns before the retried interstitial's answer runs and loads.
        new Handler(Looper.getMainLooper()).post(() -> shadowOf(network).setActiveNetworkInfo(online));
        idle();
        assertEquals(View.GONE, banners().getVisibility());
        assertNotSame(failing, interstitial());
        assertEquals(true, interstitial().isLoaded());
    }

    @Test
    public void bannerHeldWhilePausedAndDroppedOnDestroy() {
        ActivityController<MainActivity> controller = launch().create().start().resume().pause();
        // The banner's pending answer was removed on pause, so nothing has been added yet.
        idle();
        assertEquals(0, banners().getChildCount());
        // Resuming posts the held answer again, so the banner is added once idle runs.
        controller.resume();
        idle();
        assertEquals(1, banners().getChildCount());
        // A second activity replaces the activity field; destroying it discards the pending
        // answer, so its container stays empty.
        launch().create().destroy();
        idle();
        assertEquals(0, banners().getChildCount());
    }

    @Test
    public void setFlagStoresMinusOneForFalse() {
        SharedPrefsHelper.setFlag(app, "k", false);
        assertEquals(-1, flag("k"));
    }
}
