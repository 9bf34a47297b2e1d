package app.menu.action;

import app.menu.MenuItem;

/**
 * Click does nothing. The fourth resume item is disabled during play.
 */
public class ResumeMenuStubAction implements MenuItem.ClickListener {

   public ResumeMenuStubAction(ResumeMenu menu) {
   }

   @Override
   public void onClick(MenuItem field) {
   }
}
