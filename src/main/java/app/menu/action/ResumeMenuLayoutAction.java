package app.menu.action;

import app.util.Helpers;
import app.board.style.Board;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class ResumeMenuLayoutAction implements MenuItem.ChangeListener {

   @Override
   public void onChange(MenuItem field) {
      field.appendText(Translations.translateOrFallback(MessageKey.LAYOUT_MENU_BOARD));
      // layoutIndex is zero-based but shown one-based, so 0 displays as "1", matching
      // LayoutMenuBoardItem's labels.
      field.setValue(Integer.toString(Board.layoutIndex + 1));
      String reason = Translations.translateOrFallback(MessageKey.GAME_IN_PROGRESS);
      Helpers.setText(field.proText, reason);
      // The row is disabled before refresh(), so the refreshed row is already in its locked state.
      field.enabled = false;
      field.refresh();
   }

   public ResumeMenuLayoutAction(ResumeMenu menu) {
   }
}
