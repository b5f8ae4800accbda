/*
 * Configures the shared lexer for Java: // and block comments, no preprocessor lines or triple
 * quotes, and fixed lists of declaration words, control words and built-in names. Annotations need
 * no setting, because the shared parse marks any '@' that is followed by a name.
 */
package coding.yu.codeexample100.lex;

/**
 * Java: // and block comments, strings, characters and annotations.
 */
public class JavaLexer extends CodeLexer {

    public JavaLexer() {
        super("//", true, false, false,
                "abstract boolean byte char class double enum extends final float implements import int"
                        + " interface long native new package private protected public short static super"
                        + " synchronized this transient void volatile",
                "assert break case catch continue default do else finally for if instanceof return switch"
                        + " throw throws try while",
                "String System Integer Math Object null true false");
    }
}
