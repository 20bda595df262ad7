/*
 * Switches Wi-Fi on through the system WifiManager, which is looked up from the application
 * context rather than the caller's context.
 */
package weltezo.tivi.tv.faptv.network;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiStatus {
    public void enableWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
    }
}
