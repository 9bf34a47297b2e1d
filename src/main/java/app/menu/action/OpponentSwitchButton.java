package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class OpponentSwitchButton implements MenuItem.ChangeListener {

   @Override
   public void onChange(MenuItem button) {
      button.appendText(Translations.translateOrFallback(MessageKey.OPTIONS_MENU_SHOW_OPPONENT));
      button.kind = MenuItem.Kind.BOOLSWITCH;
      // On is stored as 1. OpponentSwitchListener reads it back with the same mapping.
      button.valueIndex = Options.showOpponentsRack?1:0;
   }

   public OpponentSwitchButton(OptionsMenu menu) {
   }
}
