package coding.yu.codeexample100;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start on Robolectric as the host (README: the start command). Robolectric creates XApp
 * from the manifest; this launches the manifest's launcher activity, runs the main looper through
 * the splash's delays for five seconds, and prints each screen that it reaches with its visible
 * texts, and the last one again at the end. With -Dagree it ticks the box of the privacy popup and
 * agrees, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(launch);
        PopupWindow popup = null;
        for (int tick = 0; tick < 50; tick++) {
            // Real time passes too, for the answers of the app's server.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = show(next);
            }
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (latest != popup && latest != null && latest.isShowing()) {
                popup = latest;
                System.out.println("== popup over " + screen.getClass().getSimpleName());
                print(popup.getContentView());
                if (System.getProperty("agree") != null) {
                    System.out.println("== ticking the box and agreeing");
                    popup.getContentView().findViewById(R.id.layout_has_read).performClick();
                    popup.getContentView().findViewById(R.id.text_agree).performClick();
                }
            }
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " at the end");
        print(screen.getWindow().getDecorView());
    }

    private static Activity show(Intent intent) throws Exception {
        Activity activity = Screens.open(intent);
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (closed at once)" : ""));
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View root) {
        for (String text : visibleTexts(root)) {
            System.out.println("   " + text);
        }
    }

    /**
     * The texts of the shown TextViews under root, in layout order.
     */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
