/*
 * Configures the resume button: it puts the no-resume message on proText, updates the enabled flag
 * and refreshes, then sets the caption.
 */
package app.menu.action;

import app.util.Helpers;

import game.activity.ActivityType;
import app.contest.ContestScreen;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class ResumeItem implements MenuItem.ChangeListener {

	@Override
	public void onChange(MenuItem item) {
		String line = Translations.translateOrFallback(MessageKey.NO_RESUME);
		Helpers.setText(item.proText, line);

		// Resuming is allowed only when the saved contest's next action is not ANNOUNCE_STARTER
		// and ContestScreen.isPassedOut() is false.
		item.enabled = ContestScreen.contestSave.nextAction != ActivityType.ANNOUNCE_STARTER && !ContestScreen.isPassedOut();
		item.refresh();

		item.setValue(Translations.translateOrFallback(MessageKey.MAIN_MENU_RESUME_GAME));
	}

	public ResumeItem(MainMenu menu) {}

}
