/* Stand-in for Google Play services' GoogleApiClient (not available here): only the members this SDK calls. */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection to Google Play services for the APIs added to it. {@link #connect()} connects
 * asynchronously: the connection callbacks hear {@code onConnected} on the main thread.
 */
public class GoogleApiClient {

    private static final String TAG = "GoogleApiClient";

    private final List<ConnectionCallbacks> mConnectionCallbacks;
    private final List<String> mApis;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mConnecting;
    private boolean mConnected;

    private GoogleApiClient(List<ConnectionCallbacks> connectionCallbacks, List<String> apis) {
        this.mConnectionCallbacks = connectionCallbacks;
        this.mApis = apis;
    }

    /** Starts connecting (again, if already connected); the callbacks hear the outcome. */
    public void connect() {
        mConnecting = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mConnecting = false;
                mConnected = true;
                Log.i(TAG, "connected, apis " + mApis);
                for (ConnectionCallbacks callbacks : mConnectionCallbacks) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    /** True between {@link #connect()} and its outcome. */
    public boolean isConnecting() {
        return mConnecting;
    }

    @Override
    public String toString() {
        return "GoogleApiClient{apis=" + mApis + ", connected=" + mConnected + ", connecting=" + mConnecting + "}";
    }

    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
    }

    public static class Builder {
        private final List<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<ConnectionCallbacks>();
        private final List<String> mApis = new ArrayList<String>();

        public Builder(Activity activity) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mConnectionCallbacks.add(callbacks);
            return this;
        }

        /** This stand-in's connections do not fail, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /** Adds an API by name (e.g. {@code Auth.GOOGLE_SIGN_IN_API}) with its options. */
        public Builder addApi(String api, GoogleSignInOptions options) {
            mApis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mConnectionCallbacks, mApis);
        }
    }
}
