/*
 * Singleton that turns source text into a SpannableString with a foreground colour per token.
 * convert picks a lexer for the language code, fills a token list, and spans each token whose type
 * is one of five coloured kinds. Colours are read once from resources through Utils.getApp when
 * the instance is created, so Utils.init must have run before first use. Each call replaces the
 * lexer and clears the token list before parsing, so both are reused across calls.
 */
package coding.yu.codeexample100.helper;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import coding.yu.codeexample100.R;
import coding.yu.codeexample100.bean.CodeType;
import coding.yu.codeexample100.lex.CLexer;
import coding.yu.codeexample100.lex.CppLexer;
import coding.yu.codeexample100.lex.HTMLLexer;
import coding.yu.codeexample100.lex.JavaLexer;
import coding.yu.codeexample100.lex.Lexer;
import coding.yu.codeexample100.lex.PythonLexer;
import coding.yu.codeexample100.lex.Token;
import coding.yu.codeexample100.lex.TokenType;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ColorCodeHelper {

    private static final String TAG = "ColorCodeHelper";

    /**
     * These are colour ints resolved from resources: one per highlighted token category, plus the
     * plain text colour.
     */
    private int COLOR_CODE_PROGRAM_CONTROL;
    private int COLOR_CODE_DATA_TYPE;
    private int COLOR_CODE_OTHER;
    private int COLOR_CODE_STRING;
    private int COLOR_CODE_COMMENT;
    private int COLOR_COMMON_TEXT;

    private Lexer mLexer;
    //tokens
    private List<Token> mTokenList = new ArrayList<>();

    private volatile static ColorCodeHelper sInstance;

    private ColorCodeHelper() {
        initColorMap();
    }

    public static ColorCodeHelper get() {
        if (sInstance == null) {
            synchronized (ColorCodeHelper.class) {
                if (sInstance == null) {
                    sInstance = new ColorCodeHelper();
                }
            }
        }
        return sInstance;
    }

    private void initColorMap() {
        Resources resources = Utils.getApp().getResources();
        COLOR_CODE_PROGRAM_CONTROL = resources.getColor(R.color.word_program_control);
        COLOR_CODE_DATA_TYPE = resources.getColor(R.color.word_data_type);
        COLOR_CODE_OTHER = resources.getColor(R.color.word_other);
        COLOR_CODE_STRING = resources.getColor(R.color.word_string);
        COLOR_CODE_COMMENT = resources.getColor(R.color.word_comment);
        COLOR_COMMON_TEXT = resources.getColor(R.color.common_text);
    }

    /**
     * Only these five token types get a span; text covered by any other token keeps the colour of
     * the view that shows it.
     */
    private boolean isSupportType(TokenType type) {
        if (type == TokenType.KEYWORD2) return true;
        if (type == TokenType.KEYWORD) return true;
        if (type == TokenType.TYPE) return true;
        if (type == TokenType.STRING) return true;
        if (type == TokenType.COMMENT) return true;
        return false;
    }

    /**
     * Because convert filters through isSupportType first, the COLOR_COMMON_TEXT fallback is never
     * reached from there.
     */
    private int colorPicker(TokenType type) {
        if (type == TokenType.KEYWORD2) return COLOR_CODE_PROGRAM_CONTROL;
        if (type == TokenType.KEYWORD) return COLOR_CODE_DATA_TYPE;
        if (type == TokenType.TYPE) return COLOR_CODE_OTHER;
        if (type == TokenType.STRING) return COLOR_CODE_STRING;
        if (type == TokenType.COMMENT) return COLOR_CODE_COMMENT;
        return COLOR_COMMON_TEXT;
    }

    public CharSequence convert(String input, int languageType) {
        //select lexer
        if (languageType == CodeType.C) {
            mLexer = new CLexer();
        } else if (languageType == CodeType.CPP) {
            mLexer = new CppLexer();
        } else if (languageType == CodeType.JAVA) {
            mLexer = new JavaLexer();
        } else if (languageType == CodeType.PYTHON) {
            mLexer = new PythonLexer();
        } else if (languageType == CodeType.HTML) {
            mLexer = new HTMLLexer();
        } else {
            Log.e(TAG, "languageType " + languageType + " is not defined.");
            return input;
        }
        // Otherwise tokens from the previous call would remain in the list and be spanned onto
        // this text, possibly past its length.
        mTokenList.clear();
        // parse errors are ignored; whatever tokens were found are still coloured
        try {
            mLexer.parse(input, mTokenList);
        } catch (Throwable e) {
        }

        //convert spannable string.
        SpannableString ss = new SpannableString(input);
        for (int i = 0; i < mTokenList.size(); i++) {
            Token token = mTokenList.get(i);
            if (isSupportType(token.type)) {
                int color = colorPicker(token.type);
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                // Each span covers input from token.start up to token.end(). EXCLUSIVE_EXCLUSIVE
                // means text inserted at either edge does not take the colour.
                ss.setSpan(span, token.start, token.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ss;
    }

}
