/*
 * Runs the privacy consent gate. The user's agreement is kept as a boolean in SharedPreferences,
 * and isUserAgreePrivacy() reports it. showPopup() covers the activity with a consent popup whose
 * text turns the privacy-policy and user-agreement titles into links. ColorClickableSpan routes
 * its type 1 or 2 to the two launch methods, which open PrivacyActivity with a text file name.
 * Agreeing with the box ticked stores consent, runs XApp.UMInit() and XApp.AdInit(), starts
 * MainActivity and finishes the host activity; denying ends the process.
 */
package coding.yu.codeexample100.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import coding.yu.codeexample100.R;
import coding.yu.codeexample100.XApp;
import coding.yu.codeexample100.ui.MainActivity;
import coding.yu.codeexample100.ui.PrivacyActivity;

import com.blankj.utilcode.util.ToastUtils;

public class PrivacyHelper {
    /**
     * Only ever written as true in this class; nothing here clears it.
     */
    private static final String KEY_USER_AGREE_PRIVACY = "KEY_USER_AGREE_PRIVACY";
    private static volatile PrivacyHelper sInstance = null;

    private PrivacyHelper() {
    }

    /**
     * Lazy, double-checked creation guarded by the volatile field.
     */
    public static PrivacyHelper getInstance() {
        if (sInstance == null) {
            synchronized (PrivacyHelper.class) {
                if (sInstance == null) {
                    sInstance = new PrivacyHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The file name travels to PrivacyActivity under its KEY_PATH extra.
     */
    public static void launchPrivacyPolicyPage(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra(PrivacyActivity.KEY_PATH, "PrivacyPolicy.txt");
        context.startActivity(intent);
    }

    public static void launchUserAgreementPage(Context context) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra(PrivacyActivity.KEY_PATH, "UserAgreement.txt");
        context.startActivity(intent);
    }

    /**
     * Returns false until the agree button has been pressed with the box ticked.
     */
    public boolean isUserAgreePrivacy() {
        return XApp.getSharedPreferences().getBoolean(KEY_USER_AGREE_PRIVACY, false);
    }

    public void showPopup(Activity activity) {
        View rootView = activity.findViewById(android.R.id.content);
        // A PopupWindow needs the host window's token. Before the content view is attached the
        // token is null, so the method quietly shows nothing and the caller must call it again
        // later.
        if (rootView == null || rootView.getWindowToken() == null) {
            return;
        }

        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_privacy, null);
        PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Opaque white background and full-screen size make the popup hide the activity beneath
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setAnimationStyle(R.style.PopupAnim);
        popupWindow.setContentView(contentView);

        CheckBox checkBox = contentView.findViewById(R.id.checkbox_has_read);
        //同意按钮
        TextView agreeText = contentView.findViewById(R.id.text_agree);
        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox must be ticked; otherwise the user only gets a toast and the popup
                // stays.
                if (checkBox.isChecked()) {
                    // Consent is stored before the init calls and the MainActivity launch, so
                    // isUserAgreePrivacy() already reports true by then.
                    XApp.getSharedPreferences().edit().putBoolean(KEY_USER_AGREE_PRIVACY, true).apply();
                    XApp.UMInit();
                    XApp.AdInit();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    // Dismissing before finish() keeps the popup from outliving the window it was
                    // attached to.
                    popupWindow.dismiss();
                    activity.finish();
                } else {
                    ToastUtils.showShort(R.string.check_has_read_private);
                }
            }
        });
        //拒绝按钮
        TextView denyText = contentView.findViewById(R.id.text_deny);
        denyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Denying ends the whole process instead of only closing the popup.
                System.exit(0);
            }
        });

        //弹窗内容
        TextView contentText = contentView.findViewById(R.id.text_content);
        String privacySplashTitle = activity.getResources().getString(R.string.privacy_splash_title);
        String privacyTitle = activity.getResources().getString(R.string.privacy_title);
        String userAgreementTitle = activity.getResources().getString(R.string.user_agreement_title);

        // The format string receives privacySplashTitle twice. The first and last matches of each
        // title are then swapped for clickable spans of identical text, so the string length and
        // later search positions stay valid. When a title appears only once, both searches hit the
        // same spot and it is simply re-spanned.
        String contentString = activity.getResources().getString(R.string.privacy_splash_content, privacySplashTitle, privacySplashTitle);
        SpannableStringBuilder spannableContentString = new SpannableStringBuilder(contentString);
        int privacyIndex1 = spannableContentString.toString().indexOf(privacyTitle);
        spannableContentString.replace(privacyIndex1, privacyIndex1 + privacyTitle.length(), getSpannableString(activity, privacyTitle, 1));
        int privacyIndex2 = spannableContentString.toString().lastIndexOf(privacyTitle);
        spannableContentString.replace(privacyIndex2, privacyIndex2 + privacyTitle.length(), getSpannableString(activity, privacyTitle, 1));
        int userAgreementIndex1 = spannableContentString.toString().indexOf(userAgreementTitle);
        spannableContentString.replace(userAgreementIndex1, userAgreementIndex1 + userAgreementTitle.length(), getSpannableString(activity, userAgreementTitle, 2));
        int userAgreementIndex2 = spannableContentString.toString().lastIndexOf(userAgreementTitle);
        spannableContentString.replace(userAgreementIndex2, userAgreementIndex2 + userAgreementTitle.length(), getSpannableString(activity, userAgreementTitle, 2));
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(spannableContentString);

        //弹窗行为选框附近的行为说明的内容
        View layoutHasRead = contentView.findViewById(R.id.layout_has_read);
        TextView hasReadText = contentView.findViewById(R.id.text_has_read);
        // Only the first match of each title is made clickable here.
        String hasReadString = activity.getResources().getString(R.string.has_read_private, privacySplashTitle);
        SpannableStringBuilder spannableHasReadString = new SpannableStringBuilder(hasReadString);
        int privacyIndex3 = spannableHasReadString.toString().indexOf(privacyTitle);
        spannableHasReadString.replace(privacyIndex3, privacyIndex3 + privacyTitle.length(), getSpannableString(activity, privacyTitle, 1));
        int userAgreementIndex3 = spannableHasReadString.toString().indexOf(userAgreementTitle);
        spannableHasReadString.replace(userAgreementIndex3, userAgreementIndex3 + userAgreementTitle.length(), getSpannableString(activity, userAgreementTitle, 2));
        hasReadText.setMovementMethod(LinkMovementMethod.getInstance());
        hasReadText.setText(spannableHasReadString);
        layoutHasRead.setOnClickListener(new View.OnClickListener() {//点击整个行为说明部分都可以进行checkbox的状态变更
            @Override
            public void onClick(View v) {
                // performClick toggles the checkbox just as a direct tap would.
                checkBox.performClick();
            }
        });

        // Full-screen size means NO_GRAVITY at offset 0,0 covers the whole root view.
        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * One span covers the whole string. type 1 links to the privacy policy and type 2 to the user
     * agreement.
     */
    public static CharSequence getSpannableString(Activity activity, String string, int type) {
        SpannableString spannableString = new SpannableString(string);
        int color = activity.getResources().getColor(R.color.colorPrimary);
        spannableString.setSpan(new ColorClickableSpan(color, type), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static class ColorClickableSpan extends ClickableSpan {
        private int color;
        private int type;

        public ColorClickableSpan(int color, int type) {
            this.color = color;
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The colorPrimary colour and underline replace the default link styling.
            ds.setColor(color);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            // Types other than 1 and 2 do nothing when tapped.
            if (type == 1) {
                launchPrivacyPolicyPage(widget.getContext());
            } else if (type == 2) {
                launchUserAgreementPage(widget.getContext());
            }
        }
    }
}
