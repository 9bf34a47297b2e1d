// Stand-in for libGDX's Android backend (see README.md): the real one needs OpenGL ES and a GL thread.
package com.badlogic.gdx.backends.android;

import java.net.URI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;

/**
 * HTTP and sockets through gdx-backend-headless; {@link #openURI} as an ACTION_VIEW intent, as on a device.
 * The system property {@code almera.hosts} ({@code host=http://127.0.0.1:8080,host2=...}) sends the
 * requests for a host to another server, keeping the path and query.
 */
public class AndroidNet extends HeadlessNet {
	/**
	 * Unlike libGDX's AndroidNet, which sends each request to its URL as given, this stub passes
	 * the URL through mapHost first, so with almera.hosts set a request can reach another server.
	 */
	private final Activity activity;

	public AndroidNet (Activity activity, AndroidApplicationConfiguration config) {
		super(headless(config));
		this.activity = activity;
	}

	private static HeadlessApplicationConfiguration headless (AndroidApplicationConfiguration config) {
		HeadlessApplicationConfiguration headless = new HeadlessApplicationConfiguration();
		headless.maxNetThreads = config.maxNetThreads;
		return headless;
	}

	/** The url with its scheme, host and port replaced as {@code almera.hosts} says for its host. */
	static String mapHost (String url) {
		String hosts = System.getProperty("almera.hosts", "");
		if (url == null || hosts.isEmpty()) return url;
		URI uri = URI.create(url);
		for (String entry : hosts.split(",")) {
			String[] pair = entry.trim().split("=", 2);
			if (pair.length == 2 && pair[0].equalsIgnoreCase(uri.getHost())) {
				String rest = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
				return pair[1].replaceAll("/+$", "") + rest;
			}
		}
		return url;
	}

	@Override public void sendHttpRequest (HttpRequest request, HttpResponseListener listener) {
		request.setUrl(mapHost(request.getUrl()));
		super.sendHttpRequest(request, listener);
	}

	@Override public boolean openURI (String uri) {
		activity.runOnUiThread(() -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))));
		return true;
	}
}
