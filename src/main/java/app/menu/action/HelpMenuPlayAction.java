package app.menu.action;

import app.util.Helpers;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

public class HelpMenuPlayAction implements MenuItem.ClickListener {

   public HelpMenuPlayAction(HelpMenu menu) {
   }

   @Override
   public void onClick(MenuItem button) {
      Helpers.fadeOut();
      // OK on the help screen starts a contest after the usual 0.4 delay.
      ActivityRunner.continueAfterDelay(ActivityType.BEGIN_CONTEST, 0.4F);
   }
}
