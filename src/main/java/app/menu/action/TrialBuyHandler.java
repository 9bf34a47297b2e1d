/*
 * Change listener that styles the trial screen's one row as ticked with the translated buy label;
 * PlayClickHandler handles its click.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class TrialBuyHandler implements MenuItem.ChangeListener
{
    @Override
    public void onChange(MenuItem item)
    {
        item.kind = MenuItem.Kind.TICKED;
        item.setValues
        (
            new String[] { Translations.translateOrFallback(MessageKey.TRIAL_MENU_BUY) }
        );
    }

    public TrialBuyHandler(NetNagMenu owner) {}
}
