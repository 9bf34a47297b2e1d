/*
 * Generates placeholder texture atlases and bitmap fonts for each target screen width. main loads
 * the two DejaVu faces into the static plain and bold fields, which must be set before render or
 * writeFont runs. It then builds the fixed asset list once and, for every width, scales design
 * units by width / 1024. writeAtlas renders each distinct picture of one atlas with render, lays
 * the images out with the shelf packer pack, draws the pages and writes the atlas text that points
 * each region and frame at its rectangle. writeFont renders every character of CHARS, reuses pack
 * and writes a single-page BMFont.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.TextLayout;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Writes the placeholder art and label fonts into src/main/assets/gfx/WIDTH/ for every width of
 * app.graphics.ImageAsset.supportedWidths: overlay.atlas (the logo), background.atlas (board, tiles,
 * rack, score effects), foreground.atlas (header, footer, buttons, menus, style editor), each with
 * its PNG pages (libGDX TextureAtlas format), and font.fnt / digits.fnt (BMFont text format) drawn
 * from the machine's DejaVu Sans. Region names are the ImageAsset names, multi-frame sets carry
 * index 0..n-1. Sizes are design units at width 1024, scaled by width / 1024.
 *
 * Run (Java 17, headless; fonts-dejavu-core): java -Djava.awt.headless=true tools/MakeAssets.java
 */
public class MakeAssets {

	/**
	 * Each width gets its own folder and scale s = width / 1024, so 1024 draws design units one to
	 * one and 240 draws them at 0.234375.
	 */
	static final int[] WIDTHS = {240, 320, 360, 480, 540, 600, 720, 800, 1024};
	/**
	 * PAGE caps both sides of a packed page; PAD is added to each image's width and height when
	 * packing, and images are drawn PAD / 2 = 1 px into their slot, leaving 2 px between
	 * neighbours.
	 */
	static final int PAGE = 1024, PAD = 2;
	static final String FONT_DIR = "/usr/share/fonts/truetype/dejavu/";
	/** Glyphs of the label fonts: ASCII, Latin-1 and a few typographic marks. */
	static final String CHARS;
	static {
		StringBuilder sb = new StringBuilder();
		// The loops give 95 ASCII characters plus 94 from 161 to 255 (173 is skipped); with the 10
		// appended marks CHARS holds 199 glyphs.
		for (char c = 32; c < 127; c++) sb.append(c);
		for (char c = 161; c < 256; c++) if (c != 173) sb.append(c);
		CHARS = sb.append("\u0152\u0153\u20AC\u2013\u2014\u2018\u2019\u201C\u201D\u2026").toString();
	}
	/** Tile glyphs in app.util.Typography order, with CH, LL and RR for the ligature markers. */
	static final String[] LETTERS = ("A B C D E F G H I J K L M N O P Q R S T U V W X Y Z "
		+ "\u00C6 \u00D8 \u00C4 \u00D6 \u00DC \u00C5 \u00D1 \u00C7 CH LL RR").split(" ");

	/**
	 * LCAP and RCAP draw only the rounded left or right end of a bar and MID its straight middle;
	 * TEXT draws no shape and is the only kind render trims to its ink.
	 */
	enum Kind { RECT, ROUND, CIRCLE, RING, LCAP, MID, RCAP, HGRAD, VGRAD, HUE, HAND, TEXT }

	/** A picture of w by h design units: a shape in one colour (gradients run to rgb2), with text. */
	record Pic(int w, int h, Kind kind, int rgb, int rgb2, String text, int textRgb, float size, float tx, float ty) {}

	/** A region set: ImageAsset name, atlas, frame count, pictures (one shared by all frames if fewer). */
	record Asset(String name, String atlas, int frames, List<Pic> pics) {}

	/** A rendered picture: the packed pixels, their offset from the bottom left, the original size. */
	record Img(BufferedImage img, int offX, int offY, int origW, int origH) {}

