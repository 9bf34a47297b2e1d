package app.menu.action;

import app.menu.MenuItem;

public class StatsBackAction implements MenuItem.ClickListener {

   public final StatsMenu menu;

   public StatsBackAction(StatsMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(MenuItem button) {
      // Clicking runs the stats menu's own goBack.
      this.menu.goBack();
   }
}
