/*
 * Reports connectivity changes through one static listener. On each broadcast, onReceive asks
 * ConnectivityManager for the active network and reports true only when a network exists and is
 * connected or connecting. When no listener is set, the broadcast is dropped.
 */
package independenceday.loudspeaker.volume.booster.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Hears connectivity changes and tells the listener set through
 * Application.setConnectivityListener whether the device is now connected.
 */
public class ConnectReceiver extends BroadcastReceiver {
    /**
     * Static and single: setting a new listener replaces the old one, and the listener stays
     * referenced until it is replaced or set to null.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no network at all, and then false is reported.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(networkInfo != null && networkInfo.isConnectedOrConnecting());
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
