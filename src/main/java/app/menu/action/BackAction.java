package app.menu.action;

import app.menu.MenuItem;

/**
 * Returns from the sub-menu we've been browsing.
 */
public class BackAction implements MenuItem.ClickListener {

    public final ResumeMenu owner;

    public BackAction(ResumeMenu parent) {
        owner = parent;
    }

    @Override
    public void onClick(final MenuItem source) {
        // Leaving is delegated to the parent screen's goBack.
        owner.goBack();
    }
}
