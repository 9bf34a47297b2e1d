package app.menu.action;

import app.util.Helpers;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

public class StyleEditorAction implements MenuItem.ClickListener {

	public StyleEditorAction(OptionsMenu menu) {}

	@Override
	public void onClick(MenuItem source) {
		// activate next screen
		Helpers.fadeOut();
		// The screen fades out (Helpers.fadeOut()) and the style editor opens after 0.4 s.
		ActivityRunner.continueAfterDelay(ActivityType.VIEW_STYLE_EDITOR, 0.4f);
	}

}
