/*
 * Reuses MainActivityTest's helpers: connectWifi loads the list and waits for it, and row formats
 * each line. The loop prints positions 1 to count-2, skipping the first and last positions, which
 * hold no video.
 */
package weltezo.tivi.tv.faptv;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import youtube.YoutubeApiServer;

/**
 * The app's start, not a test: launches MainActivity in Robolectric against the YouTube stand-in,
 * sends the broadcast of a connected Wi-Fi network and prints the screen. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // The property must be set before the launch, because TaskLoadData reads it on every
        // request.
        System.setProperty("youtube.api.base", YoutubeApiServer.start());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.connectWifi(activity);
        // The banner line reads the ad area's visibility as the launch left it.
        boolean banner = activity.findViewById(R.id.layout_ad).getVisibility() == View.VISIBLE;
        System.out.println("Quảng cáo: " + (banner ? "hiện" : "ẩn"));
        ListView listView = activity.list.getRefreshableView();
        for (int i = 1; i < listView.getCount() - 1; i++) {
            System.out.println(MainActivityTest.row(listView, i));
        }
    }
}
