package dramero.github.io.trendingreader.bean;

import java.util.List;

/**
 * One story of a Zhihu daily list; images may be missing or empty.
 */
public class ZhihuStroy {
    private long id;
    private String title;
    private List<String> images;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        return images;
    }
}
