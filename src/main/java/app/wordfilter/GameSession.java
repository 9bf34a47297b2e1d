package app.wordfilter;

import app.util.Helpers;

import app.contest.ContestScreen;
import app.controls.ButtonBar;
import app.game.MoveNode;
import app.game.header.HeaderPanel;
import app.screen.Screen;
import app.text.MessageKey;
import app.text.Translations;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import game.player.PlayerManager;

/**
 * Handles banning of words.
 */
public class GameSession {

	public static final StringBuilder inputBuffer = new StringBuilder(21);

	/**
	 * Bans the word in the input buffer.
	 */
	public static void reset() {
		// Order: restore the undo snapshot, ban the buffered word, clear the buffer, then save and
		// redraw.
		ContestScreen.contestSave.copyFrom(ContestScreen.undoSave);
		ContestScreen.contestSave.restore();
		BannedWords.addWord(GameSession.inputBuffer);
		// The banned list holds its own String copy, so clearing the buffer leaves it intact.
		GameSession.inputBuffer.setLength(0);
		ContestScreen.saveContest();
		final Screen screen = Screen.current;
		if (screen != null) {
			screen.draw();
		}
		ButtonBar.updateButtons();
		HeaderPanel.showStatementWithReset(Translations.translateOrFallback(MessageKey.BAN_EXECUTED));
	}

	/**
	 * Starts cycling through the candidate moves from the first one.
	 */
	public static void restart() {
		// Index 0 makes advance() offer the first child.
		PlayerManager.getOpponentTurn().nextChildIndex = 0;
		advance();
	}

	/**
	 * Puts the next candidate move into the input buffer, or cancels the ban
	 * when there are no more candidates.
	 */
	public static void advance() {
		final MoveNode opponentTurn = PlayerManager.getOpponentTurn();
		// Each call moves one candidate further; a null child means none remain, which clears the
		// buffer and cancels the ban.
		final MoveNode moveNode = opponentTurn.getChild(opponentTurn.nextChildIndex++);
		if (moveNode == null) {
			GameSession.inputBuffer.setLength(0);
			ActivityRunner.continueAtEndOfFrame(ActivityType.HUMAN_THINK);
			HeaderPanel.showStatementWithReset(Translations.translateOrFallback(MessageKey.BAN_CANCELLED));
			return;
		}
		Helpers.setText(GameSession.inputBuffer, moveNode.buildWord());
		HeaderPanel.updateStatusMessage();
	}
}
