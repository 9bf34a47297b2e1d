/*
 * Click action for the trial screen's buy row, which asks the game to exit with the PRO_URL
 * constant.
 */
package app.menu.action;

import app.game.AppUrls;
import app.game.AlmeRaGame;
import app.menu.MenuItem;

public class PlayClickHandler implements MenuItem.ClickListener
{
    public PlayClickHandler(NetNagMenu owner) {}

    @Override
    public void onClick(MenuItem item)
    {
        AlmeRaGame.requestExit(AppUrls.PRO_URL);
    }
}
