/*
 * Shows the about screen: a back button, a privacy notice, a version label and an ad slot. Inside
 * the notice, the privacy-policy and user-agreement titles are replaced by spans built by
 * PrivacyHelper. onCreate builds everything. The ad that AdManager shows into layout_ad at
 * creation is released in onDestroy, so those two calls stay paired.
 */
package coding.yu.codeexample100.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import coding.yu.codeexample100.R;
import coding.yu.codeexample100.helper.PrivacyHelper;
import coding.yu.codeexample100.helper.ad.AdManager;

public class AboutActivity extends AppCompatActivity {

    private FrameLayout layout_ad;
    private Toolbar toolbar;
    private TextView text_privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ImageView image_back = findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        String content = getResources().getString(R.string.privacy_about_title);
        String privacy_title = getResources().getString(R.string.privacy_title);
        String user_agree_title = getResources().getString(R.string.user_agreement_title);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);

        // Each title must appear word for word in privacy_about_title. Otherwise indexOf gives -1
        // and replace gets a negative start.
        int privacyStartIndex = ssb.toString().indexOf(privacy_title);
        ssb.replace(privacyStartIndex, privacyStartIndex + privacy_title.length(),
                PrivacyHelper.getSpannableString(this, privacy_title, 1));

        // The index is taken from the builder after the first replacement, so it stays correct
        // even if that replacement changed the text length before this title.
        int userAgreementStartIndex = ssb.toString().indexOf(user_agree_title);
        ssb.replace(userAgreementStartIndex, userAgreementStartIndex + user_agree_title.length(),
                PrivacyHelper.getSpannableString(this, user_agree_title, 2));

        text_privacy = findViewById(R.id.text_privacy);
        // LinkMovementMethod passes taps through to the clickable spans. Without it the spans
        // would not react.
        text_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        text_privacy.setText(ssb);

        // version
        TextView text_version = findViewById(R.id.text_version);
        text_version.setText("Version 1.1.3");

        layout_ad = findViewById(R.id.layout_ad);
        AdManager.get().showAboutAd(this,layout_ad,null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.get().destroyAboutAd();
    }

}
