/*
 * Declares one operation that parses a code string into a given Token list.
 */
package coding.yu.codeexample100.lex;

import java.util.List;

public interface Lexer {

    void parse(String code,List<Token> tokenList);

}
