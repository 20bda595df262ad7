/*
 * Shows a scrolling list of videos from one YouTube playlist, fetched page by page through the
 * Data API, alongside banner and interstitial ads, four promo images and a quit-then-rate exit
 * flow. onCreate sets up the ads, the shared ImageLoader and a Wi-Fi receiver. It also wires the
 * list so that reaching its last row calls getMoreResults and tapping a row opens
 * MoviePlayActivity. getListVideoYouTube builds the first list and its adapter, and getMoreResults
 * appends to that same arrayList. Both tasks write the shared fields jsonStr, youtube, jsonParser
 * and nextPageToken from a worker thread, and nextPageToken carries the paging position from one
 * call to the next. The flag isLoaded ties the list to the ads: it is false while a video plays,
 * which keeps a freshly loaded interstitial from showing.
 */
package weltezo.tivi.tv.faptv;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ypyproductions.dialog.utils.AlertDialogUtils;
import com.ypyproductions.utils.ApplicationUtils;
import com.ypyproductions.utils.ShareActionUtils;

import weltezo.tivi.tv.faptv.constant.YoutubeConts;
import weltezo.tivi.tv.faptv.network.WifiReceiver;
import weltezo.tivi.tv.faptv.network.WifiStatus;
import weltezo.tivi.tv.faptv.setting.SettingManager;
import weltezo.tivi.tv.faptv.youtube.DBImageLoader;
import weltezo.tivi.tv.faptv.youtube.JsonParser;
import weltezo.tivi.tv.faptv.youtube.MoviePlayActivity;
import weltezo.tivi.tv.faptv.youtube.TaskLoadData;
import weltezo.tivi.tv.faptv.youtube.YoutubeAdapter;
import weltezo.tivi.tv.faptv.youtube.YoutubeItemMovie;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the four promo images set up in setUpPromoImages.
 */
public class MainActivity extends AppCompatActivity implements YoutubeConts, View.OnClickListener {
    protected static final String	TAG				= "MainActivity";
    /**
     * Static, so it outlives this instance. It stays true until a first load reads totalResults,
     * and the rate dialog sets it back to true when it closes the app, so a later MainActivity in
     * the same process reads the totals again.
     */
    public static boolean isFirstOpen = true;
    AdView			adView;
    ArrayList<YoutubeItemMovie> arrayList;
    JSONObject jsonObject;
    JSONObject jsonObjectDuration;
    JsonParser jsonParser;
    JsonParser jsonParserDuration;
    PullToRefreshListView list;
    ImageView			mImgLeft;
    ImageView			mImgMid;
    ImageView			mImgMidRight;
    ImageView			mImgRight;
    InterstitialAd mInterstitial;
    DisplayImageOptions options;

    /**
     * Set on first load as totalResults divided by 5 with integer division; for example, 23
     * results give 4.
     */
    int totalPage;
    int		totalResults;
    boolean userScroll;
    WifiManager wifiManager;
    WifiReceiver wifiReceiver;
    WifiStatus wifiStatus;
    ArrayList<HashMap<String,String>> youtube;
    YoutubeAdapter youtubeAdapter;
    boolean isMain = true;
    /**
     * Gate for showing an interstitial. A row tap clears it before MoviePlayActivity opens, and a
     * RESULT_OK return sets it again, so an ad that finishes loading mid-video is not shown over
     * the player.
     */
    boolean isLoaded = true;
    /**
     * Token of the next playlist page to fetch, or null when the last reply carried none; null
     * keeps onLastItemVisible from loading more.
     */
    String nextPageToken = null;
    String jsonStr = null;
    /**
     * Starts at -1, so no end-of-list toast can show until the end has been off screen once, which
     * sets it to 0.
     */
    int endToastLatch = -1;
    /**
     * True until the first load has also fetched its second page; after that, getListVideoYouTube
     * fetches one page per call.
     */
    boolean isRequest = true;
    boolean isLoading = false;
    String jsonDuration= null;
    private int	countRequest	= 1;

