/*
 * Picks which actions the five footer buttons offer, based on the screen and the running activity,
 * and runs them when touched. updateButtons runs only on the contest or style editor screens. It
 * maps the current activity's ordinal to five ButtonTypes and hands them to setButtons. setButtons
 * fills BUTTONS from right (index 0) to left (index 4) and records in buttonCount how many slots
 * are in use. tryActivate runs the first enabled button whose view reports a touch start, and
 * pressButton runs one slot directly by index.
 */
package app.controls;

import app.game.board.TileBag;
import app.board.style.BoardStyle;
import app.controls.ButtonController.ButtonType;
import app.contest.ContestScreen;
import app.game.Options;
import app.game.Hints;
import app.game.board.AnimationEngine;
import app.screen.Screen;
import app.screen.Screen.ScreenType;
import app.touch.GestureTracker;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import game.player.PlayerManager;

public class ButtonBar {

	/**
	 * Index 0 is the rightmost slot and index 4 the leftmost, matching the order setButtons writes
	 * them.
	 */
	public static final ButtonController[] BUTTONS = { new ButtonController(0), new ButtonController(1), new ButtonController(2), new ButtonController(3), new ButtonController(4) };

	/**
	 * Shared count of filled slots, 0 to 5, written only by setButtons.
	 */
	public static int buttonCount = 0;

	// Process a touch event on a button, returning a flag to indicate if handled
	public static boolean tryActivate() {
		// Don't process while input is blocked or no drag has started
		if(GestureTracker.isInputBlocked() || !GestureTracker.dragStarted)  return false;
		// Check each button for enabled and touched
		for(ButtonController button : BUTTONS)  {
			// The scan goes from index 0 upward and returns at the first hit, so at most one
			// action runs per call.
			if(button.isEnabled() && button.buttonView.isTouchStarted())  {
				// Activate action and return handled flag
				button.performAction();
				return true;
			}
		}
		// Return unhandled flag
		return false;
	}

	/**
	 * PASS is offered only while TileBag.bagCount is zero; any other value gives SWAP.
	 */
	public static ButtonType defaultAction() {
		return TileBag.bagCount == 0 ? ButtonType.PASS: ButtonType.SWAP;
	}

	/**
	 * On any other screen nothing changes, so the buttons keep whatever types they last had.
	 */
	public static void updateButtons() {
		if(Screen.isCurrent(ScreenType.CONTEST) || Screen.isCurrent(ScreenType.STYLE_EDITOR))  {
			// Cases are activity ordinals, with no activity while input is blocked
			final int ordinal = (GestureTracker.isInputBlocked() ? ActivityType.NONE: ActivityRunner.current).ordinal();
			// Cases that break set only these two slots; the call after the switch puts NONE in
			// the three left slots.
			ButtonType middleRight, right;
			switch(ordinal)  {

				case 19:
				case 22:
					middleRight = ButtonType.NO;
					right = ButtonType.YES;
					break;
				case 24:
					// A modified style adds RESET and shifts PREVIOUS, DONE and NEXT one slot left
					// so that all five slots are used.
					if(BoardStyle.current.isModified())  {
						setButtons(ButtonType.PREVIOUS, ButtonType.DONE, ButtonType.NEXT, ButtonType.RESET, ButtonType.EDIT);
						return;
					}
					setButtons(ButtonType.NONE, ButtonType.PREVIOUS, ButtonType.DONE, ButtonType.NEXT, ButtonType.EDIT);
					return;
				case 29:
					middleRight = ButtonType.CANCEL;
					right = ButtonType.OK;
					break;
				case 30:
				case 52:
				case 56:
					setButtons(ButtonType.NONE, ButtonType.NONE, ButtonType.NONE, ButtonType.NONE, ButtonType.OK);
					return;
				case 31:
					// With the position-showing hint mode, only the default PASS or SWAP action is
					// offered, whatever the player type.
					if(Options.hintMode == Hints.HintMode.SHOW_POSITION)  {
						setButtons(ButtonType.NONE, ButtonType.NONE, ButtonType.NONE, ButtonType.NONE, defaultAction());
						return;
					}
					if(!PlayerManager.getCurrent().isGuest())  {
						setButtons(ButtonType.NONE, ButtonType.NONE, ButtonType.NONE, ButtonType.NONE, ButtonType.OK);
						return;
					}
					middleRight = ButtonType.NO;
					right = ButtonType.YES;
					break;
				case 32:  {
					// DISALLOW appears only when vocabOverride is on and the opponent's turn
					// builds a non-empty word; otherwise that slot stays empty.
					final ButtonType disallow = Options.vocabOverride && PlayerManager.getOpponentTurn().buildWord().length() > 0 ? ButtonType.DISALLOW: ButtonType.NONE;
					if(PlayerManager.getCurrent().isGuest())  {
						setButtons(ButtonType.NONE, ButtonType.NONE, disallow, ButtonType.HINT, defaultAction());
						return;
					}
					middleRight = disallow;
					right = defaultAction();
					break;
				}
				case 63:
					// While any tiles are over the board, RECALL and PLAY replace the hint and
					// default actions.
					if(AnimationEngine.countOverBoard() > 0)  {
						middleRight = ButtonType.RECALL;  right = ButtonType.PLAY;  break;
					}
					middleRight = PlayerManager.getCurrent().isGuest() ? ButtonType.HINT: ButtonType.NONE;
					right = defaultAction();
					break;
				case 66:
					middleRight = ButtonType.CANCEL;
					// With no tagged tiles, the right button offers PASS instead of OK.
					right = AnimationEngine.countTagged() == 0 ? ButtonType.PASS: ButtonType.OK;
					break;
				case 67:
				case 68:
				case 69:
				case 70:
				case 71:
					setButtons(ButtonType.NONE, ButtonType.NONE, ButtonType.PREVIOUS, ButtonType.DONE, ButtonType.NEXT);
					return;
				default:
					setButtons(ButtonType.NONE, ButtonType.NONE, ButtonType.NONE, ButtonType.NONE, ButtonType.NONE);
					return;
			}
			setButtons(ButtonType.NONE, ButtonType.NONE, ButtonType.NONE, middleRight, right);
		}
	}

	/**
	 * Example: (NONE, NONE, NONE, CANCEL, OK) gives buttonCount 2, and OK lands in BUTTONS[0].
	 */
	public static void setButtons(ButtonType left, ButtonType middleLeft, ButtonType center, ButtonType middleRight, ButtonType right) {
		// Counting stops at the first NONE from the right, so (NONE, NONE, PREVIOUS, DONE, NEXT)
		// gives 3, and the five-button style-editor layout gives 5.
		buttonCount =(
				right == ButtonType.NONE ? 0:
					middleRight == ButtonType.NONE ? 1:
						center == ButtonType.NONE ? 2:
							middleLeft == ButtonType.NONE ? 3:
								left == ButtonType.NONE ? 4:
									5);
		// Slots are written in reverse parameter order, so the right parameter always lands in
		// index 0.
		BUTTONS[4].setButtonType(left);
		BUTTONS[3].setButtonType(middleLeft);
		BUTTONS[2].setButtonType(center);
		BUTTONS[1].setButtonType(middleRight);
		BUTTONS[0].setButtonType(right);
	}

	public static void pressButton(int index) {
		// Unlike tryActivate, this checks neither isEnabled nor input blocking, and an index
		// outside 0 to 4 throws ArrayIndexOutOfBoundsException.
		BUTTONS[index].performAction();
	}
}
