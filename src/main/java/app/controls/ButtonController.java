/*
 * Drives one footer button. setButtonType picks the button's artwork, places it along the footer
 * from its index and the button count, slides and fades it in from its current alpha, and writes
 * its translated caption, plus a hint count for HINT. Setting NONE slides and fades an active
 * button back out instead. performAction plays a click and, based on the button type and the
 * current activity, queues the next activity through ActivityRunner. The delay is often an
 * animation's returned duration, so the next step starts when the motion ends. Assigning
 * buttonType directly skips the visual update that setButtonType performs.
 */
package app.controls;

import app.ad.InterstitialAd;
import app.board.style.Board;
import app.board.style.BoardStyle;
import app.contest.ContestScreen;
import app.game.Hints;
import app.game.Options;
import app.game.board.AnimationEngine;
import app.game.header.BoardVeil;
import app.game.header.FooterPanel;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.screen.Screen;
import app.screen.styleeditor.StyleEditorScreen;
import app.sound.SoundEffect;
import app.text.MessageKey;
import app.text.Translations;
import app.ui.summary.AccountStatsScreen;
import app.ui.summary.ContestStatsScreen;
import app.ui.summary.TurnInfoScreen;
import app.ui.summary.WordSelectionController;
import app.util.MathUtils;
import app.wordfilter.GameSession;
import app.util.Helpers;
import game.activity.ActivityEntry;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import game.player.PlayerManager;
import ui.colour.picker.ColourPanel;

public class ButtonController {
	/**
	 * Several roles share artwork or handling: CANCEL/NO and OK/YES share both, and
	 * DISALLOW/PREVIOUS share one image.
	 */
	public enum ButtonType {
		NONE,
		CANCEL,
		DISALLOW,
		DONE,
		EDIT,
		HINT,
		NEXT,
		NO,
		OK,
		PASS,
		PLAY,
		PREVIOUS,
		RECALL,
		RESET,
		SWAP,
		YES
	}

	/**
	 * Selects this controller's sprite in SpriteLayer.BUTTON and, in setButtonType, its horizontal
	 * slot.
	 */
	public final int buttonIndex;
	/**
	 * Fetched once in the constructor, so each controller stays bound to one sprite.
	 */
	public final SceneNode buttonView;
	/**
	 * NONE makes isEnabled false; set it through setButtonType so the sprite follows.
	 */
	public ButtonType buttonType;
	
	public ButtonController(int buttonIndex) {
		this.buttonIndex = buttonIndex;
		this.buttonView = SpriteLayer.BUTTON.getSprite(buttonIndex);
		this.buttonType = ButtonType.NONE;
	}

