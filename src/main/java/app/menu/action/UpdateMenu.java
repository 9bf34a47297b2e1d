/*
 * Shows a one-row screen whose OK row returns to the main menu, and fills the list body with
 * what's-new text during build.
 */
package app.menu.action;

import app.game.AlmeRaGame;
import app.menu.MenuItem;
import app.menu.MenuList;
import app.screen.Screen;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.util.Helpers;

public class UpdateMenu extends Screen
{
    public final MenuItem updateItem;
    public final MenuList updateMenu;

    public UpdateMenu()
    {
        super(Screen.ScreenType.HELP_MENU);
        MenuItem.ChangeListener okButtonItem = new OkButtonItem(this);
        MenuItem.ClickListener backToMain = new BackToMainHandler(this);

        MenuItem item = new MenuItem();
        item.changeListener = okButtonItem;
        item.clickListener = backToMain;
        this.updateItem = item;

        MenuItem[] items = {
                this.updateItem
        };
        // No title key is passed; the literal string takes the list's second argument instead.
        this.updateMenu = new MenuList(null, "UPDATE", items);
        this.draw();
    }

    @Override
    public void build()
    {
        this.updateMenu.layout();
        // The lines about free board layouts, styles and word lists are added only when isFree is
        // set; otherwise the text goes straight from the colour note to the closing line.
        this.updateMenu.showSingleText
        (
            new StringBuilder
                ("New to AlmeRa v3.36:\n\n\n")
                .append("Customizable screen colours\n" +
                "(see 'OPTIONS' / 'Board Style').\n\n")
                .append((AlmeRaGame.isFree)
                    ? "4 FREE board layouts.\n" +
                      "5 FREE board styles.\n" +
                      "Updated word lists.\n\n"
                    : "")
                .append("\nHave fun!")
                .toString()
        );
    }

    /**
     * Back does the same as the OK row's BackToMainHandler: fade out, then the main menu after
     * 0.4.
     */
    @Override
    public void goBack()
    {
        Helpers.fadeOut();
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 0.4f);
    }

    @Override
    public void update()
    {
        this.updateMenu.pickItem();
    }
}
