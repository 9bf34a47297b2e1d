/*
 * The libGDX application listener that runs the whole game. create sizes the views, makes the
 * camera and batch, loads options, atlases, fonts, sounds and accounts, restores the saved contest
 * and schedules the logo view. Each render frame clamps the frame time, moves game time, runs due
 * activities, lets the current screen handle input, follows up an interstitial ad, plays queued
 * sounds and draws the sprite list. resize recomputes the views and reloads atlases and fonts only
 * when the fitting atlas width changes. pause saves everything, and resetState clears the statics
 * a previous activity may have left before the backend starts.
 */
package app.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.util.Helpers;
import app.ad.InterstitialAd;
import app.board.style.BoardStyle;
import app.contest.ContestScreen;
import app.game.account.AccountManager;
import app.graphics.FontStyle;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.Sprite;
import app.graphics.SpriteLayer;
import app.screen.Screen;
import app.sound.SoundEffect;
import app.sound.SoundSlot;
import app.text.Translations;
import app.touch.GestureTracker;
import app.ui.summary.WordSelectionController;
import app.util.MathUtils;
import app.util.Typography;
import game.activity.ActivityEntry;
import game.activity.ActivityRunner;
import game.activity.ActivityType;

/**
 * The game: its edition, its views and scales, and its lifecycle.
 */
public class AlmeRaGame implements ApplicationListener {

	/** Suffix of file names and links for this edition. */
	public static final String editionName = "Pro";
	/** Edition flags. */
	public static final boolean isPro = true, isFree = false;
	/** Built for Android. */
	public static final boolean isAndroidBuild = true;
	/** Platform flags. */
	public static final boolean isAndroid = true, isDesktop = false;
	/** Phone-sized screen. */
	public static boolean isHandheld = false;
	/** Ads are shown. */
	public static boolean adsEnabled = false;
	/** The launcher. */
	public static GameControl host;
	/** The whole screen, origin at its centre, 1 unit a pixel. */
	public static final Rectangle gameView = new Rectangle();
	/** The design area centred in the screen. */
	public static final Rectangle worldView = new Rectangle();
	/** The screen, as the tray's origin. */
	public static final Rectangle screenBounds = gameView;
	/** Design units to pixels, and back. */
	public static float cameraScaleX = 1, cameraScaleY = 1;
	/** Pixels a millimetre, and pixels an inch. */
	public static float pixelsPerMm = 1, pixelsPerInch = 160;

	/** Width of the design area in design units. */
	private static final float DESIGN_WIDTH = 1024;
	/** Height of the design area over its width (portrait, 2:3). */
	private static final float DESIGN_ASPECT = 1.5f;
	/** A screen whose smaller side is below this many inches is handheld. */
	private static final float HANDHELD_INCHES = 4;
	/** Folder of the atlases of one width, e.g. gfx/480/. */
	private static final String ATLAS_DIR = "gfx/";
	/** Atlas files in each width folder: the logo, and the rest. */
	private static final String OVERLAY_ATLAS = "overlay.atlas", BACKGROUND_ATLAS = "background.atlas",
		FOREGROUND_ATLAS = "foreground.atlas";
	/** Font files of the two label styles, in the width folder. */
	private static final String[] FONT_FILES = {"font.fnt", "digits.fnt"};
	/** Folder of the sound effects. */
	private static final String SOUND_DIR = "sfx/";
	/** Seconds between two interstitial ads. */
	private static final double AD_GAP = 180;

	/** Link to open when the game leaves, or null. */
	private static String exitUrl;

	/** What is drawn with. */
	public PlayerContext assets;
	/** Width of the atlases in use, 0 before any are loaded. */
	private int atlasWidth;

	/**
	 * The launcher is kept in a static field so that static code, such as create's setPortrait
	 * call, can reach it.
	 */
	public AlmeRaGame(GameControl host) {
		AlmeRaGame.host = host;
	}

