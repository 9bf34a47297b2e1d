/*
 * Runs an update check at most once per session and at most once per 7-day cycle. It sends a GET
 * request, and RequestCallback passes the response to handleResponse. handleResponse keeps a
 * three-character numeric reply as the latest version, never below 342. lastUpdateDay moves to
 * today before the request is sent, and a failed request moves it back so the check can be retried
 * the next day.
 */
package app.game;

import app.util.MathUtils;
import app.util.Typography;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.Net;

import java.io.IOException;
import java.io.InputStream;

public class VersionChecker {

    public static boolean checkedThisSession = false;

    //=====================================================================
    //  Public methods
    //=====================================================================

    public static void checkForUpdate() {
        if (!checkedThisSession) {
            checkedThisSession = true;
            // 尝试更新，如果上次调用了更新后，在7天时期内就不会更新。
            // 否则，每隔7天更新一次。
            int daysLeft = Options.lastUpdateDay + 7 - Typography.epochDay();
            if (!(daysLeft > 0 && daysLeft <= 7)) {
                // Set before sending, so the 7-day wait starts now, whatever the outcome.
                Options.setLastUpdateDay(7);
                Net.HttpRequest request = new HttpRequestBuilder().newRequest().method(Net.HttpMethods.GET).url("https://updates.example/version.php").timeout(5000).build();
                Gdx.net.sendHttpRequest(request, new RequestCallback());
            }
        }
    }

    public static void handleResponse(Net.HttpResponse response) {
        // Only 2xx responses are read.
        if (!MathUtils.isInRange(response.getStatus().getStatusCode(), 200, 299)) return;
        InputStream input = response.getResultAsStream();
        if (input == null) return;
        String versionText = null;
        try {
            // Reads the body as UTF-8 with a size hint of 512. An IOException leaves versionText
            // null, so nothing changes.
            versionText = StreamUtils.copyStreamToString(input, 512, "UTF-8");
        } catch (IOException e) {
        } finally {
            StreamUtils.closeQuietly(input);
        }
        // Only a reply of exactly three characters is parsed: "345" stores 345, "341" is raised to
        // 342, and a non-numeric reply is ignored.
        if (versionText != null && versionText.length() == 3) {
            try {
                Options.latestVersion = Math.max(342, Integer.parseInt(versionText));
            } catch (NumberFormatException e) {
            }
        }
    }

}
