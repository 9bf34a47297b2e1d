package app.menu.action;

import app.menu.MenuItem;
import app.menu.MenuList;
import app.screen.Screen;
import app.text.MessageKey;
import app.text.Translations;
import app.util.Helpers;
import game.activity.ActivityRunner;
import game.activity.ActivityType;

public class ExpiredMenu extends Screen {

   public final MenuList menu;
   public final MenuItem okButton;

   public ExpiredMenu() {
      super(Screen.ScreenType.EXPIRED_MENU);
      MenuItem.ChangeListener okAction = new ExpiredMenuOkAction(this);
      MenuItem.ClickListener linkAction = new ExpiredMenuLinkAction(this);
      this.okButton = new MenuItem();
      this.okButton.changeListener = okAction;
      this.okButton.clickListener = linkAction;
      this.menu = new MenuList(MessageKey.EXPIRED_MENU_TITLE, null, new MenuItem[]{this.okButton});
      this.draw();
   }

   @Override
   public void build() {
      this.menu.layout();
      StringBuilder description = new StringBuilder();
      description.append(Translations.translateOrFallback(MessageKey.EXPIRED_MENU_MESSAGE));
      description.append(Translations.translateOrFallback(MessageKey.SELLING_POINTS_ADVANTAGES));
      // Each selling point goes through translate with "\n" as its extra argument. The message and
      // the first and last headings use translateOrFallback instead.
      description.append(Translations.translate(MessageKey.SELLING_POINTS_LAYOUTS, "\n"));
      description.append(Translations.translate(MessageKey.SELLING_POINTS_GIANT, "\n"));
      description.append(Translations.translate(MessageKey.SELLING_POINTS_STYLES, "\n"));
      description.append(Translations.translate(MessageKey.SELLING_POINTS_SKILLS, "\n"));
      description.append(Translations.translate(MessageKey.SELLING_POINTS_STACKING, "\n"));
      description.append(Translations.translate(MessageKey.SELLING_POINTS_PASS_AND_PLAY, "\n"));
      description.append(Translations.translate(MessageKey.SELLING_POINTS_NAMES, "\n"));
      description.append(Translations.translateOrFallback(MessageKey.SELLING_POINTS_STATISTICS));
      description.append(Translations.translateWithPrefix("\n\n", MessageKey.SELLING_POINTS_INDIE));
      this.menu.setDescription(description.toString());
   }

   @Override
   public void goBack() {
      Helpers.fadeOut();
      // Runs after the fade-out starts; ActivityRunner continues with VIEW_MAIN_MENU after the
      // 0.4F delay.
      ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 0.4F);
   }

   @Override
   public void update() {
      this.menu.pickItem();
   }
}
