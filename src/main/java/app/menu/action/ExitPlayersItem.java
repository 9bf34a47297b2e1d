/*
 * Styles the players menu exit row as a crossed button with the translated exit label;
 * PlayersBackHandler handles its clicks.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class ExitPlayersItem implements MenuItem.ChangeListener
{
    @Override
    public void onChange(MenuItem item)
    {
        item.kind = MenuItem.Kind.CROSSED;
        item.setValues
        (
            new String[] { Translations.translateOrFallback(MessageKey.PLAYERS_MENU_EXIT) }
        );
    }

    public ExitPlayersItem(PlayersMenu owner) {}
}
