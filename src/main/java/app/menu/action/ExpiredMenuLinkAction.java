package app.menu.action;

import app.game.AppUrls;
import app.game.AlmeRaGame;
import app.menu.MenuItem;

public class ExpiredMenuLinkAction implements MenuItem.ClickListener {

   public ExpiredMenuLinkAction(ExpiredMenu menu) {
   }

   @Override
   public void onClick(MenuItem button) {
      // Clicking OK passes the pro URL to requestExit.
      AlmeRaGame.requestExit(AppUrls.PRO_URL);
   }
}
