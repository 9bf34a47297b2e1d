/*
 * Fills a new-game menu row as a crossed-style button whose one value is the translated cancel
 * label, set through setValue rather than a values array.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class CancelItem implements MenuItem.ChangeListener
{
    @Override
    public void onChange(MenuItem item)
    {
        item.kind = MenuItem.Kind.CROSSED;
        item.setValue
        (
            Translations.translateOrFallback(MessageKey.BUTTON_CANCEL)
        );
    }

    public CancelItem(NewGameMenu owner) {}
}
