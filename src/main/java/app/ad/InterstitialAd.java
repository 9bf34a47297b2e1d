package app.ad;

import app.game.AlmeRaGame;
import app.game.Options;
import app.screen.Screen;
import app.contest.ContestScreen;
import app.util.Typography;
import game.activity.ActivityType;
import game.activity.ActivityRunner;

import app.util.Helpers;

/**
 * The interstitial ad screen.
 */
public class InterstitialAd extends Screen {

	/** The view chosen to follow the ad. */
	public static ActivityType currentView = ActivityType.VIEW_MAIN_MENU;

	/** Gate time before the next ad may be shown. */
	public static double startTime2 = Typography.nowSeconds();

	/** Whether an ad show has been requested. */
	public static boolean showRequested = false;

	/** Whether a requested ad has been dismissed. */
	public static boolean wasShown = false;

	/** Recent ad outcomes, one flag per step. */
	public static PixelPattern pixelPattern = new PixelPattern();

	/**
	 * Picks the next view and schedules it, putting the interstitial ad first when one can be shown.
	 */
	public static void refresh() {
		// Ads are only allowed to follow the ad on the contest screen; elsewhere this only decides
		// between the other views.
		boolean interstitialAllowed = isCurrent(ScreenType.CONTEST);
		// An ad is ready only when ads are on, the gate time has passed, and either the contest
		// screen is current or at least one game was started.
		boolean interstitialPrepared = AlmeRaGame.adsEnabled && startTime2 <= Typography.nowSeconds() &&
			(interstitialAllowed || Options.gamesStartedCount > 0);

		// The game counts as waiting only when ads are on and the host can undo and is waiting.
		boolean gameWaiting = AlmeRaGame.adsEnabled && AlmeRaGame.host.canUndo() && AlmeRaGame.host.isWaiting();
		// First, update the pixel pattern state.
		if (interstitialPrepared) {
			// Set this step's flag only when an ad can be shown now.
			int on = (1 << 8 << pixelPattern.currentStep());
			pixelPattern.pattern |= on;
			// The bit was just set, so this XOR clears it again: the step's flag ends up equal to
			// gameWaiting. At step 3 the flag is 1 << 11, and the next step is 4, wrapping from 15
			// to 0.
			if (!gameWaiting) {
				pixelPattern.pattern ^= on;
			}
			// Advance the step, keeping the flag bits.
			pixelPattern.pattern = (pixelPattern.currentStep() + 1) % 16 + (pixelPattern.pattern & 0xFFFF00);
		}

		// Second, determine the new view for the app.
		currentView = interstitialAllowed
				? AlmeRaGame.isFree && ContestScreen.isPassedOut() && (AlmeRaGame.isDesktop || !gameWaiting) ||
					!gameWaiting && pixelPattern.litFraction() <= 0.5f
						? ActivityType.VIEW_TRIAL_MENU
						: ActivityType.VIEW_MAIN_MENU
				: interstitialPrepared && !gameWaiting && pixelPattern.litFraction() == 0f && (AlmeRaGame.host.isFinished() || !AlmeRaGame.host.isWaiting())
				? ActivityType.VIEW_NET_NAG_MENU
				: ActivityType.BEGIN_CONTEST;

		// Show the ad first when it is ready, otherwise go straight to the chosen view.
		ActivityType toView = interstitialPrepared && gameWaiting ? ActivityType.VIEW_INTERSTITIAL_AD : currentView;

		Helpers.fadeOut();
		// When the ad view is scheduled, currentView still holds the view picked above.
		ActivityRunner.continueAfterDelay(toView, 0.4f);
	}

	/**
	 * Shows the interstitial ad.
	 */
	public InterstitialAd() {
		// The ad is drawn as soon as the screen is built.
		super(ScreenType.INTERSTITIAL_AD);
		draw();
	}

	/**
	 * Marks a requested ad as shown and resumes the game.
	 */
	public static void dismiss() {
		// Only the first dismiss after a request resumes the game, so startTurn runs once per
		// request.
		if (showRequested) {
			showRequested = false;
			wasShown = true;
			AlmeRaGame.host.startTurn();
		}
	}

	@Override
	public void update() {}

	@Override
	public void build() {
		// Marks the request so that a later dismiss resumes the game.
		showRequested = true;
	}

	/**
	 * Back does nothing while the ad is up.
	 */
	@Override
	public void goBack() {}

}
