package app.menu.action;

import app.menu.MenuItem;

/**
 * Returns from the sub-menu we've been browsing.
 */
public class BackAction implements MenuItem.ClickListener {

    public final GameMenuParent owner;

    public BackAction(GameMenuParent parent) {
        owner = parent;
    }

    @Override
    public void onSelect(final MenuItem source) {
        // Leaving is delegated to the parent screen's goBack.
        owner.goBack();
    }
}
