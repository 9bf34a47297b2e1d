package app.menu.action;

import app.menu.MenuItem;
import app.menu.MenuItem.ChangeListener;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Init method for the Buy item on the trial menu
 */
public class BuyItemInit implements ChangeListener {

    @Override
    public void onChange(MenuItem item) {
        // A ticked item with one translated value, which falls back if no translation exists.
        item.kind = MenuItem.Kind.TICKED;
        item.setValues(new String[] { Translations.translateOrFallback(MessageKey.TRIAL_MENU_BUY) });
    }

    public BuyItemInit(TrialMenu owner) {
    }
}
