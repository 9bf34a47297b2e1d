/*
 * Lays out the turn summary on the board veil: a header column of turn numbers and, per player, a
 * name label, a label holding that player's turn log and, after a pass-out, the letters left on
 * the rack with their penalty. Turns are listed newest first in rows of two, one turn per column,
 * until the veil height or the mesh supply runs out. Row and column positions come from rowY and
 * columnX, and columnX depends on turnSpacing, which populateTurnInfo sets before its first
 * columnX call.
 */
package app.ui.summary;

import app.contest.ContestScreen;
import app.game.AlmeRaGame;
import app.game.TurnLog;
import app.game.board.AnimationEngine;
import app.game.header.BoardVeil;
import game.player.Player;
import game.player.PlayerManager;
import app.graphics.Label;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.text.MessageKey;
import app.text.Translations;
import app.util.MathUtils;
import com.badlogic.gdx.graphics.Color;

public class TurnInfoScreen {

	/**
	 * Header column width, measured from the "turn" header text plus a margin; zero until
	 * populateTurnInfo runs.
	 */
	public static float turnSpacing;
	
	public static final Color colorGreen = new Color(0.5f, 1f, 0.5f, 1f);
	public static final Color colorRed = new Color(1f, 0f, 0f, 1f);

	public static void appendTurnEntry(Label mesh, int turnIdx) {
		// After a pass-out the last turn counter is not a logged turn, so the limit drops by one.
		final int finalTurn = ContestScreen.isPassedOut() ? ContestScreen.turnCount - 1 : ContestScreen.turnCount;
		if (turnIdx <= finalTurn) mesh.text.append(TurnLog.getEntry(turnIdx));
		// The newline is written even for a skipped turn so both columns keep one line per row.
		mesh.text.append('\n');
	}

	public static float columnX(int pn) {
		// Example, with scaleM(1024f) at 1024 and turnSpacing at 64: offset is 480, so an even pn
		// gives right − 720 and an odd pn right − 240.
		final float offset = (MathUtils.scaleM(1024f) - turnSpacing) * 0.5f;
		return AlmeRaGame.worldView.right - offset * (pn % 2 == 0 ? 1.5f : 0.5f);
	}
	
	/**
	 * Fills the veil labels with the turn log of both players.
	 */
	public static void populateTurnInfo() {
		BoardVeil.showVeil(true);
		final SceneNode veilPanel = SpriteLayer.VEIL.getFirstSprite();
		Label[] scoreLabels = new Label[2];
		Label mainMesh, mesh;
		mainMesh = veilPanel.meshes[0];
		mainMesh.setText(Translations.translateOrFallback(MessageKey.TURNINFO_TURN));
		// Must be set before any columnX call below, since columnX reads it.
		turnSpacing = MathUtils.scaleM(20f) + mainMesh.layout.height;
		final float baseX = AlmeRaGame.worldView.left;
		mainMesh.setPosition(2, baseX + turnSpacing * 0.5f, rowY(0));
		int meshIdx = 1;
		for (int i = 0; i < 2; i++) {
			final int pn = i == 0 ? 1 : 0;
			// Score label i always holds the turns of parity i; when startPlayer is not 0 it is
			// placed under the other player's column.
			final float scoreX = PlayerManager.startPlayer == 0 ? columnX(i) : columnX(pn);
			mesh = veilPanel.meshes[meshIdx++];
			mesh.setPosition(2, columnX(i), rowY(0));
			mesh.setText(Translations.translate(MessageKey.PLAYER_X, (i + 1)).toUpperCase());
			mesh = veilPanel.meshes[meshIdx++];
			mesh.setPosition(2, scoreX, rowY(2));
			mesh.tint.set(colorGreen);
			scoreLabels[i] = mesh;
			// check for passed out player
			if (ContestScreen.isPassedOut()) {
				// This mesh is taken even when the rack score is zero, so the mesh index advances
				// the same way for both players.
				mesh = veilPanel.meshes[meshIdx++];
				Player player = PlayerManager.players[i];
				if (player.getRackScore() > 0) {
					mesh.setPosition(2, columnX(i), rowY(1));
					mesh.tint.set(colorRed);
					AnimationEngine.buildWordText(player.wordBuffer, player.index);
					mesh.setText(player.wordBuffer.toString() + " (-" + player.getRackScore() + ")");
				}
			}
		}
		// Two blank lines bring the turn numbers down to row 2, level with the score labels.
		mainMesh.text.append("\n\n");
		// Rounds down to an even number and adds one, so each row pairs an odd turn with the even
		// turn below it; with turnCount 6 and no pass-out it is 7, giving rows numbered 4, 3, 2
		// and 1, and turn 7 stays blank because it is past the last turn.
		final int logEnd = (ContestScreen.isPassedOut() ? ContestScreen.turnCount - 1 : ContestScreen.turnCount)/2 * 2 + 1;
		int lineCount = 0;
		// one row per pair of turns, newest first, while rows and meshes remain
		for (int turn = logEnd; turn >= 0; turn--, lineCount++) {
			// Example: a veil 550 units high at scaleM(55f) of 55 allows 10 − 1 = 9, so the loop
			// stops once lineCount + 2 reaches 9, after 7 rows.
			if ((int) (BoardVeil.veilBounds.height / MathUtils.scaleM(55f)) - 1 <= lineCount + 2
				|| meshIdx >= (veilPanel.meshes != null ? veilPanel.meshes.length : 0) - 3) {
				break;
			}
			mainMesh.text.append(turn/2+1).append('\n');
			appendTurnEntry(scoreLabels[turn % 2], turn);
			// Decrements turn inside the loop, so together with the loop's own decrement each pass
			// uses two turns.
			appendTurnEntry(scoreLabels[--turn % 2], turn);
		}
		mainMesh.refresh();
		for (int i=0; i<2; i++) {
			scoreLabels[i].refresh();
		}
	}

	public static float rowY(int i) {
		// Row 0 already sits one row height below the veil top.
		return BoardVeil.veilBounds.top - MathUtils.scaleM(55f) * (i + 1);
	}

	public static float hideVeil() {
		return BoardVeil.hideVeil();
	}
	
}
