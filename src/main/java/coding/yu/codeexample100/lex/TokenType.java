package coding.yu.codeexample100.lex;

/**
 * What a token is. ColorCodeHelper gives each of these its colour.
 */
public enum TokenType {
    /** Data types and declarations: int, char, void, class ... */
    KEYWORD,
    /** Control words: if, else, for, while, return ... */
    KEYWORD2,
    /** Other named words: preprocessor lines, annotations, built-ins, HTML attributes. */
    TYPE,
    STRING,
    COMMENT
}
