package app.menu.action;

import app.util.Helpers;
import app.contest.ContestScreen;
import app.game.account.AccountManager;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import game.player.PlayerManager;
import app.menu.MenuItem;
import app.menu.MenuList;
import app.screen.Screen;
import app.text.MessageKey;

public class NewGameMenu extends Screen {

   public final MenuList menu;

   /**
    * The fields are numbered by construction order, not by their position in the list; the
    * MenuList order below decides what is displayed.
    */
   public final MenuItem firstButton;
   public final MenuItem secondButton;
   public final MenuItem thirdButton;
   public final MenuItem fourthButton;
   public final MenuItem fifthButton;
   public final MenuItem sixthButton;
   public final MenuItem seventhButton;
   public final MenuItem eighthButton;
   public final MenuItem ninthButton;

   public NewGameMenu() {
      super(Screen.ScreenType.NEW_GAME_MENU);
      MenuItem.ChangeListener beginGameAction = new BeginGameItem(this);
      MenuItem.ClickListener helpAction = new BeginGameHandler(this);
      this.firstButton = new MenuItem();
      this.firstButton.changeListener = beginGameAction;
      this.firstButton.clickListener = helpAction;
      MenuItem.ChangeListener player1Action = new Player1Action(this);
      MenuItem.ClickListener confirmPlayer1Action = new ConfirmPlayer1Action(this);
      this.secondButton = new MenuItem();
      this.secondButton.changeListener = player1Action;
      this.secondButton.clickListener = confirmPlayer1Action;
      MenuItem.ChangeListener player2Action = new Player2Action(this);
      MenuItem.ClickListener confirmPlayer2Action = new ConfirmPlayer2Action(this);
      this.thirdButton = new MenuItem();
      this.thirdButton.changeListener = player2Action;
      this.thirdButton.clickListener = confirmPlayer2Action;
      MenuItem.ChangeListener boardMenuAction = new BoardItem(this);
      MenuItem.ClickListener layoutMenuAction = new LayoutMenuAction(this);
      this.fourthButton = new MenuItem();
      this.fourthButton.changeListener = boardMenuAction;
      this.fourthButton.clickListener = layoutMenuAction;
      MenuItem.ChangeListener languageAction = new LanguageItem(this);
      MenuItem.ClickListener colourScheme = new LanguageHandler(this);
      this.fifthButton = new MenuItem();
      this.fifthButton.changeListener = languageAction;
      this.fifthButton.clickListener = colourScheme;
      MenuItem.ChangeListener stackingItem = new StackingItem(this);
      MenuItem.ClickListener stackingOption = new StackingToggleHandler(this);
      this.sixthButton = new MenuItem();
      this.sixthButton.changeListener = stackingItem;
      this.sixthButton.clickListener = stackingOption;
      MenuItem.ChangeListener clockItem = new ClockItem(this);
      MenuItem.ClickListener clockHandler = new ClockHandler(this);
      this.seventhButton = new MenuItem();
      this.seventhButton.changeListener = clockItem;
      this.seventhButton.clickListener = clockHandler;
      MenuItem.ChangeListener hintsItem = new HintsItem(this);
      MenuItem.ClickListener hintsHandler = new HintsHandler(this);
      this.eighthButton = new MenuItem();
      this.eighthButton.changeListener = hintsItem;
      this.eighthButton.clickListener = hintsHandler;
      MenuItem.ChangeListener cancelItem = new CancelItem(this);
      MenuItem.ClickListener backAction = new NewGameBackHandler(this);
      this.ninthButton = new MenuItem();
      this.ninthButton.changeListener = cancelItem;
      this.ninthButton.clickListener = backAction;
      // Display order differs from field order: fifthButton, filled by LanguageItem, comes after
      // eighthButton and just before ninthButton, the cancel row. ResumeMenu uses the same
      // positions.
      this.menu = new MenuList(MessageKey.NEW_GAME_MENU_TITLE, null, new MenuItem[]{this.firstButton, this.secondButton, this.thirdButton, this.fourthButton, this.sixthButton, this.seventhButton, this.eighthButton, this.fifthButton, this.ninthButton});
      this.draw();
   }

   @Override
   public void build() {
      // A new contest is started on every build, before the menu is laid out.
      ContestScreen.restartContest();
      this.menu.layout();
   }

   /**
    * Returns one name for each index from 0 up to 10 plus the account count, each from
    * PlayerManager.nameOf(i, false). For example, 3 stored accounts give an array of 14 names,
    * indices 0 to 13. The players argument does not enter the computation.
    */
   public final String[] getLabels(int players) {
      // Eleven fixed entries besides the stored accounts
      String[] fieldLabels = new String[11 + AccountManager.countAccounts()];

      for(int i = 0; i < fieldLabels.length; ++i) {
         fieldLabels[i] = PlayerManager.nameOf(i, false);
      }

      return fieldLabels;
   }

   @Override
   public void goBack() {
      Helpers.fadeOut();
      ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 0.4F);
   }

   @Override
   public void update() {
      // Row selection is handled entirely by MenuList.pickItem(); this screen adds no input
      // handling of its own.
      this.menu.pickItem();
   }
}
