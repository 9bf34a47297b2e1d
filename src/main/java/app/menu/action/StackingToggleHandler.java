/*
 * Writes the stacking switch back: index 1 locks the board, and any other index unlocks it.
 */
package app.menu.action;

import app.contest.ContestScreen;
import app.menu.MenuItem;

public class StackingToggleHandler implements MenuItem.ClickListener
{
    @Override
    public void onClick(MenuItem item)
    {
        ContestScreen.boardLocked = item.valueIndex == 1;
    }

    public StackingToggleHandler(NewGameMenu owner) {}
}
