/*
 * Single entry point for ads in the app. Each call rereads AdControl's preference-backed check for
 * its slot and forwards to the one IAdFlow implementation only when the check passes; otherwise it
 * does nothing. Because the checks run on every call, a configuration update that lands between a
 * load and a later show or destroy can make those later calls skip.
 */
package coding.yu.codeexample100.helper.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import coding.yu.codeexample100.ui.SplashActivity;

public class AdManager {
    /**
     * volatile so that the double-checked locking in get() publishes a fully constructed instance.
     */
    private static volatile AdManager sInstance;

    public static AdManager get() {
        if (sInstance == null) {
            synchronized (AdManager.class) {
                if (sInstance == null) {
                    sInstance = new AdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Created once in the private constructor, so all ad state in AdFlowImpl lives as long as this
     * singleton.
     */
    private IAdFlow mAdImpl;

    private AdManager() {
        mAdImpl = new AdFlowImpl();
    }

    // my ad app id
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";

    // my ad splash id
    public static final String GDT_SPLASH_AD_ID = "YOUR_GDT_SPLASH_AD_ID";

    // my ad main id
    public static final String GDT_MAIN_AD_ID = "YOUR_GDT_MAIN_AD_ID";

    // my ad settings id
    public static final String GDT_SETTINGS_AD_ID = "YOUR_GDT_SETTINGS_AD_ID";

    //my ad about id
    public static final String GDT_ABOUT_AD_ID = "YOUR_GDT_ABOUT_AD_ID";

    /**
     * needInit currently returns true, so the SDK initialization always runs.
     */
    public void init(Context context) {
        if (AdControl.get().needInit()) {
            mAdImpl.init(context);
        }
    }

    public void loadSplashAd(SplashActivity splashActivity, ViewGroup adContainer, IAdListener adListener) {
        if (AdControl.get().needShowSplashAd()) {
            mAdImpl.loadSplashAd(splashActivity, adContainer, adListener);
        }
    }

    public void showSplashAd(SplashActivity splashActivity, ViewGroup adContainer) {
        if (AdControl.get().needShowSplashAd()) {
            mAdImpl.showSplashAd(splashActivity, adContainer);
        }
    }

    /**
     * Lifecycle events are gated by the splash check too, so while splash ads are off the
     * implementation's click state is not updated.
     */
    public void onSplashLifecycle(SplashActivity splashActivity, String lifeStage) {
        if (AdControl.get().needShowSplashAd()) {
            mAdImpl.onSplashLifecycle(splashActivity, lifeStage);
        }
    }

    public void loadMainAd(Activity activity, final IAdListener adListener) {
        if (AdControl.get().needShowMainAd()) {
            mAdImpl.loadMainAd(activity, adListener);
        }
    }

    public void showMainAd(Activity activity) {
        if (AdControl.get().needShowMainAd()) {
            mAdImpl.showMainAd(activity);
        }
    }

    /**
     * Destroy uses the same check as load and show, so it reaches the implementation only while
     * that check passes.
     */
    public void destroyMainAd() {
        if (AdControl.get().needShowMainAd()) {
            mAdImpl.destroyMainAd();
        }
    }

    public void loadFlowAd(Context context, IAdListener adListener) {
        if (AdControl.get().needShowFlowAd()) {
            mAdImpl.loadFlowAd(context, adListener);
        }
    }

    public void showFlowAd(Activity activity) {
        if (AdControl.get().needShowFlowAd()) {
            mAdImpl.showFlowAd(activity);
        }
    }

    public void destroyFlowAd() {
        if (AdControl.get().needShowFlowAd()) {
            mAdImpl.destroyFlowAd();
        }
    }

    public void showAboutAd(Activity activity, ViewGroup bannerContainer, IAdListener adListener) {
        if (AdControl.get().needShowAboutAd()) {
            mAdImpl.showAboutAd(activity, bannerContainer, adListener);
        }
    }

    public void destroyAboutAd() {
        if (AdControl.get().needShowAboutAd()) {
            mAdImpl.destroyAboutAd();
        }
    }
}
