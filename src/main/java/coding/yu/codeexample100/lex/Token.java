package coding.yu.codeexample100.lex;

/**
 * A piece of the code that a lexer found: its type and where it stands in the code.
 */
public class Token {

    public final TokenType type;
    public final int start;
    public final int length;

    public Token(TokenType type, int start, int length) {
        this.type = type;
        this.start = start;
        this.length = length;
    }

    /**
     * The index just past the token.
     */
    public int end() {
        return start + length;
    }
}
