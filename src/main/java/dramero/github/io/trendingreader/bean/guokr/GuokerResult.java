/*
 * Maps a guokr article-list response onto plain objects: result holds the articles, and each
 * GuokerPreBean carries the title, image, summary and link shown for one article.
 */
package dramero.github.io.trendingreader.bean.guokr;

import java.util.List;

/**
 * The article list of the guokr api under result; each article names its channels.
 */
public class GuokerResult {
    private List<GuokerPreBean> result;

    public List<GuokerPreBean> getResult() {
        return result;
    }

    public static class GuokerPreBean {
        private String title;
        /**
         * The field name matches the small_image key of the response.
         */
        private String small_image;
        private String summary;
        private String url;
        private List<Channel> channels;

        public String getTitle() {
            return title;
        }

        public String getSmall_image() {
            return small_image;
        }

        public String getSummary() {
            return summary;
        }

        public String getUrl() {
            return url;
        }
    }
}
