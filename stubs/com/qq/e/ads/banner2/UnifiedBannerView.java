// Stand-in for the ad SDK, which is not served: it shows no ad. See README.md.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * A banner view that stays empty: loadAD answers onNoAD on the main thread.
 */
public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener mListener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mListener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onNoAD(new AdError(1, "no fill: stand-in SDK")));
    }

    public void destroy() {
    }
}
