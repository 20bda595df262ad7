/*
 * Robolectric tests that drive MainActivity through launch, list loading, paging, playing, ads,
 * dialogs and promo links against YoutubeApiServer on a local port. startApi starts one server for
 * the whole class. firstOpen then points TaskLoadData at it through the youtube.api.base property
 * and resets MainActivity.isFirstOpen before each test, since both are process-wide and a test may
 * change them. Background work is awaited with waitFor, which keeps idling the paused main looper
 * so results posted to the UI thread get delivered. Interstitials are counted through the log
 * lines of the InterstitialAd class on the test classpath.
 */
package weltezo.tivi.tv.faptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import weltezo.tivi.tv.faptv.youtube.JsonParser;
import weltezo.tivi.tv.faptv.youtube.MoviePlayActivity;
import weltezo.tivi.tv.faptv.youtube.TaskLoadData;
import youtube.YoutubeApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Base URL of the server shared by all tests, set once in startApi.
     */
    private static String api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = YoutubeApiServer.start();
    }

    @Before
    public void firstOpen() {
        // Reset every time because onePagePlaylistLoadsWithoutTheVideoWhoseDetailsFail points the
        // property at a second server; TaskLoadData reads it on each request.
        System.setProperty("youtube.api.base", api);
        // A static field, so a value left by an earlier test would otherwise carry into the next
        // launch.
        MainActivity.isFirstOpen = true;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 20000 ms. Each round first fails if the deadline has passed,
        // then runs everything queued on the main looper, which Robolectric runs only when told to
        // idle.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Sends the broadcast of the system when the Wi-Fi network connects, and waits for the list. */
    static void connectWifi(MainActivity activity) throws InterruptedException {
        // The NetworkInfo is a connected Wi-Fi one, with isAvailable and isConnected both true,
        // which is what WifiReceiver checks before loading.
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // The list loads only if the activity has a receiver registered for this action; the wait
        // ends when MainActivity has set youtubeAdapter.
        activity.sendBroadcast(intent);
        waitFor(() -> activity.youtubeAdapter != null);
    }

    static String row(ListView listView, int position) {
        // Asks the adapter for a fresh row, with convertView null, instead of reading an on-screen
        // child, so positions scrolled out of view work too.
        View row = listView.getAdapter().getView(position, null, listView);
        // Joins title, duration, views and likes with " | ", the form the tests compare and Start
        // prints.
        return ((TextView) row.findViewById(R.id.tv_title)).getText() + " | " + ((TextView) row.findViewById(R.id.tv_duration)).getText()
                + " | " + ((TextView) row.findViewById(R.id.tv_views)).getText() + " | " + ((TextView) row.findViewById(R.id.tv_like)).getText();
    }

    private static int interstitialsShown() {
        // Each InterstitialAd.show() writes one line under this tag, so the number of lines is the
        // number of interstitials shown.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    private MainActivity launch() {
        // setup() runs create, start, postCreate, resume and visible, so the activity's views are
        // attached and laid out.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String startedUrl(Activity activity) {
        // Idles first so that a start posted to the main looper has happened.
        // getNextStartedActivity also removes the intent it returns, so each call sees the next
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void mainScreenShowsBannerAndInterstitial() {
        MainActivity activity = launch();
        // The interstitial's onAdLoaded is posted to the main looper, so the one expected
        // interstitial appears only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        View adArea = activity.findViewById(R.id.layout_ad);
        assertEquals(View.VISIBLE, adArea.getVisibility());
        // The banner view must have been added into the ad area itself.
        assertSame(adArea, activity.adView.getParent());
        assertEquals(1, interstitialsShown());
    }

    @Test
    public void offlineHidesBanner() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the launch must leave the ad area GONE.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(View.GONE, launch().findViewById(R.id.layout_ad).getVisibility());
    }

    @Test
    public void wifiConnectedShowsFirstTwoPages() throws Exception {
        MainActivity activity = launch();
        // connectWifi returns once the adapter exists, and the assertions below show the first two
        // pages are in by then.
        connectWifi(activity);
        ListView listView = activity.list.getRefreshableView();
        // Pages hold 5 videos each, so two pages give 10. The other 2 positions, 0 and 11, hold no
        // video, which is why videos start at position 1.
        assertEquals(10 + 2, listView.getCount());
        // Position 1 is the playlist's first video.
        assertEquals("Hài Tết: Ông bà Tư đi chợ | Thời lượng: PT12M5S | 152300 lượt xem | 2310 thích · 41 không thích", row(listView, 1));
        assertTrue(row(listView, 10).startsWith("Hàng xóm khó tính"));
        // The latest dialog the activity showed must be closed once loading ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // totalResults comes from pageInfo and counts the whole playlist, 12, not the 10 loaded so
        // far.
        assertEquals(12, activity.totalResults);
        ImageView thumbnail = listView.getChildAt(1).findViewById(R.id.img_thumb);
        // Thumbnails arrive asynchronously through the image loader; the wait ends once the image
        // view no longer shows the default_video resource.
        waitFor(() -> shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.default_video);
    }

    @Test
    public void onePagePlaylistLoadsWithoutTheVideoWhoseDetailsFail() throws Exception {
        // The stand-in has no details for the second video, so it answers that request with an error.
        System.setProperty("youtube.api.base", YoutubeApiServer.start("src/test/resources/youtube/one-page.json"));
        MainActivity activity = launch();
        connectWifi(activity);
        ListView listView = activity.list.getRefreshableView();
        // Only one video is listed, because the video whose details failed is left out, while
        // totalResults still counts both videos in the file.
        assertEquals(1 + 2, listView.getCount());
        assertTrue(row(listView, 1).startsWith("Hài Tết: Ông bà Tư đi chợ"));
        assertEquals(2, activity.totalResults);
    }

    @Test
    public void lastRowLoadsMoreThenToastsOnce() throws Exception {
        MainActivity activity = launch();
        connectWifi(activity);
        ListView listView = activity.list.getRefreshableView();
        // Putting position 10, the last video, in view and then sending an idle scroll state to
        // the list's own listener acts as the user stopping at the end, which starts the load of
        // the next page.
        listView.setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(listView).getOnScrollListener().onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Once the pages are fetched, and before the UI thread hears of them, the user taps a row.
        CountDownLatch fetched = new CountDownLatch(1);
        // The task is queued behind the page fetch on AsyncTask's serial executor, so when it runs
        // the fetch has finished, while its results still wait on the main looper, which has not
        // been idled.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        fetched.await();
        long now = SystemClock.uptimeMillis();
        // A tap made of a down and an up event at half the list's height; the item click it causes
        // must not stop the queued results from being added.
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, listView.getHeight() / 2f, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, listView.getHeight() / 2f, 0));
        // 12 videos plus the 2 positions that hold none: the third page, starting at p10, adds
        // videos 11 and 12.
        waitFor(() -> listView.getCount() == 12 + 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(row(listView, 12).startsWith("Về quê ăn Tết"));
        // The last page has no nextPageToken, so JsonParser.getNextPage gave null.
        assertNull(activity.nextPageToken);
        // No toast yet: the first load at the end did not show one.
        assertEquals(0, ShadowToast.shownToastCount());

        // Places position 12 with its top one row height above the list's bottom, so it is the
        // bottom row.
        listView.setSelectionFromTop(12, listView.getHeight() - listView.getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, listView.getLastVisiblePosition());
        // Laying the list out again calls its scroll listener, which now sees the last row with no
        // next page left.
        listView.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Không có video mới", ShadowToast.getTextOfLatestToast());
        // Exactly one toast in the whole test.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void tappingRowPlaysVideoAndReturnBringsInterstitial() throws Exception {
        MainActivity activity = launch();
        connectWifi(activity);
        ListView listView = activity.list.getRefreshableView();
        // Position 2 is the second video, vid02, since position 0 holds no video.
        listView.performItemClick(listView.getChildAt(2), 2, 2);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoviePlayActivity.class.getName(), play.getComponent().getClassName());
        // The extra is the bare id from YoutubeItemMovie.getLink.
        assertEquals("vid02", play.getStringExtra("link"));

        // The player is built from the same intent, so it gets the "link" extra.
        MoviePlayActivity player = Robolectric.buildActivity(MoviePlayActivity.class, play).setup().get();
        // The WebView is the content frame's only child because setContentView was given it
        // directly.
        WebView webView = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/vid02", shadowOf(webView).getLastLoadedUrl());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        int shown = interstitialsShown();
        // receiveResult looks up the request code of a matching startActivityForResult call, so
        // this fails if the player was started any other way. The returned RESULT_OK must bring
        // one more interstitial.
        shadowOf(activity).receiveResult(play, shadowOf(player).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, interstitialsShown());
    }

    @Test
    public void wifiDisabledAsksToTurnItOn() {
        MainActivity activity = launch();
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is turned off first so that the positive button's effect shows as Wi-Fi being on
        // again.
        wifiManager.setWifiEnabled(false);
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // In Robolectric, setWifiEnabled only records the flag that isWifiEnabled reads back.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wifiManager.isWifiEnabled());
    }

    @Test
    public void backOpensQuitThenRateDialog() {
        MainActivity activity = launch();
        // Both key events are sent because the back key acts on key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back shows the quit dialog instead of finishing.
        assertFalse(activity.isFinishing());
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button opens the developer's store page, and the same quit dialog is used
        // again below.
        quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleDeveloper", startedUrl(activity));
        // The positive button replaces the quit dialog with a new rating dialog.
        quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate != quit && rate.isShowing());
        // Rating opens the app's store page and finishes the activity.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.example.tivi", startedUrl(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promoImagesOpenTheirStorePages() {
        MainActivity activity = launch();
        // The arrays pair up by index: the i-th image must open the store page of the i-th name.
        String[] apps = {"karaoke", "photocollage", "callrecorder", "game2048"};
        int[] images = {R.id.img_left, R.id.img_mid, R.id.img_mid_right, R.id.img_right};
        for (int i = 0; i < images.length; i++) {
            // startedUrl removes each intent it reads, so every round checks only the click just
            // made.
            activity.findViewById(images[i]).performClick();
            assertEquals("market://details?id=com.example." + apps[i], startedUrl(activity));
        }
    }

    @Test
    public void parserGivesNullTokenOnLastPage() throws Exception {
        // No nextPageToken and an empty items array, as on the last page of a reply.
        JsonParser.prepare(new JSONObject("{\"pageInfo\":{\"totalResults\":12},\"items\":[]}"));
        assertNull(JsonParser.getInstance().getNextPage());
        assertEquals(12, JsonParser.getInstance().getTotalResults());
    }

    @Test
    public void failedRequestGivesNull() {
        TaskLoadData taskLoadData = new TaskLoadData(RuntimeEnvironment.getApplication());
        // firstOpen rewrites this URL to the local server, which answers an unknown id with 404;
        // openStream throws on that status, so the call gives null.
        assertNull(taskLoadData.makeServiceCall("https://www.googleapis.com/youtube/v3/videos?id=unknown", 1));
    }
}
