/*
 * Fills the new-game stacking row as a boolean switch whose index is 1 when the board is locked.
 */
package app.menu.action;

import app.contest.ContestScreen;
import app.game.AlmeRaGame;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class StackingItem implements MenuItem.ChangeListener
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
        // The row can be changed only when isPro is set, and refresh follows the changes to kind,
        // index and enabled.
        item.enabled = AlmeRaGame.isPro;
        item.refresh();
    }

    public StackingItem(NewGameMenu owner) {}
}
