/*
 * Fills the new-game hints row with its label and loaded choices, selecting the row whose index
 * equals the current contest handicap.
 */
package app.menu.action;

import app.contest.ContestScreen;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class HintsItem implements MenuItem.ChangeListener
{
    @Override
    public void onChange(MenuItem item)
    {
        item.appendText
        (
            Translations.translateOrFallback(MessageKey.NEW_GAME_MENU_HINTS)
        );
        item.valueIndex = ContestScreen.handicap;
        item.setValues(MenuItem.loadValues(MessageKey.NEW_GAME_MENU_HINTS_X, 12));
    }

    public HintsItem(NewGameMenu owner) {}
}
