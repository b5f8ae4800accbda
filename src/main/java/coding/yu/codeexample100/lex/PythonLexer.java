package coding.yu.codeexample100.lex;

/**
 * Python: # comments, strings in single, double and triple quotes, and decorators.
 */
public class PythonLexer extends CodeLexer {

    public PythonLexer() {
        super("#", false, false, true,
                "def class lambda import from as global nonlocal",
                "if elif else for while break continue return try except finally raise with yield pass"
                        + " in not and or is assert del",
                "print len range input int str float list dict set tuple open self True False None");
    }
}
