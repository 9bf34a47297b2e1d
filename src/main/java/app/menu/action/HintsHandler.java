/*
 * Stores the chosen row index directly as the contest handicap, the same number HintsItem reads
 * back as the index.
 */
package app.menu.action;

import app.contest.ContestScreen;
import app.menu.MenuItem;

public class HintsHandler implements MenuItem.ClickListener
{
    @Override
    public void onClick(MenuItem item)
    {
        ContestScreen.handicap = item.valueIndex;
    }

    public HintsHandler(NewGameMenu owner) {}
}
