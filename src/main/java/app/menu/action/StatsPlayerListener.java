/*
 * Click listener tied to one stats menu; each click makes that menu rebuild its statistics text
 * through buildStatsText.
 */
package app.menu.action;

import app.menu.MenuItem;

public class StatsPlayerListener implements MenuItem.ClickListener {

   public final StatsMenu menu;

   @Override
   public void onClick(MenuItem button) {
      // Clicking rebuilds the stats text. It does not leave the screen.
      this.menu.buildStatsText();
   }

   public StatsPlayerListener(StatsMenu menu) {
      this.menu = menu;
   }
}
