package app.screen;

import app.util.Helpers;

import app.board.style.BoardStyle;
import app.game.AlmeRaGame;
import app.game.header.BoardVeil;
import app.graphics.ImageAsset;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.sound.SoundEffect;
import app.touch.GestureTracker;
import app.util.MathUtils;
import app.util.Typography;

/** Base class of the GUI screens; tracks the current one */
public abstract class Screen 
{
	public static Screen current; 

	public enum ScreenType {
		NONE,
		CONTEST,
		CREATE_PLAYER_MENU,
		DELETE_PLAYERS_MENU,
		DISLIKE_MENU,
		EXPIRED_MENU,
		FEEDBACK_MENU,
		HELP_MENU,
		INTERSTITIAL_AD,
		LAYOUT_MENU,
		LIKE_MENU,
		LOGO,
		MAIN_MENU,
		NET_NAG_MENU,
		NEW_GAME_MENU,
		NOTES,
		OPTIONS_MENU,
		PLAYERS_MENU,
		RESUME_MENU,
		STATS_MENU,
		STYLE_EDITOR,
		TRANSLATION_MENU,
		TRIAL_MENU;
	};

	public final float startTime;
	public final ScreenType type;
	public float clickTime;

	public Screen(ScreenType t) {
		// A screen replacing one of the same type keeps the old startTime, so rebuilding a screen
		// does not restart its timing.
		startTime = current != null && t == current.type ? current.startTime : (float)Typography.pauseTime;
		type = t;

		clickTime = (float)Typography.pauseTime;
		// The screen becomes current at construction. Subclasses call draw afterwards, and
		// isCurrent checks depend on this.
		current = this;
	}

	/** Resets old screen components on the active screen */
	public final void draw() {
		// Teardown runs before build, so sprites created by build are not released or cleared.
		SoundEffect.stopAll();
		for (int i = 0; i < SpriteLayer.sprites.length; i++) {
			SpriteLayer.sprites[i].release();
		}

		GestureTracker.setInputBlock(0f, true);
		SpriteLayer.sharedBuffer.set(app.graphics.Colors.BLACK);

		build();

		// Draw escape buttons with necessary scaling
		if (EscapeButtonLayout.isEditorOpen() 
			|| EscapeButtonLayout.isWideScreen() 
				&& !Screen.isCurrent(ScreenType.LOGO)
				&& !Screen.isCurrent(ScreenType.MAIN_MENU)
				&& !Screen.isCurrent(ScreenType.INTERSTITIAL_AD)) 
		{
			float minZoom = Screen.isCurrent(ScreenType.CONTEST) && !EscapeButtonLayout.isWideScreen() ? 2f : 1f;
			// With pixelsPerInch at 125 or below, zoom is 1. At 187.5 it is 2, and from 250 up it is
			// 3. Contest on a narrow layout doubles all of these.
			float zoom = minZoom * (MathUtils.clamp(AlmeRaGame.pixelsPerInch - 125f, 0f, 125f) * 2f / 125f + 1f);
			{
				SceneNode sprite = EscapeButtonLayout.escapeButton;
				sprite.start(AlmeRaGame.gameView.left + EscapeButtonLayout.getEscapeX(), 
					AlmeRaGame.gameView.top - EscapeButtonLayout.getEscapeY(), 
					900, ImageAsset.ESCAPE_BUTTON.animation);

				sprite.setColorValue(BoardStyle.current.wallColor);
				sprite.setAlpha(EscapeButtonLayout.getEscapeAlpha());
				float size = EscapeButtonLayout.getEscapeSize();
				sprite.resize(size, size);
				sprite.setScale(zoom);
			} {
				SceneNode sprite = EscapeButtonLayout.escapeButtonAlt;
				sprite.start(AlmeRaGame.gameView.right - EscapeButtonLayout.getEscapeX(), 
					AlmeRaGame.gameView.top - EscapeButtonLayout.getEscapeY(), 
					900, ImageAsset.ESCAPE_BUTTON.animation);

				sprite.setColorValue(BoardStyle.current.wallColor);
				sprite.setAlpha(EscapeButtonLayout.getEscapeAlpha());
				float size = EscapeButtonLayout.getEscapeSize();
				sprite.resize(size, size);
				sprite.setScale(zoom);
			}
		}

		Helpers.fadeIn();
	}

	public abstract void build();
	public abstract void update();
	public abstract void goBack();

	public static boolean isCurrent(ScreenType t) {
		// A null current counts as NONE.
		return t == (current == null ? ScreenType.NONE : current.type);
	}

	/** Tap buttons and handle platform keys without waiting for sync time */
	public final void handleInput() {
		// Tap buttons after fade completes
		if (SpriteLayer.FADER.getFirstSprite().active 
		&& SpriteLayer.FADER.getFirstSprite().colorTrack.running)
			return;

		// Don't handle input while veil transitions
		if (BoardVeil.veilSprite.active && BoardVeil.veilSprite.colorTrack.running)
			return;

		// Go back at most once a second
		if ((GestureTracker.isBackKeyPressed() || EscapeButtonLayout.handleEscape())
			&& MathUtils.absDiffFloat(clickTime, (float)Typography.pauseTime) > 1f) 
		{
			SoundEffect.CLICK.play();
			clickTime = (float)Typography.pauseTime;
			goBack();
		}
		else if (!GestureTracker.isInputBlocked()) 
			update();
	}
}
