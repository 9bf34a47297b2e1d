/*
 * Gives the update screen's only row a single value, the translated OK label; BackToMainHandler
 * handles its clicks.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class OkButtonItem implements MenuItem.ChangeListener
{
    public OkButtonItem(UpdateMenu owner) {}

    @Override
    public void onChange(MenuItem item)
    {
        item.setValues(new String[] { Translations.translateOrFallback(MessageKey.BUTTON_OK) });
    }
}
