package app.launch;

import com.almera.android.AndroidLauncher;

/**
 * Ad callbacks for the launcher; this build does nothing in them.
 */
public class AdHooks {

	/**
	 * The launcher is not kept.
	 */
	public AdHooks(AndroidLauncher androidLauncher) {}

	public void refresh() {}

	/**
	 * Called while the game isn't visible to the user.
	 */
	public void onPause() {}

	/**
	 * @return Whether ads are supported.
	 */
	public boolean isSupported() {
		// Always true, and isBlocked is always false.
		return true;
	}

	/**
	 * @return Whether the ads are blocked.
	 */
	public boolean isBlocked() {
		return false;
	}

	/**
	 * Called when the game becomes visible again.
	 */
	public void onResume() {}

	/**
	 * Never reports loading.
	 */
	public boolean isLoading() {
		return false;
	}

	public void onDestroy() {}
}
