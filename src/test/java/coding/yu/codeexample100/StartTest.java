/*
 * Tests the splash on its three paths: no consent, where the privacy popup appears after about 1.2
 * s; consent with the splash ad, where the ad request answers with no ad and MainActivity follows
 * 1.5 s later; and consent with the ad turned off, where MainActivity follows after a delay. The
 * popup is read as the latest PopupWindow on the application's shadow. Each test starts from a
 * fresh application, so the launch count is 1 and consent is stored only where consent() is
 * called. Times are run on the main looper with idle, so the bounds checked are exact.
 */
package coding.yu.codeexample100;

import static coding.yu.codeexample100.Screens.consent;
import static coding.yu.codeexample100.Screens.idle;
import static coding.yu.codeexample100.Screens.open;
import static coding.yu.codeexample100.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import coding.yu.codeexample100.helper.CodeDataHelper;
import coding.yu.codeexample100.helper.PrivacyHelper;
import coding.yu.codeexample100.helper.ad.AdControl;
import coding.yu.codeexample100.ui.MainActivity;
import coding.yu.codeexample100.ui.PrivacyActivity;
import coding.yu.codeexample100.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The splash's three paths, the privacy popup and the privacy pages.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Gives null while no popup has been shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void firstStartShowsVersionThenAsksForConsent() {
        // A fresh application counts this as its first launch.
        assertEquals(1, XApp.getLaunchTimes());
        SplashActivity splash = open(SplashActivity.class, new Intent());
        TextView version = splash.findViewById(R.id.text_version_disable_ad);
        assertEquals("Version 1.1.3", version.getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_disable_ad).getVisibility());
        // The lesson data is loaded on the way.
        assertEquals(2, CodeDataHelper.get().getCodeSortList(1).size());

        // 1100 ms shows no popup and 100 ms more shows it, so the popup appears after 1.1 s and by
        // 1.2 s.
        idle(1100);
        assertNull(popup());
        idle(100);
        assertTrue(popup().isShowing());
        // Without consent the splash starts no other screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void consentNeedsTheBoxThenOpensMain() {
        SplashActivity splash = open(SplashActivity.class, new Intent());
        idle(1200);
        View content = popup().getContentView();
        CheckBox box = content.findViewById(R.id.checkbox_has_read);

        // Agreeing before the box is ticked shows a toast, keeps the popup open and stores no
        // consent.
        content.findViewById(R.id.text_agree).performClick();
        // The toast is posted, so one millisecond of looper time is needed to show it.
        idle(1);
        // ToastUtils shows its text in a view of its own.
        assertEquals(splash.getString(R.string.check_has_read_private),
                AppStart.visibleTexts(ShadowToast.getLatestToast().getView()).get(0));
        assertTrue(popup().isShowing());
        assertFalse(PrivacyHelper.getInstance().isUserAgreePrivacy());

        // A click on the row, not on the box itself, ticks the box.
        content.findViewById(R.id.layout_has_read).performClick();
        assertTrue(box.isChecked());
        content.findViewById(R.id.text_agree).performClick();
        assertTrue(PrivacyHelper.getInstance().isUserAgreePrivacy());
        assertFalse(popup().isShowing());
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    @Test
    public void colouredTitlesOpenTheirPages() throws Exception {
        SplashActivity splash = open(SplashActivity.class, new Intent());
        idle(1200);
        TextView text = popup().getContentView().findViewById(R.id.text_content);
        CharSequence shown = text.getText();
        ClickableSpan[] spans = ((Spanned) shown).getSpans(0, shown.length(), ClickableSpan.class);
        // Each title stands twice in the text: privacy first and last, the agreement in between.
        assertEquals(4, spans.length);

        String[][] pages = {{"Privacy Policy", "PrivacyPolicy.txt"}, {"User Agreement", "UserAgreement.txt"}};
        for (String[] page : pages) {
            ClickableSpan span = null;
            // The last matching span is kept; either occurrence of a title opens the same page.
            for (ClickableSpan candidate : spans) {
                int start = ((Spanned) shown).getSpanStart(candidate);
                if (shown.toString().startsWith(page[0], start)) {
                    span = candidate;
                }
            }
            // If no span starts with the title, span stays null and this throws.
            span.onClick(text);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(page[1], intent.getStringExtra(PrivacyActivity.KEY_PATH));
            PrivacyActivity privacy = open(PrivacyActivity.class, intent);
            assertEquals(page[0], ((TextView) privacy.findViewById(R.id.text_title)).getText().toString());
            // The page title must appear both in the text view and on the toolbar.
            assertEquals(page[0], ((androidx.appcompat.widget.Toolbar) privacy.findViewById(R.id.toolbar)).getTitle());
            assertTrue(((TextView) privacy.findViewById(R.id.text_content)).getText().toString().contains("Code Example 100"));
        }
    }

    @Test
    public void consentWithSplashAdTakesTheAdPath() {
        consent();
        SplashActivity splash = open(SplashActivity.class, new Intent());
        // With consent and the ad on by default, the ad layout is shown and the plain layout
        // hidden.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_enable_ad).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.layout_disable_ad).getVisibility());
        // The ad request answers with onNoAD through a posted task, so one millisecond of looper
        // time is needed before it is logged.
        idle(1);
        assertTrue(ShadowLog.getLogsForTag("GDTAdFlowImpl").get(0).msg.startsWith("SimpleSplashADListener.onNoAD"));
        // No ad: MainActivity 1.5 s later.
        idle(1400);
        // At 1401 ms nothing has started; at 1502 ms MainActivity has, so the delay lies between
        // the two.
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(101);
        assertEquals(MainActivity.class.getName(), started(splash));
        // With consent already stored, no privacy popup is shown.
        assertNull(popup());
    }

    @Test
    public void consentWithoutSplashAdOpensMainAfterTheDelay() {
        consent();
        AdControl.get().setSplashAdEnable(false);
        SplashActivity splash = open(SplashActivity.class, new Intent());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_disable_ad).getVisibility());
        // At 1700 ms nothing has started and at 1800 ms MainActivity has, so on this path the
        // delay is over 1.7 s and at most 1.8 s.
        idle(1700);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(MainActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        consent();
        AdControl.get().setSplashAdEnable(false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed and the activity destroyed before the delay ends; running 1800 ms
        // afterwards checks that the delayed start never happens.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        idle(1800);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
