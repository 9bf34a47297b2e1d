package app.menu.action;

import app.menu.MenuItem;
import app.menu.MenuItem.ClickListener;

public class NoOpAction2 implements ClickListener {

	public NoOpAction2(LanguageMenu owner) {
	}

	@Override
	public void onClick(MenuItem item) {
	}
}
