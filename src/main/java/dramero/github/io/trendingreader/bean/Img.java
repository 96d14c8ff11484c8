/*
 * Holds the preview and page strings that a FanfoBean carries in its img field.
 */
package dramero.github.io.trendingreader.bean;

public class Img {
    public String preview;
    public String page;
}
