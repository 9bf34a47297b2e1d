/*
 * Click listener that sets the second player's skill from the item's selected value index, then
 * sets that player's name from the same index.
 */
package app.menu.action;

import app.menu.MenuItem;
import game.player.PlayerManager;

/**
 * Applies the choice made for the second player.
 */
public class ConfirmPlayer2Action implements MenuItem.ClickListener {
    public ConfirmPlayer2Action(NewGameMenu parent) {
    }

    @Override
    public void onClick(final MenuItem source) {
        PlayerManager.players[1].setSkill(source.valueIndex);
        PlayerManager.players[1].setName(PlayerManager.nameOf(source.valueIndex, true));
    }
}
