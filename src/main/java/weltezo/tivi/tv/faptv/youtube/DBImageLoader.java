/*
 * Adds nothing to Universal Image Loader's BaseImageDownloader: the constructor only passes the
 * context on, so every download uses the library's own handling.
 */
package weltezo.tivi.tv.faptv.youtube;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/** The image loader's downloader: fetches the thumbnails over HTTP. */
public class DBImageLoader extends BaseImageDownloader {
    public DBImageLoader(Context context) {
        super(context);
    }
}