	/**
	 * Clears the state a previous activity left (Android may keep the process, and its statics,
	 * when it makes the activity again). Touches no Gdx field: it runs before the backend starts.
	 */
	public static void resetState() {
		// Screen, activity and activity-queue state go first, so nothing from the old activity is
		// still current or scheduled.
		Screen.current = null;
		ActivityRunner.current = ActivityType.NONE;
		ActivityEntry.head = null;
		// reset() leaves the list links, so they are cleared here along with the list ends.
		for (SceneNode node : SpriteLayer.sprites) {
			node.reset();
			node.prev = node.next = null;
		}
		SpriteLayer.listHead = SpriteLayer.listTail = null;
		GestureTracker.inputBlockedUntil = 0;
		GestureTracker.dragStarted = GestureTracker.inputBlocked = GestureTracker.flicking = false;
		GestureTracker.flickedOnce = GestureTracker.zooming = GestureTracker.zoomed = false;
		GestureTracker.swiping = GestureTracker.pressed = GestureTracker.pinching = false;
		GestureTracker.snapped = GestureTracker.rotatingLeft = GestureTracker.rotatingRight = false;
		GestureTracker.inertia = false;
		Typography.pauseTime = 0;
		Typography.frameDelta = 0;
		// Only the handles are dropped here; create loads new ones for every effect it finds.
		for (SoundEffect e : SoundEffect.values())
			e.handle = null;
		for (SoundSlot slot : SoundEffect.slots)
			slot.reset();
		for (Sprite frame : ImageAsset.frames)
			frame.reset();
		InterstitialAd.showRequested = InterstitialAd.wasShown = false;
		WordSelectionController.requestPending = false;
		VersionChecker.checkedThisSession = false;
		AccountManager.resetAccounts();
		exitUrl = null;
	}

	/** Leaves the game after a fade, opening a link if one is given. */
	public static void requestExit(String url) {
		// The link is kept until the EXIT activity runs, 0.4 seconds later, so the fade can finish
		// first.
		exitUrl = url;
		Helpers.fadeOut();
		ActivityRunner.continueAfterDelay(ActivityType.EXIT, 0.4f);
	}

	/** The EXIT activity: saves, opens the link asked for, and leaves. */
	public static void exit() {
		saveAll();
		// A null or empty link opens nothing; the link is cleared afterwards so a later exit
		// cannot reopen it.
		if (!MathUtils.isNullOrEmpty(exitUrl))
			Gdx.net.openURI(exitUrl);
		exitUrl = null;
		Gdx.app.exit();
	}

	/**
	 * Saves the options, the accounts and the contest as its last savepoint stored it: the state
	 * from before the step that the save resumes with (saving again here would store the state
	 * after that step ran, so a resumed game would run it twice, e.g. change player twice).
	 */
	private static void saveAll() {
		Options.save();
		AccountManager.saveAccounts();
		ContestScreen.contestSave.writeToFile();
		ContestScreen.undoSave.writeToFile();
	}

