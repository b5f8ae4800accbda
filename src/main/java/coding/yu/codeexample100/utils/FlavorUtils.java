package coding.yu.codeexample100.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;

/**
 * The channel that this build is made for, given by the manifest's meta-data FLAVOR.
 */
public class FlavorUtils {

    private static final String KEY_FLAVOR = "FLAVOR";

    public static boolean isXiaomi() {
        return TextUtils.equals(MetaDataUtils.getMetaDataInApp(KEY_FLAVOR), "xiaomi");
    }
}
