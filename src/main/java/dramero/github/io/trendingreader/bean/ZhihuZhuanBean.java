package dramero.github.io.trendingreader.bean;

/**
 * A Zhihu column as its api answers: slug, name, intro and an avatar whose URL is the template
 * with {id}_{size} replaced.
 */
public class ZhihuZhuanBean {
    private String slug;
    private String name;
    private String intro;
    private AvatarBean avatar;

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public AvatarBean getAvatar() {
        return avatar;
    }

    public static class AvatarBean {
        private String id;
        private String template;

        public String getId() {
            return id;
        }

        public String getTemplate() {
            return template;
        }
    }
}