    private ProgressBar	mLoading	= null;
    private ProgressDialog	mLoadingDialog	= null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before setUpInterstitialAds, which requests an ad only when this flag is set.
        SettingManager.setOnline(this, true);
        setUpInterstitialAds();
        setUpAdsBanner();
        setUpPromoImages();
        // Decoded images are capped at 400x400 in memory and on disk, and worker threads run at
        // priority 3 (NORM_PRIORITY 5 minus 2). Cache files get MD5 names, the disk cache holds 50
        // * 1024 * 1024 = 52,428,800 bytes, DBImageLoader does the downloads and tasks run first
        // in first out.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(400, 400)
                .diskCacheExtraOptions(400, 400, null)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .imageDownloader(new DBImageLoader(this))
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .writeDebugLogs().build();
        // The ImageLoader is a process-wide singleton; onDestroyData later stops it and empties
        // this disk cache.
        ImageLoader.getInstance().init(config);
        // Options for each thumbnail: default_video shows while the image loads, and the result is
        // kept in both the memory and disk caches.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_video)
                .resetViewBeforeLoading(false).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();

        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // The receiver is handed whatever arrayList reference the field holds at this moment.
        wifiReceiver = new WifiReceiver(wifiManager, this,arrayList);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // onResume registers it again after a pause.
        registerReceiver(wifiReceiver, intentFilter);

