/*
 * Robolectric tests of the code screens: the list of sorts and lessons for one language, the
 * detail screen, and its run, copy, export and share actions. The detail first shows plain
 * numbered code and then its coloured form. Lessons are opened by the EXTRA_CODE_LESSON_ID extra;
 * as the tests show, 10201 opens Lesson 2-1, and a click on Lesson 2-2 carries 10202. Each test
 * starts after the splash has loaded the lesson data.
 */
package coding.yu.codeexample100;

import static coding.yu.codeexample100.Screens.idle;
import static coding.yu.codeexample100.Screens.open;
import static coding.yu.codeexample100.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coding.yu.codeexample100.helper.CodeDataHelper;
import coding.yu.codeexample100.ui.CodeDetailActivity;
import coding.yu.codeexample100.ui.CodeListActivity;
import coding.yu.codeexample100.ui.SplashActivity;
import coding.yu.codeexample100.ui.WebViewActivity;

import com.blankj.utilcode.util.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The code list, the code detail and its run, copy, export and share.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeScreensTest {

    /**
     * Runs before each test, so the lesson data is in place before any list or detail screen reads
     * it.
     */
    @Before
    public void loadLessons() {
        // The splash loads the lesson data at every start.
        open(SplashActivity.class, new Intent());
    }

    /**
     * Opens the detail for one lesson and waits until the plain text in text_code has been
     * replaced by a Spanned, the coloured form, so that callers read the final text.
     */
    private static CodeDetailActivity openLesson(int lessonId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeDetailActivity.class);
        intent.putExtra("EXTRA_CODE_LESSON_ID", lessonId);
        CodeDetailActivity detail = open(CodeDetailActivity.class, intent);
        waitFor("the code is coloured", () -> codeText(detail).getText() instanceof Spanned);
        return detail;
    }

    private static TextView codeText(CodeDetailActivity detail) {
        return detail.findViewById(R.id.text_code);
    }

    private static String textOf(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsSortsAndLessonsAndOpensALesson() {
        // Language type 1 gives the C list, as the title shows.
        CodeListActivity list = open(CodeListActivity.class, new Intent().putExtra("EXTRA_LANGUAGE_TYPE", 1));
        assertEquals("C examples", textOf(list.getWindow().getDecorView(), R.id.text_title));
        RecyclerView sorts = list.findViewById(R.id.recycler_sort);
        RecyclerView lessons = list.findViewById(R.id.recycler_lesson);
        // The C data has two sorts, both laid out as rows.
        assertEquals(2, sorts.getChildCount());
        assertEquals("P1", textOf(sorts.getChildAt(0), R.id.text_part));
        assertEquals("Functions", textOf(sorts.getChildAt(1), R.id.text_name));
        // The first sort starts selected: its part label takes colorPrimary and the other labels
        // are white.
        int primary = list.getColor(R.color.colorPrimary);
        assertEquals(primary, ((TextView) sorts.getChildAt(0).findViewById(R.id.text_part)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) sorts.getChildAt(1).findViewById(R.id.text_part)).getCurrentTextColor());
        assertEquals("Lesson 1-1", textOf(lessons.getChildAt(0), R.id.text_lesson_title));
        assertEquals("hello_world.c", textOf(lessons.getChildAt(0), R.id.text_lesson_name));
        assertEquals("8 lines", textOf(lessons.getChildAt(0), R.id.text_code_lines));

        // Clicking the second sort moves the highlight and loads its lessons; idle lets the lists
        // redraw first.
        sorts.getChildAt(1).performClick();
        idle(100);
        assertEquals(primary, ((TextView) sorts.getChildAt(1).findViewById(R.id.text_part)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) sorts.getChildAt(0).findViewById(R.id.text_part)).getCurrentTextColor());
        assertEquals("Lesson 2-2", textOf(lessons.getChildAt(1), R.id.text_lesson_title));
        assertEquals("swap.c", textOf(lessons.getChildAt(1), R.id.text_lesson_name));

        // The second lesson row of sort 2 starts the detail with id 10202 in its intent.
        lessons.getChildAt(1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CodeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10202, detail.getIntExtra("EXTRA_CODE_LESSON_ID", 0));
    }

    @Test
    public void detailShowsTheNumberedCodeThenItsColours() throws Exception {
        CodeDetailActivity detail = openLesson(10201);
        View root = detail.getWindow().getDecorView();
        assertEquals("Lesson 2-1", textOf(root, R.id.text_title));
        assertEquals("factorial.c", textOf(root, R.id.text_name));
        assertEquals("Computes n! with a recursive function.", textOf(root, R.id.text_description));
        String code = ResourceUtils.readAssets2String("CodeExample/C/Functions/factorial.c");
        // Colouring keeps the same characters, so toString of the Spanned still equals the asset
        // file.
        assertEquals(code, codeText(detail).getText().toString());
        String numbers = textOf(root, R.id.line_number_view);
        // The numbers run from 1 to 18, one per line, to match this lesson's 18 lines.
        assertTrue(numbers.startsWith("1\n2\n3\n"));
        assertTrue(numbers.endsWith("\n17\n18"));
        Spanned coloured = (Spanned) codeText(detail).getText();
        // More than ten colour spans show that the lexer ran over the code.
        assertTrue(coloured.getSpans(0, coloured.length(), ForegroundColorSpan.class).length > 10);
    }

    @Test
    public void unknownLessonClosesTheScreen() {
        Intent intent = new Intent().putExtra("EXTRA_CODE_LESSON_ID", 10199);
        // An id with no lesson makes the screen finish at once.
        assertTrue(open(CodeDetailActivity.class, intent).isFinishing());
    }

    @Test
    public void copyExportAndShareTheCode() throws Exception {
        // Lesson 40102 is the fizz_buzz.py example, whose name export uses for the file below.
        CodeDetailActivity detail = openLesson(40102);
        String code = codeText(detail).getText().toString();

        detail.findViewById(R.id.layout_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.layout_export).performClick();
        // Export writes into a CodeExample100 folder under the public Downloads directory, with
        // the lesson's file name.
        File exported = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "CodeExample100/fizz_buzz.py");
        assertEquals(code, new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8));
        assertEquals("Exported to: " + exported.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // A file where the folder should be: nothing can be written, and the toast says so.
        File folder = exported.getParentFile();
        // Deleting the file and its folder and then creating a plain file at the folder's path
        // makes the next export fail.
        assertTrue(exported.delete() && folder.delete() && folder.createNewFile());
        detail.findViewById(R.id.layout_export).performClick();
        assertEquals("Export failed", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.layout_share).performClick();
        // Share starts a chooser that carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(code, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void runOpensHtmlInTheWebView() throws Exception {
        CodeDetailActivity detail = openLesson(50101);
        // An HTML lesson shows Run with no other app installed.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_run).getVisibility());
        detail.findViewById(R.id.layout_run).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page is loaded straight from the app's assets by a file URI.
        assertEquals("file:///android_asset/CodeExample/HTML/Basics/hello_world.html", page.getDataString());
    }

    @Test
    public void runHandsCodeToAnInstalledCompiler() throws Exception {
        // A C lesson hides Run until the compiler package is installed.
        assertEquals(View.GONE, openLesson(10101).findViewById(R.id.layout_run).getVisibility());

        PackageInfo compiler = new PackageInfo();
        compiler.packageName = "coding.yu.ccompiler.new";
        // Registering a package with that name on the shadow package manager is enough for the
        // screen to find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(compiler);
        CodeDetailActivity detail = openLesson(10101);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_run).getVisibility());
        detail.findViewById(R.id.layout_run).performClick();
        Intent run = shadowOf(detail).getNextStartedActivity();
        assertEquals("coding.yu.ccompiler.ui.CMainActivity", run.getComponent().getClassName());
        // The code is written to share_code.c in the cache dir and passed by a content URI with
        // read permission, so the other app can open it.
        assertEquals("content://coding.yu.codeexample100.fileProvider/cache/share_code.c", run.getDataString());
        assertTrue((run.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File shared = new File(detail.getCacheDir(), "share_code.c");
        assertEquals(codeText(detail).getText().toString(),
                new String(Files.readAllBytes(shared.toPath()), StandardCharsets.UTF_8));
        assertNotNull(CodeDataHelper.get().getCodeLesson(10101));
    }
}
