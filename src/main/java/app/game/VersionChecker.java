package app.game;

import app.platform.Dialogs;
import app.util.MathUtils;
import app.util.Typography;

import b.b.a.f.e;
import b.b.a.g.s;
import b.b.a.h;

import java.io.IOException;
import java.io.InputStream;

public class VersionChecker {

    public static final b.b.a.f.a_2 httpClient = new b.b.a.f.a_2();
    public static boolean checkedThisSession = false;

    //=====================================================================
    //  Public methods
    //=====================================================================

    public static void checkForUpdate() {
        // At most one attempt per session.
        if (!checkedThisSession) {
            checkedThisSession = true;
            // 尝试更新，如果上次调用了更新后，在7天时期内就不会更新。
            // 否则，每隔7天更新一次。
            int daysLeft = Options.lastUpdateDay + 7 - Typography.epochDay();
            if (!(daysLeft > 0 && daysLeft <= 7)) {
                // The day is stored before the request, so an unanswered request still waits 7
                // days; a failure shortens that to one.
                Options.setLastUpdateDay(7);
                httpClient.b();
                httpClient.c();
                httpClient.c.a = "GET";
                httpClient.b("https://updates.example/version.php");
                httpClient.a(5000);
                httpClient.c();
                h.a_2 request = httpClient.c;
                httpClient.c = null;
                h dispatcher = Dialogs.net;
                ((b.b.a.b.a.v) dispatcher).b.a(request, new RequestCallback());
            }
        }
    }

    public static void handleResponse(h.b_2 response) {
        e.a_2 httpResponse = (e.a_2) response;
        // Non-success statuses are ignored.
        if (!MathUtils.isInRange(httpResponse.b().a(), 200, 299)) return;
        InputStream input = httpResponse.a();
        if (input == null) return;
        String versionText = null;
        try {
            versionText = s.a(input, 512, "UTF-8");
        } catch (IOException e) {
        } finally {
            s.a(input);
        }
        // Only exactly three characters are accepted, and the stored version never drops below
        // 342; read errors and non-numbers leave it unchanged.
        if (versionText != null && versionText.length() == 3) {
            try {
                Options.latestVersion = Math.max(342, Integer.parseInt(versionText));
            } catch (NumberFormatException e) {
            }
        }
    }

}
