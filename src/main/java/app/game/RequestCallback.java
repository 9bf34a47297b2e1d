package app.game;

import b.b.a.h;

public final class RequestCallback implements h.c {

    @Override
    public void a(h.b_2 r) {
        VersionChecker.handleResponse(r);
    }

    @Override
    public void a(Throwable e) {
        // A failed request sets lastUpdateDay to today minus 6, so the check is retried the next
        // day.
        Options.setLastUpdateDay(1);
    }

}
