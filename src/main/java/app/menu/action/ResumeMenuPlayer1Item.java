/*
 * Fills the resume menu's first-player row and locks it. On each change the row is labelled as
 * player 1, shows the name of PlayerManager.players[0], gets the game-in-progress note in proText,
 * is disabled and is redrawn.
 */
package app.menu.action;

import app.util.Helpers;
import app.menu.MenuItem;
import game.player.PlayerManager;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Shows the first player, who can't be changed while a game is in progress.
 */
public class ResumeMenuPlayer1Item implements MenuItem.ChangeListener {
    public ResumeMenuPlayer1Item(ResumeMenu parent) {
    }

    @Override
    public void onChange(final MenuItem source) {
        // PLAYER_X gets 1, the shown number for players[0].
        source.appendText(Translations.translate(MessageKey.PLAYER_X, 1));
        // Shows player one's current name. The item is always disabled while a game is in
        // progress.
        source.setValue(PlayerManager.players[0].getName());

        // The player can't be changed while a game is in progress
        final String disabled = Translations.translateOrFallback(MessageKey.GAME_IN_PROGRESS);
        Helpers.setText(source.proText, disabled);
        source.enabled = false;
        source.refresh();
    }
}
