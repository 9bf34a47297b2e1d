package app.menu.action;

import app.util.Helpers;
import game.player.PlayerManager;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class ResumeMenuPlayerAction implements MenuItem.ChangeListener {

   @Override
   public void onChange(MenuItem field) {
      field.appendText(Translations.translate(MessageKey.PLAYER_X, 2));
      // Index 1 is the second entry, matching the 2 passed to PLAYER_X.
      field.setValue(PlayerManager.players[1].getName());
      String reason = Translations.translateOrFallback(MessageKey.GAME_IN_PROGRESS);
      Helpers.setText(field.proText, reason);
      field.enabled = false;
      field.refresh();
   }

   public ResumeMenuPlayerAction(ResumeMenu menu) {
   }
}
