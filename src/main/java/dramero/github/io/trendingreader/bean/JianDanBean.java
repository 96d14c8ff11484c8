/*
 * Holds one JianDan post: its text, a list of image URL strings and a category from the nested
 * JianDanType enum, where each constant carries a Chinese display title. The constructor sets only
 * the text and the images, so the type stays null until setJianDanType is called. The accessors
 * store and return the same list object.
 */
package dramero.github.io.trendingreader.bean;

import java.util.List;

public class JianDanBean {
    private String textContent;
    private List<String> imgContents;
    private JianDanType jianDanType;

    public JianDanBean(String textContent, List<String> imgContent) {
        this.textContent = textContent;
        this.imgContents = imgContent;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also appear in this bean.
     */
    public List<String> getImgContent() {
        return imgContents;
    }

    public void setImgContent(List<String> imgContent) {
        this.imgContents = imgContent;
    }

    public JianDanType getJianDanType() {
        return jianDanType;
    }

    public void setJianDanType(JianDanType jianDanType) {
        this.jianDanType = jianDanType;
    }

    /**
     * Prints the text on one line, then every image entry on a single following line. It requires
     * a non-null image list, because the loop iterates it directly.
     */
    public void log() {
        System.out.println("==JianDanBean==" + textContent);
        for (String url : imgContents) {
            System.out.print(url + "    ");
        }
    }

    public enum JianDanType {
        RECENT("24小时热门"),
        PICTURE("图片"),
        DUANZI("段子"),
        GIRL("小姐姐"),
        COMMENT("评论"),
        WEEK("周榜");

        private final String title;

        private JianDanType(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

}
