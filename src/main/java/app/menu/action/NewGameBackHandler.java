/*
 * Click listener that keeps its owning new-game menu and sends any click to that menu's goBack.
 */
package app.menu.action;

import app.menu.MenuItem;

public class NewGameBackHandler implements MenuItem.ClickListener
{
    public final NewGameMenu newGameMenu;

    public NewGameBackHandler(NewGameMenu owner)
    {
        this.newGameMenu = owner;
    }

    @Override
    public void onClick(MenuItem item)
    {
        this.newGameMenu.goBack();
    }
}
