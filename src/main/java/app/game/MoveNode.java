package app.game;

import app.board.style.Board;
import app.board.style.Square;
import app.contest.ContestScreen;
import app.util.Helpers;
import app.game.board.AnimationEngine;
import app.game.board.Tile;
import app.game.header.HeaderPanel;
import app.game.header.HoverScoreEffects;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.sound.SoundEffect;
import app.text.MessageKey;
import app.text.Translations;
import app.touch.GestureTracker;
import app.util.MathUtils;
import app.util.Point;
import app.util.Typography;
import app.wordfilter.LanguageManager;
import game.activity.ActivityEntry;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import game.player.Player;
import game.player.PlayerManager;

/**
 * A move and the crossing words it forms. A root node owns one child per tile
 * position; each child holds the crossing word through that tile.
 */
public class MoveNode {

	/**
	 * Null only for the root node.
	 */
	public final MoveNode parent;
	public final boolean isRoot;

	/**
	 * On a root there are 21 children, and index i holds the crossing word through tile i of the
	 * move. Non-root nodes have null here, so child lookups are only valid on a root.
	 */
	public final MoveNode[] children;

	/**
	 * Board point of the first tile of the word.
	 */
	public final Point rackLetters = new Point();

	/**
	 * Scratch copy of {@link #rackLetters} returned by {@link #getLetterSet()}, so
	 * chain-building doesn't allocate a new {@link Point} on every extension.
	 */
	public final Point scratchLetters = new Point();

	/**
	 * Cursor for animateNext. Index 0 is this node itself, and each later index is a child with
	 * two or more tiles.
	 */
	public int nextChildIndex;

	public boolean horizontal;

	/**
	 * Holds at most 21 tiles. addTile does not check the bound, so a 22nd tile throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final byte[] letterCodes = new byte[21];

	public final Tile[] tiles = new Tile[21];

	public int tileCount;

	/**
	 * The number of tiles of this node's player in the word.
	 */
	public int matchCount;

	/**
	 * Sum of tile score times letter multiplier, before the word multiplier is applied.
	 */
	public int score;

	/**
	 * Sum of the crossing-word scores. It only grows on a root.
	 */
	public int childScore;

	public int premiumCount;

	/**
	 * Counts only squares that are also premium, so it never exceeds premiumCount.
	 */
	public int startSquareCount;

	public int wordMultiplier;

	/**
	 * Premiums are read as of this turn. A root counts a tile as its own only when tile.turn
	 * equals this value.
	 */
	public int turnNumber;

	/**
	 * MAX_CHARS is a compile-time constant, so using it before its declaration is fine.
	 */
	public final StringBuilder textBuffer = new StringBuilder(MAX_CHARS);
	
	/** Scratch buffer holding the current word so chain-building doesn't allocate. */
	public final StringBuilder wordBuffer = new StringBuilder(21);

	/**
	 * Builds a tree node, wired to its parent. If a root node (parent == null) this is also
	 * going to create all its children.
	 * 
	 * @param parent
	 * 
	 */
	public MoveNode(MoveNode parent) {
		this.parent = parent;
		this.isRoot = (this.parent == null);
		this.reset();
		// Only the root allocates children, and they get a non-null parent, so the tree is never
		// more than two levels deep.
		if (this.isRoot) {
			this.children = new MoveNode[21];
			for (int i = 0; i < 21; i++) {
				this.children[i] = new MoveNode(this);
			}
		}
		else {
			this.children = null;
		}
	}

	/**
	 * Reverts this node to a blank state, with the expectation that these nodes are reused.
	 * 
	 * @return
	 */
	public MoveNode reset() {
		return this.setup(null, true, ContestScreen.turnCount);
	}

	/**
	 * Initializes a node for building with the given point and direction.
	 * 
	 * @param p
	 * @param horizontal
	 * @return
	 */
	public MoveNode setup(Point p, boolean horizontal, int turnNumber) {
		this.rackLetters.set(p);
		this.scratchLetters.set(p);
		this.horizontal = horizontal;
		this.nextChildIndex = 0;
		this.startSquareCount = 0;
		this.premiumCount = 0;
		this.score = 0;
		this.childScore = 0;
		this.matchCount = 0;
		this.tileCount = 0;
		this.turnNumber = turnNumber;
		// Set to 1, not 0, because addTile multiplies each square's word multiplier into it.
		this.wordMultiplier = 1;
		this.wordBuffer.setLength(0);
		this.textBuffer.setLength(0);
		return this;
	}

