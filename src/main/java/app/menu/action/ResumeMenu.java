package app.menu.action;

import app.util.Helpers;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;
import app.menu.MenuList;
import app.screen.Screen;
import app.text.MessageKey;

public class ResumeMenu extends Screen {

   public final MenuList menu;

   public final MenuItem firstButton;
   public final MenuItem secondButton;
   public final MenuItem thirdButton;
   public final MenuItem fourthButton;
   public final MenuItem fifthButton;
   public final MenuItem sixthButton;
   public final MenuItem seventhButton;
   public final MenuItem eighthButton;
   public final MenuItem ninthButton;

   public ResumeMenu() {
      super(Screen.ScreenType.RESUME_MENU);
      // Only the first row pairs its change listener with a click listener, OpenBoardAction, whose
      // name suggests it leaves this menu; the last row uses BackAction.
      MenuItem.ChangeListener resumeGameAction = new ResumeGameAction(this);
      MenuItem.ClickListener openBoardAction = new OpenBoardAction(this);
      this.firstButton = new MenuItem();
      this.firstButton.changeListener = resumeGameAction;
      this.firstButton.clickListener = openBoardAction;
      MenuItem.ChangeListener player1Item = new ResumeMenuPlayer1Item(this);
      MenuItem.ClickListener blankAction = new ResumeMenuBlankAction(this);
      this.secondButton = new MenuItem();
      this.secondButton.changeListener = player1Item;
      this.secondButton.clickListener = blankAction;
      MenuItem.ChangeListener player2Action = new ResumeMenuPlayerAction(this);
      MenuItem.ClickListener idleAction = new ResumeMenuIdleAction(this);
      this.thirdButton = new MenuItem();
      this.thirdButton.changeListener = player2Action;
      this.thirdButton.clickListener = idleAction;
      MenuItem.ChangeListener boardMenuAction = new ResumeMenuLayoutAction(this);
      MenuItem.ClickListener layoutAction = new ResumeMenuStubAction(this);
      this.fourthButton = new MenuItem();
      this.fourthButton.changeListener = boardMenuAction;
      this.fourthButton.clickListener = layoutAction;
      // The language row gets LanguageOption, which locks the row, so its NoOpHandler click
      // listener is paired with a disabled item.
      MenuItem.ChangeListener languageOption = new LanguageOption(this);
      MenuItem.ClickListener noOpHandler = new NoOpHandler(this);
      this.fifthButton = new MenuItem();
      this.fifthButton.changeListener = languageOption;
      this.fifthButton.clickListener = noOpHandler;
      MenuItem.ChangeListener gameInProgressItem = new GameInProgressItem(this);
      MenuItem.ClickListener noOpAction = new NoOpAction(this);
      this.sixthButton = new MenuItem();
      this.sixthButton.changeListener = gameInProgressItem;
      this.sixthButton.clickListener = noOpAction;
      MenuItem.ChangeListener clockMenuAction = new ResumeMenuClockItem(this);
      MenuItem.ClickListener idleActionB = new IdleAction(this);
      this.seventhButton = new MenuItem();
      this.seventhButton.changeListener = clockMenuAction;
      this.seventhButton.clickListener = idleActionB;
      MenuItem.ChangeListener hintsItem = new ResumeMenuHintsItem(this);
      MenuItem.ClickListener passiveAction = new PassiveAction(this);
      this.eighthButton = new MenuItem();
      this.eighthButton.changeListener = hintsItem;
      this.eighthButton.clickListener = passiveAction;
      MenuItem.ChangeListener cancelAction = new CancelAction(this);
      MenuItem.ClickListener backAction = new BackAction(this);
      this.ninthButton = new MenuItem();
      this.ninthButton.changeListener = cancelAction;
      this.ninthButton.clickListener = backAction;
      // The items sit in the same positions as in NewGameMenu's list: fifthButton, the language
      // row, is placed after eighthButton and before ninthButton.
      this.menu = new MenuList(MessageKey.RESUME_MENU_TITLE, null, new MenuItem[]{this.firstButton, this.secondButton, this.thirdButton, this.fourthButton, this.sixthButton, this.seventhButton, this.eighthButton, this.fifthButton, this.ninthButton});
      this.draw();
   }

   @Override
   public void build() {
      // Only the layout step; NewGameMenu's build additionally calls
      // ContestScreen.restartContest() first, and that call is absent here.
      this.menu.layout();
   }

   @Override
   public void goBack() {
      Helpers.fadeOut();
      // Same fade-out and delayed switch to VIEW_MAIN_MENU as the other menu screens in this
      // package, using the 0.4F delay.
      ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 0.4F);
   }

   @Override
   public void update() {
      this.menu.pickItem();
   }
}
