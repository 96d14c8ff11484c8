package dramero.github.io.trendingreader.bean;

import java.util.List;

/**
 * A topic's messages; each has its text, a link whose tail names the video, and the video's cover.
 */
public class MiaoPaiVideoResult {
    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public static class MessagesBean {
        private String content;
        private String linkUrl;
        private VideoBean video;

        public String getContent() {
            return content;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public VideoBean getVideo() {
            return video;
        }
    }

    public static class VideoBean {
        private String thumbnailUrl;

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
