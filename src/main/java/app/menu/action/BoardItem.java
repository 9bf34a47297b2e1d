/*
 * Fills the board item of the new-game menu with its translated label and the current layout's
 * number, counted from one.
 */
package app.menu.action;

import app.board.style.Board;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

/**
 * Shows the number of the selected board layout.
 */
public class BoardItem implements MenuItem.ChangeListener {
    public BoardItem(NewGameMenu parent) {
    }

    @Override
    public void onChange(final MenuItem source) {
        // The label is appended before the value is set, so the item reads as the label followed
        // by the number.
        source.appendText(Translations.translateOrFallback(MessageKey.LAYOUT_MENU_BOARD));
        // layoutIndex counts from zero but is shown from one, so index 0 reads as board 1.
        source.setValue(Integer.toString(Board.layoutIndex + 1));
    }
}
