/*
 * Builds a page address from baseUrl and a name. LoadTask fetches the page on a background thread
 * and hands its HTML to a WebView on the main thread. baseUrl is public and static, so every
 * loader in the process shares it and it can be pointed elsewhere.
 */
package unnamed;

import android.os.AsyncTask;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the app-wall pages, which are served by name under one base address.
 */
public class AppWallLoader {

	/** Where the app-wall pages are served: this machine's loopback by default. */
	public static String baseUrl = "http://localhost:8000/";

	public static String getUrl(String name) {
		// The name "wall" gives baseUrl followed by "wall.html". The name is appended as it is,
		// without encoding.
		return baseUrl + name + ".html";
	}

	/**
	 * Fetches the page in the background and shows its HTML in the web view. A page that cannot
	 * be fetched leaves the web view as it is.
	 */
	public static class LoadTask extends AsyncTask<String, Void, String> {

		private final WebView webView;
		private String url;

		public LoadTask(WebView webView) {
			this.webView = webView;
		}

		@Override
		protected String doInBackground(String... urls) {
			// Kept for onPostExecute, which uses it as the base so relative links resolve against
			// the page's own location. Only the first argument is read.
			url = urls[0];
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url)
						.openConnection();
				try (InputStream in = connection.getInputStream()) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;)
						out.write(buffer, 0, n);
					// The body is decoded as UTF-8 whatever charset the server declares.
					return out.toString("UTF-8");
				} finally {
					connection.disconnect();
				}
			} catch (IOException e) {
				// A malformed address, a failed connection or an error status all end here. The
				// null result tells onPostExecute to leave the view alone.
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String html) {
			if (html != null)
				webView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", null);
		}
	}
}
