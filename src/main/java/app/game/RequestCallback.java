/*
 * Passes the update-check response to VersionChecker.handleResponse. On failure or cancellation it
 * moves the last update day so that a new check is allowed the next day.
 */
package app.game;

import com.badlogic.gdx.Net;

public final class RequestCallback implements Net.HttpResponseListener {

    @Override
    public void handleHttpResponse(Net.HttpResponse r) {
        VersionChecker.handleResponse(r);
    }

    @Override
    public void failed(Throwable e) {
        Options.setLastUpdateDay(1);
    }

    /** A cancelled request counts as a failed one. */
    @Override
    public void cancelled() {
        Options.setLastUpdateDay(1);
    }

}
