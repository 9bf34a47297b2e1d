package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class AllocationOption implements MenuItem.ChangeListener {

   @Override
   public void onChange(MenuItem button) {
      button.appendText(Translations.translateOrFallback(MessageKey.OPTIONS_MENU_ALLOCATION));
      // The value index is the enum ordinal. AllocationListener maps it back by ordinal.
      button.valueIndex = Options.allocationMethod.ordinal();
      // Three labels are loaded, one for each choice.
      button.setValues(MenuItem.loadValues(MessageKey.OPTIONS_MENU_ALLOCATION_X, 3));
   }

   public AllocationOption(OptionsMenu menu) {
   }
}
