/*
 * Click listener bound to one layout menu; each click calls that menu's showBanner with true, and
 * the item clicked is not consulted.
 */
package app.menu.action;

import app.menu.MenuItem;

public class LayoutMenuBoardHandler implements MenuItem.ClickListener {

   public final LayoutMenu menu;

   public LayoutMenuBoardHandler(LayoutMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(MenuItem button) {
      // Clicking passes true to setBanner for the menu given at construction.
      menu.showBanner(true);
   }
}
