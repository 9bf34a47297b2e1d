/*
 * Click listener with an empty click handler, so its item reacts to clicks with nothing.
 */
package app.menu.action;

import app.menu.MenuItem;

/**
 * Does nothing.
 */
public class PassiveAction implements MenuItem.ClickListener {
    public PassiveAction(ResumeMenu parent) {
    }

    @Override
    public void onClick(MenuItem source) {
        // Does nothing
    }
}
