/*
 * Fills the resume menu's clock row from ContestScreen.clockSpan and locks it. On each change the
 * row gets its translated label, the formatted clock value and the game-in-progress note in its
 * proText builder, is marked disabled and is redrawn.
 */
package app.menu.action;

import app.util.Helpers;
import app.contest.ContestScreen;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Shows the clock setting, which can't be changed while a game is in progress.
 */
public class ResumeMenuClockItem implements MenuItem.ChangeListener {

    public ResumeMenuClockItem(ResumeMenu parent) {
    }

    @Override
    public void onChange(final MenuItem source) {
        source.appendText(Translations.translateOrFallback(MessageKey.NEW_GAME_MENU_CLOCK));
        // The value is ContestScreen.clockSpan formatted through the clock message.
        source.setValue(Translations.translate(MessageKey.NEW_GAME_MENU_CLOCK_X, ContestScreen.clockSpan));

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
