/*
 * Places, sizes, fades and hides the two escape button sprites, which are sprites 0 and 1 of the
 * escape button layer. Each value depends on two tests: whether the game view is more than 20%
 * wider than the world view, and whether the contest or style editor screen is current. Screen
 * drawing reads the getters to place the buttons. handleEscape reports a tap and plays a shrink
 * pulse, and updateEscapeButtons puts the buttons to sleep on narrow editor layouts.
 */
package app.screen;

import app.board.style.Board;
import app.game.AlmeRaGame;
import app.game.header.ClockTimer;
import app.game.header.HeaderPanel;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.util.MathUtils;

public class EscapeButtonLayout
{
	public static final SceneNode escapeButton = SpriteLayer.ESCAPE_BUTTON.getSprite(0);
	public static final SceneNode escapeButtonAlt = SpriteLayer.ESCAPE_BUTTON.getSprite(1);

	public static boolean handleEscape() {
		// Checks both sprites and returns true for the first tapped one that qualifies.
		for (int i = 0; i < 2; i++) {
			SceneNode sprite = SpriteLayer.ESCAPE_BUTTON.getSprite(i);

			// Check if escape button is exposed
			if (!sprite.isTapped())
				continue;

			// Outside the editors any tap counts; inside them it counts only on the header or off
			// the board.
			if (!isEditorOpen()
			|| HeaderPanel.nativeBounds.isTapped()
			|| !Board.boardRect.isTapped()) 
			{
				float size = getEscapeSize();
				sprite.resize(size, size);

				// Animate pop effect
				sprite.setUniformSizeAnimated(getEscapeSize()*0.85f, 0.1f, Tween.Easing.OUT_QUAD, 2, true);
				return true;
			}
		}
		return false;
	}

	public static void updateEscapeButtons() {
		// Only for the contest and style editor screens on narrow layouts
		if (!isWideScreen() && isEditorOpen()) {
			boolean webShown = HeaderPanel.scrollRatio > 0.7f
				|| HeaderPanel.messageKind != HeaderPanel.MessageKind.STATEMENT;

			boolean rackShown = ClockTimer.hasTimeLimit() 
				&& HeaderPanel.rackPanel != null && HeaderPanel.rackPanel.text.length() > 0;

			escapeButton.setAsleep(webShown || ClockTimer.isClockRunning());

			// Since rackShown repeats the text test, this sleeps when rack text exists but there
			// is no time limit.
			escapeButtonAlt.setAsleep(webShown
				|| HeaderPanel.rackPanel != null && HeaderPanel.rackPanel.text.length() > 0 
					&& !rackShown);
		}
	}

	public static float getEscapeX() {
		// A wide layout uses a fixed inset; a narrow one adds the right-side gap between the game
		// and world views.
		if (isWideScreen())
			return MathUtils.scaleM(isEditorOpen() ? 44 : 66);

		return (AlmeRaGame.gameView.right - AlmeRaGame.worldView.right) + MathUtils.scaleM(46);
	}

	public static float getEscapeY() {
		// On wide layouts Y equals X, so the button sits the same distance from both edges of its
		// corner.
		float y = isWideScreen() ? getEscapeX() : MathUtils.scaleM(45.5f);
		return isEditorOpen() ? (y + (AlmeRaGame.gameView.top - AlmeRaGame.worldView.top)) : y;
	}

	public static float getEscapeAlpha() {
		if (isWideScreen())
			return isEditorOpen() ? 0.6f : 0.4f;
		return 0.5f;
	}

	public static float getEscapeSize() {
		if (isWideScreen())
			return isEditorOpen() ? 1.1f : 1.3f;
		return 0.65f;
	}

	public static boolean isWideScreen() {
		// Strictly greater: a world width of 1000 needs a game width above 1200.
		return AlmeRaGame.gameView.width > AlmeRaGame.worldView.width * 1.2f;
	}

	public static boolean isEditorOpen() {
		return Screen.isCurrent(Screen.ScreenType.CONTEST)
			|| Screen.isCurrent(Screen.ScreenType.STYLE_EDITOR);
	}
}
