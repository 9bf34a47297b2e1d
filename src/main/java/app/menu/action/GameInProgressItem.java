package app.menu.action;

import app.contest.ContestScreen;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;
import app.util.Helpers;

public class GameInProgressItem implements MenuItem.ChangeListener
{
    @Override
    public void onChange(MenuItem item)
    {
        item.appendText
        (
            Translations.translateOrFallback(MessageKey.NEW_GAME_MENU_STACKING)
        );
        item.kind = MenuItem.Kind.BOOLSWITCH;
        item.valueIndex = ContestScreen.boardLocked ? 1 : 0;
        final String MESSAGE = Translations.translateOrFallback(MessageKey.GAME_IN_PROGRESS);
        Helpers.setText(item.proText, MESSAGE);
        // Shows the current stacking state but is always disabled, with GAME_IN_PROGRESS text
        // given to Helpers.setText, so the value cannot be changed here.
        item.enabled = false;
        item.refresh();
    }

    public GameInProgressItem(ResumeMenu owner) {}
}
