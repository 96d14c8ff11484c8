/*
 * Holds a news item's title, date and url as package-private strings.
 */
package dramero.github.io.trendingreader.bean;

public class JkNewsBean {
    String title;
    String date;
    String url;
}
