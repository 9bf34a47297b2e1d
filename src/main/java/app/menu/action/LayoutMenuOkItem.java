/*
 * Turns a layout-menu item into a ticked button whose single value is the translated OK text, set
 * on each change.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class LayoutMenuOkItem implements MenuItem.ChangeListener {

   @Override
   public void onChange(MenuItem button) {
      // Makes the item a ticked OK button with a single value.
      button.kind = MenuItem.Kind.TICKED;
      button.setValues(new String[]{Translations.translateOrFallback(MessageKey.BUTTON_OK)});
   }

   public LayoutMenuOkItem(LayoutMenu menu) {
   }
}
