/*
 * Ad backend operations per slot: one-time init, load/show plus lifecycle forwarding for splash,
 * load/show/destroy for main and flow, and show/destroy for about.
 */
package coding.yu.codeexample100.helper.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import coding.yu.codeexample100.ui.SplashActivity;

public interface IAdFlow {
    void init(Context context);

    void loadSplashAd(SplashActivity splashActivity, ViewGroup adContainer, IAdListener listener);

    void showSplashAd(SplashActivity splashActivity, ViewGroup adContainer);

    /**
     * lifecycleStage is an activity callback name such as "onResume", which AdFlowImpl matches
     * exactly.
     */
    void onSplashLifecycle(SplashActivity activity, String lifecycleStage);

    void loadMainAd(Activity activity, IAdListener listener);

    void showMainAd(Activity activity);

    void destroyMainAd();

    void loadFlowAd(Context context, IAdListener listener);

    void showFlowAd(Activity activity);

    void destroyFlowAd();

    void showAboutAd(Activity activity, final ViewGroup container, IAdListener listener);

    void destroyAboutAd();
}
