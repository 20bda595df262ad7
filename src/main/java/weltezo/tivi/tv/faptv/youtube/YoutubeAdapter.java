/*
 * Shows the caller's list of YoutubeItemMovie as rows, reading that list anew on every call. Items
 * the caller adds to the same ArrayList therefore appear once the adapter is told its data
 * changed. The context and pageToken constructor arguments are not kept.
 */
package weltezo.tivi.tv.faptv.youtube;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import weltezo.tivi.tv.faptv.R;

/** One row a video: thumbnail, title, duration, views, likes and dislikes. */
public class YoutubeAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy; only the caller changes it.
     */
    private final ArrayList<YoutubeItemMovie> list;
    private final Activity activity;
    private final DisplayImageOptions options;

    public YoutubeAdapter(Context context, ArrayList<YoutubeItemMovie> list, Activity activity,
                          DisplayImageOptions options, String pageToken) {
        this.list = list;
        this.activity = activity;
        this.options = options;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id changes if items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the previous video's views, so every field below is set on every
        // call to overwrite them.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_movie, parent, false);
        }
        YoutubeItemMovie item = list.get(position);
        // ImageLoader must have been initialised before the first row is drawn. The duration is
        // shown as the API sends it, in ISO 8601 form such as PT12M5S, and the likes string takes
        // two arguments, likes and then dislikes.
        ImageLoader.getInstance().displayImage(item.url, (ImageView) convertView.findViewById(R.id.img_thumb), options);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) convertView.findViewById(R.id.tv_duration)).setText(activity.getString(R.string.duration, item.duration));
        ((TextView) convertView.findViewById(R.id.tv_views)).setText(activity.getString(R.string.views, item.views));
        ((TextView) convertView.findViewById(R.id.tv_like)).setText(activity.getString(R.string.likes, item.like, item.dislike));
        return convertView;
    }
}
