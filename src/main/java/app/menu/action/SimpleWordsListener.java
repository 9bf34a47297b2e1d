package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;

public class SimpleWordsListener implements MenuItem.ClickListener {

   @Override
   public void onClick(MenuItem button) {
      // Any index other than 1 turns rare-word avoidance off.
      Options.avoidRareWords = button.valueIndex == 1;
   }

   public SimpleWordsListener(OptionsMenu menu) {
   }
}
