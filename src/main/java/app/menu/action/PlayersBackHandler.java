/*
 * Click listener for the players menu exit row; it keeps its owning menu and calls that menu's
 * goBack.
 */
package app.menu.action;

import app.menu.MenuItem;

public class PlayersBackHandler implements MenuItem.ClickListener
{
    public final PlayersMenu playersMenu;

    public PlayersBackHandler(PlayersMenu owner)
    {
        this.playersMenu = owner;
    }

    @Override
    public void onClick(MenuItem item)
    {
        this.playersMenu.goBack();
    }
}
