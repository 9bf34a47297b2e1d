/*
 * Click listener whose click handler is empty, so clicks have no effect.
 */
package app.menu.action;

import app.menu.MenuItem;

/**
 * Does nothing.
 */
public class NoOpAction implements MenuItem.ClickListener {
    public NoOpAction(ResumeMenu parent) {
    }

    @Override
    public void onClick(MenuItem source) {
    }
}
