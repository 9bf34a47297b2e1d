package app.menu.action;

import app.util.Helpers;
import app.game.account.AccountManager;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class StatsPlayerOption implements MenuItem.ChangeListener {

   @Override
   public void onChange(MenuItem button) {
      button.appendText(Translations.translateOrFallback(MessageKey.STATS_MENU_PLAYER));
      String[] fieldLabels = new String[AccountManager.countAccounts()];

      for(int i = 0; i < fieldLabels.length; ++i) {
         fieldLabels[i] = AccountManager.getAccountByIndex(i).name.toString();
      }

      // With exactly one account, the row is fixed at index 0, disabled with the no-others reason
      // and refreshed, yet its values are still set afterwards. Two or more accounts leave it
      // enabled.
      if(fieldLabels.length == 1) {
         button.valueIndex = 0;
         String reason = Translations.translateOrFallback(MessageKey.NO_OTHERS);
         Helpers.setText(button.proText, reason);
         button.enabled = false;
         button.refresh();
      }

      button.setValues(fieldLabels);
   }

   public StatsPlayerOption(StatsMenu menu) {
   }
}
