/*
 * Click listener that leads a layout menu back by calling goBack on the menu it was given at
 * construction, on every click.
 */
package app.menu.action;

import app.menu.MenuItem;

public class LayoutMenuBackHandler implements MenuItem.ClickListener {

   public final LayoutMenu menu;

   public LayoutMenuBackHandler(LayoutMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(MenuItem button) {
      // Clicking runs the stored menu's goBack.
      this.menu.goBack();
   }
}
