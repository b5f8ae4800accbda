/*
 * Integer language codes used to pick asset folders, lexers and compiler targets.
 */
package coding.yu.codeexample100.bean;

public class CodeType {

    public static final int C = 1;
    public static final int CPP = 2;
    public static final int JAVA = 3;
    public static final int PYTHON = 4;
    public static final int HTML = 5;

}
