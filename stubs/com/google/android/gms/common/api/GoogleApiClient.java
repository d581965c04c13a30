package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Google Play services client (a host program that isn't on these machines).
 * connect() reports onConnected to the callbacks later on the main thread, unless disconnect()
 * comes first; the location calls use the context it was built with and need a connected client.
 */
public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final Context context;
		private ConnectionCallbacks callbacks;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			// Only the last callbacks passed are kept, while the real Builder registers every set
			// added.
			this.callbacks = callbacks;
			return this;
		}

		/**
		 * The listener is dropped, whereas the real Builder keeps it.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		/**
		 * The API is ignored here, while the real Builder records each API it will connect to.
		 */
		public Builder addApi(Object api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(context, callbacks);
		}
	}

	private final Context context;
	private final ConnectionCallbacks callbacks;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connected;

	GoogleApiClient(Context context, ConnectionCallbacks callbacks) {
		this.context = context;
		this.callbacks = callbacks;
	}

	public Context getContext() {
		return context;
	}

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				connected = true;
				if (callbacks != null)
					callbacks.onConnected(null);
			}
		});
	}

	public void disconnect() {
		handler.removeCallbacksAndMessages(null);
		connected = false;
	}
}
