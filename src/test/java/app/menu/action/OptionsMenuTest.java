/*
 * Launches the app, builds an OptionsMenu, and then handles each option row in turn. For each row
 * it saves the options and reads the file, steps the row's value forward once, runs its click
 * listener, saves again, and asserts that the file text changed. A row that changes nothing in the
 * saved file fails, and its title is used as the failure message.
 */
package app.menu.action;

import static org.junit.Assert.assertNotEquals;

import app.game.Options;
import app.menu.MenuItem;
import com.almera.android.AndroidLauncher;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 5: the options menu's rows change what Options.save writes. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	@Test
	public void everyOptionRowCycledChangesTheSavedOptions() {
		Robolectric.buildActivity(AndroidLauncher.class).setup();
		OptionsMenu menu = new OptionsMenu();
		FileHandle file = Gdx.files.local(Options.saveFileName);
		for (MenuItem item : menu.currentMenu.items) {
			// The style editor row opens a screen and the close row leaves; the rest hold options.
			if (item.isTitle() || item == menu.boardStyleItem || item == menu.closeItem)
				continue;
			Options.save();
			String before = file.readString("UTF-8");
			// One step forward, as MenuList.pickItem cycles a tapped row.
			item.valueIndex = (item.valueIndex + 1) % (item.valueBuilders == null ? 2 : item.valueBuilders.length);
			item.clickListener.onClick(item);
			Options.save();
			assertNotEquals(item.titleBuilder.toString(), before, file.readString("UTF-8"));
		}
	}
}