	/**
	 * A click on a disabled button, including one still fading, is ignored without sound. When an
	 * inner switch matches no case, only the click sound plays.
	 */
	public void performAction() {
		if (isEnabled()) {
			SoundEffect.CLICK.play();
			// the current activity is matched by its position in ActivityType
			switch (buttonType) {
				case CANCEL:
				case NO:
					switch (ActivityRunner.current.ordinal()) {
						case 19:
							ActivityRunner.continueAfterDelay(ActivityType.ADD_CANCEL, 0.3f);
							break;
						case 22:
							GameSession.advance();
							break;
						case 29:
							ColourPanel.restoreTints();
							ActivityRunner.continueAfterDelay(ActivityType.CHOOSE_STYLE, 0.3f);
							break;
						case 31:
							Hints.clearHint();
							ActivityRunner.continueAfterDelay(ActivityType.HUMAN_THINK, 0.0f);
							break;
						case 66:
							// The duration returned by retractAll becomes the delay, so
							// HUMAN_THINK begins once the retraction finishes.
							ActivityRunner.continueAfterDelay(ActivityType.HUMAN_THINK, AnimationEngine.retractAll());
							break;
					}
					break;
				case DISALLOW:
					ActivityRunner.continueAfterDelay(ActivityType.BAN_QUERY, 0.3f);
					break;
				case DONE:
					// This check comes first, so in the style editor DONE only goes back, whatever
					// the contest state.
					if (Screen.isCurrent(Screen.ScreenType.STYLE_EDITOR)) {
						Screen.current.goBack();
					} else if (ContestScreen.isPassedOut()) {
						// When the contest is passed out, DONE counts a completed game and
						// refreshes the ad but queues no activity.
						++Options.gamesCompletedCount;
						InterstitialAd.refresh();
					} else switch (ActivityRunner.current.ordinal()) {
						case 68:
							ActivityRunner.continueAfterDelay(ActivityType.HUMAN_THINK, AccountStatsScreen.hideVeil());
							break;
						case 69:
							ActivityRunner.continueAfterDelay(ActivityType.HUMAN_THINK, ContestStatsScreen.hideVeil());
							break;
						case 70:
							// Each ALT_TILE sprite fades over the veil's duration and is scheduled
							// for KILL at that same time; with a 0.5 s fade, the tiles vanish and
							// HUMAN_THINK resumes together at 0.5 s.
							float fade = BoardVeil.hideVeil();
							for (int i = 0; i < SpriteLayer.ALT_TILE.spriteCount; ++i) {
								SceneNode view = SpriteLayer.ALT_TILE.getSprite(i);
								view.tweenAlphaLinear(0.0f, fade);
								ActivityEntry.schedule(ActivityType.KILL, fade, view);
							}
							ActivityRunner.continueAfterDelay(ActivityType.HUMAN_THINK, fade);
							break;
						case 71:
							ActivityRunner.continueAfterDelay(ActivityType.HUMAN_THINK, TurnInfoScreen.hideVeil());
							break;
					}
					break;
				case EDIT:
					ActivityRunner.continueAfterDelay(ActivityType.MODIFY_STYLE, 0.3f);
					break;
				case HINT:
					// The delay is never below 0.3 s, and is longer when Board.centerOffset
					// returns more.
					ActivityRunner.continueAfterDelay(ActivityType.FIND_HINT, Math.max(Board.centerOffset(), 0.3f));
					break;
				case NEXT:
					// The view chosen depends on the current activity, and some targets also on
					// whether named guests exist or the contest is passed out.
					switch (ActivityRunner.current.ordinal()) {
						case 24:
							BoardStyle.next();
							// Tools are reset after the style changes so they reflect the newly
							// selected style.
							StyleEditorScreen.resetTools();
							ActivityRunner.continueAfterDelay(ActivityType.CHOOSE_STYLE, 0.3f);
							break;
						case 67:
							ActivityRunner.continueAfterZeroDelay(ActivityType.VIEW_TURN_INFO);
							break;
						case 68:
							ActivityRunner.continueAfterZeroDelay((PlayerManager.countNamedGuests() > 0) ? ActivityType.VIEW_PLAYER_INFO
							  : ContestScreen.isPassedOut() ? ActivityType.VIEW_END_BOARD : ActivityType.VIEW_TURN_INFO);
							break;
						case 69:
							ActivityRunner.continueAfterZeroDelay(ContestScreen.isPassedOut() ? ActivityType.VIEW_END_BOARD : ActivityType.VIEW_TURN_INFO);
							break;
						case 70:
							ActivityRunner.continueAfterZeroDelay(ActivityType.VIEW_GAME_INFO);
							break;
						case 71:
							ActivityRunner.continueAfterZeroDelay(ActivityType.VIEW_TILE_INFO);
							break;
					}
					break;
				case PREVIOUS:
					switch (ActivityRunner.current.ordinal()) {
						case 24:
							BoardStyle.previous();
							StyleEditorScreen.resetTools();
							ActivityRunner.continueAfterDelay(ActivityType.CHOOSE_STYLE, 0.3f);
							break;
						case 67:
							ActivityRunner.continueAfterZeroDelay((PlayerManager.countNamedGuests() > 0) ? ActivityType.VIEW_PLAYER_INFO : ActivityType.VIEW_GAME_INFO);
							break;
						case 68:
							ActivityRunner.continueAfterZeroDelay(ActivityType.VIEW_TILE_INFO);
							break;
						case 69:
							ActivityRunner.continueAfterZeroDelay(ActivityType.VIEW_GAME_INFO);
							break;
						case 70:
							ActivityRunner.continueAfterZeroDelay(ActivityType.VIEW_TURN_INFO);
							break;
						case 71:
							ActivityRunner.continueAfterZeroDelay(ContestScreen.isPassedOut() ? ActivityType.VIEW_END_BOARD
							  : (PlayerManager.countNamedGuests() > 0) ? ActivityType.VIEW_PLAYER_INFO : ActivityType.VIEW_GAME_INFO);
							break;
					}
					break;
				case OK:
				case YES:
					switch (ActivityRunner.current.ordinal()) {
						case 19:
							ActivityRunner.continueAfterDelay(ActivityType.ADD_EXECUTE, 0.3f);
							break;
						case 22:
							// The session is reset before BAN_EXECUTE is queued with a 0.4 s
							// delay.
							GameSession.reset();
							ActivityRunner.continueAfterDelay(ActivityType.BAN_EXECUTE, 0.4f);
							break;
						case 29:
							ActivityRunner.continueAfterDelay(ActivityType.CHOOSE_STYLE, 0.3f);
							break;
						case 30:
							ActivityRunner.continueAfterDelay(ActivityType.ADD_CANCEL, 0.3f);
							break;
						case 31:
							Hints.acceptHint();
							ActivityRunner.continueAfterDelay(ActivityType.HUMAN_THINK, 0.0f);
							break;
						case 52:
							WordSelectionController.clearSelection();
							// A passed-out contest goes to the end board; otherwise it returns to
							// REVIEW_LAST_TURN only if that was the recorded pending view, else to
							// HUMAN_THINK.
							ActivityType pendingView = (!ContestScreen.isPassedOut())
							  ? (WordSelectionController.pendingView == ActivityType.REVIEW_LAST_TURN)
							  ? ActivityType.REVIEW_LAST_TURN : ActivityType.HUMAN_THINK
							  : ActivityType.VIEW_END_BOARD;
							SpriteLayer.splashBannerLayer.getFirstSprite().release();
							// The next view waits for the veil's hide duration.
							ActivityRunner.continueAfterDelay(pendingView, BoardVeil.hideVeil());
							break;
						case 56:
							ActivityRunner.continueAfterZeroDelay(ActivityType.REVEAL_RACK);
							break;
						case 66:
							ActivityRunner.continueAfterDelay(ActivityType.FILL_RACK, AnimationEngine.slideRackTiles());
							break;
					}
					break;
				case PASS:
					// Shares the rack slide used by OK/YES in activity 66; FILL_RACK waits for the
					// slide to finish.
					ActivityRunner.continueAfterDelay(ActivityType.FILL_RACK, AnimationEngine.slideRackTiles());
					break;
				case PLAY:
					ActivityRunner.continueAfterDelay(ActivityType.SUBMIT_WORD, Board.centerOffset());
					break;
				case RECALL:
					ActivityRunner.continueAfterDelay(ActivityType.HUMAN_RECALL, Board.centerOffset());
					break;
				case RESET:
					BoardStyle style = BoardStyle.current;
					// Each live tint is overwritten from its stored base, then refreshTints
					// applies them all at once.
					style.lightTile.set(style.lightTint);
					style.wallTile.set(style.wallTint);
					style.squareTile.set(style.squareTint);
					style.consoleTint.set(style.consoleBase);
					style.wingTint.set(style.wingBase);
					style.refreshTints();
					StyleEditorScreen.resetTools();
					ActivityRunner.continueAfterDelay(ActivityType.CHOOSE_STYLE, 0.3f);
					break;
				case SWAP:
					ActivityRunner.continueAfterDelay(ActivityType.SWAP_QUERY, 0.3f);
					break;
			}
		}
	}

