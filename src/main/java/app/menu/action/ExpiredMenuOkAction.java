package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Makes the expired screen's only item a ticked OK button with one value.
 */
public class ExpiredMenuOkAction implements MenuItem.ChangeListener {

   @Override
   public void onChange(MenuItem button) {
      button.kind = MenuItem.Kind.TICKED;
      button.setValues(new String[]{Translations.translateOrFallback(MessageKey.BUTTON_OK)});
   }

   public ExpiredMenuOkAction(ExpiredMenu menu) {
   }
}