	@Override
	public void create() {
		// The first frame has no measured time yet, so one sixtieth of a second is assumed.
		Typography.startTime = Typography.nowSeconds();
		Typography.lastFrameTime = 1 / 60.0;
		GestureTracker.catchBackKey();
		// The views must be set before the camera is made, because the camera takes its size from
		// gameView.
		setViews(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		assets = new PlayerContext();
		assets.renderer = new OrthographicCamera(gameView.width, gameView.height);
		assets.renderer.position.set(0, 0, 0);
		assets.renderer.update();
		assets.batch = new SpriteBatch();
		Translations.loadSystemTranslations();
		AccountManager.resetAccounts();
		Options.load();
		// The raised launch count is stored by the Options.save call near the end of create.
		++Options.launchCount;
		BoardStyle.init();
		// loadTextures must run before loadFonts, because it sets atlasWidth, which picks the font
		// folder.
		loadTextures();
		loadFonts();
		for (SoundEffect e : SoundEffect.values()) {
			FileHandle file = Gdx.files.internal(SOUND_DIR + e.fileName);
			// A missing sound is reported and its handle stays null; dispose skips null handles.
			if (file.exists())
				e.handle = Gdx.audio.newSound(file);
			else
				Helpers.reportError("Sound not found: " + file.path());
		}

		AccountManager.loadAccounts();
		// restore() starts a new contest itself when there is none, and sets the language.
		ContestScreen.contestSave.load();
		ContestScreen.contestSave.restore();
		ContestScreen.undoSave.load();
		Options.save();

		// The logo view is scheduled with no delay, so it starts on the first frame's run of due
		// activities.
		ActivityRunner.continueAfterDelay(ActivityType.VIEW_LOGO, 0);
		host.setPortrait(true);
	}

	/** Sets the views and scales for a screen of w by h pixels. */
	private static void setViews(int w, int h) {
		// Example: a 720 by 1280 portrait screen gives a design width of min(720, 853.3) = 720, a
		// world view of 720 by 1080, cameraScaleX 720 / 1024 = 0.703 and cameraScaleY 1.422; a
		// 1920 by 1080 landscape screen gives width min(1920, 720) = 720.
		gameView.setCentredBounds(0, 0, w, h);
		float width = Math.min(w, h / DESIGN_ASPECT);
		worldView.setCentredBounds(0, 0, width, width * DESIGN_ASPECT);
		cameraScaleX = width / DESIGN_WIDTH;
		cameraScaleY = 1 / cameraScaleX;
		pixelsPerMm = Gdx.graphics.getPpcX() / 10;
		pixelsPerInch = Gdx.graphics.getPpiY();
		// A density of 0 or less falls back to 160 per inch; e.g. 720 pixels at 320 per inch is
		// 2.25 inches, below 4, so the screen is handheld.
		float ppiX = Gdx.graphics.getPpiX() > 0 ? Gdx.graphics.getPpiX() : 160;
		float ppiY = pixelsPerInch > 0 ? pixelsPerInch : 160;
		isHandheld = Math.min(w / ppiX, h / ppiY) < HANDHELD_INCHES;
	}

	/**
	 * The atlas width, within the texture size: with standard graphics the smallest one that covers
	 * the design area, else the largest.
	 */
	private static int fittingWidth() {
		// The loop stops at the first width above the texture limit, so the result is the last
		// width within it; if even the first is above it, the first is still returned. Example,
		// for widths 480, 960, 1920 in that order, a limit of 4096 and a world width of 720:
		// standard graphics gives 960, otherwise 1920.
		int maxSize = ImageAsset.getMaxTextureSize();
		int chosen = ImageAsset.supportedWidths[0];
		for (int width : ImageAsset.supportedWidths) {
			if (width > maxSize)
				break;
			chosen = width;
			if (width >= worldView.width && Options.isDefaultGraphics())
				break;
		}
		return chosen;
	}

	/** Loads the atlases at the fitting width and every image's frames from them. */
	private void loadTextures() {
		// Old atlases are freed before the new ones replace them.
		disposeTextures();
		atlasWidth = fittingWidth();
		// Example: a world width of 720 drawn from 960-wide atlases gives a scale of 0.75.
		ImageAsset.atlasScale = worldView.width / atlasWidth;
		String dir = ATLAS_DIR + atlasWidth + "/";
		assets.overlay = loadAtlas(dir + OVERLAY_ATLAS);
		assets.background = loadAtlas(dir + BACKGROUND_ATLAS);
		assets.foreground = loadAtlas(dir + FOREGROUND_ATLAS);
		for (ImageAsset image : ImageAsset.values()) {
			// The logo comes from the overlay atlas and every other image from the background; any
			// image whose atlas is missing or lacks its region falls back to the foreground atlas,
			// and when that is missing too its frames are not loaded.
			TextureAtlas atlas = image == ImageAsset.ORT_LOGO ? assets.overlay : assets.background;
			if (atlas == null || atlas.findRegion(image.animation.animName) == null)
				atlas = assets.foreground;
			if (atlas != null)
				image.animation.loadFrames(atlas);
		}
	}

	/** An atlas file, or null (reported) when it is not there. */
	private static TextureAtlas loadAtlas(String path) {
		FileHandle file = Gdx.files.internal(path);
		if (file.exists())
			return new TextureAtlas(file);
		Helpers.reportError("Atlas not found: " + path);
		return null;
	}

	/** The two label styles: the width folder's fonts, else libGDX's own font. */
	private void loadFonts() {
		// Each slot of assets.sprites reads FONT_FILES at the same index, so that array needs an
		// entry for every slot; an existing style's font is freed before it is replaced.
		for (int i = 0; i < assets.sprites.length; i++) {
			if (assets.sprites[i] != null)
				assets.sprites[i].font.dispose();
			FileHandle file = Gdx.files.internal(ATLAS_DIR + atlasWidth + "/" + FONT_FILES[i]);
			BitmapFont font = file.exists() ? new BitmapFont(file) : new BitmapFont();
			if (!file.exists())
				Helpers.reportError("Font not found: " + file.path());
			// Integer positions are turned off so scaled text is placed at fractional positions
			// instead of snapping to whole pixels.
			font.setUseIntegerPositions(false);
			assets.sprites[i] = new FontStyle(font);
		}
	}

	/** Disposes the atlases that are loaded. */
	private void disposeTextures() {
		if (assets.overlay != null)
			assets.overlay.dispose();
		if (assets.background != null)
			assets.background.dispose();
		if (assets.foreground != null)
			assets.foreground.dispose();
		// The fields are cleared so that a second call frees nothing twice.
		assets.overlay = assets.background = assets.foreground = null;
	}

	@Override
	public void resize(int width, int height) {
		setViews(width, height);
		// resize can come before create has made the assets; then only the views are updated.
		if (assets == null)
			return;
		// setToOrtho moves the camera to the viewport's centre, so the position is set back to 0
		// to keep the origin at the screen centre.
		assets.renderer.setToOrtho(false, gameView.width, gameView.height);
		assets.renderer.position.set(0, 0, 0);
		assets.renderer.update();
		// Reloading only on a change of fitting width keeps a resize that stays within the same
		// atlas set cheap.
		if (fittingWidth() != atlasWidth) {
			loadTextures();
			loadFonts();
		}
		if (Screen.current != null)
			Screen.current.draw();
	}

	@Override
	public void render() {
		// Example: a 0.5 second stall counts as 0.1, and a zero delta as 0.001, so game time never
		// jumps far or stands still.
		double dt = Math.min(Math.max(Gdx.graphics.getDeltaTime(), 0.001), 0.1);
		Typography.lastFrameTime = dt;
		Typography.elapsedTotal = Typography.elapsedSeconds();
		GestureTracker.update();
		// The only place game time moves. Entries scheduled at the end of this frame land after it.
		SpriteLayer.advanceTime((float) (Typography.pauseTime + dt));
		Typography.frameDelta = Typography.pauseTime;
		ActivityRunner.runDue();
		// A word definition arrives on the network thread; it is shown once it is in.
		if (ActivityRunner.isCurrent(ActivityType.VIEW_WORDDEF))
			WordSelectionController.updateDefinitionView();
		if (Screen.current != null)
			Screen.current.handleInput();
		// The ad follow-up runs after input, then queued sounds play, then the frame is drawn.
		showInterstitial();
		SoundEffect.playQueued();
		draw();
	}

	/** Shows a requested interstitial ad, and goes on to the view chosen for after it. */
	private static void showInterstitial() {
		// Reaching the ad screen dismisses the ad at once.
		if (Screen.isCurrent(Screen.ScreenType.INTERSTITIAL_AD))
			InterstitialAd.dismiss();
		// The flag is cleared first so the follow-up runs once; the next view comes after a 0.4
		// fade and startTime2 is set 180 seconds ahead.
		if (InterstitialAd.wasShown) {
			InterstitialAd.wasShown = false;
			Helpers.fadeOut();
			ActivityRunner.continueAfterDelay(InterstitialAd.currentView, 0.4f);
			InterstitialAd.startTime2 = Typography.nowSeconds() + AD_GAP;
		}
	}

	/** Clears the screen and draws the sprite list from the lowest depth up, each with its labels. */
	private void draw() {
		// The clear colour is taken from SpriteLayer.sharedBuffer each frame.
		Color c = SpriteLayer.sharedBuffer;
		Gdx.gl.glClearColor(c.r, c.g, c.b, c.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		SpriteBatch batch = assets.batch;
		// The camera is updated before its matrix goes to the batch, so a resize this frame is
		// already in the projection.
		assets.renderer.update();
		batch.setProjectionMatrix(assets.renderer.combined);
		batch.begin();
		// The list runs from the highest depth (listHead) to the lowest (listTail).
		for (SceneNode node = SpriteLayer.listTail; node != null; node = node.prev) {
			if (!node.active)
				continue;
			// Walking from the tail draws the lowest depth first, so higher depths end on top; a
			// node with no frame, shown by a negative frameIndex, still has its labels drawn.
			if (node.animation != null && node.frameIndex >= 0) {
				Sprite frame = node.currentFrame();
				if (frame != null && frame.region != null)
					frame.draw(batch, node.x, node.y, node.widthScale * node.scaleX, node.heightScale * node.scaleY,
						node.rotation, node.colorValue);
			}
			if (node.meshes != null)
				for (Label label : node.meshes)
					if (label != null && label.dirty && label.text.length() > 0)
						drawLabel(batch, node, label);
		}
		batch.end();
	}

	/**
	 * Draws a label, its text centred on its point vertically. The point is relative to the
	 * owner for a label placed by setAlignedPosition (the flag Label calls hasShadow, which it
	 * allows only with an owner), and in world units for one placed by setPosition or
	 * setPositionWithoutShadow (e.g. the header message and the player names are given world
	 * points, on owners that stand elsewhere).
	 */
	private void drawLabel(SpriteBatch batch, SceneNode owner, Label label) {
		float x = label.hasShadow ? owner.x + label.posX : label.posX;
		float y = label.hasShadow ? owner.y + label.posY : label.posY;
		// libGDX draws text from the top of its first line, so moving the point up by half the
		// laid-out height centres the text on it; the owner's alpha fades the label with its
		// sprite.
		assets.sprites[label.styleIndex].draw(batch, label, x, y + label.layout.height * 0.5f, owner.colorValue.a);
	}

	@Override
	public void pause() {
		// Saving on pause keeps the options, accounts and contest if the process is ended while in
		// the background.
		saveAll();
		SoundEffect.stopAll();
	}

	@Override
	public void resume() {
		// Textures are reloaded only when ImageAsset reports its frames are not initialised.
		if (!ImageAsset.isInitialized())
			loadTextures();
		Typography.lastFrameTime = 1 / 60.0;
		// An ad that was shown while the game was paused is followed up here, before the next
		// frame.
		showInterstitial();
	}

	@Override
	public void dispose() {
		// dispose before create has nothing to free.
		if (assets == null)
			return;
		disposeTextures();
		assets.batch.dispose();
		for (FontStyle style : assets.sprites)
			if (style != null)
				style.font.dispose();
		for (SoundEffect e : SoundEffect.values()) {
			if (e.handle != null)
				e.handle.dispose();
			e.handle = null;
		}
	}
}
