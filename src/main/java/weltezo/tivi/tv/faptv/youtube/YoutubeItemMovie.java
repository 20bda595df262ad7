/*
 * Holds one video's values, all strings as parsed from the API's replies and fixed at
 * construction. The fields are package-private, so YoutubeAdapter reads them directly.
 */
package weltezo.tivi.tv.faptv.youtube;

/** One video of the list: its thumbnail's url, title, video id and details. */
public class YoutubeItemMovie {
    final String url;
    final String title;
    final String id;
    final String duration;
    final String views;
    final String like;
    final String dislike;

    public YoutubeItemMovie(String url, String title, String id, String duration, String views, String like,
                            String dislike) {
        this.url = url;
        this.title = title;
        this.id = id;
        this.duration = duration;
        this.views = views;
        this.like = like;
        this.dislike = dislike;
    }

    /** The video id, which the player opens. */
    public String getLink() {
        // A bare id such as vid02, not a URL: MoviePlayActivity puts the embed address in front of
        // it.
        return id;
    }
}
