/*
 * Robolectric tests of the ad rules. They fetch the ad config over a local HTTP server and check
 * which ads AdControl allows before and after. They watch the ad SDK's listener calls through the
 * lines logged under one tag. Each test opens screens with the Screens helpers and advances the
 * main looper with idle, so that delayed steps run.
 */
package coding.yu.codeexample100;

import static coding.yu.codeexample100.Screens.consent;
import static coding.yu.codeexample100.Screens.idle;
import static coding.yu.codeexample100.Screens.open;
import static coding.yu.codeexample100.Screens.started;
import static coding.yu.codeexample100.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import coding.yu.codeexample100.helper.ad.AdControl;
import coding.yu.codeexample100.ui.AboutActivity;
import coding.yu.codeexample100.ui.MainActivity;
import coding.yu.codeexample100.ui.SplashActivity;
import coding.yu.codeexample100.utils.FlavorUtils;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The ad config from the app's server, its rules, and the ads through the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * True when any message logged under the ad flow's tag begins with start. The tests pass
     * listener names, and names with a method such as onNoAD, as prefixes.
     */
    private static boolean logged(String start) {
        return ShadowLog.getLogsForTag("GDTAdFlowImpl").stream().anyMatch(log -> log.msg.startsWith(start));
    }

    /** Fetches ads.json from the stand-in, as MainActivity does. */
    private static void fetchConfig() throws Exception {
        // The server is up before update is called, and it is stopped in finally so that a failed
        // wait still shuts it down.
        HttpServer server = Screens.startServer();
        try {
            AdControl.get().update();
            // The config is saved later than update returns, so the test polls until the
            // splash-exception key appears in shared preferences.
            waitFor("ads.json arrives", () -> XApp.getSharedPreferences().contains("KEY_SPLASH_EXCEPT_VERSION"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void configThatExceptsThisVersionTurnsTheSplashAdOff() throws Exception {
        consent();
        // With no config saved yet, the splash ad is allowed.
        assertTrue(AdControl.get().needShowSplashAd());
        fetchConfig();
        // The "common" entry: splash exceptVersion 113, the others on.
        assertFalse(AdControl.get().needShowSplashAd());
        assertTrue(AdControl.get().needShowAboutAd());

        SplashActivity splash = open(SplashActivity.class, new Intent());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_disable_ad).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.layout_enable_ad).getVisibility());
        // 1800 ms lets the splash's delay run out, so that it starts MainActivity without asking
        // for an ad.
        idle(1800);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertFalse(logged("SimpleSplashADListener"));
    }

    @Test
    public void xiaomiChannelTakesItsOwnEntry() throws Exception {
        // Until the package meta-data is rewritten below, the channel check is false.
        assertFalse(FlavorUtils.isXiaomi());
        // A build for the xiaomi channel.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("coding.yu.codeexample100").applicationInfo.metaData.putString("FLAVOR", "xiaomi");
        assertTrue(FlavorUtils.isXiaomi());
        fetchConfig();
        // The "xiaomi" entry: splash and main off.
        assertFalse(AdControl.get().needShowSplashAd());
        // This entry stores 0 as the exception version; -1 would only show that the key was never
        // written.
        assertEquals(0, XApp.getSharedPreferences().getInt("KEY_SPLASH_EXCEPT_VERSION", -1));
        assertFalse(XApp.getSharedPreferences().getBoolean("KEY_MAIN_ENABLE", true));
    }

    @Test
    public void mainInterstitialFromTheFourthLaunchOn() {
        consent();
        // Two calls bring the count to 3, so one launch was already counted when the app started.
        XApp.addLaunchTimes();
        XApp.addLaunchTimes();
        assertEquals(3, XApp.getLaunchTimes());
        open(MainActivity.class, new Intent());
        idle(1000);
        // At three launches no interstitial is requested, so its listener logs nothing.
        assertFalse(logged("SimpleInterstitialADListener"));

        XApp.addLaunchTimes();
        open(MainActivity.class, new Intent());
        idle(1000);
        // The fourth launch requests the interstitial, and the SDK answers through onNoAD.
        assertTrue(logged("SimpleInterstitialADListener.onNoAD"));
    }

    @Test
    public void aboutHoldsTheBanner() {
        AboutActivity about = open(AboutActivity.class, new Intent());
        FrameLayout layoutAd = about.findViewById(R.id.layout_ad);
        // The banner view is the first child of layout_ad.
        assertTrue(layoutAd.getChildAt(0) instanceof UnifiedBannerView);
        idle(1);
        assertTrue(logged("SimpleBannerADListener.onNoAD"));
        // Getting no banner ad keeps the user on the About screen, and nothing else is started.
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
