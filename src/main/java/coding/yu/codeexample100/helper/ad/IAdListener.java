/*
 * Callbacks telling callers when an ad closes, fails, or is clicked.
 */
package coding.yu.codeexample100.helper.ad;

public interface IAdListener {
    void onADDismissed();

    void onNoAD(int errorCode, String errorMessage);

    void onADClicked();
}
