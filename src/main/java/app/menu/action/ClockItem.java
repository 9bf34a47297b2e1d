/*
 * Fills the new-game clock row with its label, eleven translated choices for 0 to 100 in steps of
 * ten, and the index matching the current clock span.
 */
package app.menu.action;

import app.contest.ContestScreen;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class ClockItem implements MenuItem.ChangeListener
{
    @Override
    public void onChange(MenuItem item)
    {
        item.appendText
        (
            Translations.translateOrFallback(MessageKey.NEW_GAME_MENU_CLOCK)
        );
        // Integer division picks the row, so a span of 35 selects index 3, the "30" entry, and a
        // span that is not a multiple of ten shows rounded down.
        item.valueIndex = ContestScreen.clockSpan / 10;
        String[] values = new String[11];

        for (int i = 0; i < values.length; i++)
        {
            values[i] = Translations.translate(MessageKey.NEW_GAME_MENU_CLOCK_X, i * 10);
        }
        item.setValues(values);
    }

    public ClockItem(NewGameMenu owner) {}
}
