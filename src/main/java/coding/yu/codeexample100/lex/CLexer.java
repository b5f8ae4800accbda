/*
 * Sets up the shared lexer for C: // line comments, block comments and '#' preprocessor lines,
 * with no triple quotes. The three word lists are package constants so that a subclass can extend
 * them.
 */
package coding.yu.codeexample100.lex;

/**
 * C: // and block comments, the preprocessor, strings and characters.
 */
public class CLexer extends CodeLexer {

    static final String DATA_TYPES = "auto char const double enum extern float int long register short"
            + " signed static struct typedef union unsigned void volatile inline";
    static final String CONTROL_WORDS = "break case continue default do else for goto if return sizeof"
            + " switch while";
    static final String OTHER_WORDS = "NULL EOF FILE size_t printf scanf puts malloc free";

    public CLexer() {
        this(DATA_TYPES, CONTROL_WORDS, OTHER_WORDS);
    }

    /**
     * Keeps C's comment and preprocessor settings while a subclass passes longer space-separated
     * word lists.
     */
    CLexer(String dataTypes, String controlWords, String otherWords) {
        super("//", true, true, false, dataTypes, controlWords, otherWords);
    }
}
