/*
 * Screen that lists one Delete item per stored account, followed by a fixed exit item that fades
 * back to the players menu. The exit item is made once in the constructor. Each build recreates
 * the account items and the MenuList from AccountManager, so playersMenu stays null until build
 * has run, and update relies on it. DeletePlayerAction treats the clicked item's index as the
 * account index, so the item order must follow the account order.
 */
package app.menu.action;

import app.util.Helpers;
import app.game.account.AccountManager;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;
import app.menu.MenuList;
import app.screen.Screen;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Screen that lists all players showing a Delete button for each name.
 */
public class DeletePlayersMenu extends Screen {

    public final MenuItem exitItem;
    public MenuList playersMenu;

    public DeletePlayersMenu() {
        super(ScreenType.DELETE_PLAYERS_MENU);

        exitItem = new MenuItem();
        exitItem.changeListener = new DeletePlayersExitItem(this);
        exitItem.clickListener = new DeleteBackAction(this);
        draw();
    }

    @Override
    public void build() {
        // Note no "New Player" button is available.
        // Make the menu items - one per player, then the exit item
        MenuItem[] items = new MenuItem[AccountManager.countAccounts() + 1];
        // The exit item always takes the last slot; with zero accounts it is the only item.
        items[items.length - 1] = exitItem;
        for (int i = 0; i < AccountManager.countAccounts(); ++i) {
            items[i] = new MenuItem(
                    new String[] { Translations.translate(MessageKey.DELETE_PLAYERS_MENU_DELETE_X,
                            AccountManager.getAccountByIndex(i).name) },
                    new DeletePlayerAction(this)
                    );
        }

        playersMenu = new MenuList(MessageKey.DELETE_PLAYERS_MENU_TITLE, null, items);
        playersMenu.layout();

        // With no accounts only the exit item exists, so a No Players text is shown to explain the
        // empty list.
        if (AccountManager.countAccounts() == 0) {
            playersMenu.showSingleText(Translations.translateOrFallback(MessageKey.NO_PLAYERS));
        }
    }

    @Override
    public void goBack() {
        Helpers.fadeOut();
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_PLAYERS_MENU, 0.4f);
    }

    @Override
    public void update() {
        playersMenu.pickItem();

    }
}
