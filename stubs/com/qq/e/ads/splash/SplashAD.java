// Stand-in for the ad SDK, which is not served: it shows no ad. See README.md.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * A splash ad that never fills: fetchAdOnly answers onNoAD on the main thread.
 */
public class SplashAD {

    private final SplashADListener mListener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        mListener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onNoAD(new AdError(1, "no fill: stand-in SDK")));
    }

    /**
     * With no ad loaded there is nothing to show.
     */
    public void showAd(ViewGroup container) {
    }
}
