package app.menu.action;

import app.menu.MenuItem;

/**
 * Click does nothing. The menu argument is not kept.
 */
public class ResumeMenuBlankAction implements MenuItem.ClickListener {

   public ResumeMenuBlankAction(ResumeMenu menu) {
   }

   @Override
   public void onClick(MenuItem button) {
   }
}
