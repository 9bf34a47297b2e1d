package app.game.header;

import app.contest.ContestScreen;
import app.graphics.Colors;
import app.graphics.Label;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.board.style.BoardStyle;
import app.screen.Screen;
import app.screen.Screen.ScreenType;
import app.screen.EscapeButtonLayout;
import app.text.Translations;
import app.text.MessageKey;
import app.util.MathUtils;
import app.sound.SoundEffect;
import game.activity.ActivityEntry;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import game.player.PlayerManager;
import com.badlogic.gdx.graphics.Color;

public class ClockTimer {

	public static final SceneNode clockMain = SpriteLayer.CLOCK.getSprite(0), clockSweep = SpriteLayer.CLOCK.getSprite(1);
	public static int remainingTicks = 0;

	// Draw the clock number
	public static void drawClock()  {
		// Does nothing unless there is a time limit, the contest screen, a player clock and an
		// active, updated sprite.
		if(isClockRunning())  {
			final boolean statement = HeaderPanel.messageKind == HeaderPanel.MessageKind.STATEMENT;
		    // The last few ticks are drawn white, otherwise the board's wall colour.
		    final Color color = MathUtils.isInRange(remainingTicks, 0, 5) ? Colors.WHITE: BoardStyle.current.wallColor;
			final SceneNode clockSprite = clockMain;
		    clockSprite.setColorValue(color);
			final Label label = clockSprite.meshes[0];
			label.tint.set(color);
			label.scaleX = 1;
			label.setNumber(remainingTicks);
			label.dirty = statement;
		    // Check for end of countdown
		    if(remainingTicks == 0)  {
		    	// Flash the clock sprites
		    	clockSprite.setAlpha(0.4f);
		    	clockSprite.tweenColor(1, 1 / 6f, Tween.Easing.BINARY, 6, false);
		    	if(statement)  {
		    		label.scaleX = 0.8f;
		    		// Text penalty must stay equal to the -10 applied in tickClock.
		    		label.setText(Translations.translate(MessageKey.POINTS_X, -10));
		    	}
			}
		}
	}

	// Test if a turn time limit applies
	public static boolean hasTimeLimit() {
		return ContestScreen.clockSpan > 0;
	}

	// Test if the game screen is displayed and the current player has a clock
	public static boolean isClockActive() {
		return hasTimeLimit()
				&&  Screen.isCurrent(ScreenType.CONTEST)
				&&  PlayerManager.getCurrent().isGuest();
	}

	// Test if the countdown is running
	public static boolean isClockRunning() {
		return isClockActive()
				&&  clockMain.active
				&&  clockMain.updated;
	}

	// Test if last turn actions are underway
	// Include times when player is undoing/resetting clock
	public static boolean isBusyPhase() {
		final ActivityType activity = ActivityRunner.current;
		// False whenever the clock is inactive, whatever the activity.
		return isClockActive()
				&&
				(activity == ActivityType.HUMAN_THINK
				|| activity == ActivityType.REVIEW_LAST_TURN
				|| activity == ActivityType.HUMAN_DRAG
				|| activity == ActivityType.HUMAN_RECALL
				|| activity == ActivityType.AI_THINK
				|| activity == ActivityType.FIND_HINT
				|| activity == ActivityType.PREVIEW_HINT
				|| activity == ActivityType.PREVIEW_PENALTY
				|| activity == ActivityType.CHOOSE_BLANK
				|| activity == ActivityType.SWAP_QUERY
				|| activity == ActivityType.ADD_QUERY
				|| activity == ActivityType.BAN_QUERY
				|| activity == ActivityType.ADD_CANCEL
				|| activity == ActivityType.AI_BEGIN);
	}

	// Stop the clock
	public static void stopClock() {
		final SceneNode clockSprite = clockMain;
		// Only an active sprite is touched; the escape buttons refresh either way.
		if(clockSprite.active)  {
			clockSprite.removeEvents();
			clockSprite.setAsleep(true);
			clockSprite.meshes[0].dirty = false;
		}
		EscapeButtonLayout.updateEscapeButtons();
	}

	// Restart the clock from one tick above the full turn time
	public static void restartClock() {
		// One above the limit so the first tick shows the full time, e.g. level 30 gives 31, then
		// 30 on the first tick.
		remainingTicks = ContestScreen.clockSpan + 1;
		stopClock();
	}

	// Animated countdown on activity clock
	public static void tickClock() {
		// The running check implies level > 0, so the divisions below never divide by zero.
		if(isClockRunning())  {
			remainingTicks --;
			// The penalty and long sound occur only on the tick that reaches exactly zero.
			if(remainingTicks == 0)  {
				SoundEffect.CLOCK_LONG.play();
				// Apply the time-out penalty
				PlayerManager.getCurrent().addPointsAndPenalties(-10);
			}
			else  {
				// The tick after zero goes to -1 and wraps back to the full level.
				if(remainingTicks < 0)  {
					// Reset clock after time-out
					remainingTicks = ContestScreen.clockSpan;
					clockSweep.setRotation(0);
				}
				else if(remainingTicks < 6)
					// Play the last 5 clock ticks
					SoundEffect.CLOCK_SHORT.playAt(1 - (remainingTicks - 1) * 0.18f, 0);
				// Angle is the fraction left of a full turn, e.g. 15 of 30 ticks is 180 degrees;
				// it then rotates toward the next tick's angle over one step.
				clockSweep.setRotation(remainingTicks * 360f / ContestScreen.clockSpan);
				clockSweep.rotateToLinear((remainingTicks - 1) * 360f / ContestScreen.clockSpan, 1);
			}
			drawClock();
			// Save state
			ContestScreen.saveContest();
			SceneNode clockSprite = clockMain;
			// Reschedule countdown
			clockSprite.removeEvents();
			ActivityEntry.schedule(ActivityType.TICK_CLOCK, 1, clockSprite);
		}
	}
}
