/*
 * Runs the board style editor screen. The constructor registers the screen through the base
 * constructor and then draws, which calls build. build lays out board, header, footer and rack,
 * then shows the colour panel or hands over to style choice. update either ticks the colour panel
 * or cycles styles on board taps, and goBack steps from modifying back to choosing, or fades out
 * to the options menu.
 */
package app.screen.styleeditor;

import app.util.Helpers;

import app.board.style.Board;
import app.board.style.BoardStyle;
import app.controls.ButtonBar;
import app.game.board.AnimationEngine;
import app.game.header.FooterPanel;
import app.game.header.HeaderPanel;
import app.screen.Screen;
import app.sound.SoundEffect;
import app.touch.GestureTracker;
import app.util.Logger;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import ui.colour.picker.ColourPanel;

public class StyleEditorScreen extends Screen
{
	public StyleEditorScreen() {
		super(ScreenType.STYLE_EDITOR);
		// This must follow super, which makes this screen current so the editor checks during
		// drawing see it.
		draw();
	}

	/** Lays out the board, header and footer again and resets animations */
	public static void resetTools() {
		Board.layoutBoard();
		HeaderPanel.layoutHeader();
		FooterPanel.drawFooter();
		AnimationEngine.setupRack();
	}

	@Override
	public void build() {
		Logger.log("Building style editor");

		ColourPanel.redrawAll();

		Board.loadLayout(0);
		resetTools();

		if (ActivityRunner.isCurrent(ActivityType.MODIFY_STYLE))
			ColourPanel.drawPanel(false);
		else
			ActivityRunner.continueAfterZeroDelay(ActivityType.CHOOSE_STYLE);
	}

	@Override
	public void goBack() {
		if (ActivityRunner.isCurrent(ActivityType.MODIFY_STYLE)) {
			// Blocks input for 0.3 s, so update is skipped while the return to style choice
			// starts.
			GestureTracker.blockInputFor(0.3f);
			ActivityRunner.continueAfterZeroDelay(ActivityType.CHOOSE_STYLE);
		} else {
			Helpers.fadeOut();
			// The 0.4 s delay comes after the fade-out starts, before the options menu activity
			// runs.
			ActivityRunner.continueAfterDelay(ActivityType.VIEW_OPTIONS_MENU, 0.4f);
		}
	}

	@Override
	public void update() {
		ButtonBar.tryActivate();
		
		if (ActivityRunner.isCurrent(ActivityType.MODIFY_STYLE)) 
			ColourPanel.tick();

		else if (Board.boardRect.isTapped()) {
			// Clicking to left of screen cycles back, and vice-versa
			SoundEffect.CLICK.play();
			// A negative touch x goes to the previous style. After either step, resetTools lays
			// everything out again in the new style.
			if (GestureTracker.touchX < 0f) { 
				BoardStyle.previous();
				resetTools();
			} else {
				BoardStyle.next();
				resetTools();
			}
		}
	}
}
