/*
 * Robolectric tests of ColorCodeHelper.convert. Each runs a snippet through one language's lexer
 * and lists the coloured pieces as text and colour name, so the lists show both which words are
 * coloured and the order of the spans. The cases cover each language's words, words that must stay
 * plain, and forms left unclosed at the end of the code.
 */
package coding.yu.codeexample100;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import coding.yu.codeexample100.bean.CodeType;
import coding.yu.codeexample100.helper.ColorCodeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ColorCodeHelper.convert through the five lexers.
 */
@RunWith(RobolectricTestRunner.class)
public class ColoursTest {

    /** Each coloured piece of the code as "text:colour", in order. */
    private static List<String> colours(String code, int language) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // The five colour resources are matched to names by position, so ids and names must keep
        // the same order; a span of any other colour is named '?'.
        int[] ids = {R.color.word_program_control, R.color.word_data_type, R.color.word_other,
                R.color.word_string, R.color.word_comment};
        String[] names = {"control", "type", "other", "string", "comment"};
        Spanned spanned = (Spanned) ColorCodeHelper.get().convert(code, language);
        List<String> pieces = new ArrayList<>();
        for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
            String name = "?";
            for (int i = 0; i < ids.length; i++) {
                if (res.getColor(ids[i]) == span.getForegroundColor()) {
                    name = names[i];
                }
            }
            pieces.add(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)) + ":" + name);
        }
        return pieces;
    }

    @Test
    public void eachLanguageColoursItsOwnWords() {
        // The preprocessor token covers only '#include', not the file name, and the escaped quote
        // stays inside its string.
        assertEquals(Arrays.asList("#include:other", "int:type", "/* c */:comment", "if:control",
                        "return:control", "\"a\\\"b\":string", "'x':string", "// end:comment"),
                colours("#include <stdio.h>\nint main() { /* c */ if (x) return \"a\\\"b\" + 'x'; } // end", CodeType.C));
        assertEquals(Arrays.asList("class:type", "bool:type", "true:other", "throw:control", "// x:comment"),
                colours("class A { bool b = true; f() { throw 1; } }; // x", CodeType.CPP));
        assertEquals(Arrays.asList("@Override:other", "public:type", "void:type", "for:control", "break:control",
                        "String:other", "\"s\":string", "/* z */:comment"),
                colours("@Override public void run() { for (;;) break; String s = \"s\"; } /* z */", CodeType.JAVA));
        assertEquals(Arrays.asList("def:type", "\"\"\"doc\n    more\"\"\":string", "return:control", "len:other",
                        "'x':string", "# note:comment"),
                colours("def f():\n    \"\"\"doc\n    more\"\"\"\n    return len('x')  # note", CodeType.PYTHON));
        // Both tag names are coloured, the closing one after its '/'; 'if a < b' in the text stays
        // plain, because a space follows '<'.
        assertEquals(Arrays.asList("<!-- c -->:comment", "a:type", "href:other", "\"x.html\":string", "a:type"),
                colours("<!-- c --><a href=\"x.html\">Go if a < b</a>", CodeType.HTML));
    }

    @Test
    public void wordsInsideOtherWordsNumbersOrStringsStayPlain() {
        // format, 10if and printf_x are read whole, so the int, if and printf inside them are not
        // found.
        assertEquals(Arrays.asList("int:type", "\"for if\":string"),
                colours("int format = 10if; printf_x(\"for if\");", CodeType.C));
        // A '#' after code on the line is no preprocessor line in C.
        assertEquals(Arrays.asList("return:control"), colours("x = y # z;\n  return", CodeType.C));
        // Blanks before '#' keep it at a line start, and the spaces after it are taken into the
        // token.
        assertEquals(Arrays.asList("# define:other"), colours("  # define", CodeType.C));
    }

    @Test
    public void unclosedFormsEndWithTheCode() {
        assertEquals(Arrays.asList("\"abc:string"), colours("\"abc", CodeType.C));
        assertEquals(Arrays.asList("/* abc:comment"), colours("/* abc", CodeType.JAVA));
        // Triple quotes with no closing run to the end of the code, line breaks included.
        assertEquals(Arrays.asList("'''abc\n:string"), colours("'''abc\n", CodeType.PYTHON));
        // The backslash step jumps past the end, yet the string stops at the code's length.
        assertEquals(Arrays.asList("\"a\\:string"), colours("\"a\\", CodeType.CPP));
        assertEquals(Arrays.asList("<!-- abc:comment"), colours("<!-- abc", CodeType.HTML));
        // An unclosed tag still colours its name, its attribute and the open value.
        assertEquals(Arrays.asList("a:type", "href:other", "\"x:string"), colours("<a href=\"x", CodeType.HTML));
        // For type 9, convert returns the text unchanged.
        assertEquals("plain", ColorCodeHelper.get().convert("plain", 9).toString());
    }
}
