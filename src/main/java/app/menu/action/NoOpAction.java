package app.menu.action;

import app.menu.MenuItem;

/**
 * Does nothing.
 */
public class NoOpAction implements MenuItem.ClickListener {
    public NoOpAction(GameMenuParent parent) {
    }

    /**
     * Clicking this item has no effect, and the parent is not kept.
     */
    @Override
    public void onSelect(MenuItem source) {
    }
}
