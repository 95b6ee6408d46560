/*
 * Reports connectivity to registered listeners. The constructor registers a receiver for the
 * connectivity broadcast on the application. Each broadcast re-reads the active network and sends
 * the result to every listener. A listener also gets the current state as soon as it is added.
 */
package vn.solvonix.core.feature.call.media;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NetworkMonitor {
    /**
     * A copy-on-write set lets a listener add or remove listeners while onReceive is iterating,
     * and adding the same listener twice keeps one entry.
     */
    private Set<NetworkStateListener> listeners = new CopyOnWriteArraySet<>();
    private final ConnectivityManager connectivityManager;

    public NetworkMonitor(Application application) {
        connectivityManager = (ConnectivityManager) application.
            getSystemService(Context.CONNECTIVITY_SERVICE);

        final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the application context, and the class keeps no reference
        // to it.
        application.registerReceiver(new ConnectivityReceiver(), intentFilter);
    }

    private boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo() returns null and this reports
        // disconnected.
        return info != null && info.isConnected();
    }

    public void addListener(NetworkStateListener listener) {
        listeners.add(listener);
        // Sync state
        listener.onNetworkStateChanged(isConnected());
    }

    public void removeListener(NetworkStateListener listener) {
        listeners.remove(listener);
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean connected);
    }

    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read once per broadcast, so every listener gets the same value.
            boolean isConnected = isConnected();
            for (NetworkStateListener listener : listeners) {
                listener.onNetworkStateChanged(isConnected);
            }
        }
    }
}
