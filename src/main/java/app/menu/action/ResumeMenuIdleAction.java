package app.menu.action;

import app.menu.MenuItem;

/**
 * No-op click handler for the third resume item, which is disabled.
 */
public class ResumeMenuIdleAction implements MenuItem.ClickListener {

   public ResumeMenuIdleAction(ResumeMenu menu) {
   }

   @Override
   public void onClick(MenuItem field) {
   }
}
