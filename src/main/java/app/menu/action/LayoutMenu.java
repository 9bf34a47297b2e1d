/*
 * Menu screen for choosing a board layout and a board style. build lays out the menu, fits a
 * square banner between the title tiles and the items, and shows the board preview and a label.
 * Each frame, update turns a tap on either half of the board or a horizontal swipe over it into a
 * step to the previous or next style, redraws the preview and shows the style's name sliding in
 * from that side. showBanner reloads the layout from the board item's value index, so a change of
 * that item and a change of style both go through it. Back fades out to the new-game menu.
 */
package app.menu.action;

import game.activity.ActivityEntry;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.board.style.Board;
import app.board.style.BoardStyle;
import app.board.style.Square;
import app.graphics.AnimationSpec;
import app.graphics.Colors;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.PanelBuilder;
import app.graphics.Tween;
import app.menu.MenuItem;
import app.menu.MenuList;
import app.menu.MenuTitle;
import app.screen.Screen;
import app.sound.SoundEffect;
import app.text.MessageKey;
import app.text.Translations;
import app.touch.GestureTracker;
import app.util.MathUtils;
import app.util.Helpers;

public class LayoutMenu extends Screen {
	/**
	 * Static, so the banner's place stays readable by showBanner between builds.
	 */
	public static final Rectangle bannerPos = new Rectangle();
	public static final Rectangle bannerScale = new Rectangle();

	public final MenuItem boardItem;
	public final MenuItem okItem;

	public final MenuList menu;

	public LayoutMenu() {
		// The board item's change and click listeners live in separate classes that keep this
		// screen; draw runs once everything is built.
		super(ScreenType.LAYOUT_MENU);

		MenuItem board = new MenuItem();
		board.changeListener = new LayoutMenuBoardItem(this);
		board.clickListener = new LayoutMenuBoardHandler(this);
		this.boardItem = board;
		MenuItem ok = new MenuItem();
		ok.changeListener = new LayoutMenuOkItem(this);
		ok.clickListener = new LayoutMenuBackHandler(this);
		this.okItem = ok;
		this.menu = new MenuList(MessageKey.LAYOUT_MENU_TITLE, null, new MenuItem[] { boardItem, okItem });
		draw();
	}

	/**
	 * Fades the style label over 0.4 and removes it with a KILL event at 1.0, after the fade has
	 * finished. Nothing happens if there is no sprite or it is inactive.
	 */
	public static void fadeOutLabel() {
		// The label is the first sprite of headerDisplayLayer, the same sprite showLabel starts.
		SceneNode scn = SpriteLayer.headerDisplayLayer.getFirstSprite();

		if (scn != null && scn.active) {
			scn.tweenColor(0.0f, 0.4f, Tween.Easing.LINEAR);
			ActivityEntry.schedule(ActivityType.KILL, 1.0f, scn);
		}
	}

	@Override
	public void build() {
		menu.layout();

		// The banner is a square that fits between the bottom of the title tiles and the first
		// menu item, less a 60-unit spacer on each side. It is never wider than the menu button
		// image.
		float spacer = MathUtils.scaleM(60.0f);
		float top = menu.itemBounds.top + MenuItem.getHeight() * 0.5f;
		// Example: title tiles ending at 600 and items starting at 200 leave 600 - 200 - 120 =
		// 280, and the banner is 280 square unless the menu button image is narrower.
		float width = Math.min(ImageAsset.MENU_BUTTON_ON.animation.frameAt(0).bounds.width, (MenuTitle.tileGroup.bottom - top - spacer * 2.0f));

		// The banner is centred halfway between the title tiles and the top of the items.
		bannerPos.setCentredBounds(0.0f, (MenuTitle.tileGroup.bottom + top) * 0.5f, width, width);
		// bannerScale is the same rectangle 2% larger. showBanner uses it for the shadow so the
		// shadow shows around the tile's edge.
		bannerScale.copyFrom(bannerPos);
		bannerScale.scale(1.02f);

		// This must run after bannerPos and bannerScale are set, because showBanner reads both.
		showBanner(false);

		showLabel(Translations.translateOrFallback(MessageKey.LAYOUT_MENU_CHANGE_STYLE), 0);
	}

	@Override
	public void update() {
		// Tapping either half of the board, or swiping across it, switches the style
		int direction = -1;
		if (Board.boardRect.isTapped()) {
			if (GestureTracker.touchX >= Board.boardRect.centreX) {
				direction = 1;
			} else if (!(GestureTracker.touchX < Board.boardRect.centreX)) {
				direction = 0;
			}
		} else {
			boolean overBoard = (GestureTracker.pressed && Board.boardRect.contains(GestureTracker.startState.filteredX, GestureTracker.startState.filteredY));

			if (!overBoard) {
				direction = 0;
			} else {
				float swipeX = (GestureTracker.touchX - GestureTracker.startState.filteredX);

				if (swipeX < MathUtils.scaleByConst(-15.0f)) {
					direction = 1;
				} else if (!(swipeX > MathUtils.scaleByConst(15.0f))) {
					direction = 0;
				}
			}
		}

		// A direction of 0 leaves the style and the preview alone.
		if (direction != 0) {

			if (direction < 0) {
				BoardStyle.previous();
			} else {
				BoardStyle.next();
			}
			SoundEffect.CLICK.play();
			showBanner(false);
			// The new style's name comes in from the side matching the direction, so it slides the
			// way the user moved.
			showLabel(BoardStyle.current.displayName.toUpperCase(), direction);
		}
		// Menu picking runs every frame, whether or not the style changed.
		menu.pickItem();
	}

