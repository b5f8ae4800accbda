/*
 * Downloads a per-channel JSON ad configuration, keeps it in memory, and copies the entry for this
 * build's channel into shared preferences. The needShow* checks read those preferences to decide
 * whether each of four ad slots (splash, main, flow, about) may appear. update() returns at once
 * and its callback writes the preferences later; until then every check falls back to enabled with
 * exceptVersion 0. The splash slot also needs a user toggle stored under its own key. get() hands
 * out one lazily created instance, which AdManager consults on every call.
 */
package coding.yu.codeexample100.helper.ad;

import android.content.SharedPreferences;
import android.text.TextUtils;

import coding.yu.codeexample100.XApp;
import coding.yu.codeexample100.utils.FlavorUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AdControl {
    /**
     * volatile so that the double-checked locking in get() publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AdControl sInstance;
    /**
     * Maps each channel key from the JSON root to its four slot settings; update() adds or
     * replaces entries and never removes them, so a channel absent from a later response keeps its
     * earlier values.
     */
    private HashMap<String, AdConfigHolder> mAdConfigMap = new HashMap<>();

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static AdControl get() {
        if (sInstance == null) {
            synchronized (AdControl.class) {
                if (sInstance == null) {
                    sInstance = new AdControl();
                }
            }
        }
        return sInstance;
    }

    private static final String URI_ADS_JSON = "http://api.adconfig.example/app/ads.json";

    /**
     * Sends an asynchronous GET and returns immediately; the callback runs on an OkHttp worker
     * thread. Expected body: an object keyed by channel, each value holding objects "splash",
     * "main", "flow" and "about" with optional "enable" (default true) and "exceptVersion"
     * (default 0). A network failure only prints the stack trace and leaves preferences untouched.
     */
    public void update() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                // The system property codeexample100.ads.url points the config at another server.
                .url(System.getProperty("codeexample100.ads.url", URI_ADS_JSON))
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-200 status skips parsing and the preference refresh, but the response is
                // still closed at the end.
                if (response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String result = responseBody.string();
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonRoot = new JSONObject(result);
                                Iterator<String> iterator = jsonRoot.keys();
                                while (iterator.hasNext()) {
                                    String channel = iterator.next();
                                    // getJSONObject throws when a channel value or any of its four
                                    // slot objects is missing, which jumps to the catch; channels
                                    // stored before the failing one stay in the map and the
                                    // remaining ones are skipped.
                                    JSONObject channelObj = jsonRoot.getJSONObject(channel);
                                    AdConfigHolder holder = new AdConfigHolder();
                                    JSONObject splashObj = channelObj.getJSONObject("splash");
                                    // Example: {"enable":false} gives enable false and
                                    // exceptVersion 0, while {} gives true and 0.
                                    boolean splashEnable = splashObj.optBoolean("enable", true);
                                    int splashExceptV = splashObj.optInt("exceptVersion", 0);
                                    holder.splash = new AdConfigHolder.SingleAdConfig(splashEnable, splashExceptV);
                                    JSONObject mainObj = channelObj.getJSONObject("main");
                                    boolean mainEnable = mainObj.optBoolean("enable", true);
                                    int mainExceptV = mainObj.optInt("exceptVersion", 0);
                                    holder.main = new AdConfigHolder.SingleAdConfig(mainEnable, mainExceptV);
                                    JSONObject flowObj = channelObj.getJSONObject("flow");
                                    boolean flowEnable = flowObj.optBoolean("enable", true);
                                    int flowExceptV = flowObj.optInt("exceptVersion", 0);
                                    holder.flow = new AdConfigHolder.SingleAdConfig(flowEnable, flowExceptV);
                                    JSONObject aboutObj = channelObj.getJSONObject("about");
                                    boolean aboutEnable = aboutObj.optBoolean("enable", true);
                                    int aboutExceptV = aboutObj.optInt("exceptVersion", 0);
                                    holder.about = new AdConfigHolder.SingleAdConfig(aboutEnable, aboutExceptV);
                                    mAdConfigMap.put(channel, holder);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs even after a JSONException, so preferences reflect whatever was
                            // parsed; if this build's channel was never parsed, the defaults are
                            // written.
                            refreshLocalPref();
                        }
                    }
                }
                response.close();
            }
        });
    }

    /**
     * Picks which map entry refreshLocalPref uses; only these two keys can be returned.
     */
    private String getSimpleChannel() {
        if (FlavorUtils.isXiaomi()) {
            return "xiaomi";
        }
        return "common";
    }

    /**
     * Writes all eight values in one editor batch; apply() updates the in-memory preferences at
     * once and persists in the background. With no entry for the channel (e.g. a response holding
     * only "common" on a build that returns the other key), every slot is written as enable true,
     * exceptVersion 0.
     */
    private void refreshLocalPref() {
        String channel = getSimpleChannel();
        AdConfigHolder config = mAdConfigMap.get(channel);

        boolean splashEnable = config == null || config.splash.enable;
        int splashExceptV = config == null ? 0 : config.splash.exceptVersion;

        boolean mainEnable = config == null || config.main.enable;
        int mainExceptV = config == null ? 0 : config.main.exceptVersion;

        boolean flowEnable = config == null || config.flow.enable;
        int flowExceptV = config == null ? 0 : config.flow.exceptVersion;

        boolean aboutEnable = config == null || config.about.enable;
        int aboutExceptV = config == null ? 0 : config.about.exceptVersion;

        SharedPreferences.Editor editor = XApp.getSharedPreferences().edit();
        editor.putBoolean(KEY_SPLASH_ENABLE, splashEnable);
        editor.putInt(KEY_SPLASH_EXCEPT_VERSION, splashExceptV);
        editor.putBoolean(KEY_MAIN_ENABLE, mainEnable);
        editor.putInt(KEY_MAIN_EXCEPT_VERSION, mainExceptV);
        editor.putBoolean(KEY_FLOW_ENABLE, flowEnable);
        editor.putInt(KEY_FLOW_EXCEPT_VERSION, flowExceptV);
        editor.putBoolean(KEY_ABOUT_ENABLE, aboutEnable);
        editor.putInt(KEY_ABOUT_EXCEPT_VERSION, aboutExceptV);
        editor.apply();
    }

    /**
     * User-facing switch kept apart from the remote KEY_SPLASH_ENABLE; needShowSplashAd requires
     * both to be true.
     */
    public void setSplashAdEnable(boolean enable) {
        XApp.getSharedPreferences().edit().putBoolean(KEY_SPLASH_AD_ENABLE, enable).apply();
    }

    public boolean isSplashAdEnable() {
        return XApp.getSharedPreferences().getBoolean(KEY_SPLASH_AD_ENABLE, true);
    }

    /**
     * Returns true unconditionally, so AdManager.init always initializes the SDK.
     */
    public boolean needInit() {
        return true;
    }

    /**
     * Example: toggle true, remote enable true, stored exceptVersion 0 gives true; the same with a
     * stored 113 gives false. Before any update, all three defaults make it true.
     */
    public boolean needShowSplashAd() {
        SharedPreferences pref = XApp.getSharedPreferences();
        return isSplashAdEnable() && pref.getBoolean(KEY_SPLASH_ENABLE, true) && pref.getInt(KEY_SPLASH_EXCEPT_VERSION, 0) != 113;
    }

    public boolean needShowMainAd() {
        SharedPreferences pref = XApp.getSharedPreferences();
        // Also requires the launch count to exceed 3: a count of 3 gives false, 4 gives true when
        // the remote values allow it.
        return XApp.getLaunchTimes() > 3 && pref.getBoolean(KEY_MAIN_ENABLE, true) && pref.getInt(KEY_MAIN_EXCEPT_VERSION, 0) != 113;
    }

    public boolean needShowFlowAd() {
        SharedPreferences pref = XApp.getSharedPreferences();
        return pref.getBoolean(KEY_FLOW_ENABLE, true) && pref.getInt(KEY_FLOW_EXCEPT_VERSION, 0) != 113;
    }

    public boolean needShowAboutAd() {
        SharedPreferences pref = XApp.getSharedPreferences();
        return pref.getBoolean(KEY_ABOUT_ENABLE, true) && pref.getInt(KEY_ABOUT_EXCEPT_VERSION, 0) != 113;
    }

    /**
     * Parsed form of one channel's entry. refreshLocalPref dereferences all four fields of any
     * holder it finds, which holds because update() stores a holder only after assigning all four.
     */
    static class AdConfigHolder {
        public SingleAdConfig splash, main, flow, about;

        @Override
        public String toString() {
            return "AdConfigHolder{" +
                    "splash='" + splash + '\'' +
                    ", main='" + main + '\'' +
                    ", flow='" + flow + '\'' +
                    ", about='" + about + '\'' +
                    '}';
        }

        /**
         * One slot's enable flag and exceptVersion, copied into preferences unchanged by
         * refreshLocalPref.
         */
        static class SingleAdConfig {
            boolean enable;
            int exceptVersion;

            public SingleAdConfig(boolean enable, int exceptVersion) {
                this.enable = enable;
                this.exceptVersion = exceptVersion;
            }

            @Override
            public String toString() {
                return "SingleAdConfig{" +
                        "enable=" + enable +
                        ", exceptVersion=" + exceptVersion +
                        '}';
            }
        }
    }

    /**
     * KEY_SPLASH_AD_ENABLE is written only by setSplashAdEnable; the other eight keys are written
     * only by refreshLocalPref.
     */
    private static final String KEY_SPLASH_AD_ENABLE = "KEY_SPLASH_AD_ENABLE";//用户手动控制
    private static final String KEY_SPLASH_ENABLE = "KEY_SPLASH_ENABLE";//远程配置
    private static final String KEY_SPLASH_EXCEPT_VERSION = "KEY_SPLASH_EXCEPT_VERSION";
    private static final String KEY_MAIN_ENABLE = "KEY_MAIN_ENABLE";
    private static final String KEY_MAIN_EXCEPT_VERSION = "KEY_MAIN_EXCEPT_VERSION";
    private static final String KEY_FLOW_ENABLE = "KEY_FLOW_ENABLE";
    private static final String KEY_FLOW_EXCEPT_VERSION = "KEY_FLOW_EXCEPT_VERSION";
    private static final String KEY_ABOUT_ENABLE = "KEY_ABOUT_ENABLE";
    private static final String KEY_ABOUT_EXCEPT_VERSION = "KEY_ABOUT_EXCEPT_VERSION";
}
