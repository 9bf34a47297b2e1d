package app.menu.action;

import app.util.Helpers;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;
import app.wordfilter.LanguageManager;

public class LanguageOption implements MenuItem.ChangeListener {

   @Override
   public void onChange(MenuItem field) {
      field.appendText(Translations.translateOrFallback(MessageKey.NEW_GAME_MENU_LANGUAGE));
      field.setValue(Translations.translate(MessageKey.NEW_GAME_MENU_LANGUAGE_X, LanguageManager.selectedLanguage.ordinal()));
      String reason = Translations.translateOrFallback(MessageKey.GAME_IN_PROGRESS);
      Helpers.setText(field.proText, reason);
      // refresh() is called after enabled is cleared, so it runs with the row already disabled.
      field.enabled = false;
      field.refresh();
   }

   public LanguageOption(ResumeMenu menu) {
   }
}