	public final boolean isEnabled() {
		// All three conditions must hold, so a button cannot be pressed while its colour tween,
		// the fade in or out, is running.
		return ((buttonType != ButtonType.NONE) && buttonView.active && !buttonView.colorTrack.running);
	}

	/**
	 * alpha 1 gives the footer bottom. alpha 0 gives 20 scaled units lower, so the button slides up
	 * as it fades in.
	 */
	public final float computeSlideOffset(float alpha) {
		// For example, alpha 0.5 gives the footer bottom minus scaleM(20) × 0.5, i.e. 10 scaled
		// units lower.
		return MathUtils.roundIfSnapped(FooterPanel.footerRect.bottom - MathUtils.scaleM(20.0f) * (1.0f - alpha));
	}

	public void setButtonType(ButtonType buttonType) {
		this.buttonType = buttonType;
		// Starting from the current alpha lets a retype during a fade continue smoothly; an
		// inactive sprite starts fully transparent.
		float alpha = buttonView.active ? buttonView.colorValue.a : 0.0f;
		// Fade time scales with the remaining alpha: 0 takes 0.3 s, 0.5 takes 0.15 s, and fully
		// visible takes 0.
		float delta = (1.0f - alpha) * 0.3f;
		if (this.buttonType != ButtonType.NONE) {
			// NONE is excluded by the enclosing if; the default branch reports an error and passes
			// null.
			buttonView.start(0.0f, 0.0f, 900, switch (this.buttonType) {
				case CANCEL, NO -> ImageAsset.CONTEST_BUTTON_NO.animation;
				case DISALLOW, PREVIOUS -> ImageAsset.CONTEST_BUTTON_PREVIOUS.animation;
				case DONE -> ImageAsset.CONTEST_BUTTON_DONE.animation;
				case EDIT -> ImageAsset.CONTEST_BUTTON_EDIT.animation;
				case HINT -> ImageAsset.CONTEST_BUTTON_HINT.animation;
				case NEXT -> ImageAsset.CONTEST_BUTTON_NEXT.animation;
				case OK, YES -> ImageAsset.CONTEST_BUTTON_YES.animation;
				case PASS -> ImageAsset.CONTEST_BUTTON_PASS.animation;
				case PLAY -> ImageAsset.CONTEST_BUTTON_PLAY.animation;
				case RECALL -> ImageAsset.CONTEST_BUTTON_RECALL.animation;
				case RESET -> ImageAsset.CONTEST_BUTTON_RESET.animation;
				case SWAP -> ImageAsset.CONTEST_BUTTON_SWAP.animation;
				default -> {
					Helpers.reportError("Invalid buttonType.");
					yield null;
				}
			});
			// Layout reads the ButtonBar count at the moment of this call.
			int numButtons = ButtonBar.buttonCount;
			float width = buttonView.animation.frameAt(0).bounds.width;
			float x = 0.0f;
			// Off the contest screen, positions use a 10% margin and a button width of 18% of the
			// footer, capped at scaleM(210).
			if (!Screen.isCurrent(Screen.ScreenType.CONTEST)) {
				float margin = FooterPanel.footerRect.width * 0.1f;
				float buttonWidth = Math.min(FooterPanel.footerRect.width * 0.18f, MathUtils.scaleM(210.0f));
				// With four buttons, index 0 sits at the right margin; indices 1 to 3 step left
				// from the left margin at 2, 1 and 0 button widths.
				if (numButtons == 4) {
					if (buttonIndex == 0) {
						x = FooterPanel.footerRect.right - margin;
					} else {
						x = buttonWidth * (3 - buttonIndex) + (FooterPanel.footerRect.left + margin);
					}
				} else if (numButtons == 5) {
					if (buttonIndex <= 1) {
						x = FooterPanel.footerRect.right - margin - buttonIndex * buttonWidth;
					} else {
						x = buttonWidth * (4 - buttonIndex) + (FooterPanel.footerRect.left + margin);
					}
				} else {
					// Any other count spaces buttons by scaleM(300): index 0 at +150 scaled units,
					// index 1 at −150.
					x = MathUtils.scaleM(300.0f) * (0.5f - buttonIndex);
				}
			} else if (numButtons == 1) {
				// A lone contest button sits 120 scaled units inside the right edge.
				x = FooterPanel.footerRect.right - MathUtils.scaleM(120.0f);
			} else {
				// Contest buttons share 522/1024 of the footer width, with the space left after
				// their widths split into numButtons + 1 equal gaps. With width 1024 and three
				// 100-wide buttons: 222 spare, gaps of 55.5, button 0 at right − 105.5, button 1
				// at right − 261.
				float totalMargin = FooterPanel.footerRect.width * 522 / 1024 - numButtons * width;
				float marginSpace = totalMargin / (numButtons + 1);
				x = MathUtils.roundIfSnapped(FooterPanel.footerRect.right
				  - ((buttonIndex + 0.5f) * width + (buttonIndex + 1) * marginSpace));
			}

			// The start offset matches the current alpha, and the slide to the footer bottom uses
			// the same duration as the fade, so position and opacity stay in step.
			buttonView.setPosition(x, computeSlideOffset(alpha));
			buttonView.moveToSmooth(computeSlideOffset(1.0f), delta);
			buttonView.setColorValue(BoardStyle.current.lineColor);
			// Alpha is set after the colour so the fade starts from the captured alpha.
			buttonView.setAlpha(alpha);
			buttonView.tweenColor(1.0f, delta, Tween.Easing.LINEAR);

			// HINT needs a second label for the remaining-hint count.
			final int NUM_LABELS = ((buttonType == ButtonType.HINT) ? 2 : 1);
			buttonView.createMeshes(NUM_LABELS, 10);
			Label label = buttonView.meshes[0];
			label.setHasBorder(true);
			label.setHasShadow(true);
			label.scaleX = 0.75f;
			label.tint.set(BoardStyle.current.darkColor);
			label.setAlignedPosition(1, MathUtils.scaleM(2.0f), MathUtils.scaleM(20.0f));
			label.setText(switch (buttonType) {
				case CANCEL -> Translations.translateOrFallback(MessageKey.BUTTON_CANCEL);
				case DISALLOW -> Translations.translateOrFallback(MessageKey.BUTTON_DISALLOW);
				case DONE -> Translations.translateOrFallback(MessageKey.BUTTON_DONE);
				case EDIT -> Translations.translateOrFallback(MessageKey.BUTTON_EDIT);
				case HINT -> Translations.translateOrFallback(MessageKey.BUTTON_HINT);
				case NEXT -> Translations.translateOrFallback(MessageKey.BUTTON_NEXT);
				case NO -> Translations.translateOrFallback(MessageKey.BUTTON_NO);
				case OK -> Translations.translateOrFallback(MessageKey.BUTTON_OK);
				case PASS -> Translations.translateOrFallback(MessageKey.BUTTON_PASS);
				case PLAY -> Translations.translateOrFallback(MessageKey.BUTTON_PLAY);
				case PREVIOUS -> Translations.translateOrFallback(MessageKey.BUTTON_PREVIOUS);
				case RECALL -> Translations.translateOrFallback(MessageKey.BUTTON_RECALL);
				case RESET -> Translations.translateOrFallback(MessageKey.BUTTON_RESET);
				case SWAP -> Translations.translateOrFallback(MessageKey.BUTTON_SWAP);
				case YES -> Translations.translateOrFallback(MessageKey.BUTTON_YES);
				default -> {
					Helpers.reportError("Invalid buttonType.");
					yield null;
				}
			});

			// The count is drawn only when isInRange(hintsRemaining, 1, 10) holds; otherwise the
			// second mesh stays unset.
			if ((buttonType == ButtonType.HINT) && MathUtils.isInRange(PlayerManager.getCurrent().hintsRemaining, 1, 10)) {
				label = buttonView.meshes[1];
				label.setHasBorder(true);
				label.setHasShadow(true);
				label.scaleX = 0.9f;
				label.tint.set(BoardStyle.current.darkColor);
				label.setAlignedPosition(1, 0.0f, MathUtils.scaleM(110.0f));
				label.setNumber(PlayerManager.getCurrent().hintsRemaining);
			}
		} else if (buttonView.active) {
			// The hide time scales with the current alpha (fully visible takes 0.3 s) while the
			// button slides down to the alpha-0 offset; an inactive sprite is left untouched.
			float hideDelay = buttonView.colorValue.a * 0.3f;
			buttonView.moveToSmooth(computeSlideOffset(0.0f), hideDelay);
			buttonView.tweenColor(0.0f, hideDelay, Tween.Easing.LINEAR);
		}
	}
}
