package app.menu.action;

import app.menu.MenuItem;

public class ResumeMenuBackAction implements MenuItem.ClickListener {

   public final MainMenu2 menu;

   public ResumeMenuBackAction(MainMenu2 menu) {
      this.menu = menu;
   }

   @Override
   public void onClick(MenuItem button) {
      // Clicking runs the stored menu's goBack.
      this.menu.goBack();
   }
}