	/**
	 * Set only by main; render uses bold for every label, and plain is used only for font.fnt, so
	 * calling render before main loads them fails on a null font.
	 */
	static Font plain, bold;

	/**
	 * Centres the text (0.5, 0.5); rgb2 is 0 because only HGRAD and VGRAD read it.
	 */
	static Pic pic(int w, int h, Kind kind, int argb) {
		return new Pic(w, h, kind, argb, 0, null, 0, 0, 0.5f, 0.5f);
	}

	static Pic pic(int w, int h, Kind kind, int argb, String text, int textArgb, float size) {
		return new Pic(w, h, kind, argb, 0, text, textArgb, size, 0.5f, 0.5f);
	}

	static Pic grad(int w, int h, Kind kind, int from, int to) {
		return new Pic(w, h, kind, from, to, null, 0, 0, 0.5f, 0.5f);
	}

	static List<Asset> assets() {
		List<Asset> a = new ArrayList<>();
		// Assets are written to each atlas file in this list order, one entry per frame.
		final int white = 0xFFFFFFFF, dark = 0xFF1E1E1E, light = 0xFFF4F4F4;
		// Overlay
		add(a, "C-ortLogo", "overlay", pic(480, 240, Kind.ROUND, 0xFF4B2C83, "Logo", white, 96));
		// Background: board, tiles, rack, score effects
		String bg = "background";
		add(a, "u-menuBackground", bg, grad(256, 384, Kind.VGRAD, 0xFF34466A, 0xFF1B2233));
		add(a, "l-boardWing", bg, grad(64, 512, Kind.HGRAD, 0xFFD8D8D8, 0x00D8D8D8));
		add(a, "c-border", bg, pic(64, 64, Kind.RECT, 0xFFBDBDBD));
		add(a, "c-splash", bg, pic(256, 256, Kind.CIRCLE, 0xCCFFFFFF));
		int n = 12; // BoardStyle.styleCount: every style shares one picture of each square kind
		// addN stores one Pic instance for all 12 frames, so it is rendered and packed once and
		// all 12 entries share its bounds with index 0..11.
		addN(a, "C-squareBlank", bg, n, pic(128, 128, Kind.ROUND, 0xFFE9E1CC));
		add(a, "C-squareBlankCorner", bg, pic(128, 128, Kind.ROUND, 0xFFD4C39A));
		add(a, "C-squareBlankEdge", bg, pic(128, 128, Kind.RECT, 0xFFDCCDA8));
		add(a, "C-squareBlankFill", bg, pic(128, 128, Kind.RECT, 0xFFE4D8B8));
		add(a, "C-squareCursorBad", bg, pic(128, 128, Kind.ROUND, 0x99D03030, "NO", white, 44));
		add(a, "C-squareCursorGood", bg, pic(128, 128, Kind.ROUND, 0x9930A040, "OK", white, 44));
		addN(a, "C-squareDoubleLetter", bg, n, pic(128, 128, Kind.ROUND, 0xFF8EC9E8, "DL", dark, 52));
		addN(a, "C-squareTripleLetter", bg, n, pic(128, 128, Kind.ROUND, 0xFF2F7FC1, "TL", white, 52));
		addN(a, "C-squareDoubleWord", bg, n, pic(128, 128, Kind.ROUND, 0xFFF2A7B8, "DW", dark, 52));
		addN(a, "C-squareTripleWord", bg, n, pic(128, 128, Kind.ROUND, 0xFFD8383A, "TW", white, 52));
		addN(a, "C-squareStart", bg, n, pic(128, 128, Kind.ROUND, 0xFFF2C230, "\u2605", dark, 80));
		addN(a, "C-squareWall", bg, n, pic(128, 128, Kind.RECT, 0xFF404448));
		add(a, "c-squareHint", bg, pic(128, 128, Kind.CIRCLE, 0xB3FFE040));
		add(a, "C-tileWhite", bg, pic(128, 128, Kind.ROUND, 0xFFF4E9CF));
		add(a, "C-tileWhiteHidden", bg, pic(128, 128, Kind.ROUND, 0xFF8A7F6A, "?", white, 72));
		add(a, "C-tileWhiteLit", bg, pic(128, 128, Kind.ROUND, 0xFFFFF7B0));
		add(a, "C-tileShadow", bg, pic(136, 136, Kind.ROUND, 0x59000000));
		List<Pic> letters = new ArrayList<>();
		for (String l : LETTERS)
			letters.add(new Pic(128, 128, Kind.TEXT, 0, 0, l, dark, l.length() > 1 ? 52 : 76, 0.45f, 0.45f));
		a.add(new Asset("C-tileLetterBlack", bg, letters.size(), letters));
		List<Pic> scores = new ArrayList<>();
		for (int i = 1; i <= 10; i++)
			scores.add(new Pic(128, 128, Kind.TEXT, 0, 0, Integer.toString(i), dark, 30, 0.80f, 0.82f));
		a.add(new Asset("C-tileScoreBlack", bg, scores.size(), scores));
		add(a, "C-tileCount", bg, pic(80, 80, Kind.ROUND, 0xFF8B5A2B));
		add(a, "D-rack", bg, pic(512, 75, Kind.RECT, 0xFFC8A165));
		add(a, "c-block", bg, pic(16, 16, Kind.RECT, white));
		// Two pictures make two frames, index 0 and 1, in argument order.
		add(a, "c-hoverScore", bg, pic(128, 128, Kind.CIRCLE, 0xFFF08A24), pic(128, 128, Kind.CIRCLE, 0xFF5D6D7E));
		add(a, "c-hoverScoreGlint", bg, pic(128, 128, Kind.RING, 0x80FFFFFF));
		add(a, "b-shockwave", bg, pic(256, 256, Kind.RING, white));
		add(a, "l-spike", bg, pic(128, 16, Kind.RECT, white));
		add(a, "l-streak", bg, grad(256, 12, Kind.HGRAD, white, 0x00FFFFFF));
		add(a, "C-star", bg, pic(64, 64, Kind.CIRCLE, 0xFFFFE36E, "\u2605", 0xFFB8860B, 44));
		add(a, "B-beam", bg, grad(48, 400, Kind.VGRAD, 0x00FFFFFF, 0x99FFFFFF));
		add(a, "L-playerMarker", bg, pic(64, 64, Kind.CIRCLE, 0xFFCFE3FF, "G1", dark, 26),
			pic(64, 64, Kind.CIRCLE, 0xFF8FB8F0, "P1", dark, 26), pic(64, 64, Kind.CIRCLE, 0xFFFFD6D0, "G2", dark, 26),
			pic(64, 64, Kind.CIRCLE, 0xFFF09C8F, "P2", dark, 26));
		// Foreground: header, footer, contest buttons, menus, style editor
		String fg = "foreground";
		add(a, "T-header", fg, pic(256, 101, Kind.RECT, 0xFF1F2A3A));
		add(a, "D-footer", fg, pic(256, 162, Kind.RECT, 0xFF1F2A3A));
		add(a, "T-wingGradient", fg, grad(128, 91, Kind.HGRAD, 0xFFE0E0E0, 0x00E0E0E0));
		// A three-piece bar: frame 0 the left cap, 1 the 8-unit middle, 2 the right cap.
		add(a, "3-headerDisplay", fg, pic(24, 72, Kind.LCAP, 0xFF2C3E50), pic(8, 72, Kind.MID, 0xFF2C3E50),
			pic(24, 72, Kind.RCAP, 0xFF2C3E50));
		add(a, "3-footerDisplay", fg, pic(24, 72, Kind.LCAP, 0xFF34495E), pic(8, 72, Kind.MID, 0xFF34495E),
			pic(24, 72, Kind.RCAP, 0xFF34495E));
		// Only a left cap and a middle, so these sets have two frames.
		add(a, "3-labelBlock", fg, pic(20, 60, Kind.LCAP, light), pic(8, 60, Kind.MID, light));
		add(a, "3-stylePanel", fg, pic(32, 560, Kind.LCAP, 0xFFECECEC), pic(8, 560, Kind.MID, 0xFFECECEC));
		add(a, "3-componentButton", fg, pic(24, 88, Kind.LCAP, 0xFFE0E0E0), pic(8, 88, Kind.MID, 0xFFE0E0E0),
			pic(24, 88, Kind.RCAP, 0xFFE0E0E0));
		// Each row gives the name suffix and the fill colour; the label is drawn in the upper
		// third (ty 0.33), and Previous is shortened to Prev.
		Object[][] buttons = {{"Done", 0xFF27AE60}, {"Edit", 0xFF8E44AD}, {"Hint", 0xFFF1C40F}, {"Next", 0xFF5D7B9D},
			{"No", 0xFFC0392B}, {"Pass", 0xFFE67E22}, {"Play", 0xFF2ECC71}, {"Previous", 0xFF5D7B9D},
			{"Recall", 0xFF2E86C1}, {"Reset", 0xFF1B4F72}, {"Swap", 0xFFD35400}, {"Yes", 0xFF27AE60}};
		for (Object[] b : buttons)
			add(a, "B-contestButton" + b[0], fg, new Pic(180, 120, Kind.ROUND, (Integer) b[1], 0,
				b[0].equals("Previous") ? "Prev" : (String) b[0], white, 36, 0.5f, 0.33f));
		add(a, "C-backspace", fg, pic(112, 80, Kind.ROUND, 0xFF6E7681, "Del", white, 34));
		add(a, "C-escapeButton", fg, pic(96, 96, Kind.CIRCLE, 0xFFC0392B, "Back", white, 28));
		add(a, "C-bracket", fg, pic(40, 96, Kind.ROUND, 0xFF9AA3AD), pic(40, 96, Kind.ROUND, 0xFF3CB371, "\u2713", white, 32),
			pic(40, 96, Kind.ROUND, 0xFF6C7A89));
		add(a, "c-clockFace", fg, pic(84, 84, Kind.CIRCLE, light));
		add(a, "c-clockHand", fg, pic(8, 80, Kind.HAND, dark));
		// 96 high: 30 px, even as loadFrames keeps it, at 320, so the 320 and 1024 sets space menus alike.
		add(a, "C-menuButtonOn", fg, pic(768, 96, Kind.ROUND, 0xFF2E86C1));
		add(a, "C-menuButtonOff", fg, pic(768, 96, Kind.ROUND, 0xFF7F8C8D));
		// Frame 0 is the OFF state, frame 1 the ON state.
		add(a, "C-menuSwitch", fg, pic(120, 64, Kind.ROUND, 0xFF95A5A6, "OFF", white, 30),
			pic(120, 64, Kind.ROUND, 0xFF27AE60, "ON", white, 30));
		add(a, "c-roundButton", fg, pic(120, 120, Kind.CIRCLE, 0xFF2E86C1));
		add(a, "c-feedback", fg, pic(120, 120, Kind.CIRCLE, 0xFFF39C12, "Feedback", white, 20));
		add(a, "c-styleBlackToWhite", fg, grad(256, 32, Kind.HGRAD, 0xFF000000, white));
		add(a, "c-styleWhiteToTransparent", fg, grad(256, 32, Kind.HGRAD, white, 0x00FFFFFF));
		add(a, "c-styleHue", fg, pic(256, 32, Kind.HUE, white));
		add(a, "c-styleCursor", fg, pic(32, 48, Kind.RING, 0xFF000000));
		return a;
	}

