package game.player;

import app.util.Helpers;

import app.game.AlmeRaGame;
import app.game.MoveNode;
import app.game.account.AccountManager;
import app.game.account.PlayerStats;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.board.style.Board;
import app.contest.ContestScreen;
import app.game.header.HeaderPanel;
import app.game.header.HoverScoreEffects;
import app.game.header.PlayerMarkers;
import app.wordfilter.Language;
import app.wordfilter.LanguageManager;
import app.screen.Screen;
import app.text.MessageKey;
import app.text.Translations;
import app.game.board.Tile;
import app.game.board.TileBag;
import app.game.board.AnimationEngine;
import app.util.JsonReader;
import app.util.JsonWriter;
import app.util.MathUtils;

import java.io.IOException;

/**
 * One of the two seats in a game, with its score, hint count, turn totals and the move it is
 * building. A skill of 10 marks a guest; 0 to 9 are AI levels.
 */
public class Player
{
	// Constants
	public static final int SENTINEL = AlmeRaGame.isPro ? -1 : 0;
	/**
	 * Non-pro builds get 9 on Android and 4 elsewhere; pro builds get -1.
	 */
	public static final int MAX_HINTS = !AlmeRaGame.isPro ? (AlmeRaGame.isAndroid ? 9 : 4) : -1;
	
	// Fields
	public final int index;
	/**
	 * curTurnPenalties is kept separate from totalPenalties so the current turn's share can be
	 * read alone. Both are saved.
	 */
	public int skill, hintsRemaining, score, totalTiles, totalWords, totalBingos, totalPenalties, bestTurnScore, curTurnPenalties;
	public String name = "";
	/**
	 * Reused for every validation: validateMove resets it rather than allocating a new node.
	 */
	public final MoveNode turn = new MoveNode(null);
	public StringBuilder bestTurnWord = new StringBuilder(21);
	public final StringBuilder wordBuffer = new StringBuilder(10);
	
	// Methods
	public Player(int index) { this.index = index; } 
	
	/** Returns true if there's at least one hint remaining. */
	public boolean hasHints() { return hintsRemaining > 0; }
	
	/** Returns true if this player has no AI skill level. */
	public boolean isGuest() { return skill == 10; }
	
	/** Returns true if this player is an AI opponent with a skill level. */
	public boolean hasSkill() { return skill != 10; }
	
	/**
	 * Adds the amount to the turn penalties, the total penalties and the score all at once. A
	 * score below -9999 saves the contest and leaves the screen.
	 */
	public Player addPointsAndPenalties(int amount) 
	{
		curTurnPenalties += amount;
		totalPenalties += amount;
		score += amount;
		PlayerMarkers.updatePlayers();
		
		if (score < -9999)
		{
			// The activity is set before saving so the saved contest resumes on the starter
			// announcement.
			ActivityRunner.current = ActivityType.ANNOUNCE_STARTER;
			ContestScreen.saveContest();
			Screen.current.goBack();
		}
		
		return this;
	}
	
	/**
	 * Changes only the score, not the penalty totals, and refreshes the markers.
	 */
	public Player addScore(int amount) 
	{ 
		score += amount; 
		PlayerMarkers.updatePlayers();
		return this; 
	} 
	
	/** Returns name if defined, GUEST or the name of an AI opponent with skill level. */
	public String getName() { return nameOrDefault(false); }
	
	/** Returns name if defined, GUEST or the name of an AI opponent with skill level in short form. */
	public String getDisplayName() { return nameOrDefault(true); }
	
	/** @return name if defined, GUEST or the name of an AI opponent with skill level. */
	public final String nameOrDefault(boolean showShort)
	{
		String tempName;
		
		// A set name always wins. Otherwise AI labels show skill + 1, so skill 0 reads as 1.
		if (MathUtils.isNullOrEmpty(name) == false)
			tempName = name;
		else tempName = isGuest() ? Translations.translateOrFallback(MessageKey.GUEST) : Translations.translate(showShort ? MessageKey.AI_SHORT_X : MessageKey.AI_LONG_X, skill + 1);
		
		return tempName;
	}
	
	/** Returns the {@link PlayerStats} associated with this player. */
	public PlayerStats getAccount() { return AccountManager.findAccountByName(name); }
	
	/** Resets this player's stats and returns him. */
	public Player reset() 
	{ 
		// Clears the stats but keeps the bestTurnWord buffer. Hints come from the contest
		// handicap.
		score = 0;
		PlayerMarkers.updatePlayers();
		totalTiles = totalWords = totalBingos = totalPenalties = bestTurnScore = 0;
		bestTurnWord.setLength(0);
		int handicap = ContestScreen.handicap;
		int handicapNum = handicap > 10 ? 999999 : handicap;		// Handicaps above 10 give practically unlimited hints
		hintsRemaining = handicapNum;
		turn.reset();
		// This player is made current only briefly: the current player is then set to startPlayer,
		// so reset ends with the starter current whatever this index is.
		PlayerManager.setCurrent(index);
		TileBag.fillRack();
		AnimationEngine.resetRackTiles();
		AnimationEngine.updateTiles();
		PlayerManager.currentPlayer = PlayerManager.startPlayer;
		PlayerManager.getCurrent();
		return this; 
	}
	