	/**
	 * Returns the board point of the last tile of the move.
	 * 
	 * @return
	 */
	public Point getLetterSet() {
		final Point p = this.scratchLetters;
		p.set(this.rackLetters);
		// Moves tileCount - 1 squares along the word, so 4 tiles move 3 squares. With 0 tiles the
		// point stays at the start. The returned point is shared and is overwritten by the next
		// call or by setup.
		p.accumulate(Math.max(this.tileCount - 1, 0), 0, this.horizontal);
		return p;
	}

	/**
	 * Returns the tile at the given move index, or null if out of range.
	 * 
	 * @param index
	 * @return
	 */
	public Tile getTile(int index) {
		return MathUtils.isIndexValid(index, this.tileCount) ? this.tiles[index] : null;
	}

	/**
	 * Appends a tile to the move, updating the running score and multipliers. On a root
	 * node a tile of this node's player also scores the crossing word held by the matching
	 * child.
	 * 
	 * @param letter the move letter, not necessarily the same as the board squares.
	 * @param tile the tile at this point.
	 */
	public void addTile(byte letter, Tile tile) {
		// Read before tileCount is incremented, so this is the square of the tile being added.
		final Square s = Board.tileAt(this.rackLetters, this.tileCount, this.horizontal);
		this.letterCodes[this.tileCount] = letter;
		this.tiles[this.tileCount] = tile;
		this.tileCount++;
		this.score += tile.score * s.getLetterMultiplier(this.turnNumber);
		this.wordMultiplier *= s.getWordMultiplier(this.turnNumber);
		if (isRoot) {
			if (tile.turn == this.turnNumber) // One of our own moves (not the word extension).
			{
				this.matchCount++;
				if (s.isUnlockedAt(this.turnNumber)) {
					this.premiumCount++;
					if (s.type == Square.CellType.START) {
						this.startSquareCount++;
					}
				}
				// tileCount has already been incremented, so extend(this) finds the just-added
				// tile through getLetterSet. A crossing of one tile scores 0 here.
				this.childScore += this.children[this.tileCount - 1].extend(this).getScore();
			}
			else {
				final MoveNode child = this.children[this.tileCount - 1]; // No crossing word here.
				// Reset so that a crossing left from an earlier use of this child is not counted
				// by getChild, countBranches or containsPair.
				child.reset();
			}
		}
	}