	static void add(List<Asset> a, String name, String atlas, Pic... pics) {
		a.add(new Asset(name, atlas, pics.length, List.of(pics)));
	}

	static void addN(List<Asset> a, String name, String atlas, int frames, Pic pic) {
		a.add(new Asset(name, atlas, frames, List.of(pic)));
	}

	static Color color(int argb) {
		return new Color(argb, true);
	}

	/** Draws a picture at scale s; TEXT pictures are trimmed to their ink. */
	static Img render(Pic p, float s) {
		// Sizes round and never drop below 1 px: a 128-unit tile at width 240 is 128 * 0.234375 =
		// 30 px.
		int w = Math.max(1, Math.round(p.w * s)), h = Math.max(1, Math.round(p.h * s));
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g.setColor(color(p.rgb));
		// Corner arc diameter for ROUND is 30% of the shorter side, 38.4 px on a 128 px tile.
		float r = Math.min(w, h) * 0.3f;
		switch (p.kind) {
			case RECT, MID -> g.fillRect(0, 0, w, h);
			case ROUND -> g.fill(new RoundRectangle2D.Float(0, 0, w, h, r, r));
			case CIRCLE -> g.fill(new Ellipse2D.Float(0, 0, w, h));
			case RING -> {
				// Stroke is 10% of the shorter side, at least 1 px; the ellipse is inset by half
				// the stroke so the whole line stays inside the image.
				float t = Math.max(1, Math.min(w, h) * 0.1f);
				g.setStroke(new BasicStroke(t));
				g.draw(new Ellipse2D.Float(t / 2, t / 2, w - t, h - t));
			}
			// A rectangle twice as wide as the image with arcs of 2w leaves only its rounded left
			// half inside; RCAP shifts the same shape left by w to keep the right half.
			case LCAP -> g.fill(new RoundRectangle2D.Float(0, 0, 2 * w, h, 2 * w, 2 * w));
			case RCAP -> g.fill(new RoundRectangle2D.Float(-w, 0, 2 * w, h, 2 * w, 2 * w));
			case HGRAD -> {
				g.setPaint(new GradientPaint(0, 0, color(p.rgb), w, 0, color(p.rgb2)));
				g.fillRect(0, 0, w, h);
			}
			case VGRAD -> {
				g.setPaint(new GradientPaint(0, 0, color(p.rgb), 0, h, color(p.rgb2)));
				g.fillRect(0, 0, w, h);
			}
			case HUE -> {
				for (int x = 0; x < w; x++) {
					// Hue runs from 0 at the left to just under 1 at the right edge, full
					// saturation and brightness.
					g.setColor(Color.getHSBColor(x / (float) w, 1, 1));
					g.fillRect(x, 0, 1, h);
				}
			}
			// Fills only the top half, rounding up: at width 240 an 80-unit hand is 19 px high and
			// 10 rows are filled.
			case HAND -> g.fillRect(0, 0, w, (h + 1) / 2);
			case TEXT -> { }
		}
		if (p.text != null) {
			g.setComposite(AlphaComposite.SrcOver);
			g.setColor(color(p.textRgb));
			// Text is never smaller than 5 px after scaling.
			float size = Math.max(5, p.size * s);
			Font f = bold.deriveFont(size);
			TextLayout tl = new TextLayout(p.text, f, g.getFontRenderContext());
			Rectangle2D b = tl.getBounds();
			// If the ink is wider than 90% of the image, the size is scaled down in proportion and
			// the layout measured again, so long labels such as Feedback fit.
			if (b.getWidth() > w * 0.9) {
				f = bold.deriveFont((float) (size * w * 0.9 / b.getWidth()));
				tl = new TextLayout(p.text, f, g.getFontRenderContext());
				b = tl.getBounds();
			}
			// TextLayout bounds are relative to the baseline origin, so subtracting their centre
			// puts the ink centre at (tx * w, ty * h).
			tl.draw(g, (float) (p.tx * w - b.getCenterX()), (float) (p.ty * h - b.getCenterY()));
		}
		g.dispose();
		if (p.kind != Kind.TEXT)
			return new Img(img, 0, 0, w, h);
		// Scans alpha to find the ink's bounding box; x1 stays -1 when no pixel has any alpha.
		int x0 = w, y0 = h, x1 = -1, y1 = -1;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				if ((img.getRGB(x, y) >>> 24) != 0) {
					x0 = Math.min(x0, x); x1 = Math.max(x1, x); y0 = Math.min(y0, y); y1 = Math.max(y1, y);
				}
		// A text with no ink still yields a 1 by 1 transparent image with its full original size,
		// so the region keeps its size in the atlas.
		if (x1 < 0)
			return new Img(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB), 0, 0, w, h);
		BufferedImage t = img.getSubimage(x0, y0, x1 - x0 + 1, y1 - y0 + 1);
		// h - 1 - y1 counts the empty rows below the ink: with h = 30 and ink in rows 5 to 20,
		// offY is 9.
		return new Img(t, x0, h - 1 - y1, w, h);
	}

	/** Shelf packing: returns the pages, each a list of placements {index, x, y}, and their sizes. */
	static List<int[]> pack(List<BufferedImage> imgs, List<int[]> pageSizes) {
		List<Integer> order = new ArrayList<>();
		long area = 0;
		int widest = 0;
		for (int i = 0; i < imgs.size(); i++) {
			order.add(i);
			area += (long) (imgs.get(i).getWidth() + PAD) * (imgs.get(i).getHeight() + PAD);
			widest = Math.max(widest, imgs.get(i).getWidth() + PAD);
		}
		// Tallest first, so the first image of a shelf sets its height and later ones fit under
		// it.
		order.sort((x, y) -> imgs.get(y).getHeight() - imgs.get(x).getHeight());
		int pw = 64;
		while (pw < PAGE && (pw < widest || (long) pw * pw < area * 1.2)) pw *= 2;
		List<int[]> placed = new ArrayList<>();
		int page = 0, x = 0, y = 0, rowH = 0;
		for (int i : order) {
			BufferedImage im = imgs.get(i);
			int w = im.getWidth() + PAD, h = im.getHeight() + PAD;
			// Opens a new shelf when the image would pass the right edge.
			if (x + w > pw) { x = 0; y += rowH; rowH = 0; }
			// Opens a new page when the shelf would pass PAGE; the closed page is recorded at the
			// full PAGE height.
			if (y + h > PAGE) { pageSizes.add(new int[] {pw, PAGE}); page++; x = 0; y = 0; rowH = 0; }
			placed.add(new int[] {i, page, x, y});
			x += w;
			rowH = Math.max(rowH, h);
		}
		// The last page is only as high as needed, rounded up to a power of two from 16: shelves
		// reaching 300 px give 512.
		int ph = 16;
		while (ph < y + rowH) ph *= 2;
		pageSizes.add(new int[] {pw, ph});
		return placed;
	}

	static void writeAtlas(Path dir, String atlas, List<Asset> all, float s) throws IOException {
		List<Img> imgs = new ArrayList<>();
		// Keyed by instance rather than record equality, so a picture shared by all frames of an
		// addN set is rendered once, while equal-valued pictures from separate calls get their own
		// images.
		Map<Pic, Integer> index = new IdentityHashMap<>();
		for (Asset a : all)
			if (a.atlas.equals(atlas))
				for (Pic p : a.pics)
					if (!index.containsKey(p)) { index.put(p, imgs.size()); imgs.add(render(p, s)); }
		List<BufferedImage> raw = new ArrayList<>();
		for (Img i : imgs) raw.add(i.img);
		List<int[]> sizes = new ArrayList<>();
		List<int[]> placed = pack(raw, sizes);
		int[][] where = new int[imgs.size()][];
		// where[i] is the placement of image i, so frames can find their page and position by
		// image index.
		for (int[] pl : placed) where[pl[0]] = pl;
		StringBuilder out = new StringBuilder();
		for (int page = 0; page < sizes.size(); page++) {
			// Page 0 is named after the atlas, later pages add their 1-based number:
			// background.png, background2.png.
			String file = atlas + (page == 0 ? "" : Integer.toString(page + 1)) + ".png";
			BufferedImage pg = new BufferedImage(sizes.get(page)[0], sizes.get(page)[1], BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = pg.createGraphics();
			for (int[] pl : placed)
				if (pl[1] == page) g.drawImage(raw.get(pl[0]), pl[2] + PAD / 2, pl[3] + PAD / 2, null);
			g.dispose();
			ImageIO.write(pg, "png", dir.resolve(file).toFile());
			out.append('\n').append(file).append('\n');
			out.append("size: ").append(pg.getWidth()).append(", ").append(pg.getHeight()).append('\n');
			out.append("format: RGBA8888\nfilter: Linear, Linear\nrepeat: none\n");
			for (Asset a : all) {
				if (!a.atlas.equals(atlas))
					continue;
				// A set with one picture for several frames reuses pics[0]; otherwise frame f uses
				// pics[f].
				for (int f = 0; f < a.frames; f++) {
					Pic p = a.pics.get(a.pics.size() == a.frames ? f : 0);
					int i = index.get(p);
					// Each entry is written under the page its image landed on, so one set's
					// frames may be split across pages.
					if (where[i][1] != page)
						continue;
					Img im = imgs.get(i);
					out.append(a.name).append('\n');
					out.append("  bounds: ").append(where[i][2] + PAD / 2).append(", ").append(where[i][3] + PAD / 2)
						.append(", ").append(im.img.getWidth()).append(", ").append(im.img.getHeight()).append('\n');
					// Only trimmed TEXT images, including the 1 by 1 empty one, differ from their
					// original size and need offsets.
					if (im.img.getWidth() != im.origW || im.img.getHeight() != im.origH)
						out.append("  offsets: ").append(im.offX).append(", ").append(im.offY).append(", ")
							.append(im.origW).append(", ").append(im.origH).append('\n');
					// Single-frame regions get no index line.
					if (a.frames > 1)
						out.append("  index: ").append(f).append('\n');
				}
			}
		}
		Files.writeString(dir.resolve(atlas + ".atlas"), out.toString(), StandardCharsets.UTF_8);
	}

	/** Writes a BMFont (text .fnt and one PNG page) of the font at px pixels. */
	static void writeFont(Path dir, String name, Font font, int px) throws IOException {
		Font f = font.deriveFont((float) px);
		// Null transform, with antialiasing and fractional metrics on, so bounds and advances are
		// in plain pixels at px size.
		FontRenderContext frc = new FontRenderContext(null, true, true);
		BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D sg = scratch.createGraphics();
		sg.setFont(f);
		java.awt.FontMetrics fm = sg.getFontMetrics();
		// base is the ascent, the distance from a line's top to its baseline; lineHeight adds
		// descent and leading.
		int base = fm.getAscent(), lineHeight = fm.getAscent() + fm.getDescent() + fm.getLeading();
		sg.dispose();
		List<BufferedImage> glyphs = new ArrayList<>();
		List<int[]> metrics = new ArrayList<>();
		for (int i = 0; i < CHARS.length(); i++) {
			String c = CHARS.substring(i, i + 1);
			GlyphVector gv = f.createGlyphVector(frc, c);
			// Pixel bounds are relative to a baseline origin at (0, 0), so pb.y is negative for
			// ink above the baseline.
			Rectangle pb = gv.getPixelBounds(frc, 0, 0);
			int adv = Math.round(gv.getGlyphMetrics(0).getAdvance());
			// A glyph with no ink, such as the space, still gets a 1 by 1 image so pack can place
			// it, but its metrics record width and height 0 and keep its advance.
			int w = Math.max(1, pb.width), h = Math.max(1, pb.height);
			BufferedImage gi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			if (pb.width > 0 && pb.height > 0) {
				Graphics2D g = gi.createGraphics();
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.setColor(Color.WHITE);
				// Shifting the outline by the bounds' corner puts the ink's top left at (0, 0) of
				// the glyph image.
				Shape outline = gv.getOutline(-pb.x, -pb.y);
				g.fill(outline);
				g.dispose();
			}
			glyphs.add(gi);
			// Per glyph: id, width, height, xoffset, yoffset, xadvance; yoffset turns the
			// baseline-relative top into a distance from the line's top, so base 30 and pb.y -22
			// give 8.
			metrics.add(new int[] {c.charAt(0), pb.width > 0 ? w : 0, pb.height > 0 ? h : 0, pb.x, base + pb.y, adv});
		}
		List<int[]> sizes = new ArrayList<>();
		List<int[]> placed = pack(glyphs, sizes);
		// The .fnt text below declares pages=1, so a font that pack spreads over two pages is
		// refused.
		if (sizes.size() != 1)
			throw new IllegalStateException("font needs more than one page");
		BufferedImage pg = new BufferedImage(sizes.get(0)[0], sizes.get(0)[1], BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = pg.createGraphics();
		int[][] at = new int[glyphs.size()][];
		for (int[] pl : placed) {
			g.drawImage(glyphs.get(pl[0]), pl[2] + PAD / 2, pl[3] + PAD / 2, null);
			at[pl[0]] = pl;
		}
		g.dispose();
		ImageIO.write(pg, "png", dir.resolve(name + ".png").toFile());
		StringBuilder out = new StringBuilder();
		out.append("info face=\"").append(f.getFontName()).append("\" size=").append(px).append(" bold=")
			.append(f.isBold() ? 1 : 0).append(" italic=0 charset=\"\" unicode=1 stretchH=100 smooth=1 aa=1 padding=0,0,0,0 spacing=")
			.append(PAD).append(',').append(PAD).append('\n');
		out.append("common lineHeight=").append(lineHeight).append(" base=").append(base).append(" scaleW=")
			.append(pg.getWidth()).append(" scaleH=").append(pg.getHeight()).append(" pages=1 packed=0\n");
		out.append("page id=0 file=\"").append(name).append(".png\"\n");
		out.append("chars count=").append(metrics.size()).append('\n');
		for (int i = 0; i < metrics.size(); i++) {
			int[] m = metrics.get(i);
			// x and y add PAD / 2 to match where the glyph was drawn on the page.
			out.append("char id=").append(m[0]).append(" x=").append(at[i][2] + PAD / 2).append(" y=").append(at[i][3] + PAD / 2)
				.append(" width=").append(m[1]).append(" height=").append(m[2]).append(" xoffset=").append(m[3])
				.append(" yoffset=").append(m[4]).append(" xadvance=").append(m[5]).append(" page=0 chnl=0\n");
		}
		Files.writeString(dir.resolve(name + ".fnt"), out.toString(), StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws Exception {
		// Also set at run time so AWT runs headless when the flag is not passed.
		System.setProperty("java.awt.headless", "true");
		// The first argument replaces the output folder, which otherwise is relative to the
		// working directory.
		Path out = args.length > 0 ? Paths.get(args[0]) : Paths.get("src", "main", "assets", "gfx");
		// A missing or unreadable font file ends the run with an exception before anything is
		// written.
		plain = Font.createFont(Font.TRUETYPE_FONT, new File(FONT_DIR + "DejaVuSans.ttf"));
		bold = Font.createFont(Font.TRUETYPE_FONT, new File(FONT_DIR + "DejaVuSans-Bold.ttf"));
		List<Asset> all = assets();
		for (int width : WIDTHS) {
			// Each width writes three atlases and two fonts into its own folder, created if
			// absent.
			float s = width / 1024f;
			Path dir = out.resolve(Integer.toString(width));
			Files.createDirectories(dir);
			for (String atlas : new String[] {"overlay", "background", "foreground"})
				writeAtlas(dir, atlas, all, s);
			// Label styles: 0 the text font, 1 the score digits (bold), 36 and 44 design units high.
			writeFont(dir, "font", plain, Math.max(9, Math.round(36 * s)));
			writeFont(dir, "digits", bold, Math.max(10, Math.round(44 * s)));
		}
		System.out.println("wrote " + out.toAbsolutePath());
	}
}
