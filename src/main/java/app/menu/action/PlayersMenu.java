/*
 * Players screen with four rows in fixed order: create, delete, stats and exit. Each row pairs a
 * change listener that sets its label and enabled state with a click listener that acts on it.
 * Create turns off at ten accounts, while delete and stats turn off when there are none. The exit
 * row and the back action both fade out and return to the main menu, the exit row by calling
 * goBack.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.menu.MenuList;
import app.screen.Screen;
import app.text.MessageKey;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.util.Helpers;

public class PlayersMenu extends Screen
{
    public final MenuList playersMenuDef;
    public final MenuItem createItem;
    public final MenuItem deleteItem;
    public final MenuItem statsItem;
    public final MenuItem exitItem;

    public PlayersMenu()
    {
        super(Screen.ScreenType.PLAYERS_MENU);
        // Create row, whose enabled state CreatePlayerItem sets from the account count.
        MenuItem.ChangeListener createPlayer = new CreatePlayerItem(this);
        MenuItem.ClickListener createPlayerHandler = new CreatePlayerHandler(this);

        MenuItem item1 = new MenuItem();
        item1.changeListener = createPlayer;
        item1.clickListener = createPlayerHandler;
        this.createItem = item1;

        // Delete row, disabled by DeletePlayerItem when no accounts exist.
        MenuItem.ChangeListener deletePlayer = new DeletePlayerItem(this);
        MenuItem.ClickListener deleteHandler = new DeletePlayersHandler(this);

        MenuItem item2 = new MenuItem();
        item2.changeListener = deletePlayer;
        item2.clickListener = deleteHandler;
        this.deleteItem = item2;

        // Stats row: StatsPlayerItem disables it with no accounts, and StatsMenuHandler fades to
        // the stats menu.
        MenuItem.ChangeListener statsItem = new StatsPlayerItem(this);
        MenuItem.ClickListener statsHandler = new StatsMenuHandler(this);

        MenuItem item3 = new MenuItem();
        item3.changeListener = statsItem;
        item3.clickListener = statsHandler;
        this.statsItem = item3;

        // The exit row's click calls this screen's goBack through PlayersBackHandler, so the exit
        // row and the back action share one path.
        MenuItem.ChangeListener exitItem = new ExitPlayersItem(this);
        MenuItem.ClickListener exitHandler = new PlayersBackHandler(this);

        MenuItem item4 = new MenuItem();
        item4.changeListener = exitItem;
        item4.clickListener = exitHandler;
        this.exitItem = item4;

        MessageKey title = MessageKey.PLAYERS_MENU_TITLE;
        MenuItem[] items = {
                this.createItem,
                this.deleteItem,
                this.statsItem,
                this.exitItem
        };
        this.playersMenuDef = new MenuList(title, null, items);
        // draw runs once the list and all four rows are assigned.
        this.draw();
    }

    @Override
    public void build()
    {
        this.playersMenuDef.layout();
    }

    @Override
    public void goBack()
    {
        Helpers.fadeOut();
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 0.4f);
    }

    @Override
    public void update()
    {
        // Input reaches the four rows through the single list's pickItem.
        this.playersMenuDef.pickItem();
    }
}
