/*
 * Click handler that turns the option row's selected index back into the Options.AllocationMethod
 * constant with that ordinal, then stores it in the shared Options.allocationMethod field that
 * AllocationOption reads.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;

public class AllocationListener implements MenuItem.ClickListener {

   @Override
   public void onClick(MenuItem button) {
      int newIndex = button.valueIndex;
      Options.AllocationMethod[] values = Options.AllocationMethod.values();
      // Stays null when no constant has the selected index
      Options.AllocationMethod selected = null;

      // Linear scan by ordinal: with valueIndex 1, the constant whose ordinal is 1 is chosen and
      // the loop stops.
      for(int i = 0; i < values.length; ++i) {
         Options.AllocationMethod value = values[i];
         if(value.ordinal() == newIndex) {
            selected = value;
            break;
         }
      }

      Options.allocationMethod = selected;
   }

   public AllocationListener(OptionsMenu menu) {
   }
}
