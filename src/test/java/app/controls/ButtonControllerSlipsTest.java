/*
 * Starts a contest and puts it in the hint preview activity, with three hints left for the current
 * player. Each test presses a ButtonController as NO or YES and checks the hint count that
 * remains. After each test the button view is deactivated and the activity is reset, so no later
 * test begins in the hint preview.
 */
package app.controls;

import static org.junit.Assert.assertEquals;

import app.contest.ContestScreen;
import app.wordfilter.Language;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import game.player.PlayerManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Issue 9: slips in ButtonController. */
public class ButtonControllerSlipsTest {

	private ButtonController button;

	@Before
	public void previewAHint() {
		ContestScreen.startContest(Language.ENGLISH_USA, 0, false, 10, null, 1, null, 0, 2);
		PlayerManager.getCurrent().hintsRemaining = 3;
		ActivityRunner.current = ActivityType.PREVIEW_HINT;
		// The controller at index 0 is turned into either button by setting buttonType in each
		// test.
		button = new ButtonController(0);
		// The view is made active and its colour track stopped, so performAction runs on a shown
		// button.
		button.buttonView.active = true;
		button.buttonView.colorTrack.running = false;
	}

	@After
	public void leave() {
		button.buttonView.active = false;
		ActivityRunner.current = ActivityType.NONE;
	}

	@Test
	public void decliningTheHintKeepsIt() {
		button.buttonType = ButtonController.ButtonType.NO;
		button.performAction();
		assertEquals(3, PlayerManager.getCurrent().hintsRemaining);
	}

	@Test
	public void acceptingTheHintSpendsOne() {
		button.buttonType = ButtonController.ButtonType.YES;
		button.performAction();
		assertEquals(2, PlayerManager.getCurrent().hintsRemaining);
	}
}
