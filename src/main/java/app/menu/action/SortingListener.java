package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;

public class SortingListener implements MenuItem.ClickListener {

   @Override
   public void onClick(MenuItem button) {
      int newIndex = button.valueIndex;
      Options.SortingType[] values = Options.SortingType.values();
      // Stays null when no constant has the selected index
      Options.SortingType selected = null;

      // Scan by ordinal: valueIndex 2 selects the constant with ordinal 2, the third one declared.
      for(int i = 0; i < values.length; ++i) {
         Options.SortingType value = values[i];
         if(value.ordinal() == newIndex) {
            selected = value;
            break;
         }
      }

      Options.sortingType = selected;
   }

   public SortingListener(OptionsMenu menu) {
   }
}
