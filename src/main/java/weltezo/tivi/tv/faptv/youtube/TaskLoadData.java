/*
 * Reads the whole reply in one blocking call on the calling thread, so on Android it must run off
 * the main thread. The constructor keeps nothing, and the method argument is not read.
 */
package weltezo.tivi.tv.faptv.youtube;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Fetches the YouTube Data API's replies. */
public class TaskLoadData {
    private static final String API = "https://www.googleapis.com";

    public TaskLoadData(Context context) {
    }

    /**
     * Makes a GET request (method 1, the only one the app makes) and returns the reply's body, or
     * null when the request fails. The system property youtube.api.base, when set, replaces the
     * API's base in the url.
     */
    public String makeServiceCall(String url, int method) {
        String base = System.getProperty("youtube.api.base");
        // Only URLs that start with the API's base are rewritten; the path and query after it are
        // kept, so /youtube/v3/videos?id=a goes to the same path on the new base.
        if (base != null && url.startsWith(API)) {
            url = base + url.substring(API.length());
        }
        try (InputStream in = new URL(url).openStream()) {
            // The delimiter \A matches only at the start of the input, so next() returns the whole
            // stream as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // A status of 400 or above also makes openStream throw, so a 404 for an unknown video
            // ends here as null.
            return null;
        }
    }
}
