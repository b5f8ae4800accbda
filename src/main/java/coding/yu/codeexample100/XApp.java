/*
 * Application subclass that, on process start, stores itself and the default SharedPreferences in
 * static fields, initializes the utility library and pre-initializes analytics. Full analytics and
 * ad setup run only when the privacy helper reports consent. Every start then increments a
 * persisted launch counter. The static accessors depend on onCreate having run first.
 */
package coding.yu.codeexample100;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import coding.yu.codeexample100.helper.PrivacyHelper;
import coding.yu.codeexample100.helper.ad.AdManager;

import com.blankj.utilcode.util.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class XApp extends Application {

    private static final String KEY_LAUNCH_TIMES = "KEY_LAUNCH_TIMES";
    private static XApp sApp;
    private static SharedPreferences sSharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // UMInit and AdInit both read sApp, so it is assigned before either of them can run.
        sApp = this;
        sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Utils.init(this);

        // preInit runs whether or not the user has agreed; the full init below waits for consent.
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "common");

        if (PrivacyHelper.getInstance().isUserAgreePrivacy()) {
            UMInit();
        }

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //Ad init
        if (PrivacyHelper.getInstance().isUserAgreePrivacy()) {
            AdInit();
        }

        addLaunchTimes();
    }

    public static void UMInit() {
        UMConfigure.init(sApp, "YOUR_UMENG_APPKEY", "common", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static void AdInit() {
        AdManager.get().init(sApp);
    }

    public static SharedPreferences getSharedPreferences() {
        return sSharedPreferences;
    }

    public static int getLaunchTimes() {
        return getSharedPreferences().getInt(KEY_LAUNCH_TIMES, 0);
    }


    /**
     * This is a read, increment and write: a stored 3 becomes 4. On first launch the absent key
     * reads as 0 and 1 is stored. apply writes to disk asynchronously.
     */
    public static void addLaunchTimes() {
        SharedPreferences prefs = getSharedPreferences();
        int times = prefs.getInt(KEY_LAUNCH_TIMES, 0);
        prefs.edit().putInt(KEY_LAUNCH_TIMES, ++times).apply();
    }

}
