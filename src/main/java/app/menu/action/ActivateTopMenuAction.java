package app.menu.action;

import app.menu.MenuItem;

public class ActivateTopMenuAction implements MenuItem.ClickListener {

   public final MainMenu2 menu;

   public ActivateTopMenuAction(MainMenu2 menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(MenuItem button) {
      // Clicking passes true to setBanner for the menu given at construction.
      menu.showBanner(true);
   }
}
