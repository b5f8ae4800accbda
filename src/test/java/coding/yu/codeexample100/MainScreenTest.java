/*
 * Robolectric tests drive the main screen after reaching it through the splash. openMain stores
 * consent, opens the splash, and runs its delay on the main looper, then opens whatever intent the
 * splash started as a MainActivity. Each test clicks views and reads the intents the activity
 * started from its shadow; every getNextStartedActivity call takes one intent off the queue, so
 * each click is checked before the next. Feed tests run the local HTTP server from Screens and
 * stop it in a finally block. Shared preferences carry the consent and the feed's update time from
 * one activity to the next.
 */
package coding.yu.codeexample100;

import static coding.yu.codeexample100.Screens.consent;
import static coding.yu.codeexample100.Screens.idle;
import static coding.yu.codeexample100.Screens.open;
import static coding.yu.codeexample100.Screens.started;
import static coding.yu.codeexample100.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import coding.yu.codeexample100.helper.HomeHelper;
import coding.yu.codeexample100.ui.AboutActivity;
import coding.yu.codeexample100.ui.CodeDetailActivity;
import coding.yu.codeexample100.ui.CodeListActivity;
import coding.yu.codeexample100.ui.MainActivity;
import coding.yu.codeexample100.ui.SettingsActivity;
import coding.yu.codeexample100.ui.SplashActivity;
import coding.yu.codeexample100.ui.WebViewActivity;
import coding.yu.codeexample100.ui.fragment.CodeFragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The main screen with its drawer, the home page, its feed and the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** MainActivity as the splash opens it once consent is given. */
    private static MainActivity openMain() throws Exception {
        consent();
        SplashActivity splash = open(SplashActivity.class, new Intent());
        // 1600 ms passes the 1.5 s after which the splash on the ad path starts MainActivity;
        // StartTest shows nothing started at 1401 ms and a start at 1502 ms.
        idle(1600);
        // The cast throws ClassCastException if the splash started any other screen.
        return (MainActivity) Screens.follow(splash);
    }

    @Test
    public void drawerAndLanguageBarOpenTheirScreens() throws Exception {
        MainActivity main = openMain();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof CodeFragment);
        // drawer[i] and bar[i] are the same language, and both arrays must keep this order,
        // because the expected language type is i + 1: C is 1 and HTML is 5.
        int[] drawer = {R.id.layout_drawer_item_c, R.id.layout_drawer_item_cpp, R.id.layout_drawer_item_java,
                R.id.layout_drawer_item_python, R.id.layout_drawer_item_html};
        int[] bar = {R.id.layout_language_c, R.id.layout_language_cpp, R.id.layout_language_java,
                R.id.layout_language_python, R.id.layout_language_html};
        for (int i = 0; i < drawer.length; i++) {
            for (int id : new int[]{drawer[i], bar[i]}) {
                main.findViewById(id).performClick();
                // The intent is taken right after its click, so a click that starts nothing gives
                // null here and fails on getComponent.
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(CodeListActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(i + 1, intent.getIntExtra("EXTRA_LANGUAGE_TYPE", 0));
            }
        }
        main.findViewById(R.id.layout_drawer_item_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), started(main));
        main.findViewById(R.id.layout_drawer_item_about).performClick();
        assertEquals(AboutActivity.class.getName(), started(main));
        // The favor item starts a market URI for the app's package rather than a component, so its
        // data is checked instead of a class name.
        main.findViewById(R.id.layout_drawer_item_favor).performClick();
        assertEquals("market://details?id=coding.yu.codeexample100",
                shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void homePageShowsTheFeedAndFollowsItsJumps() throws Exception {
        // The server must be up before openMain, because the feed is requested while the main
        // screen starts; waitFor then polls for at most ten seconds.
        HttpServer server = Screens.startServer();
        MainActivity main;
        try {
            main = openMain();
            waitFor("the feed arrives", () -> main.findViewById(R.id.layout_faq_card).getVisibility() == View.VISIBLE);
        } finally {
            // The server is stopped even if the wait fails, so the port is free for later tests;
            // the stored-feed check below also needs it gone.
            server.stop(0);
        }
        List<String> texts = AppStart.visibleTexts(main.findViewById(R.id.layout_content));
        assertTrue(texts.contains("Hello, World in C"));
        assertTrue(texts.contains("Recursion"));
        assertTrue(texts.contains("FizzBuzz"));
        assertTrue(texts.contains("Which language first?"));
        // The entry with "enable": false is left out, and so is its slot.
        assertFalse(texts.contains("Pointers in depth"));
        assertEquals(View.GONE, main.findViewById(R.id.layout_excellent_course_3).getVisibility());

        main.findViewById(R.id.layout_excellent_course_1).performClick();
        Intent lesson = shadowOf(main).getNextStartedActivity();
        assertEquals(CodeDetailActivity.class.getName(), lesson.getComponent().getClassName());
        // 10101 and 10102 are the lesson ids that the served feed gives the first course and the
        // banner.
        assertEquals(10101, lesson.getIntExtra("EXTRA_CODE_LESSON_ID", 0));
        main.findViewById(R.id.image_banner).performClick();
        assertEquals(10102, shadowOf(main).getNextStartedActivity().getIntExtra("EXTRA_CODE_LESSON_ID", 0));

        main.findViewById(R.id.layout_faq_1).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The WebViewActivity is opened with the very intent the FAQ click produced, as the system
        // would open it.
        WebViewActivity page = open(WebViewActivity.class, web);
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://en.wikipedia.org/wiki/Compiler", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Robolectric loads no page, so the title callback is called by hand to check that the
        // page shows the title it receives.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Compiler");
        assertEquals("Compiler", ((TextView) page.findViewById(R.id.text_title)).getText().toString());

        // With the server gone, the next start shows the stored feed.
        String updated = XApp.getSharedPreferences().getString(HomeHelper.KEY_HOME_UPDATE_TIME, null);
        // MainActivity is opened directly, skipping the splash; the consent stored by openMain
        // still holds.
        MainActivity again = open(MainActivity.class, new Intent());
        // The real-time sleep gives work off the main thread time to finish before idle runs what
        // it posted.
        Thread.sleep(300);
        idle(1000);
        // An unchanged update time shows that this start stored no new feed, yet "Recursion" is
        // still drawn from the stored copy.
        assertEquals(updated, XApp.getSharedPreferences().getString(HomeHelper.KEY_HOME_UPDATE_TIME, null));
        assertTrue(AppStart.visibleTexts(again.findViewById(R.id.layout_content)).contains("Recursion"));
    }

    @Test
    public void homePageRedrawsAfterItsViewIsMadeAgain() throws Exception {
        MainActivity main = openMain();
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment code = fragments.findFragmentById(R.id.layout_content);
        // Detaching and attaching the fragment makes its view again, so the update below must draw
        // into the new views.
        fragments.beginTransaction().detach(code).commitNow();
        fragments.beginTransaction().attach(code).commitNow();
        HttpServer server = Screens.startServer();
        try {
            // The update is started by hand, because no server was running while openMain ran.
            HomeHelper.get().update();
            waitFor("the feed is drawn", () -> main.findViewById(R.id.layout_faq_card).getVisibility() == View.VISIBLE);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withNoFeedTheCardsStayHidden() throws Exception {
        MainActivity main = openMain();
        // With no server listening, the feed request fails, so all three cards stay GONE and no
        // update time is stored.
        Thread.sleep(300);
        idle(1000);
        assertEquals(View.GONE, main.findViewById(R.id.layout_excellent_course_card).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_fun_code_card).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_faq_card).getVisibility());
        assertNull(XApp.getSharedPreferences().getString(HomeHelper.KEY_HOME_UPDATE_TIME, null));
    }

    @Test
    public void jumpsToMissingLessonsOrOtherSchemesOpenNothing() throws Exception {
        MainActivity main = openMain();
        // A lesson id the data lacks, a lesson link with no id, an ftp link and text with no
        // scheme each start nothing.
        HomeHelper.jump2Target(main, "ce100://lesson?lessonId=10199");
        HomeHelper.jump2Target(main, "ce100://lesson");
        HomeHelper.jump2Target(main, "ftp://example.org/file");
        HomeHelper.jump2Target(main, "no scheme");
        // One null check covers all four calls, because nothing was queued.
        assertNull(shadowOf(main).getNextStartedActivity());
        HomeHelper.jump2Target(main, "http://example.org/");
        // An http target starts an intent whose data is that URI.
        assertEquals(Uri.parse("http://example.org/"), shadowOf(main).getNextStartedActivity().getData());
    }
}
