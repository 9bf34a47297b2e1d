package app.menu.action;

import app.menu.MenuItem;

public class ResumeMenuBackAction implements MenuItem.ClickListener {

   public final LayoutMenu menu;

   public ResumeMenuBackAction(LayoutMenu menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(MenuItem button) {
      // Clicking runs the stored menu's goBack.
      this.menu.goBack();
   }
}
