/*
 * Scans HTML in one pass. A comment becomes one COMMENT token and each tag name a KEYWORD token,
 * and then parseAttributes marks words as TYPE and quoted values as STRING up to the tag's '>'.
 * Text between tags is stepped over one character at a time, and the quoting and token adding come
 * from CodeLexer.
 */
package coding.yu.codeexample100.lex;

import java.util.List;

/**
 * HTML: tag names, attribute names, quoted values and comments.
 */
public class HTMLLexer implements Lexer {

    @Override
    public void parse(String code, List<Token> tokenList) {
        int n = code.length();
        int i = 0;
        while (i < n) {
            if (code.startsWith("<!--", i)) {
                int end = code.indexOf("-->", i + 4);
                end = end < 0 ? n : end + 3;
                CodeLexer.add(tokenList, TokenType.COMMENT, i, end);
                i = end;
                continue;
            }
            int name = i + 1;
            // A '<' that is the last character has no name after it; testing name first also keeps
            // charAt(name) inside the string.
            if (code.charAt(i) != '<' || name >= n) {
                i++;
                continue;
            }
            // For </a> or <!DOCTYPE the '/' or '!' is stepped over, so only the name is coloured.
            if (code.charAt(name) == '/' || code.charAt(name) == '!') {
                name++;
            }
            int end = nameEnd(code, name);
            // A '<' with no name after it, as in a script's "a < b", is no tag.
            if (end == name) {
                i++;
                continue;
            }
            CodeLexer.add(tokenList, TokenType.KEYWORD, name, end);
            i = parseAttributes(code, end, tokenList);
        }
    }

    /**
     * Reads attribute names and quoted values up to the end of the tag; returns the index past it.
     */
    private int parseAttributes(String code, int start, List<Token> tokenList) {
        int i = start;
        // An unclosed tag runs to the end of the code; the returned index is then one past the
        // length, which still ends the outer loop.
        while (i < code.length() && code.charAt(i) != '>') {
            char c = code.charAt(i);
            if (c == '"' || c == '\'') {
                int end = CodeLexer.quotedEnd(code, i);
                CodeLexer.add(tokenList, TokenType.STRING, i, end);
                i = end;
            } else if (Character.isLetter(c)) {
                int end = nameEnd(code, i);
                CodeLexer.add(tokenList, TokenType.TYPE, i, end);
                i = end;
            } else {
                i++;
            }
        }
        return i + 1;
    }

    /**
     * Names take letters, digits, '-', ':' and '_', so data-id and xml:lang stay whole.
     */
    private static int nameEnd(String code, int start) {
        int end = start;
        while (end < code.length()) {
            char c = code.charAt(end);
            if (!Character.isLetterOrDigit(c) && c != '-' && c != ':' && c != '_') {
                break;
            }
            end++;
        }
        return end;
    }
}