	/**
	 * Returns the branch at the given index: 0 is this node, then each child holding a word
	 * of more than one tile. Null past the last branch.
	 * 
	 * @param index
	 * @return
	 */
	public final MoveNode getChild(int index) {
		// Example: with child tile counts [1, 3, 2], index 1 gives children[1], index 2 gives
		// children[2], and index 3 gives null.
		if (index == 0) {
			return this;
		}
		for (int i = 0; i < this.tileCount; i++) {
			final MoveNode c = this.children[i];
			if (c.tileCount > 1) {
				index--;
				if (index == 0) {
					return c;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the first branch, starting with this node, for which
	 * {@link LanguageManager#matches} is false. Null if there is none.
	 * 
	 * @return
	 */
	public MoveNode findUnknownWord() {
		// Ends because getChild returns null past the last branch.
		for (int i = 0; ; i++) {
			final MoveNode m = this.getChild(i);
			if (m == null) {
				return null;
			}
			if (!LanguageManager.matches(m, true)) {
				return m;
			}
		}
	}

	/**
	 * Counts crossing words of two or more tiles. Only valid on a root, because children is null
	 * elsewhere.
	 */
	public final int countBranches() {
		int rc = 0;
		for (int i = 0; i < this.tileCount; i++) {
			if (children[i].tileCount > 1) {
				rc++;
			}
		}
		return rc;
	}

	/**
	 * Returns a word string of the move tiles.
	 * 
	 * @return
	 */
	public StringBuilder buildWord() {
		// Returns the shared buffer, which the next call overwrites. expandLigatures may change
		// its length.
		final StringBuilder word = this.wordBuffer;
		word.setLength(0);
		for (int i = 0; i < this.tileCount; i++) {
			word.append(Typography.glyphChar(this.letterCodes[i]));
		}
		Typography.expandLigatures(word);
		return word;
	}

	/**
	 * Restarts the branch animation from the first branch.
	 */
	public void resetCursor() {
		this.nextChildIndex = 0;
	}

	/**
	 * Animates the next branch of the move. Once all branches are shown, credits the move to
	 * the current player and schedules the rack refill.
	 */
	public void animateNext() {
		// Post-increment, so each call advances to the next branch.
		MoveNode node = this.getChild(this.nextChildIndex++);
		if (node != null) {
			// Odd positions first, then the even ones.
			int turn = 1;
			for (int i = 0; i < node.tileCount; i++) {
				SoundEffect.POP.play();
				final Square s = Board.tileAt(node.tiles[turn].position);
				if (s.getTile() == null) {
					s.playBonusAnimation(false);
				}

				final Tile t = node.tiles[turn];
				final boolean big = turn % 2 == 0;
				if (t.hasView()) {
					final SceneNode sprite = t.view;
					sprite.setDepth(200);
					float scale = big ? 1.3f : 1.2f;
					sprite.setUniformSizeAnimated(scale * Square.getScale(), 0.25f, Tween.Easing.OUT_QUAD, 2, true);
				}
				// Steps through odd positions and then wraps to 0 for the even ones. With 5 tiles
				// the order is 1, 3, 0, 2, 4.
				turn += 2;
				if (turn >= node.tileCount) {
					turn = 0;
				}
			}
			// Delay is 0.75 for a root with no crossing words, and 0.5 otherwise.
			float delay = 0.25f * (node.isRoot && node.countBranches() == 0 ? 3f : 2f);
			GestureTracker.blockInputFor(delay);
			SceneNode s = SpriteLayer.WORD.getFirstSprite();
			s.stop();
			
			ActivityEntry.schedule(ActivityType.IMPRINT_WORD, delay, s);
		}
		else {
			Player computer = PlayerManager.getCurrent();
			computer.addScore(this.getScore());
			computer.totalTiles += this.matchCount;
			// Counts each crossing word plus the main word.
			computer.totalWords += this.countBranches() + 1;
			computer.addBingo(this.isBingo());
			// Remember the best individual play
			StringBuilder w = this.buildWord();
			int score = this.getScore();
			// Uses >= so a tying score replaces the stored word with the newer one.
			if (score >= computer.bestTurnScore) {
				Helpers.setText(computer.bestTurnWord, w);
				computer.bestTurnScore = score;
			}
			AnimationEngine.commitPlacedTiles();
			Board.drawTiles();

			HoverScoreEffects.playHoverScore();
			ActivityRunner.continueAfterDelay(ActivityType.FILL_RACK, 0.9f);
		}
	}

	/**
	 * Places the move's rack tiles on their board squares and returns the result of stepping
	 * the animations.
	 * 
	 * @return
	 */
	public float evaluate() {

		for (int i = 0; i < this.tileCount; i++) {
			// Only rack tiles are moved. Tiles already on the board keep their letter and
			// position.
			if (this.tiles[i].isOnMyRack()) {
				Tile t = this.tiles[i];
				// Takes the move's letter code, which need not match the tile's own letter.
				t.letter = this.letterCodes[i];
				final Square s = Board.tileAt(this.rackLetters, i, this.horizontal);
				t.position.set(s.position);
				t.createView();
			}
		}

		return AnimationEngine.animateRackTiles(1f, false);

	}

	/**
	 * Returns the offset (zero or negative) of the first of the consecutive occupied board
	 * squares before the given square.
	 * 
	 * @param p
	 * @param horizontal
	 * @return
	 */
	static public int countLeft(Point p, boolean horizontal) {
		// Returns 0 when the square before p is empty, and -2 when two occupied squares precede
		// it. p itself is not checked.
		int count = 0;
		for (;;) {
			if (Board.boardSquareAt(p, count - 1, horizontal) == null) {
				return count;
			}
			count--;
		}
	}

	/**
	 * Returns the offset of the last of the consecutive occupied board squares from the given
	 * square, stepping by the given increment.
	 * 
	 * @param p0
	 * @param horizontal
	 * @param turn
	 * @return
	 */
	static public int countFrom(Point p0, boolean horizontal, int turn) {
		int count = 0;
		for (;;) {
			// Steps before testing, and stops at the first empty square. turn must be nonzero;
			// with 0 the loop never ends.
			if (Board.boardSquareAt(p0, count += turn, horizontal) == null) {
				return count - turn;
			}
		}
	}

	/**
	 * Returns the length of the run of occupied squares through the given square.
	 * 
	 * @param p0
	 * @param horizontal
	 * @return
	 */
	static public int wordLength(Point p0, boolean horizontal) {
		// Counts p itself. For example, 2 occupied squares before and 1 after give 1 + 1 - (-2) =
		// 4.
		return countFrom(p0, horizontal, 1) + 1 - countLeft(p0, horizontal);
	}

	public void finishTurn() {

		if (Options.penalties) {
			// With penalties on, the move's full score is subtracted from the current player.
			PlayerManager.getCurrent().addPointsAndPenalties(-this.getScore());
			HeaderPanel.showWarningWithReset(Translations.translate(MessageKey.PENALTY_X, this.getScore()));
		}
		ActivityRunner.continueAfterZeroDelay(ActivityType.HUMAN_THINK);
	}

	/**
	 * Copies the position, turn info and tiles from another tree node.
	 * 
	 * @param node
	 * @return
	 */
	public MoveNode copyFrom(MoveNode node) {
		// Rebuilt through addTile, so the score, multipliers and, on a root, the crossing words
		// are recomputed from the current board.
		this.setup(node.rackLetters, node.horizontal, node.turnNumber);
		for (int i = 0; i < node.tileCount; i++) {
			this.addTile(node.letterCodes[i], node.tiles[i]);
		}
		return this;
	}

	/**
	 * Builds the crossing word through the last tile of the given move. The node is reset if
	 * that word has fewer than two tiles.
	 * 
	 * @param previous
	 * @return
	 */
	public final MoveNode extend(MoveNode previous) {
		// rp is the previous node's scratch point. setup copies it, so later calls on the previous
		// node do not move this word.
		final Point rp = previous.getLetterSet();
		this.setup(rp, !previous.horizontal, previous.turnNumber);

		// Walks back while the square before is occupied, to the first square of the crossing
		// word.
		while (Board.squareAt(this.rackLetters, -1, this.horizontal) != null) // Back to very start
		{
			this.rackLetters.accumulate(-1, 0, this.horizontal);
		}

		final int en = this.rackLetters.distanceTo(rp);
		for (int i = 1; i < en; i++) {
			final Tile ts = Board.squareAt(this.rackLetters, this.tileCount, this.horizontal);
			this.addTile(ts.letter, ts);
		}

		// The played square takes its letter from the move rather than the board. The value is -1
		// when the previous node has no tiles.
		byte shiftLetter = MathUtils.isIndexValid(previous.tileCount - 1, previous.tileCount) ? previous.letterCodes[previous.tileCount - 1] : -1;
		addTile(shiftLetter, previous.getTile(previous.tileCount - 1));
		// Continues past the played square until the first empty square.
		for (;;) {
			final Tile ts = Board.squareAt(this.rackLetters, this.tileCount, this.horizontal);
			if (ts == null) {
				break;
			}
			else {
				this.addTile(ts.letter, ts);
			}
		}

		if (this.tileCount < 2) {
			// A single tile is not a word. The reset makes getScore() return 0 and hides this node
			// from getChild and countBranches.
			this.reset();
		}
		return this;
	}

	public final boolean setText(String msg) {
		// Clears the move before storing the text. Always returns false.
		reset();
		Helpers.setText(this.textBuffer, msg);
		return false;
	}

	/**
	 * Returns true if this node holds more than one tile.
	 * 
	 * @return
	 */
	public boolean hasMoves() {
		return this.tileCount > 1;
	}

	/**
	 * Returns the score of the move. A root node adds the crossing words and the bingo bonus.
	 * 
	 * @return
	 */
	public int getScore() {
		// Example: score 10, word multiplier 2, childScore 8 and a bingo give 20 + 8 + 40 = 68.
		final int sm = this.score * this.wordMultiplier;
		if (this.isRoot) {
			return sm + this.childScore + (this.isBingo() ? 40 : 0);
		}
		else {
			return sm;
		}
	}

	/**
	 * Returns true if seven of this player's tiles were played.
	 * 
	 */
	public boolean isBingo() {
		// matchCount only grows on a root, so a child node is never a bingo.
		return this.matchCount == 7;
	}

	public byte letterAt(int pos) {
		// Returns -1 outside 0 to tileCount - 1.
		return MathUtils.isIndexValid(pos, this.tileCount) ? this.letterCodes[pos] : -1;
	}

	/**
	 * Returns true if this move or a child move contains this sequence of letters.
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public final boolean containsPair(char a, char b) {
		final byte ba = Typography.glyphIndex(a);
		final byte bb = Typography.glyphIndex(b);

		for (int i = 0; i < this.tileCount - 1; i++) {
			if (this.letterCodes[i] == ba && this.letterCodes[i + 1] == bb) {
				return true;
			}
		}

		if (this.isRoot) {
			// Children that were reset have tileCount 0, so they match nothing.
			for (int i = 0; i < this.tileCount; i++) {
				if (this.children[i].containsPair(a, b)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * The maximum number of characters used in the description of a move.
	 */
	private static final int MAX_CHARS = 255;

}
