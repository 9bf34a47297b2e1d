package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class VocabOption implements MenuItem.ChangeListener {

   @Override
   public void onChange(MenuItem button) {
      button.appendText(Translations.translateOrFallback(MessageKey.OPTIONS_MENU_VOCAB));
      button.kind = MenuItem.Kind.BOOLSWITCH;
      // On is stored as 1, the same mapping the other switches here use.
      button.valueIndex = Options.vocabOverride?1:0;
   }

   public VocabOption(OptionsMenu menu) {
   }
}