	/** Returns the opponent of this player. */
	public Player getOpponent()
	{
		// Assumes exactly two players. Any index other than 0 maps to player 0.
		int oppIndex = index == 0 ? 1 : 0;
		return PlayerManager.players[oppIndex];
	}
	
	/** Returns how many moves the current player has played in this game. The STARTER gets a head start. */
	public int getMoveCount()
	{
		// The starter counts one extra turn before halving. With turnCount 3 the starter has
		// (3+1)/2 = 2 moves and the other player 3/2 = 1.
		return (ContestScreen.turnCount + (index == PlayerManager.startPlayer ? 1 : 0)) / 2;
	}
	
	/** Returns true if this player has more score than the opponent. */
	public boolean isAhead()
	{
		int oppScore = getOpponent().score;
		return score > oppScore;
	}
	
	/** Returns true if this player has less score than the opponent. */
	public boolean isBehind()
	{
		int oppScore = getOpponent().score;
		return score < oppScore;
	}
	
	/** Checks if the current player move is valid, sets the proper status message and returns MoveNode instance with findings. */
	public MoveNode validateMove()
	{
		MoveNode move = turn;
		final int playerIndex = index;
		move.reset();

		// Used by preview to show a move left by AI or a human opponent
		if (playerIndex == PlayerManager.getOpponentIndex())
		{
			// The opponent's tiles carry the previous turn number. Outside the three review
			// activities, or before any turn, the freshly reset move is returned unchecked.
			move.turnNumber = ContestScreen.turnCount - 1;
			if (move.turnNumber < 0 || ActivityRunner.current != ActivityType.CHANGE_PLAYER && ActivityRunner.current != ActivityType.REVEAL_RACK && ActivityRunner.current != ActivityType.REVIEW_LAST_TURN)
				return move;
		}

		// Count tiles placed to decide how to draw conclusions from the move
		int tilesPlaced = 0;

		// Finds every tile of this turn. Columns are scanned before rows, so the first tile found
		// is the top-left one.
		for (int x = 0; x < Board.columns; x++)
		{
			for (int y = 0; y < Board.rows; y++)
			{
				// tempPosition is shared scratch space, so its value is only good until the next
				// board lookup.
				Board.tempPosition.x = x;
				Board.tempPosition.y = y;
				Tile tile = Board.boardSquareAt(Board.tempPosition, 0, true);

				if (tile != null && tile.turn == move.turnNumber)
				{
					tilesPlaced++;

					// Save the first tile placed as the move start point (target)
					if (tilesPlaced == 1)
						move.rackLetters.set(tile.position);
					else
					{
						// The second tile fixes the orientation: the move is horizontal when it
						// shares the first tile's row.
						if (tilesPlaced == 2)
							move.horizontal = move.rackLetters.y == tile.position.y;

						// Every further tile must share the row or column of the first one
						if (move.horizontal && move.rackLetters.y != tile.position.y || !move.horizontal && move.rackLetters.x != tile.position.x)
						{
							move.setText(Translations.translateOrFallback(MessageKey.NOT_STRAIGHT_LINE));
							return move;
						}
					}
				}
			}
		}

		// No tiles placed... Very interesting play!
		if (tilesPlaced == 0)
		{
			move.setText(Translations.translateOrFallback(MessageKey.NO_TILES_PLACED));
			return move;
		}

		// One tile placed, determine orientation and run with it
		if (tilesPlaced == 1)
		{
			// Longest move orientation wins
			int hLen = MoveNode.wordLength(move.rackLetters, true);
			int vLen = MoveNode.wordLength(move.rackLetters, false);
			// A tie favours horizontal, so a lone tile with no neighbours reads as a horizontal
			// one-letter word.
			move.horizontal = hLen >= vLen;
		}

		// Jump to the word beginning, this will adjust the word center if only one letter was placed
		// Scanning continues toward the right, outward from the center
		move.rackLetters.accumulate(MoveNode.countLeft(move.rackLetters, move.horizontal), 0, move.horizontal);

		// Append all letters on the same row or column ignoring the board tilesPlaced
		Tile tile;
		// Collects letters until the first empty square or the board edge, so the run covers board
		// tiles as well as new ones.
		while ((tile = Board.boardSquareAt(move.rackLetters, move.tileCount, move.horizontal)) != null)
			move.addTile(tile.letter, tile);

		// If fewer new tiles fall in the run than were placed, a gap split them and NO_GAPS is
		// reported.
		String message;

		// Do all the points in the move land up on the current turn tiles?
		if (move.matchCount < tilesPlaced)
			message = Translations.translateOrFallback(MessageKey.NO_GAPS);

		// Is the word only made of current turn tiles, also, does the word not touch one or more board tiles?
		else if (move.matchCount == move.tileCount && move.premiumCount == move.tileCount && move.countBranches() == 0 && move.startSquareCount == 0)
			message = Board.isBoardEmpty() ? Translations.translateOrFallback(MessageKey.NOT_ON_START) : Translations.translateOrFallback(MessageKey.WORD_NOT_LINKED);

		// Is the word too short?
		else if (move.tileCount == 1)
			message = Translations.translateOrFallback(MessageKey.WORD_TOO_SHORT);

		else
		{
			message = null;

			// Does the move contain both special letters where only one should be present?
			if (LanguageManager.selectedLanguage == Language.SPANISH)
			{
				// Checks the pairs (C,H), (L,L) and (R,R) by matching positions in the two
				// strings.
				for (int i = 0; i < 3; i++)
				{
					if (move.containsPair("CLR".charAt(i), "HLR".charAt(i)))
					{
						message = Translations.translate(MessageKey.USE_SPECIALS_X_Y, "CLR".charAt(i), "HLR".charAt(i));
						break;
					}
				}
			}

			// A valid move keeps its text
			if (message == null)
			{
				// A valid move returns before setText, so it keeps the text left by reset.
				HoverScoreEffects.playHoverScore();
				return move;
			}
		}

		// Set the message text
		move.setText(message);

		return move;
	}

