/*
 * Banner entry holding an enable flag, an image and a jump target.
 */
package coding.yu.codeexample100.bean;

public class HomeBannerPage {

    public boolean enable;
    public String img;
    public String jump;
}
