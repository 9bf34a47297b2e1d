package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class StatsExitButton implements MenuItem.ChangeListener {

   @Override
   public void onChange(MenuItem button) {
      // A crossed mark rather than a tick sets this single-value item apart as the exit choice.
      button.kind = MenuItem.Kind.CROSSED;
      button.setValues(new String[]{Translations.translateOrFallback(MessageKey.STATS_MENU_EXIT)});
   }

   public StatsExitButton(StatsMenu menu) {
   }
}
