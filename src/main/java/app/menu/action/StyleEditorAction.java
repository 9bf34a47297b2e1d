package app.menu.action;

import a.a.d.a.v;

import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;

public class StyleEditorAction implements MenuItem.ClickListener {

	public StyleEditorAction(OptionsMenu menu) {}

	@Override
	public void onClick(MenuItem source) {
		// activate next screen
		v.c();
		// The screen fades out (v.c()) and the style editor opens after 0.4 s.
		ActivityRunner.continueAfterDelay(ActivityType.VIEW_STYLE_EDITOR, 0.4f);
	}

}
