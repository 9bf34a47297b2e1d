/*
 * Click listener that does nothing, used for resume-menu rows that have no action to apply.
 */
package app.menu.action;

import app.menu.MenuItem;

public class NoOpHandler implements MenuItem.ClickListener
{
    public NoOpHandler(ResumeMenu ignored) {}

    // nothing to do
    @Override
    public void onClick(MenuItem item) {}
}
