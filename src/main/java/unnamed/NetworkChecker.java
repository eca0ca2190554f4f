/*
 * Wraps ConnectivityManager. Each checker reads the current active network whenever isOnline is
 * asked.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, as the ConnectivityManager reports it.
 */
public class NetworkChecker {

	private final ConnectivityManager connectivity;

	private NetworkChecker(Context context) {
		connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static NetworkChecker getInstance(Context context) {
		// Every call builds a new checker, so no instance is shared.
		return new NetworkChecker(context);
	}

	public boolean isOnline() {
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// A null active network gives false, and so does a network that exists but is not
		// connected.
		return info != null && info.isConnected();
	}
}
