package app.menu.action;

import app.menu.MenuItem;

/**
 * Does nothing.
 */
public class IdleAction implements MenuItem.ClickListener {
    public IdleAction(ResumeMenu parent) {
    }

    /**
     * Clicks are ignored, and the constructor keeps no reference to the parent.
     */
    @Override
    public void onClick(MenuItem source) {
        // Idle items don't do anything
    }
}
