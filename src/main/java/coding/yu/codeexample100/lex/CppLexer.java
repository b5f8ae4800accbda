package coding.yu.codeexample100.lex;

/**
 * C++: the forms and words of C, with those that C++ adds.
 */
public class CppLexer extends CLexer {

    public CppLexer() {
        super(DATA_TYPES + " bool class namespace template typename public private protected virtual"
                        + " friend operator new delete this using explicit mutable constexpr",
                CONTROL_WORDS + " try catch throw",
                OTHER_WORDS + " std cout cin endl string vector nullptr true false");
    }
}
