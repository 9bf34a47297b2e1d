/*
 * Fills the layout menu's board item when it changes: it sets the selection to Board.layoutIndex,
 * adds the translated board label and offers one numbered choice per active row of MazeTiles.
 */
package app.menu.action;

import app.board.style.Board;
import app.board.style.MazeTiles;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class LayoutMenuBoardItem implements MenuItem.ChangeListener {

   @Override
   public void onChange(MenuItem button) {
      // Selects the entry for the layout the board currently uses, so the item opens on the choice
      // in effect.
      button.valueIndex = Board.layoutIndex;
      // One label per active row, numbered from 1. With activeRowCount 4, indices 0–3 show "1" to
      // "4".
      String[] fieldLabels = new String[MazeTiles.activeRowCount];

      for(int i = 0; i < fieldLabels.length; ++i) {
         fieldLabels[i] = Integer.toString(i + 1);
      }

      button.appendText(Translations.translateOrFallback(MessageKey.LAYOUT_MENU_BOARD));
      button.setValues(fieldLabels);
   }

   public LayoutMenuBoardItem(LayoutMenu menu) {
   }
}
