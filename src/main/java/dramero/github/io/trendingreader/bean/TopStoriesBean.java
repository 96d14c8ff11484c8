package dramero.github.io.trendingreader.bean;

/**
 * One of the day's top stories; unlike a story it has a single image.
 */
public class TopStoriesBean {
    public long id;
    public String title;
    public String image;
}
