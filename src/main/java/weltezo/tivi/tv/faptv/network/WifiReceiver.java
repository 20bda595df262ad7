/*
 * Reacts to two system Wi-Fi broadcasts by calling back into MainActivity, which does the actual
 * loading and prompting. The receiver keeps only the activity and a list reference given at
 * construction.
 */
package weltezo.tivi.tv.faptv.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;

import weltezo.tivi.tv.faptv.MainActivity;
import weltezo.tivi.tv.faptv.youtube.YoutubeItemMovie;

/** Loads the video list once the Wi-Fi network connects, and asks to turn Wi-Fi on when it is disabled. */
public class WifiReceiver extends BroadcastReceiver {
    private final MainActivity activity;
    private final ArrayList<YoutubeItemMovie> arrayList;

    public WifiReceiver(WifiManager wifiManager, MainActivity activity, ArrayList<YoutubeItemMovie> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action matches neither branch and is ignored.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // The list field is final, so this check gives the same answer on every broadcast:
            // only a receiver built with a null list triggers the load.
            if (info != null && info.isConnected() && arrayList == null) {
                activity.getListVideoYouTube();
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())
                && intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1) == WifiManager.WIFI_STATE_DISABLED) {
            // A broadcast without EXTRA_WIFI_STATE reads as -1, which matches no state.
            activity.showEnableWifi();
        }
    }
}
