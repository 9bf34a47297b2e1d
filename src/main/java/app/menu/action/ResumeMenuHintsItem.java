/*
 * Fills the resume menu's hints row from ContestScreen.handicap and locks it. On each change the
 * row gets its translated label, the formatted hints value and the game-in-progress note in its
 * proText builder, is marked disabled and is redrawn.
 */
package app.menu.action;

import app.util.Helpers;
import app.contest.ContestScreen;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Shows the hints setting, which can't be changed while a game is in progress.
 */
public class ResumeMenuHintsItem implements MenuItem.ChangeListener {
    public ResumeMenuHintsItem(ResumeMenu parent) {
    }

    @Override
    public void onChange(final MenuItem source) {

        source.appendText(Translations.translateOrFallback(MessageKey.NEW_GAME_MENU_HINTS));
        // The value is ContestScreen.handicap formatted through the hints message.
        source.setValue(Translations.translate(MessageKey.NEW_GAME_MENU_HINTS_X, ContestScreen.handicap));

        final String disabled = Translations.translateOrFallback(MessageKey.GAME_IN_PROGRESS);
        // setText empties proText before writing, so repeated changes leave exactly one copy of
        // the note.
        Helpers.setText(source.proText, disabled);
        // Always disabled here, with the game-in-progress text. refresh comes after every field is
        // set.
        source.enabled = false;

        source.refresh();
    }
}
