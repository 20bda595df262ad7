/*
 * Wraps one parsed API reply in a single process-wide instance. Each prepare call replaces that
 * instance, so a caller must prepare the reply it needs right before reading it, and any later
 * prepare changes what getInstance returns. getInstance gives null until prepare has run once. The
 * readers throw JSONException when a required field is missing, while the statistics fall back to
 * empty strings.
 */
package weltezo.tivi.tv.faptv.youtube;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** Reads a reply of the YouTube Data API: prepare it, then take the parser with getInstance. */
public class JsonParser {
    /**
     * Holds the last reply prepared and is shared by every caller.
     */
    private static JsonParser INSTANCE;
    private final JSONObject json;

    private JsonParser(JSONObject json) {
        this.json = json;
    }

    public static void prepare(JSONObject json) {
        INSTANCE = new JsonParser(json);
    }

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    /** From a playlistItems reply, one map an item: "url" its thumbnail, "title", "id" its video id. */
    public ArrayList<HashMap<String, String>> getYoutubeInfo() throws JSONException {
        // A reply without "items" throws here; an empty array gives an empty list.
        JSONArray items = json.getJSONArray("items");
        ArrayList<HashMap<String, String>> videos = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
            HashMap<String, String> video = new HashMap<String, String>();
            // Only the "default" thumbnail size is read, and a reply lacking it throws
            // JSONException for the whole page.
            video.put("url", snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url"));
            video.put("title", snippet.getString("title"));
            video.put("id", snippet.getJSONObject("resourceId").getString("videoId"));
            videos.add(video);
        }
        return videos;
    }

    /** The token of the next page, or null on the last one. */
    public String getNextPage() {
        // With null as the fallback, a reply without nextPageToken gives null rather than an empty
        // string, which marks the last page.
        return json.optString("nextPageToken", null);
    }

    public int getTotalResults() throws JSONException {
        // The count is for the whole playlist, not this page: 12 for a 12-video playlist served in
        // pages of 5.
        return json.getJSONObject("pageInfo").getInt("totalResults");
    }

    /** From a videos reply: "duration", "views", "like" and "dislike" of its video. */
    public HashMap<String, String> getDuration() throws JSONException {
        // Only the first item is read; an empty items array makes this throw JSONException.
        JSONObject video = json.getJSONArray("items").getJSONObject(0);
        JSONObject statistics = video.getJSONObject("statistics");
        HashMap<String, String> details = new HashMap<String, String>();
        details.put("duration", video.getJSONObject("contentDetails").getString("duration"));
        // optString gives "" for a missing count, so a video whose statistics lack a field still
        // parses.
        details.put("views", statistics.optString("viewCount"));
        details.put("like", statistics.optString("likeCount"));
        details.put("dislike", statistics.optString("dislikeCount"));
        return details;
    }
}
