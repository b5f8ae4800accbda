/*
 * Category read from Sort.json; getPart keeps the last two digits of id.
 */
package coding.yu.codeexample100.bean;

public class CodeSort {

    public int id;
    public String name;
    public String dir;

    public int getPart() {
        return id % 100;
    }
}
