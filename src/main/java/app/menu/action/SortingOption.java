package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class SortingOption implements MenuItem.ChangeListener {

   @Override
   public void onChange(MenuItem button) {
      button.appendText(Translations.translateOrFallback(MessageKey.OPTIONS_MENU_SORTING));
      // The value index is the enum ordinal. SortingListener maps it back by ordinal.
      button.valueIndex = Options.sortingType.ordinal();
      // Three labels are loaded, one for each choice.
      button.setValues(MenuItem.loadValues(MessageKey.OPTIONS_MENU_SORTING_X, 3));
   }

   public SortingOption(OptionsMenu menu) {
   }
}
