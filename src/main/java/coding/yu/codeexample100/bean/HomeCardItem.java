/*
 * Home card entry with title, description, image, jump target and enable flag.
 */
package coding.yu.codeexample100.bean;

public class HomeCardItem {
    public String title;
    public String desc;
    public String img;
    public String jump;
    public boolean enable;

}