	/** Counts a bingo and announces it if the move was one. */
	public Player addBingo(boolean isBingo)
	{
		if (isBingo)
		{
			totalBingos++;
			HeaderPanel.showQueryWithReset(Translations.translateOrFallback(MessageKey.BINGO));
		}

		return this;
	}

	/**
	 * Fields must be read in exactly the order writeTo writes them. Saves from version 341 or
	 * older have no curTurnPenalties.
	 */
	public void readFrom(JsonReader in, int version) throws IOException
	{
		in.beginObject();
		in.expectName("name"); name = in.readString();
		// The name is read first so setSkill can recheck it: an AI skill or an unknown account
		// clears it.
		in.expectName("skill"); setSkill(in.readInt());
		in.expectName("score"); score = in.readInt();
		in.expectName("hintsRemaining"); hintsRemaining = in.readInt();
		in.expectName("totalTiles"); totalTiles = in.readInt();
		in.expectName("totalWords"); totalWords = in.readInt();
		in.expectName("totalBingos"); totalBingos = in.readInt();
		in.expectName("totalPenalties"); totalPenalties = in.readInt();
		if (version <= 341) curTurnPenalties = 0;
		else { in.expectName("curTurnPenalties"); curTurnPenalties = in.readInt(); }
		in.expectName("bestTurnScore"); bestTurnScore = in.readInt();
		in.expectName("bestTurnWord"); Helpers.setText(bestTurnWord, in.readString());
		in.endObject();
		
		// The move under construction is not saved, so it starts empty after loading.
		turn.reset();
	}

	/**
	 * The key order here must stay in step with readFrom.
	 */
	public void writeTo(JsonWriter out)
	{
		out.beginObject();
		out.writeName("name"); out.writeValue(name, true);
		out.writeName("skill"); out.writeInt(skill);
		out.writeName("score"); out.writeInt(score);
		out.writeName("hintsRemaining"); out.writeInt(hintsRemaining);
		out.writeName("totalTiles"); out.writeInt(totalTiles);
		out.writeName("totalWords"); out.writeInt(totalWords);
		out.writeName("totalBingos"); out.writeInt(totalBingos);
		out.writeName("totalPenalties"); out.writeInt(totalPenalties);
		out.writeName("curTurnPenalties"); out.writeInt(curTurnPenalties);
		out.writeName("bestTurnScore"); out.writeInt(bestTurnScore);
		out.writeName("bestTurnWord"); out.writeValue(bestTurnWord.toString(), true);
		out.endObject();
	}
	
	public Player useHint() 
	{
		// Does not check hasHints, so the count can go below zero.
		hintsRemaining--;
		return this;
	}
	
	public int getRackScore() { return AnimationEngine.sumScoresFor(index); }
	
	public Player setName(final String newName)
	{
		// Only players without a skill level can take a name, and only the name of an existing account
		name = MathUtils.isNullOrEmpty(newName) || hasSkill() || AccountManager.findAccountByName(newName) == null ? "" : newName;
		return this;
	}
	
	public Player setSkill(int newSkill) 
	{ 
		// Any value outside 0 to 10 becomes a guest. The name is then rechecked against the new
		// skill.
		skill = MathUtils.isIndexValid(newSkill, 11) ? newSkill : 10;
		setName(name);
		return this; 
	}
	
	public String getTitle()
	{
		// Use the player index for AI opponents and for guests that can't be told apart
		final String title;

		// && binds tighter than ||, so the numbered title applies to AI players, to a game with guests of which
		// none has an account, and to two guests with the same name.
		if (hasSkill() || PlayerManager.countNamedGuests() == 0 && PlayerManager.countGuests() > 0 || PlayerManager.countGuests() == 2 && MathUtils.equalsNullSafe(name, getOpponent().name))
			title = Translations.translate(MessageKey.PLAYER_X, index + 1).toUpperCase();
		else title = getName();

		return title;
	}
}
