/*
 * Runs the startup screen: it loads code data, chooses between a plain layout and an ad layout,
 * and then opens MainActivity. initViews picks one of three paths from privacy consent and
 * AdControl: without consent the plain layout shows and a privacy prompt is posted after 1.2 s;
 * with consent and an ad due, the ad layout shows and the splash ad is shown; otherwise the plain
 * layout shows and MainActivity opens after 1.8 s. Each step is a message to SplashHandler, and
 * lifecycle callbacks reach AdManager only after consent.
 */
package coding.yu.codeexample100.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import coding.yu.codeexample100.R;
import coding.yu.codeexample100.helper.CodeDataHelper;
import coding.yu.codeexample100.helper.PrivacyHelper;
import coding.yu.codeexample100.helper.ad.AdControl;
import coding.yu.codeexample100.helper.ad.AdManager;

import java.lang.ref.WeakReference;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";

    private FrameLayout layoutRoot;
    /*Disable AD*/
    private RelativeLayout layoutDisableAd;
    private TextView textVersionDisableAd;
    /*Enable AD*/
    private RelativeLayout layoutEnableAd;
    private TextView textVersionEnableAd;
    private FrameLayout layoutAdContainer;

    /**
     * Receives each step as a message: 100 opens MainActivity and finishes the splash, 200 shows
     * the privacy prompt, 300 shows the splash ad.
     */
    private SplashHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViews also sets the content view, so it must run before initViews touches any view.
        findViews();
        initViews();

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));

        // Consent is read again at each ad call rather than stored, so the value used is the one
        // current at that moment.
        if (PrivacyHelper.getInstance().isUserAgreePrivacy())
            AdManager.get().onSplashLifecycle(this, "onCreate");

        // initViews has already queued message 300, but the handler only gets it after onCreate
        // returns, so loading into layoutAdContainer starts before showSplashAd is called.
        if (PrivacyHelper.getInstance().isUserAgreePrivacy())
            AdManager.get().loadSplashAd(this, layoutAdContainer, null);

        //handle data
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread on the main thread runs the task at once, so initData completes
                // before onCreate returns.
                CodeDataHelper.get().initData();
            }
        });
    }

    private void findViews() {
        setContentView(R.layout.activity_splash);
        layoutRoot = findViewById(R.id.layout_root);

        layoutDisableAd = findViewById(R.id.layout_disable_ad);
        textVersionDisableAd = findViewById(R.id.text_version_disable_ad);
        textVersionEnableAd = findViewById(R.id.text_version_enable_ad);

        layoutEnableAd = findViewById(R.id.layout_enable_ad);
        layoutAdContainer = findViewById(R.id.layout_ad_container);
    }

    private void initViews() {
        textVersionDisableAd.setText("Version 1.1.3");
        textVersionEnableAd.setText("Version 1.1.3");

        // The handler holds the activity only through a weak reference, so a pending delayed
        // message does not keep a finished splash in memory.
        mHandler = new SplashHandler();
        mHandler.setActivity(this);

        if (!PrivacyHelper.getInstance().isUserAgreePrivacy()) {
            layoutDisableAd.setVisibility(View.VISIBLE);
            layoutEnableAd.setVisibility(View.GONE);
            /*Delay to request user agree privacy.*/
            mHandler.sendEmptyMessageDelayed(200, 1200L);
        } else if (AdControl.get().needShowSplashAd()) {
            layoutDisableAd.setVisibility(View.GONE);
            layoutEnableAd.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(300);
        } else {
            layoutDisableAd.setVisibility(View.VISIBLE);
            layoutEnableAd.setVisibility(View.GONE);
            /*Delay before launching the main screen.*/
            mHandler.sendEmptyMessageDelayed(100, 1800L);
        }
    }

    ViewGroup getAdContainer() {
        return layoutAdContainer;
    }

    /**
     * Queues the same message as the no-ad path with a caller-chosen delay; when handled it starts
     * MainActivity and finishes this screen.
     */
    public void launchMainActivity(long delayMillis) {
        mHandler.sendEmptyMessageDelayed(100, delayMillis);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (PrivacyHelper.getInstance().isUserAgreePrivacy())
            AdManager.get().onSplashLifecycle(this, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (PrivacyHelper.getInstance().isUserAgreePrivacy())
            AdManager.get().onSplashLifecycle(this, "onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (PrivacyHelper.getInstance().isUserAgreePrivacy())
            AdManager.get().onSplashLifecycle(this, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (PrivacyHelper.getInstance().isUserAgreePrivacy())
            AdManager.get().onSplashLifecycle(this, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (PrivacyHelper.getInstance().isUserAgreePrivacy())
            AdManager.get().onSplashLifecycle(this, "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its delay ends opens nothing later.
        mHandler.removeCallbacksAndMessages(null);

        if (PrivacyHelper.getInstance().isUserAgreePrivacy())
            AdManager.get().onSplashLifecycle(this, "onDestroy");
    }

    static class SplashHandler extends Handler {
        private WeakReference<SplashActivity> activity;

        void setActivity(SplashActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 100: {
                    // The weak reference may already be cleared when a delayed message arrives, so
                    // each case checks it before use.
                    if (activity.get() != null) {
                        activity.get().startActivity(new Intent(activity.get(), MainActivity.class));
                        activity.get().finish();
                    }
                    break;
                }
                case 200: {
                    if (activity.get() != null)
                        PrivacyHelper.getInstance().showPopup(activity.get());
                    break;
                }
                case 300: {
                    if (activity.get() != null) {
                        // Drops every other pending message before showing the ad, so no earlier
                        // queued step runs on top of it; consent is re-read at delivery time.
                        removeCallbacksAndMessages(null);
                        if (PrivacyHelper.getInstance().isUserAgreePrivacy())
                            AdManager.get().showSplashAd(activity.get(), activity.get().getAdContainer());
                    }
                    break;
                }
            }
        }
    }
}