	public final void showLabel(String label, int side) {
		Rectangle screen = Board.screenRect;

		float centreX = screen.centreX;
		// The label's baseline sits one board square above the bottom of the board's screen
		// rectangle.
		float baseY = Square.getUnitSize() + screen.bottom;
		// The label starts 150 scaled units to the side it came from and tweens to the centre.
		// With side 0 it starts at the centre.
		float offsetX = MathUtils.scaleM(150.0f) * side + centreX;

		// The first label of the screen slides in more slowly
		float duration = (side == 0 ? 2.0f : 1.0f) * 0.5f;

		SceneNode tfm = SpriteLayer.headerDisplayLayer.getSprite(0);

		// The label sprite is restarted at depth 800 each time, which replaces any label still
		// showing.
		tfm.start(offsetX, baseY, 800, null);
		tfm.tweenPosition(centreX, baseY, duration, Tween.Easing.OUT_BACK);
		// The hide event comes at six times the slide time: 6 seconds for the first label, 3 for
		// later ones.
		tfm.scheduleEvent(ActivityType.LAYOUTMENU_LABEL_HIDE, 6.0f * duration);
		tfm.createMeshes(1, 100);
		Label msh = tfm.getMesh();

		msh.setHasBorder(true);
		msh.setHasShadow(true);
		msh.setAlignedPosition(1, MathUtils.scaleM(2.0f), 0.0f);
		msh.tint.set(Colors.WHITE);
		msh.scaleX = 0.9f;
		Helpers.setText(msh.text, label);
		msh.refresh();

		AnimationSpec aniSpe = ImageAsset.LABEL_BLOCK.animation;
		float textWidth = msh.layout.width;

		// The backing block is 64 scaled units wider than the laid-out text, so the text is
		// measured after refresh.
		PanelBuilder.build(aniSpe, Colors.WHITE, MathUtils.scaleM(64.0f) + textWidth, SpriteLayer.headerDisplayLayer);
		// Alpha is set after the panel is built, so the ends added as children fade in with the
		// middle.
		tfm.setAlpha(0.0f);
		tfm.tweenAlphaLinear(1.0f, duration);
	}

	public final void showBanner(boolean animate) {
		float duration = (animate ? 0.4f : 0f);
		// The splash banner's sprite is released before the preview is drawn.
		SpriteLayer.SPLASH_BANNER.getFirstSprite().release();

		// The layout comes from the board item's value index, so the preview always matches the
		// item.
		Board.loadLayout(boardItem.valueIndex);
		Board.layoutBoard();

		// The screen rect is scaled by 0.6 and then by 1.65. The net effect is 0.99, so after the
		// two settles it is 1% smaller than before.
		Board.screenRect.scale(0.6f);
		Board.settleBoard(0.0f);

		Board.screenRect.scale(1.65f);
		// With animate false the duration is 0 and the board settles at once.
		Board.settleBoard(duration);

		SceneNode shadow = SpriteLayer.headerLayer.getFirstSprite();
		shadow.playAnimation(51, ImageAsset.BLOCK.animation);
		// The shadow takes the 2% larger rectangle, so its edge shows around the tile drawn on
		// bannerPos.
		shadow.setBounds(bannerScale);
		shadow.setColorValue(Colors.BLACK);
		shadow.setAlpha(0.2f);

		SceneNode tile = SpriteLayer.footerLayer.getFirstSprite();
		tile.playAnimation(52, ImageAsset.BLOCK.animation);
		// The tile takes the current style's light tile colour, so a style change recolours the
		// banner.
		tile.setColorValue(BoardStyle.current.lightTile);
		tile.setBounds(bannerPos);

		float s = tile.averageSize();
		// The tile starts at 60% of its average size and tweens back to full size. With duration
		// 0 the tween takes no time.
		tile.resize(s * 0.6f, s * 0.6f);
		tile.setUniformSizeAnimated(s, duration, Tween.Easing.IN_OUT_QUAD);

		// For multi-value items, the shown value is rewritten so it matches the layout just loaded
		// from valueIndex.
		if (boardItem.kind == MenuItem.Kind.MULTIVALUE) {
			SceneNode tmt = boardItem.animation;

			if (tmt != null) {
				tmt.meshes[1].setText(boardItem.valueBuilders[boardItem.valueIndex]);
			}
		}
	}

	@Override
	public void goBack() {
		// Leaving fades out and returns to the new-game menu after 0.4 seconds.
		Helpers.fadeOut();
		ActivityRunner.continueAfterDelay(ActivityType.VIEW_NEW_GAME_MENU, 0.4f);
	}
}
