package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;

public class OpponentSwitchListener implements MenuItem.ClickListener {

   @Override
   public void onClick(MenuItem button) {
      // Any index other than 1 turns the opponent rack off.
      Options.showOpponentsRack = button.valueIndex == 1;
   }

   public OpponentSwitchListener(OptionsMenu menu) {
   }
}
