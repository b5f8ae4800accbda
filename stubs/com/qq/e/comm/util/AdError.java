// Stand-in for the ad SDK, which is not served: it shows no ad. See README.md.
package com.qq.e.comm.util;

/**
 * Why no ad came: a code and a message.
 */
public class AdError {

    private final int mErrorCode;
    private final String mErrorMsg;

    public AdError(int errorCode, String errorMsg) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
}
