/*
 * Click listener that sets the first player's skill from the item's selected value index, then
 * sets that player's name from the same index.
 */
package app.menu.action;

import app.menu.MenuItem;
import game.player.PlayerManager;

/**
 * Applies the choice made for the first player.
 */
public class ConfirmPlayer1Action implements MenuItem.ClickListener {
    public ConfirmPlayer1Action(NewGameMenu parent) {
    }

    @Override
    public void onClick(final MenuItem source) {
        PlayerManager.players[0].setSkill(source.valueIndex);
        PlayerManager.players[0].setName(PlayerManager.nameOf(source.valueIndex, true));
    }
}
