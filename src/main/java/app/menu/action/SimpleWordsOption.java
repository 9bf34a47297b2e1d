package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class SimpleWordsOption implements MenuItem.ChangeListener {

   @Override
   public void onChange(MenuItem button) {
      button.appendText(Translations.translateOrFallback(MessageKey.OPTIONS_MENU_SIMPLE_WORDS));
      button.kind = MenuItem.Kind.BOOLSWITCH;
      // On is stored as 1. SimpleWordsListener treats only 1 as on.
      button.valueIndex = Options.avoidRareWords?1:0;
   }

   public SimpleWordsOption(OptionsMenu menu) {
   }
}
