/*
 * Opens the settings and about screens directly, without the splash, and checks what they show and
 * store. A click on the sound switch must be stored, because a second SettingsActivity reads it
 * back as off while vibrate keeps its default of on. The about test clicks each clickable span in
 * the privacy text and checks which file the started PrivacyActivity is asked to show.
 */
package coding.yu.codeexample100;

import static coding.yu.codeexample100.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import coding.yu.codeexample100.ui.AboutActivity;
import coding.yu.codeexample100.ui.PrivacyActivity;
import coding.yu.codeexample100.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings switches and the about page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    @Test
    public void switchesAreOnByDefaultAndKeepTheirState() {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        SwitchCompat sound = settings.findViewById(R.id.switch_sound);
        SwitchCompat vibrate = settings.findViewById(R.id.switch_vibrate);
        assertTrue(sound.isChecked());
        assertTrue(vibrate.isChecked());
        // The click turns sound off; the new instance below can only see this through stored
        // state.
        sound.performClick();
        settings.finish();

        SettingsActivity again = open(SettingsActivity.class, new Intent());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_sound)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.switch_vibrate)).isChecked());
    }

    @Test
    public void aboutShowsTheVersionAndBothLinks() {
        AboutActivity about = open(AboutActivity.class, new Intent());
        assertEquals("Version 1.1.3", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
        TextView privacy = about.findViewById(R.id.text_privacy);
        Spanned text = (Spanned) privacy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected: the privacy policy and the user agreement.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String title = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            link.onClick(privacy);
            String path = shadowOf(about).getNextStartedActivity().getStringExtra(PrivacyActivity.KEY_PATH);
            // Any span whose text is not "Privacy Policy" must ask for the user agreement file.
            assertEquals(title.equals("Privacy Policy") ? "PrivacyPolicy.txt" : "UserAgreement.txt", path);
        }
    }
}
