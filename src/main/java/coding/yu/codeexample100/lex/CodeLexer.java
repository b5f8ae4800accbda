package coding.yu.codeexample100.lex;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the lexers share: one pass over the code that finds comments, strings, preprocessor lines,
 * annotations and the words of three lists. Each language gives its own forms and words.
 */
abstract class CodeLexer implements Lexer {

    private final String mLineComment;
    private final boolean mBlockComments;
    private final boolean mPreprocessor;
    private final boolean mTripleQuotes;
    private final Set<String> mDataTypes;
    private final Set<String> mControlWords;
    private final Set<String> mOtherWords;

    /**
     * The three word lists are separated by spaces.
     */
    CodeLexer(String lineComment, boolean blockComments, boolean preprocessor, boolean tripleQuotes,
              String dataTypes, String controlWords, String otherWords) {
        mLineComment = lineComment;
        mBlockComments = blockComments;
        mPreprocessor = preprocessor;
        mTripleQuotes = tripleQuotes;
        mDataTypes = words(dataTypes);
        mControlWords = words(controlWords);
        mOtherWords = words(otherWords);
    }

    private static Set<String> words(String list) {
        return new HashSet<>(Arrays.asList(list.split(" ")));
    }

    @Override
    public void parse(String code, List<Token> tokenList) {
        int n = code.length();
        int i = 0;
        // Only blanks since the last line break, so a '#' here starts a preprocessor line.
        boolean lineStart = true;
        while (i < n) {
            char c = code.charAt(i);
            int end;
            if (code.startsWith(mLineComment, i)) {
                end = code.indexOf('\n', i);
                end = end < 0 ? n : end;
                add(tokenList, TokenType.COMMENT, i, end);
            } else if (mBlockComments && code.startsWith("/*", i)) {
                end = code.indexOf("*/", i + 2);
                end = end < 0 ? n : end + 2;
                add(tokenList, TokenType.COMMENT, i, end);
            } else if (mPreprocessor && c == '#' && lineStart) {
                int word = i + 1;
                while (word < n && (code.charAt(word) == ' ' || code.charAt(word) == '\t')) {
                    word++;
                }
                end = wordEnd(code, word);
                add(tokenList, TokenType.TYPE, i, end);
            } else if (mTripleQuotes && (code.startsWith("\"\"\"", i) || code.startsWith("'''", i))) {
                end = code.indexOf(code.substring(i, i + 3), i + 3);
                end = end < 0 ? n : end + 3;
                add(tokenList, TokenType.STRING, i, end);
            } else if (c == '"' || c == '\'') {
                end = quotedEnd(code, i);
                add(tokenList, TokenType.STRING, i, end);
            } else if (c == '@' && i + 1 < n && Character.isJavaIdentifierStart(code.charAt(i + 1))) {
                end = wordEnd(code, i + 1);
                add(tokenList, TokenType.TYPE, i, end);
            } else if (Character.isJavaIdentifierStart(c)) {
                end = wordEnd(code, i);
                String word = code.substring(i, end);
                if (mControlWords.contains(word)) {
                    add(tokenList, TokenType.KEYWORD2, i, end);
                } else if (mDataTypes.contains(word)) {
                    add(tokenList, TokenType.KEYWORD, i, end);
                } else if (mOtherWords.contains(word)) {
                    add(tokenList, TokenType.TYPE, i, end);
                }
            } else if (Character.isDigit(c)) {
                // A number is passed over whole, so 10L or 0x1F give no word.
                end = wordEnd(code, i);
            } else {
                end = i + 1;
                lineStart = c == '\n' || (lineStart && Character.isWhitespace(c));
                i = end;
                continue;
            }
            lineStart = false;
            i = end;
        }
    }

    /**
     * The index past the word or number that starts at start.
     */
    static int wordEnd(String code, int start) {
        int end = start;
        while (end < code.length() && Character.isJavaIdentifierPart(code.charAt(end))) {
            end++;
        }
        return end;
    }

    /**
     * The index past the string or character literal that starts with the quote at start. Escapes
     * are passed over; an unclosed literal ends with its line.
     */
    static int quotedEnd(String code, int start) {
        char quote = code.charAt(start);
        int end = start + 1;
        while (end < code.length()) {
            char c = code.charAt(end);
            if (c == '\\') {
                end += 2;
            } else if (c == quote) {
                return end + 1;
            } else if (c == '\n') {
                return end;
            } else {
                end++;
            }
        }
        return code.length();
    }

    static void add(List<Token> tokenList, TokenType type, int start, int end) {
        tokenList.add(new Token(type, start, end - start));
    }
}
