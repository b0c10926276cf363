package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play services client, which cannot connect without the Play services app:
 * it connects on the main looper's next turn and takes its locations from the device's
 * LocationManager (GPS provider).
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final ConnectionCallbacks callbacks;
    private final List<LocationListener> gpsListeners = new ArrayList<>();
    private boolean connected;
    private boolean disconnected;

    private GoogleApiClient(Context context, ConnectionCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** The connection arrives later, as the callers expect, unless the client was disconnected first. */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (disconnected) {
                return;
            }
            connected = true;
            if (callbacks != null) {
                callbacks.onConnected(null);
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** GPS fixes go to the listener until the client is disconnected. */
    public void requestGpsUpdates(long interval, LocationListener listener) {
        getLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, listener, Looper.getMainLooper());
        gpsListeners.add(listener);
    }

    private void disconnect() {
        connected = false;
        disconnected = true;
        for (LocationListener listener : gpsListeners) {
            getLocationManager().removeUpdates(listener);
        }
        gpsListeners.clear();
    }

    public static class Builder {
        private final Context context;
        private FragmentActivity managingActivity;
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
            this.context = context;
        }

        /** The client disconnects when the activity is destroyed; connecting stays with connect(). */
        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            managingActivity = activity;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /** The stand-in never fails to connect, so the listener is not kept. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context, callbacks);
            if (managingActivity != null) {
                managingActivity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        client.disconnect();
                    }
                });
            }
            return client;
        }
    }
}
