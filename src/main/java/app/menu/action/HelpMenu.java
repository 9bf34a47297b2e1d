package app.menu.action;

import app.util.Helpers;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;
import app.menu.MenuList;
import app.screen.Screen;
import app.text.MessageKey;
import app.text.Translations;
import app.wordfilter.Language;
import app.wordfilter.LanguageManager;

public class HelpMenu extends Screen {

   public final MenuList menu;
   public final MenuItem okButton;

   public HelpMenu() {
      super(Screen.ScreenType.HELP_MENU);
      MenuItem.ChangeListener okAction = new HelpMenuOkButton(this);
      MenuItem.ClickListener playAction = new HelpMenuPlayAction(this);
      this.okButton = new MenuItem();
      this.okButton.changeListener = okAction;
      this.okButton.clickListener = playAction;
      this.menu = new MenuList(MessageKey.HELP_MENU_TITLE, null, new MenuItem[]{this.okButton});
      this.draw();
   }

   @Override
   public void build() {
      this.menu.layout();
      // The definitions paragraph, with its trailing blank line, is added only for
      // ENGLISH_INTERNATIONAL, ENGLISH_USA and FRENCH. For any other selected language it is the
      // empty string, so the text starts directly with the shuffle paragraph.
      String definitions = LanguageManager.selectedLanguage == Language.ENGLISH_INTERNATIONAL || LanguageManager.selectedLanguage == Language.ENGLISH_USA || LanguageManager.selectedLanguage == Language.FRENCH?Translations.translateOrFallback(MessageKey.HELP_MENU_DEFINITIONS) + "\n\n":"";
      StringBuilder description = new StringBuilder();
      description.append(definitions);
      description.append(Translations.translateOrFallback(MessageKey.HELP_MENU_SHUFFLE));
      description.append("\n\n");
      description.append(Translations.translateOrFallback(MessageKey.HELP_MENU_ZOOM));
      description.append("\n\n");
      description.append(Translations.translateOrFallback(MessageKey.HELP_MENU_STATS));
      this.menu.setDescription(description.toString());
   }

   @Override
   public void goBack() {
      Helpers.fadeOut();
      ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 0.4F);
   }

   @Override
   public void update() {
      this.menu.pickItem();
   }
}
