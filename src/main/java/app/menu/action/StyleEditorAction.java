package app.menu.action;

import platform.core.ui.dialog.Dialogs;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

public class StyleEditorAction implements MenuItem.ClickListener {

	public StyleEditorAction(OptionsMenu menu) {}

	@Override
	public void onSelect(MenuItem source) {
		// activate next screen
		Dialogs.clearDialogs();
		// Dialogs are cleared and the style editor opens after 0.4 s.
		ActivityRunner.scheduleWithDelay(ActivityType.VIEW_STYLE_EDITOR, 0.4f);
	}

}
