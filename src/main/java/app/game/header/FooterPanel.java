/*
 * Lays out and draws the footer strip at the bottom of the world view. layoutFooter sizes
 * footerRect, footerBounds stretches it across the game view, and two gradient wings fill the
 * sides when the footer is narrower than that view. On the contest screen it also places the score
 * panel, the two player markers and the bag counter inside footerRect. Their positions are
 * fractions of a 1024-unit design width. The button bar is refreshed last.
 */
package app.game.header;

import app.board.style.Board;
import app.board.style.BoardStyle;
import app.controls.ButtonBar;
import app.game.AlmeRaGame;
import app.game.board.AnimationEngine;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.PanelBuilder;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.screen.Screen;
import app.screen.Screen.ScreenType;
import app.util.MathUtils;

public class FooterPanel {

	/**
	 * footerRect holds the footer's own extent; footerBounds keeps the same height but spans the
	 * whole game-view width.
	 */
	public static final Rectangle footerRect = new Rectangle();
	public static final Rectangle footerBounds = new Rectangle();

	// Animated footer panel
	public static void drawFooter() {
		// Must run first, because footerBounds and every position below read footerRect.
		layoutFooter();
		footerBounds.setBoundsCorner(AlmeRaGame.gameView.left, AlmeRaGame.worldView.bottom, AlmeRaGame.gameView.width, footerRect.height);
		// Draw the footer panel
		final SceneNode footer = SpriteLayer.FOOTER.getFirstSprite();
		footer.playAnimation(700, ImageAsset.FOOTER.animation);
		footer.setBounds(footerBounds);
		footer.setColorValue(BoardStyle.current.highlightColor);
		// Draw side wings if needed
		if(footerRect.width < footerBounds.width)  {
			// Sync with game board
			AnimationEngine.layoutRackBounds();
			SceneNode wing = SpriteLayer.FOOTER_WING.getSprite(0);
			// The right wing starts at whichever right edge is farther out, the footer or the
			// board shadow, and its height spans from the rack slot top down to the footer bottom.
			wing.start(Math.max(footerRect.right, Board.shadowRect.right), AnimationEngine.slotBounds.top, 701, ImageAsset.WING_GRADIENT.animation);
			wing.setHeight(AnimationEngine.slotBounds.top - footerRect.bottom);
			wing = SpriteLayer.FOOTER_WING.getSprite(1);
			wing.start(Math.min(footerRect.left, Board.shadowRect.left), footerRect.bottom, 701, ImageAsset.WING_GRADIENT.animation);
			wing.setHeight(AnimationEngine.slotBounds.top - footerRect.bottom);
			// Rotating the second wing by 180 degrees mirrors the gradient on the left side.
			wing.setRotation(180);
		}
		else
			SpriteLayer.FOOTER_WING.reset();
		// Display players and bag on the contest screen
		if(Screen.isCurrent(ScreenType.CONTEST))  {
			// Players score panel
			PlayerMarkers.origin.setBoundsCorner(footerRect.left + footerRect.width * 14f / 1024, footerRect.bottom + MathUtils.scaleM(12), footerRect.width * 394f / 1024, MathUtils.scaleM(120));
			SceneNode displaySprite = PanelBuilder.build(ImageAsset.FOOTER_DISPLAY.animation, BoardStyle.current.baseColor, PlayerMarkers.origin.width, SpriteLayer.PLAYERS_DISPLAY, PlayerMarkers.origin.centreX, PlayerMarkers.origin.centreY, 701);
			// The four meshes go to the two name labels first (0, 1), then the two score labels
			// (2, 3).
			displaySprite.createMeshes(4, 50);
			PlayerMarkers.nameLabels[0] = displaySprite.meshes[0];
			PlayerMarkers.nameLabels[1] = displaySprite.meshes[1];
			PlayerMarkers.scoreLabels[0] = displaySprite.meshes[2];
			PlayerMarkers.scoreLabels[1] = displaySprite.meshes[3];
			// Player markers
			for(int count = 0; count < 2; count ++)  {
				final SceneNode marker = SpriteLayer.PLAYER_MARKER.getSprite(count);
				// Both markers share one x just inside the score panel; markerY sets each player's
				// row.
				marker.start(MathUtils.roundIfSnapped(PlayerMarkers.origin.left + MathUtils.scaleM(10)), PlayerMarkers.markerY(count), 702, null);
			}
			// Runs after the name and score labels are bound, so it writes into the new meshes.
			PlayerMarkers.updatePlayers();
			// Bag counter
			BagPanel.bagRect.setBoundsCorner(footerRect.left + footerRect.width * 418f / 1024, footerRect.bottom + MathUtils.scaleM(12), footerRect.width * 84f / 1024, MathUtils.scaleM(120));
			PanelBuilder.build(ImageAsset.FOOTER_DISPLAY.animation, BoardStyle.current.baseColor, BagPanel.bagRect.width, SpriteLayer.BAG_DISPLAY, BagPanel.bagRect.centreX, BagPanel.bagRect.centreY, 701);
			// Tile bag icon
			SceneNode bot = SpriteLayer.FOOTER_BAG.getFirstSprite();
			bot.start(BagPanel.bagRect.centreX + MathUtils.scaleM(1), BagPanel.bagRect.centreY - MathUtils.scaleM(28), 701, ImageAsset.TILE_COUNT.animation);
			// A single mesh holds the bag count text shown over the tile icon.
			bot.createMeshes(1, 5);
			final Label text = bot.getMesh();
			text.setAlignedPosition(1, MathUtils.scaleM(1), MathUtils.scaleM(50));
			// Must be assigned before showBagCount, which writes to it.
			BagPanel.countLabel = text;
			// Set initial bag count
			BagPanel.showBagCount();
		}
		// Refresh the buttons on the contest screen or when none are shown
		if(Screen.isCurrent(ScreenType.CONTEST)
				|| !SpriteLayer.BUTTON.getSprite(0).active)
			ButtonBar.updateButtons();
	}

	// Set the footer panel to the header width at the bottom of the world view
	public static void layoutFooter() {
		// The footer's width is the header's width, and it sits at x 0 on the world view's bottom
		// edge.
		footerRect.setBounds(
				0, AlmeRaGame.worldView.bottom,
				HeaderPanel.headerBounds.width, MathUtils.scaleM(162));
	}
}
