/*
 * Drives ads through the com.qq.e ad SDK. The splash ad is fetched in loadSplashAd and displayed
 * by showSplashAd, while onSplashLifecycle feeds the splash activity's lifecycle into a small
 * state machine so that a user who clicks the ad and later returns is sent on to the main
 * activity. The main slot loads an interstitial and shows it only when valid; the about slot
 * places a banner into a container. Main and about each destroy their previous ad before creating
 * a new one. The nested listener classes adapt SDK callbacks, logging failures with their code and
 * message.
 */
package coding.yu.codeexample100.helper.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import coding.yu.codeexample100.ui.SplashActivity;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class AdFlowImpl implements IAdFlow {
    private static final String TAG = "GDTAdFlowImpl";
    private static final int NOTHING = 0;
    private static final int AD_CLICKED = 1;
    private static final int SPLASH_CLICK_PAUSED = 2;
    private static final int JUMP_BACK = 3;
    /**
     * Splash click state: NOTHING, then AD_CLICKED when the ad is clicked, SPLASH_CLICK_PAUSED
     * when the splash pauses after that click, and JUMP_BACK when it resumes and the main activity
     * is launched.
     */
    private int mNewActivityAdStatus = NOTHING;

    private SplashAD mSplashAD;
    private UnifiedInterstitialAD mInterstitialAD;
    private UnifiedBannerView mBannerView;
    private RewardVideoAD mRewardVideoAD;


    @Override
    public void init(Context context) {
        GDTAdSdk.init(context, AdManager.GDT_APP_ID);
    }

    @Override
    public void loadSplashAd(final SplashActivity splashActivity, ViewGroup adContainer, final IAdListener adListener) {
        // Reset so that a click state left by an earlier splash cannot carry over to this one.
        mNewActivityAdStatus = NOTHING;
        mSplashAD = new SplashAD(splashActivity, AdManager.GDT_SPLASH_AD_ID,
                new SimpleSplashADListener(adListener) {
                    @Override
                    public void onADClicked() {
                        mNewActivityAdStatus = AD_CLICKED;
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.e(TAG, "SimpleSplashADListener.onNoAD " +
                                "ErrorCode:" + adError.getErrorCode() + " Msg:" + adError.getErrorMsg());
                        // With no ad to show, the splash still moves on to the main activity,
                        // passing 1500 instead of the 0 used elsewhere.
                        splashActivity.launchMainActivity(1500);
                    }

                    @Override
                    public void onADDismissed() {
                        // Skipped when the splash is already destroyed, and when it paused after a
                        // click, because the onResume branch launches the main activity once the
                        // user comes back.
                        if (!splashActivity.isDestroyed()) {
                            if (mNewActivityAdStatus != SPLASH_CLICK_PAUSED) {
                                splashActivity.launchMainActivity(0);
                            }
                        }
                    }
                }, 2 * 1000);
        // Only fetches; nothing is displayed until showSplashAd calls showAd, so loadSplashAd must
        // run first.
        mSplashAD.fetchAdOnly();
    }

    @Override
    public void showSplashAd(SplashActivity splashActivity, ViewGroup adContainer) {
        if (mSplashAD == null) {
            Log.e(TAG, "mSplashAD is null");
            return;
        }
        mSplashAD.showAd(adContainer);
    }

    @Override
    public void onSplashLifecycle(SplashActivity splashActivity, String lifeStage) {
        if (TextUtils.equals(lifeStage, "onDestroy")) {
            // The splash ad and its listener hold the splash, which is gone now.
            mSplashAD = null;
        }
        // After the onDestroy reference drop above, a later showSplashAd logs and returns until
        // loadSplashAd runs again. Stages are matched as exact strings, so any name outside these
        // seven does nothing.
        if (TextUtils.equals(lifeStage, "onCreate") ||
                TextUtils.equals(lifeStage, "onDestroy") ||
                TextUtils.equals(lifeStage, "onStart") ||
                TextUtils.equals(lifeStage, "onStop") ||
                TextUtils.equals(lifeStage, "onRestart")) {
            return;
        }
        if (TextUtils.equals(lifeStage, "onResume")) {
            // A resume counts only if the splash paused after a click; any other resume leaves the
            // state unchanged and launches nothing.
            if (mNewActivityAdStatus == SPLASH_CLICK_PAUSED) {
                mNewActivityAdStatus = JUMP_BACK;
                splashActivity.launchMainActivity(0);
            }
            return;
        }
        if (TextUtils.equals(lifeStage, "onPause")) {
            // A pause without a preceding click leaves the state at NOTHING, so the next resume
            // does not launch the main activity.
            if (mNewActivityAdStatus == AD_CLICKED) {
                mNewActivityAdStatus = SPLASH_CLICK_PAUSED;
            }
        }
    }

    @Override
    public void loadMainAd(Activity activity, final IAdListener adListener) {
        // Tears down any previous interstitial first, so at most one is held.
        destroyMainAd();
        mInterstitialAD = new UnifiedInterstitialAD(activity, AdManager.GDT_MAIN_AD_ID, new SimpleInterstitialADListener(adListener));
        // Loads only; showMainAd displays the ad later.
        mInterstitialAD.loadAD();
    }

    /**
     * Logs load failures with code and message; every other callback has an empty body.
     */
    public static class SimpleInterstitialADListener implements UnifiedInterstitialADListener {
        private IAdListener mListener;

        public SimpleInterstitialADListener(IAdListener listener) {
            mListener = listener;
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.e(TAG, "SimpleInterstitialADListener.onNoAD " +
                    "ErrorCode:" + adError.getErrorCode() + " Msg:" + adError.getErrorMsg());
        }

        @Override
        public void onADReceive() {

        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpened() {

        }

        @Override
        public void onADClosed() {

        }

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {

        }
    }

    @Override
    public void showMainAd(Activity activity) {
        // Shows only a loaded, still valid ad; otherwise the call does nothing.
        if (mInterstitialAD != null && mInterstitialAD.isValid()) {
            mInterstitialAD.show();
        }
    }

    @Override
    public void destroyMainAd() {
        if (mInterstitialAD != null) {
            // Closed, then destroyed, then cleared, so a later showMainAd finds no ad and does
            // nothing.
            mInterstitialAD.close();
            mInterstitialAD.destroy();
            mInterstitialAD = null;
        }
    }

    @Override
    public void showAboutAd(Activity activity, ViewGroup bannerContainer, IAdListener adListener) {
        // Replaces any existing banner. The view is added to the container before loadAD, so the
        // ad renders in place once loaded.
        destroyAboutAd();
        mBannerView = new UnifiedBannerView(activity, AdManager.GDT_ABOUT_AD_ID, new SimpleBannerADListener());
        bannerContainer.addView(mBannerView);

        mBannerView.loadAD();
    }

    public static class SimpleBannerADListener implements UnifiedBannerADListener {

        @Override
        public void onNoAD(AdError adError) {
            Log.e(TAG, "SimpleBannerADListener.onNoAD " +
                    "ErrorCode:" + adError.getErrorCode() + " Msg:" + adError.getErrorMsg());
        }

        @Override
        public void onADReceive() {

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClosed() {

        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADLeftApplication() {

        }
    }

    @Override
    public void destroyAboutAd() {
        if (mBannerView != null) {
            // Detaches the view first; the parent can be null if the container has already dropped
            // it.
            ViewParent parent = mBannerView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mBannerView);
            }
            // Anything thrown by the SDK's destroy is swallowed so the field is still cleared
            // below.
            try {
                mBannerView.destroy();
            } catch (Throwable ignore) {
            }
            mBannerView = null;
        }
    }

    @Override
    public void loadFlowAd(Context context, IAdListener adListener) {

    }

    @Override
    public void showFlowAd(Activity activity) {

    }

    @Override
    public void destroyFlowAd() {

    }

    /**
     * No-op base for splash callbacks; loadSplashAd subclasses it and overrides click, no-ad and
     * dismiss.
     */
    public static class SimpleSplashADListener implements SplashADListener {
        private IAdListener mListener;

        public SimpleSplashADListener(IAdListener listener) {
            mListener = listener;
        }

        @Override
        public void onADPresent() {

        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADTick(long l) {

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onNoAD(AdError adError) {
        }

        @Override
        public void onADDismissed() {

        }

        @Override
        public void onADLoaded(long l) {

        }
    }

    /**
     * Only onError does anything, logging the code and message.
     */
    public static class SimpleRewardADListener implements RewardVideoADListener {

        @Override
        public void onADLoad() {

        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onADShow() {

        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onReward(Map<String, Object> map) {

        }

        @Override
        public void onADClick() {

        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onADClose() {

        }

        @Override
        public void onError(AdError adError) {
            Log.e(TAG, "SimpleRewardADListener.onError " +
                    "ErrorCode:" + adError.getErrorCode() + " Msg:" + adError.getErrorMsg());

        }
    }
}
