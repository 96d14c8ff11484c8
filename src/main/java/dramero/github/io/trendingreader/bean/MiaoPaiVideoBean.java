package dramero.github.io.trendingreader.bean;

import java.util.List;

/**
 * A video's stream addresses; scheme, host and path joined give the playable URL.
 */
public class MiaoPaiVideoBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String scheme;
        private String host;
        private String path;

        public String getScheme() {
            return scheme;
        }

        public String getHost() {
            return host;
        }

        public String getPath() {
            return path;
        }
    }
}