        list = findViewById(R.id.movies);
        // Sets the adapter field as it stands now; getListVideoYouTube later builds a new adapter
        // and sets it on the list again.
        list.setAdapter(youtubeAdapter);
        list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // A null token means the last reply had no further page, so reaching the end then
                // does nothing.
                if(nextPageToken != null) getMoreResults(nextPageToken);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Cleared before launching, so an interstitial that finishes loading in the
                // background is not shown during playback.
                isLoaded = false;
                Intent intent = new Intent(getBaseContext(),MoviePlayActivity.class);
                // the pull-to-refresh header takes position 0
                intent.putExtra("link",arrayList.get(position-1).getLink());
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(intent, 0);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState == SCROLL_STATE_TOUCH_SCROLL){
                    // Only the touch-scroll state sets this flag.
                    userScroll=true;
                }

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // endToastLatch works as a one-shot latch. It is reset to 0 whenever the last result
                // is off screen, and reaching the end shows the toast and sets it to 1. The toast
                // therefore appears once each time the end is reached, not on every onScroll call.
                // The header takes position 0, so the last result is at position totalResults.
                if(view.getLastVisiblePosition() == totalResults){
                    if (endToastLatch == 0){
                        Toast.makeText(getBaseContext(), "Không có video mới", Toast.LENGTH_SHORT).show();
                        endToastLatch ++;
                    }

                }else {
                    endToastLatch = 0;
                }
            }
        });


    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only a RESULT_OK return from the player turns interstitials back on and requests a new
        // one, which shows as soon as it loads. Any other result leaves isLoaded false.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                isLoaded = true;
                setUpInterstitialAds();
            }
        }
    }

    @Override
    protected void onPause() {
        Log.e(TAG, "onPause");
        if (wifiReceiver != null) {
            // The receiver is unregistered and dropped on every pause, and the null field is what
            // tells onResume to build a new one.
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        super.onPause();

    }
    protected void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
        // After onCreate the receiver is already registered, so the first onResume skips this;
        // only a resume after a pause registers again. The new receiver gets the current
        // arrayList.
        if (wifiReceiver == null) {
            wifiReceiver = new WifiReceiver(wifiManager, this, arrayList);
            IntentFilter intentFilter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(wifiReceiver, intentFilter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the quit dialog, and the key goes no further, so the dialog decides.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showQuitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onClick(View v) {
        // These ids are the four images wired up in setUpPromoImages. Each opens a store page.
        switch (v.getId()) {
            case R.id.img_left:
                ShareActionUtils.goToUrl(this, "market://details?id=com.example.karaoke");
                break;

            case R.id.img_mid:
                ShareActionUtils.goToUrl(this, "market://details?id=com.example.photocollage");
                break;
            case R.id.img_mid_right:
                ShareActionUtils.goToUrl(this, "market://details?id=com.example.callrecorder");
                break;
            case R.id.img_right:
                ShareActionUtils.goToUrl(this, "market://details?id=com.example.game2048");
                break;
            default:
                break;
        }

    }

    public void setUpPromoImages() {
        mImgLeft = findViewById(R.id.img_left);
        mImgLeft.setOnClickListener(this);
        mImgMid = findViewById(R.id.img_mid);
        mImgMid.setOnClickListener(this);
        mImgMidRight = findViewById(R.id.img_mid_right);
        mImgMidRight.setOnClickListener(this);
        mImgRight = findViewById(R.id.img_right);
        mImgRight.setOnClickListener(this);
    }

    public void setUpInterstitialAds() {
        if (SettingManager.getOnline(this)) {
            // Each call builds a new InterstitialAd and replaces mInterstitial, so the listener
            // below shows the newest ad.
            mInterstitial = new InterstitialAd(getApplicationContext());
            mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitial.loadAd(adRequest);
            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // If the ad loads while a video plays it is not shown later; the next chance
                    // comes from the fresh request made on return.
                    if (isLoaded) {
                        mInterstitial.show();
                    }
                }
            });
        }
    }

    public void setUpAdsBanner() {
        RelativeLayout layout = findViewById(R.id.layout_ad);
        // Decided once, at startup. When offline, the ad area is hidden and no banner is requested
        // later in this activity.
        if (ApplicationUtils.isOnline(this)) {
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
            adView.setAdSize(AdSize.SMART_BANNER);
            layout.addView(adView);
            AdRequest mAdRequest = new AdRequest.Builder().build();
            adView.loadAd(mAdRequest);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
    private void setUpLoadingDialog() {

        // Each call makes a new dialog and overwrites mLoadingDialog, so a dismiss acts on
        // whichever dialog the field holds at that moment.
        mLoadingDialog = new ProgressDialog(this);
        mLoadingDialog.setTitle("");
        mLoadingDialog.setMessage("Đang tải video. Vui lòng đợi trong giây lát.");
        mLoadingDialog.setProgressDrawable(getResources().getDrawable(R.drawable.loadingbar));
        mLoadingDialog.show();
        // Neither touch nor back can cancel it, so the dialog stays until a task's onPostExecute
        // dismisses it.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setCancelable(false);
    }
    public void getListVideoYouTube(){

        // Builds the first list into a new arrayList and, on the first call only (isRequest), also
        // the page after it. The fields jsonStr, arrayList, youtube and nextPageToken are written
        // here on the worker thread and read later on the UI thread in onPostExecute.
        new AsyncTask<Void, Void, ArrayList<YoutubeItemMovie>>() {
            @Override
            protected ArrayList<YoutubeItemMovie> doInBackground(Void... voids) {

                TaskLoadData taskLoadData = new TaskLoadData(MainActivity.this);
                // A page request without a token returns the first page of the playlist.
                jsonStr = taskLoadData.makeServiceCall("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=PLEyKu1JwbU4u_b5osaEIik_yyOFXyEnYH&key=YOUR_API_KEY", 1);

                // Dialogs must be built on the main thread, so creation is posted there once the
                // first request has returned.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setUpLoadingDialog();
                    }
                });
                // A null reply skips all parsing. The task then returns arrayList as it already
                // was, and onPostExecute still builds an adapter from it.
                if (jsonStr != null) {

                    try {

                        jsonObject = new JSONObject(jsonStr);
                        JsonParser.prepare(jsonObject);
                        jsonParser = JsonParser.getInstance();
                        // A new list replaces any earlier one, so a repeat call starts over
                        // instead of appending.
                        arrayList = new ArrayList<YoutubeItemMovie>();
                        youtube = jsonParser.getYoutubeInfo();
                        if(youtube != null){

                            for (int i = 0; i < youtube.size(); i++) {
                                // One details request per video id, asking for the snippet,
                                // contentDetails and statistics parts.
                                String urlDuration  = "https://www.googleapis.com/youtube/v3/videos?part=snippet%2CcontentDetails%2Cstatistics&id="+youtube.get(i).get("id")+
                                        "&key=YOUR_API_KEY";
                                // Each playlist entry costs one more request for its details, so a
                                // page of N entries makes N + 1 calls. An entry whose request fails
                                // is left out. A JSONException here ends the loop and skips any
                                // later page, but entries already added stay in arrayList.
                                jsonDuration = taskLoadData.makeServiceCall(urlDuration, 1);
                                if (jsonDuration == null) continue;
                                jsonObjectDuration = new JSONObject(jsonDuration);
                                JsonParser.prepare(jsonObjectDuration);
                                jsonParserDuration = JsonParser.getInstance();
                                HashMap<String,String> mapDuration = jsonParserDuration.getDuration();

                                // Each row combines two replies: url, title and id come from the
                                // playlist item, while duration, views, like and dislike come from
                                // the video details map.
                                arrayList.add(new YoutubeItemMovie(youtube.get(i).get("url"),
                                        youtube.get(i).get("title"), youtube.get(i).get("id"), mapDuration.get("duration"), mapDuration.get("views"),
                                        mapDuration.get("like"), mapDuration.get("dislike")));
                            }
                        }


                        // Read after the detail requests. This token decides both whether the
                        // second page is fetched below and where later scrolling continues.
                        nextPageToken =  jsonParser.getNextPage();
                        // the first load also fetches the second page, when there is one
                        if(isRequest && nextPageToken != null){
                            jsonStr = taskLoadData.makeServiceCall(("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=PLEyKu1JwbU4u_b5osaEIik_yyOFXyEnYH&key=YOUR_API_KEY&pageToken="+nextPageToken), 1);
                            // A missing reply becomes a JSONException, so the catch below ends the
                            // work. nextPageToken still holds this page's token and isRequest
                            // stays true, so neither moves past the failed page.
                            if (jsonStr == null) throw new JSONException("No reply for page " + nextPageToken);
                            jsonObject = new JSONObject(jsonStr);
                            JsonParser.prepare(jsonObject);
                            jsonParser = JsonParser.getInstance();
                            youtube = jsonParser.getYoutubeInfo();
                            nextPageToken =  jsonParser.getNextPage();
                            // Cleared only after the second reply has parsed, so later calls of
                            // this method fetch one page each.
                            isRequest  = false;
                            if(youtube != null){
                                for (int i = 0; i < youtube.size(); i++) {
                                    String urlDuration  = "https://www.googleapis.com/youtube/v3/videos?part=snippet%2CcontentDetails%2Cstatistics&id="+youtube.get(i).get("id")+
                                            "&key=YOUR_API_KEY";
                                    jsonDuration = taskLoadData.makeServiceCall(urlDuration, 1);
                                    if (jsonDuration == null) continue;
                                    jsonObjectDuration = new JSONObject(jsonDuration);
                                    JsonParser.prepare(jsonObjectDuration);
                                    jsonParserDuration = JsonParser.getInstance();
                                    HashMap<String,String> mapDuration = jsonParserDuration.getDuration();

                                    arrayList.add(new YoutubeItemMovie(youtube.get(i).get("url"),
                                            youtube.get(i).get("title"), youtube.get(i).get("id"), mapDuration.get("duration"), mapDuration.get("views"),
                                            mapDuration.get("like"), mapDuration.get("dislike")));
                                }
                            }
                        }
                        // Totals are read once per process run, from the playlist reply parsed
                        // last; for example, a totalResults of 23 gives totalPage 23 / 5 = 4.
                        if(isFirstOpen){
                            totalResults = jsonParser.getTotalResults();
                            totalPage = totalResults / 5;
                            Log.e(TAG, "Total page" +totalPage);
                        }
                        // Not reached when a JSONException is thrown above, so after a failed
                        // first load the totals are read on the next try.
                        isFirstOpen = false;


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return arrayList;

            }

            @Override
            protected void onPostExecute(ArrayList<YoutubeItemMovie> s) {

                // Uses the field arrayList rather than the returned s, which is the same list
                // whenever doInBackground reached its return.
                youtubeAdapter = new YoutubeAdapter(getBaseContext(), arrayList, MainActivity.this, options, nextPageToken);
                list.setAdapter(youtubeAdapter);
                // onPostExecute already runs on the main thread, so runOnUiThread runs this block
                // at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        youtubeAdapter.notifyDataSetChanged();
                        // Closes the dialog that doInBackground posted for creation.
                        mLoadingDialog.dismiss();
                    }
                });
            }

        }.execute();
    }
    /**
     * Appends to the arrayList made by getListVideoYouTube, so that must have run first, and
     * youtubeAdapter and mLoadingDialog must already exist. Each call fetches up to two pages: the one
     * at the field nextPageToken and, if that reply carries a token, the next one.
     */
    public void getMoreResults(final String pageToken){
        new AsyncTask<Void, Void, ArrayList<YoutubeItemMovie>>() {
            @Override
            protected ArrayList<YoutubeItemMovie> doInBackground(Void... voids) {
                // The new rows gather here, away from the shown list, and onPostExecute appends them.
                ArrayList<YoutubeItemMovie> arrayList = new ArrayList<YoutubeItemMovie>();

                TaskLoadData taskLoadData = new TaskLoadData(MainActivity.this);
                jsonStr = taskLoadData.makeServiceCall(("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=PLEyKu1JwbU4u_b5osaEIik_yyOFXyEnYH&key=YOUR_API_KEY&pageToken="+nextPageToken), 1);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setUpLoadingDialog();
                    }
                });
                if (jsonStr != null) {
                    try {

                        jsonObject = new JSONObject(jsonStr);
                        JsonParser.prepare(jsonObject);
                        jsonParser = JsonParser.getInstance();
                        youtube = jsonParser.getYoutubeInfo();
                        // Read right after parsing and before the detail requests, so it belongs
                        // to this playlist reply.
                        nextPageToken =jsonParser.getNextPage();

                        if(youtube != null){
                            for (int i = 0; i < youtube.size(); i++) {
                                String urlDuration  = "https://www.googleapis.com/youtube/v3/videos?part=snippet%2CcontentDetails%2Cstatistics&id="+youtube.get(i).get("id")+
                                        "&key=YOUR_API_KEY";
                                jsonDuration = taskLoadData.makeServiceCall(urlDuration, 1);
                                if (jsonDuration == null) continue;
                                jsonObjectDuration = new JSONObject(jsonDuration);
                                JsonParser.prepare(jsonObjectDuration);
                                jsonParserDuration = JsonParser.getInstance();
                                HashMap<String,String> mapDuration = jsonParserDuration.getDuration();

                                arrayList.add(new YoutubeItemMovie(youtube.get(i).get("url"),
                                        youtube.get(i).get("title"), youtube.get(i).get("id"), mapDuration.get("duration"), mapDuration.get("views"),
                                        mapDuration.get("like"), mapDuration.get("dislike")));
                            }
                        }
                        // A second page is fetched only when the first reply carried a token;
                        // without one, only the first page's rows are returned.
                        if(nextPageToken != null){
                            jsonStr = taskLoadData.makeServiceCall(("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=PLEyKu1JwbU4u_b5osaEIik_yyOFXyEnYH&key=YOUR_API_KEY&pageToken="+nextPageToken), 1);
                            // As in the first load, the JSONException ends the work but keeps the
                            // first page's rows. nextPageToken is left on the page that failed, so
                            // the next scroll to the end asks for that page again.
                            if (jsonStr == null) throw new JSONException("No reply for page " + nextPageToken);
                            jsonObject = new JSONObject(jsonStr);
                            JsonParser.prepare(jsonObject);
                            jsonParser = JsonParser.getInstance();
                            youtube = jsonParser.getYoutubeInfo();
                            nextPageToken =  jsonParser.getNextPage();
                            if(youtube != null){
                                for (int i = 0; i < youtube.size(); i++) {
                                    String urlDuration  = "https://www.googleapis.com/youtube/v3/videos?part=snippet%2CcontentDetails%2Cstatistics&id="+youtube.get(i).get("id")+
                                            "&key=YOUR_API_KEY";
                                    jsonDuration = taskLoadData.makeServiceCall(urlDuration, 1);
                                    if (jsonDuration == null) continue;
                                    jsonObjectDuration = new JSONObject(jsonDuration);
                                    JsonParser.prepare(jsonObjectDuration);
                                    jsonParserDuration = JsonParser.getInstance();
                                    HashMap<String,String> mapDuration = jsonParserDuration.getDuration();

                                    arrayList.add(new YoutubeItemMovie(youtube.get(i).get("url"),
                                            youtube.get(i).get("title"), youtube.get(i).get("id"), mapDuration.get("duration"), mapDuration.get("views"),
                                            mapDuration.get("like"), mapDuration.get("dislike")));
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return arrayList;
            }

            @Override
            protected void onPostExecute(final ArrayList<YoutubeItemMovie> arrayList) {

                // New rows are appended to the activity's list, which getListVideoYouTube passed
                // to the adapter; the adapter is then told that its data changed.
                MainActivity.this.arrayList.addAll(arrayList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        youtubeAdapter.notifyDataSetChanged();
                        mLoadingDialog.dismiss();

                    }
                });
                super.onPostExecute(arrayList);
            }
        }.execute();
    }
    public void showEnableWifi() {
        int title = R.string.title_ena;
        int yes = R.string.yes_ena;
        int no = R.string.no_ena;
        int icon = R.drawable.ic_launcher;
        int descript = R.string.descript_ena;
        // The shared builder takes an icon, a title, positive and negative labels, and body text,
        // all given as resource ids.
        Dialog mDialog = AlertDialogUtils.createFullDialog(this,  icon,  title, yes, no, descript,
                new AlertDialogUtils.IOnDialogListener() {

                    @Override
                    public void onClickButtonPositive() {
                        wifiStatus = new WifiStatus();
                        // Turning Wi-Fi on is left to WifiStatus, and each tap makes a new
                        // instance.
                        wifiStatus.enableWifi(MainActivity.this);

                    }

                    @Override
                    public void onClickButtonNegative() {

                    }
                });
        mDialog.setCanceledOnTouchOutside(true);
        // Returning false lets every key reach the dialog's own handling, so back cancels the
        // dialog as setCancelable allows.
        mDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        mDialog.setCancelable(true);
        mDialog.show();
    }
    public void showQuitDialog(){
        int title = R.string.title_quit;
        int yes = R.string.yes_quit;
        int descript = R.string.descript_quit;
        int no = R.string.more_app;
        int icon = R.drawable.ic_launcher;
        Dialog mDialog = AlertDialogUtils.createFullDialog(this,  icon,  title, yes, no, descript,
                new AlertDialogUtils.IOnDialogListener() {

                    @Override
                    public void onClickButtonPositive() {
                        // Confirming quit does not close anything yet; the rate dialog that
                        // follows is what finishes the activity.
                        showRateDialog();
                    }

                    @Override
                    public void onClickButtonNegative() {
                        // The negative button carries the more_app label and opens the developer
                        // page instead of quitting.
                        ShareActionUtils.goToUrl(MainActivity.this, "https://play.google.com/store/apps/developer?id=ExampleDeveloper");
                    }
                });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        mDialog.setCancelable(true);
        mDialog.show();

    }
    public void showRateDialog() {
        int title = R.string.title_rate;
        int yes = R.string.yes_rate;
        int descript = R.string.descript_rate;
        int no = R.string.no_rate;
        int icon = R.drawable.ic_launcher;
        Dialog mDialog = AlertDialogUtils.createFullDialog(this, icon, title, yes, no, descript,
                new AlertDialogUtils.IOnDialogListener() {

                    @Override
                    public void onClickButtonPositive() {
                        ShareActionUtils.goToUrl(MainActivity.this, "market://details?id=com.example.tivi");
                        // Both buttons stop image loading, clear the disk cache and finish; only
                        // the positive one opens the store page first.
                        onDestroyData();
                        finish();
                        // Reset after finish so that a new MainActivity in the same process reads
                        // totalResults again.
                        isFirstOpen = true;

                    }

                    @Override
                    public void onClickButtonNegative() {
                        onDestroyData();
                        finish();
                        isFirstOpen = true;
                    }
                });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        mDialog.setCancelable(true);
        mDialog.show();
    }
    public void onDestroyData() {

        // Stops the shared ImageLoader's pending tasks and deletes its disk cache files, so the
        // next start downloads thumbnails afresh.
        ImageLoader.getInstance().stop();
        ImageLoader.getInstance().clearDiskCache();
    }

}
