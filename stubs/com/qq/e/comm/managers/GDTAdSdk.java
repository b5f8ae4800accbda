// Stand-in for the ad SDK, which is not served: it shows no ad. See README.md.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    /**
     * The stand-in has no service to register with.
     */
    public static void init(Context context, String appId) {
    }
}
