package app.contest;

import app.util.Helpers;
import com.badlogic.gdx.Gdx;

import app.game.AlmeRaGame;
import app.game.Hints;
import app.game.MoveNode;
import app.game.Options;
import app.game.TurnLog;
import app.game.account.AccountManager;
import app.game.account.PlayerStats;
import app.game.board.AnimationEngine;
import app.game.board.LetterInfo;
import app.game.board.Tile;
import app.game.board.TileBag;
import app.game.board.TileDistributions;
import app.game.header.BagPanel;
import app.game.header.ClockTimer;
import app.game.header.FooterPanel;
import app.game.header.HeaderPanel;
import app.game.header.PlayerMarkers;
import game.player.Player;
import game.player.PlayerManager;
import app.ad.InterstitialAd;
import app.board.style.Board;
import app.board.style.BoardStyle;
import app.board.style.MazeTiles;
import app.board.style.Square;
import app.controls.ButtonBar;
import app.ui.summary.WordSelectionController;
import app.graphics.AnimationSpec;
import app.graphics.ImageAsset;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.screen.Screen;
import app.sound.SoundEffect;
import app.text.MessageKey;
import app.text.Translations;
import app.touch.GestureTracker;
import app.util.MathUtils;
import app.util.Typography;
import app.wordfilter.AddedWords;
import app.wordfilter.BannedWords;
import app.wordfilter.Language;
import app.wordfilter.LanguageManager;
import game.activity.ActivityEntry;
import game.activity.ActivityRunner;
import game.activity.ActivityType;

/**
 * The contest screen. It starts, restores and saves contests, shows the result at the
 * end of a game and routes touch input for the current activity during play.
 */
public class ContestScreen
extends Screen
{
	/** Whether the board is locked for this contest. */
	public static boolean boardLocked;
	/** The turn time in clock ticks passed to {@link #startContest}; 0 runs no clock. */
	public static int clockSpan;
	/** The handicap passed to {@link #startContest}. */
	public static int handicap;
	/** How many times the result has been shown since the contest was started. */
	public static int turnCount;

	/** Save file of the contest in progress. */
	public static final GameSave contestSave = new GameSave("contest" + AlmeRaGame.editionName + ".sav");
	/** Undo save, written together with {@link #contestSave} when a computer turn begins. */
	public static final GameSave undoSave = new GameSave("undo" + AlmeRaGame.editionName + ".sav");

	/**
	 * Shows who moves first and schedules the rack reveal after the message.
	 */
	public static void showStarter()
	{
		// The message is measured only for its duration; the rack reveal is scheduled to follow
		// it. The player number is one-based.
		float duration = announce(
			Translations.translate(MessageKey.PLAYER_X_STARTS, PlayerManager.startPlayer + 1));
		ActivityRunner.continueAfterDelay(ActivityType.REVEAL_RACK, duration);
	}

	/**
	 * Shows a message in the header for as long as the header keeps a focused message (its
	 * CONTEST_HEADER_RESET comes after 3 s), and returns that reading time.
	 *
	 * @param text the message
	 * @return the reading time in seconds
	 */
	public static float announce(String text)
	{
		HeaderPanel.showStatementWithReset(text);
		return 3.0F;
	}

	/**
	 * Gives the letter of a touched choice tile to the blank placed this turn, clears the
	 * choice tiles and goes on with the turn. The CHOOSE_BLANK choice tiles show letter i on
	 * ALT_TILE sprite i, as entry i of a distribution holds letter i.
	 *
	 * @param altTile an ALT_TILE sprite, or null
	 * @return false if the sprite is null, inactive or not a letter of the language
	 */
	public static boolean chooseBlank(SceneNode altTile)
	{
		if (altTile == null || !altTile.active)
		{
			return false;
		}
		int letter = altTile.layerId - SpriteLayer.ALT_TILE.firstIndex;
		// Letter 37 is the blank itself.
		if (letter < 0 || letter >= 37 || !TileDistributions.currentDistribution[letter].hasFrequency())
		{
			return false;
		}
		// beginDrag set letter 37 on the blank; placeDraggedTile left it over the board.
		for (int i = 0; i < TileBag.count; i++)
		{
			Tile tile = TileBag.getTile(i);
			if (tile.isOverBoard() && tile.isScoreZero() && tile.letter == 37)
			{
				tile.letter = (byte) letter;
				tile.createView();
			}
		}
		SoundEffect.CLICK.play();
		SpriteLayer.ALT_TILE.reset();
		SpriteLayer.ALT_TILE_LETTER.reset();
		SpriteLayer.ALT_TILE_SCORE.reset();
		ActivityRunner.continueAfterDelay(Hints.isActive() ? ActivityType.PREVIEW_HINT : ActivityType.HUMAN_THINK, 0.15F);
		return true;
	}

	/**
	 * Opens the contest screen, or schedules the language to be loaded first. In the free
	 * edition the style, layout and skills are brought back into range; when the contest
	 * is at its starter announcement, the starting player is chosen.
	 */
	public static void openContest()
	{
		if (AlmeRaGame.isFree)
		{
			if (!BoardStyle.current.isEnabled())
			{
				BoardStyle.current = BoardStyle.DEFAULT_STYLE;
			}
			// A layout index at or beyond the active row count falls back to layout 0.
			if (Board.layoutIndex >= MazeTiles.activeRowCount)
			{
				Board.loadLayout(0);
			}

			ContestScreen.boardLocked = false;

			// In the free edition player 0 always gets skill 10, and player 1 is clamped between
			// SENTINEL and MAX_HINTS.
			PlayerManager.players[0].setSkill(10);
			PlayerManager.players[1].setSkill(MathUtils.clampInt(PlayerManager.players[1].skill,
			Player.SENTINEL,
			Player.MAX_HINTS));
		}
		// When load() returns true the screen is not opened here; BEGIN_CONTEST is scheduled to
		// run at the end instead.
		if (LanguageManager.load())
		{
			ActivityRunner.continueAtEndOfFrame(ActivityType.BEGIN_CONTEST);
		}
		else
		{
			// The starter is chosen only when the saved contest is still at its announcement.
			// Reopening a contest already in play keeps its starter.
			if (contestSave.nextAction == ActivityType.ANNOUNCE_STARTER)
			{
	
				PlayerManager.chooseStartPlayer();
				ContestScreen.restartContest();
	
				boolean sign = (PlayerManager.startPlayer == 0) ? false : true;
				// The balance rises by one when player 1 starts and falls by one when player 0
				// starts.
				Options.starterBalance += sign ? 1 : (-1);
	
				for (int i = 0; i < 2; i++)
				{
					PlayerStats stats = PlayerManager.players[i].getAccount();
					if (stats != null)
					{
						stats.used = true;
					}
				}
			}
			// turnCount rises each time the result is shown. goBack undoes this increment under
			// the same condition, so backing out before then does not count as a started game.
			if (ContestScreen.turnCount < 2)
			{
				Options.gamesStartedCount += 1;
			}

			Screen.current = new ContestScreen();
		}
	}

	/**
	 * Starts a new contest with the current language, layout, players and settings.
	 */
	public static void restartContest()
	{
		Language languageCode = LanguageManager.selectedLanguage;
		int layoutIndex = Board.layoutIndex;
		boolean isLocked = ContestScreen.boardLocked;

		int skill0 = PlayerManager.players[0].skill;
		String playerName0 = PlayerManager.players[0].getDisplayName();

		int skill1 = PlayerManager.players[1].skill;
		String playerName1 = PlayerManager.players[1].getDisplayName();

		int currentClockSpan = ContestScreen.clockSpan;
		int currentHandicap = ContestScreen.handicap;

		startContest(languageCode,
			layoutIndex,
			isLocked,
			skill0, playerName0,
			skill1, playerName1,
			currentClockSpan,
			currentHandicap);
	}

	/**
	 * Deducts the rack points, updates the accounts and shows the result: a draw, a win
	 * for the only guest player, or the number of the winning player.
	 */
	public static void showResult()
	{
		for (int i = 0; i < 2; i++)
		{
			// Rack points are deducted before the accounts are updated, so the stored totals
			// include the deduction.
			int rackPoints = PlayerManager.players[i].getRackScore();
			PlayerManager.players[i].addScore(-rackPoints);
		}

		turnCount += 1;
		AccountManager.updateAll();
		HeaderPanel.updateStatusMessage();

		Player player0 = PlayerManager.players[0];
		// A draw is player 0 being neither ahead nor behind.
		boolean isDraw = !player0.isAhead() && !player0.isBehind();
		String resultMessage = "";
		MessageKey key = null;
		if (isDraw)
		{
			key = MessageKey.GAME_DRAWN;
			resultMessage = Translations.translateOrFallback(key);
		}
		else
		{
			int guestCount = PlayerManager.countGuests();
			// The personal message is used only when exactly one player is a guest and that guest
			// is ahead. Every other win names the player.
			if ((guestCount == 1) && ((PlayerManager.players[0].isGuest() && PlayerManager.players[0].isAhead()) || (PlayerManager.players[1].isGuest() && PlayerManager.players[1].isAhead())))
			{
				key = MessageKey.YOU_WIN;
				resultMessage = Translations.translateOrFallback(key);
			}
			else
			{
				key = MessageKey.PLAYER_X_WINS;
				// Player numbers shown are one-based.
				int winningPlayerNumber = PlayerManager.players[0].isAhead() ? 1 : 2;
				resultMessage = Translations.translate(key, winningPlayerNumber);
			}
		}
		announce(resultMessage);
		ActivityRunner.continueAfterZeroDelay(ActivityType.VIEW_END_BOARD);
	}

	/**
	 * Tells whether the game is over: the bag and one rack are empty, or the last four
	 * turn log entries are passes.
	 *
	 * @return {@code true} if the game is over
	 */
	public static boolean isPassedOut()
	{
		boolean isPassedOut = true;
		// With no pending dialogs and one rack empty, the game is over without looking at the log.
		// Otherwise four or more trailing passes are needed.
		if ((TileBag.bagCount != 0)
			|| ((AnimationEngine.countTilesOnRackOf(0) != 0) && (AnimationEngine.countTilesOnRackOf(1) != 0)))
		{
			int passCount = 0;
			int i = TurnLog.entries.size() - 1;
			// Counts passes back from the newest entry and stops at the first entry that is not a
			// pass. An empty log counts zero and so never ends the game.
			for (; i >= 0; i--)
			{
				MessageKey key = MessageKey.TURNINFO_PASS;
				if (!Helpers.equalsText(TurnLog.getEntry(i), Translations.translateOrFallback(key)))
				{
					break;
				}
				passCount++;
			}
			if (passCount < 4)
			{
				isPassedOut = false;
			}
		}

		return isPassedOut;
	}

	/**
	 * When the contest screen is current, closes an open review or query by returning to
	 * the human's turn, and removes the events of all active sprites.
	 */
	public static void dismissQueries()
	{
		if (Screen.isCurrent(ScreenType.CONTEST))
		{
			ActivityType translations = ActivityRunner.current;

			if ( (translations == ActivityType.REVIEW_LAST_TURN)
				|| (translations == ActivityType.BAN_QUERY)
				|| (translations == ActivityType.ADD_QUERY)
				|| (translations == ActivityType.PREVIEW_PENALTY)
				|| (translations == ActivityType.PREVIEW_HINT)
				|| (translations == ActivityType.VIEW_WORDDEF) )
			{
				// Set before saving, because saveContest decides by ActivityRunner.current.
				ActivityRunner.current = ActivityType.HUMAN_THINK;
				ContestScreen.saveContest();
			}

			// Runs whether or not a query was closed.
			for (int i = 0; i < SpriteLayer.sprites.length; i++)
			{
				SceneNode sprite = SpriteLayer.sprites[i];
				if (sprite.active)
				{
					sprite.removeEvents();
				}
			}
		}
	}

	/**
	 * Saves the contest at savepoint activities. When a computer turn begins, the undo
	 * save is written as well; on the human's turn the undo save is reset.
	 */
	public static void saveContest()
	{
		boolean isSavepoint = ActivityEntry.isSavepointActivity(ActivityRunner.current);

		if (isSavepoint)
		{
			ContestScreen.contestSave.saveAtCurrentActivity();

			// The undo save is copied and written, along with the contest file, only when the next
			// step begins the opponent's turn and the opponent is a guest.
			if (contestSave.nextAction == ActivityType.AI_BEGIN)
			{
			   if (PlayerManager.getOpponent().isGuest())
			   {
			      ContestScreen.undoSave.copyFrom(contestSave);
			      ContestScreen.undoSave.writeToFile();

			      ContestScreen.contestSave.writeToFile();
			   }
			}

			if (ContestScreen.contestSave.nextAction == ActivityType.HUMAN_THINK)
			{
				ContestScreen.undoSave.reset();
			}
		}
	}

	/**
	 * Restores the saved contest, lays out the screen and resumes at the saved activity.
	 */
	@Override
	public void build()
	{
		// Restores first so that the layout, header and animations work from the saved state.
		ContestScreen.contestSave.restore();

		Board.layoutBoard();
		HeaderPanel.layoutHeader();
		FooterPanel.drawFooter();
		AnimationEngine.setupRack();

		PlayerManager.getOpponent().validateMove();
		PlayerManager.getCurrent().validateMove();

		Hints.clearHint();
		ActivityRunner.continueAfterZeroDelay(ContestScreen.contestSave.nextAction);

		SoundEffect.stopAll();
	}

	/**
	 * Handles the back action for the current activity.
	 */
	@Override
	public void goBack()
	{
		int ordinal = ActivityRunner.current.ordinal();
		// The cases are ActivityType ordinals, so inserting or reordering ActivityType constants
		// changes which activity each branch handles.
		switch (ordinal)
		{
		default:
			{
				// Reverses the increment made in openContest under the same turnCount condition.
				if (ContestScreen.turnCount < 2)
				{
					Options.gamesStartedCount -= 1;
				}

				ContestScreen.dismissQueries();
				InterstitialAd.refresh();
				return;
			}

		case 19: case 22: case 66: case 67: case 68: case 69: case 70: case 71:
			{
				ButtonBar.pressButton(1);
				return;
			}

		case 30: case 52:
			{
				ButtonBar.pressButton(0);
				return;
			}

		case 57:
			{
				boolean isOk = chooseBlank(SpriteLayer.ALT_TILE.getSprite(0));

				if (!isOk)
				{
					chooseBlank(SpriteLayer.ALT_TILE.getSprite(1));
				}
				return;
			}

		}
	}

	/**
	 * Routes touch input for the current activity, then lets the button bar handle it.
	 */
	@Override
	public void update()
	{
		int ordinal = ActivityRunner.current.ordinal();
		// The cases are ActivityType ordinals, so inserting or reordering ActivityType constants
		// changes which activity each branch handles.
		switch (ordinal)
		{
		default:
			{
				break;
			}

		case 27:
			{
				if (GestureTracker.startState.down)
				{
					SceneNode sprite = AnimationEngine.draggedTile.view;
					// Moves the dragged tile towards a point above the touch, shrinking it as it goes
					float progress = Math.min(((float) Typography.pauseTime - AnimationEngine.pausedTime) * 3.0F, 1.0F);
					float liftOffset = AlmeRaGame.isHandheld ? MathUtils.scaleByConst(8.0F) : MathUtils.scaleM(20.0F);
					float spriteX = sprite.x;
					// Each frame moves the tile this fraction of the remaining gap, so it eases
					// toward the touch instead of jumping there.
					float newX = (GestureTracker.touchX - spriteX) * progress + spriteX;
					float spriteY = sprite.y;
					sprite.setPosition(newX, (GestureTracker.touchY + liftOffset - spriteY) * progress + spriteY);
					sprite.setScale(1.0F - progress * 0.3F);
					SceneNode cursor = SpriteLayer.SQUARE_CURSOR.getFirstSprite();
					float tileX = sprite.x;
					float tileY = sprite.y;
					byte letter = AnimationEngine.draggedTile.letter;

					// Prefers the nearest of the surrounding squares that is free and accepts the tile
					Square best = null;
					for (int row = -1; row <= 1; row++)
					{
						for (int col = -1; col <= 1; col++)
						{
							// Samples the eight neighbours and the centre at 0.9 of the square
							// spacing. Distances are measured from the tile position to each
							// square's centre.
							Square candidate = Board.tileAtPoint(Square.getUnitSize() * 0.9F * col + tileX, Square.getUnitSize() * 0.9F * row + tileY);
							if (candidate.isValid() && candidate.acceptsLetter(letter) && (best == null
								|| MathUtils.hypot(tileX - candidate.getScreenX(), tileY - candidate.getScreenY()) < MathUtils.hypot(tileX - best.getScreenX(), tileY - best.getScreenY())))
							{
								best = candidate;
							}
						}
					}
					// Falls back to the square under the tile when no nearby square is free and
					// accepts the letter. That square may still be occupied, which hides the
					// cursor.
					Square target = best == null ? Board.tileAtPoint(tileX, tileY) : best;
					// The cursor shows only while the tile is below the top of the rack area. It
					// is green or red depending on whether the square accepts the letter.
					if (target.isValid() && sprite.y > AnimationEngine.rackBounds.top)
					{
						SceneNode targetView = target.getBaseSprite();
						if (!cursor.active)
						{
							cursor.set(0.0F, 0.0F, 300, (AnimationSpec) null, 0, true);
							float size = Square.getScale();
							cursor.resize(size, size);
						}
						cursor.setAnimation((target.acceptsLetter(AnimationEngine.draggedTile.letter) ? ImageAsset.SQUARE_CURSOR_GOOD : ImageAsset.SQUARE_CURSOR_BAD).animation, 0,
							false);
						cursor.setPosition(targetView.x, targetView.y);
					}
					else
					{
						cursor.release();
					}
				}
				else
				{
					// Releasing the touch ends the drag and drops the tile.
					GestureTracker.inertia = false;
					AnimationEngine.placeDraggedTile();
				}
				break;
			}

		case 57:
			{
				boolean isHeld = GestureTracker.dragStarted;

				if (isHeld)
				{
					SceneNode sprite = SpriteLayer.ALT_TILE.hitTest(GestureTracker.touchX, GestureTracker.touchY);
					chooseBlank(sprite);
				}
				break;
			}


		case 52:
			{
		      SceneNode titleLayer = SpriteLayer.splashBannerLayer.getFirstSprite();
		      if (titleLayer.isTouchStarted())
		      {
		         SoundEffect.CLICK.play();
		         Gdx.net.openURI("https://www.wordgames.example/word-definitions.html#sources");
		      }

				break;
			}


		case 66:
			{
				if (AnimationEngine.rackBounds.isTouchStarted())
				{
					AnimationEngine.onTileReleased(SpriteLayer.TILE.hitTest(GestureTracker.touchX, AnimationEngine.rackBounds.centreY));
				}
				break;
			}


		case 67:
			{
				boolean isClicked = WordSelectionController.selectTiles() && GestureTracker.pressed;
				if (isClicked)
				{
					SoundEffect.BEEP.play();
					WordSelectionController.showDefinition();
				}
				break;
			}


		case 31: case 32: case 63:
			// A double tap on the rack returns before ButtonBar.tryActivate. It shuffles only when
			// no tile is being dragged and more than one tile is on the rack.
			if (AnimationEngine.rackBounds.isClickable())
			{
				SoundEffect.CLICK.playAt(0.15F, 0.0F);
				boolean draggedIsEmpty = AnimationEngine.draggedTile == null;
				if (draggedIsEmpty)
				{
					int tileCount = AnimationEngine.countInSlot();
					if (tileCount > 1)
					{
						AnimationEngine.compactRack();
						int count = AnimationEngine.countInSlot();

						for (int k = 0; k < count; k++)
						{
							Tile tile = AnimationEngine.tileInSlot(k);
							SceneNode sprite = tile.view;
							sprite.sizeTrack.running = false;
							float multiplier = tile.getMultiplier();
							sprite.resize(multiplier, multiplier);
						}

						// Shuffles the rack by swapping each tile with a random later one
						for (int i = 0; i < count - 1; i++)
						{
							int randRange = count - i;

							// The target is always after i and never i itself, so each step swaps
							// rows between two different tiles.
							int targetIndex = MathUtils.randomInt(randRange - 1) + i + 1;
							Tile rackTile = AnimationEngine.tileInSlot(i);
							Tile targetRackTile = AnimationEngine.tileInSlot(targetIndex);

							int rackRow = rackTile.getRow();
							int targetRow = targetRackTile.getRow();

							rackTile.setRowQuiet(targetRow);
							targetRackTile.setRowQuiet(rackRow);
						}

						ActivityType nextAction = Hints.isActive() ? ActivityType.PREVIEW_HINT : ActivityType.HUMAN_THINK;
						float delay = AnimationEngine.animateRackTiles(1F, true);
						ActivityRunner.continueAfterDelay(nextAction, delay);
					}
				}
				return;
			}
			else
			{
				if (AnimationEngine.rackBounds.isTouchStarted())
				{
					float stat = GestureTracker.getElapsed();
					// A press counts as held after 0.7 s. Only the first pressed slot of the seven
					// is used, even when that slot has no tile.
					boolean isTime = stat > 0.7F;

					if (isTime)
					{
						for (int i = 0; i < 7; i++)
						{
							if (AnimationEngine.slotRects[i].isTouchStarted())
							{
								Tile tile = AnimationEngine.tileInSlot(i);
								if (tile != null)
								{
									SceneNode sprite = tile.view;
									if (sprite != null)
									{
										SoundEffect.CLICK.playAt(0.15F, 0.0F);
										float avgSize = sprite.averageSize();
										float targetS = avgSize * 0.9F;
										sprite.setUniformSizeAnimated(targetS, 0.2F, Tween.Easing.OUT_QUAD, 2, true);
									}
								}
								break;
							}

						}

					}
				}


				if (AnimationEngine.rackBounds.isInsideScreen())
				{
					for (int i = 0; i < 7; i++)
					{
						if (AnimationEngine.slotRects[i].isInsideScreen())
						{
							Tile tile = AnimationEngine.tileInSlot(i);
							if (tile != null)
							{
								SceneNode sprite = tile.view;
								if (sprite != null)
								{
									AnimationEngine.beginDrag(sprite);
								}
							}
							break;
						}

					}
				}


				if (Board.screenRect.isTouchStarted())
				{
					// Touching a placed tile picks it up and skips the remaining checks and the
					// button bar.
					SceneNode sprite = SpriteLayer.TILE.hitTest(GestureTracker.touchX, GestureTracker.touchY);
					if (sprite != null)
					{
						AnimationEngine.beginDrag(sprite);
						return;
					}
				}


				if (Board.screenRect.isHoverable())
				{
					Square tile = Board.tileAtPoint(GestureTracker.touchX, GestureTracker.touchY);
					int index = tile.position.x;
					// An index of -1 means no square. Other square types are highlighted but show
					// no message.
					boolean isActive = index != -1;

					if (isActive)
					{
					      tile.playBonusAnimation(true);
						MessageKey key;
					         switch (tile.type.ordinal())
					         {
					         default:
					            return;

					         case 0:
					            key = MessageKey.WALL;
					            break;

					         case 2:
					            key = MessageKey.START_SQUARE;
					            break;

					         case 3:
					            key = MessageKey.DOUBLE_LETTER;
					            break;

					         case 4:
					            key = MessageKey.TRIPLE_LETTER;
					            break;

					         case 5:
					            key = MessageKey.DOUBLE_WORD;
					            break;

					         case 6:
					            key = MessageKey.TRIPLE_WORD;
					            break;

					         }
					         String message = Translations.translateOrFallback(key);
					         HeaderPanel.showStatementWithReset(message);
					}
					return;
				}


				if (BagPanel.bagRect.isTouchStarted())
				{
					SoundEffect.CLICK.play();
					SceneNode sprite = SpriteLayer.BAG_DISPLAY.getSprite(0);

					sprite.setColorValue(BoardStyle.current.glowColor);

					sprite.tweenColor(BoardStyle.current.baseColor, 0.5F);
					Hints.clearHint();
					ActivityRunner.continueAfterZeroDelay(ActivityType.VIEW_TILE_INFO);
					return;
				}


				if (PlayerMarkers.origin.isTouchStarted())
				{
					SoundEffect.CLICK.play();
					SceneNode sprite = SpriteLayer.PLAYERS_DISPLAY.getSprite(0);

					sprite.setColorValue(BoardStyle.current.glowColor);

					sprite.tweenColor(BoardStyle.current.baseColor, 0.5F);
					Hints.clearHint();
					ActivityRunner.continueAfterZeroDelay(ActivityType.VIEW_TURN_INFO);
					return;
				}


				// If a hint is showing, it is dismissed back to HUMAN_THINK first.
				boolean rectangleActive = Board.screenRect.isClickable() || Board.screenRect.isPressable() || Board.screenRect.isDraggable();
				if (rectangleActive)
				{
					if (Hints.isActive())
					{
						Hints.clearHint();
						ActivityRunner.continueAfterZeroDelay(ActivityType.HUMAN_THINK);
					}

					// While the board is scrolled, this recentres it unless pinching out.
					// Otherwise it swipes to the touch point unless pinching in.
					if (Board.isScrolling() && !Board.screenRect.isDraggable())
					{
						Board.centerOffset();
					}
					else if (!Board.isScrolling() && !Board.screenRect.isPressable())
					{
						Board.swipeBoard(GestureTracker.touchX, GestureTracker.touchY);
					}
					return;
				}

				if (Board.isScrolling())
				{
					if (Board.screenRect.isWithinClip())
					{
						Board.dragBoard(GestureTracker.deltaX, GestureTracker.deltaY, 0.0F);
					}
					else if (Board.screenRect.isInsideOverlay())
					{
						// The fling step is the last value times the frame time; for example, 600
						// × 0.016 moves the board 9.6.
						float dt = GestureTracker.lastX;
						double seconds = Typography.lastFrameTime;
						float start = (float)(dt * seconds);

						dt = GestureTracker.lastY;
						seconds = Typography.lastFrameTime;
						float end = (float)(dt * seconds);

						Board.dragBoard(start, end, 0.0F);
					}
				}

				boolean isClicked = WordSelectionController.selectTiles() && GestureTracker.pressed;
				if (isClicked)
				{
					SoundEffect.BEEP.play();
					WordSelectionController.showDefinition();
				}

				break;
			}

		}

		ButtonBar.tryActivate();
	}

	/**
	 * Resets all contest state, fills the bag from the current letter distribution, resets
	 * the players in a random order, applies their skills and names, and saves the contest
	 * at the starter announcement.
	 */
	public static void startContest(Language language,
		int layoutIndex,
		boolean isLocked,
		int skill0, String playerName0,
		int skill1, String playerName1,
		int clockSpan, int handicap)
	{
		// Reseeds before any random choice below, including the player order.
		MathUtils.reseed();

		// Both saves are cleared so no undo can reach back into the previous contest.
		ContestScreen.contestSave.reset();
		ContestScreen.undoSave.reset();

		ContestScreen.boardLocked = isLocked;
		ContestScreen.clockSpan = clockSpan;
		ContestScreen.handicap = handicap;
		ContestScreen.turnCount = 0;

		LanguageManager.selectedLanguage = language;
		TileDistributions.selectDistribution();

		AddedWords.added.clear();

		BannedWords.banned.clear();

		TurnLog.entries.clear();
		Board.loadLayout(layoutIndex);
		TileBag.reset();

		// Each tile index falls into the letter whose running count first exceeds it
		int tileIndex = 0;
		// With running getPoints() totals of 9 and then 2, tile indexes 0 to 8 get the first
		// letter and 9 to 10 get the second. Index 11 finds no letter and ends the loop. If no
		// entry has a frequency, the bag stays empty.
		while (true)
		{
			int diff = tileIndex;

			LetterInfo letterData = null;
			for (int i = 0; i < TileDistributions.currentDistribution.length; i++)
			{
				if (TileDistributions.currentDistribution[i].hasFrequency())
				{
					diff -= TileDistributions.currentDistribution[i].getPoints();
					if (diff < 0)
					{
						letterData = TileDistributions.currentDistribution[i];

						break;
					}
				}
			}


			if (letterData == null)
			{
				break;
			}

			Tile tile = TileBag.getTile(TileBag.count);
			tile.reset();
			tile.setLocation(Tile.TileLocation.BAG);
			tile.letter = letterData.letter;
			tile.score = letterData.count;

			tile.setRowQuiet(TileBag.bagCount - 1);
			tile.moveToRandomBagSlot();
			tileIndex++;
		}

		// The random order affects only which player is reset first. Skills and names are still
		// applied by fixed index 0 and 1.
		int startPlayer = MathUtils.randomInt(2);


	   Player p1 = PlayerManager.players[startPlayer];
	   p1.reset();

	   int opponentIndex = (startPlayer + 1) % 2;

	   Player p2 = PlayerManager.players[opponentIndex];
	   p2.reset();

	   Player player = PlayerManager.players[0];
	   player.setSkill(skill0);
	   player.setName(playerName0);


	   Player opponent = PlayerManager.players[1];
	   opponent.setSkill(skill1);
	   opponent.setName(playerName1);

		ClockTimer.restartClock();
		// Saved at the starter announcement so that openContest chooses who starts.
		ContestScreen.contestSave.save(ActivityType.ANNOUNCE_STARTER);
	}

	public ContestScreen()
	{
		super(ScreenType.CONTEST);
		draw();
	}

	/**
	 * Starts a new contest with the detected language and default settings.
	 */
	public static void startNewContest()
	{
		Language language = LanguageManager.detectLanguage();
		int layoutIndex = 0;
		boolean isLocked = false;

		// New contests use skills 10 and 1, default names, level 0 and handicap 2.
		int skill0 = 10;
		String playerName0 = null;

		int skill1 = 1;
		String playerName1 = null;

		int level = 0;
		int handicap = 2;
		startContest(language,
			layoutIndex,
			isLocked,
			skill0, playerName0,
			skill1, playerName1,
			level,
			handicap);
	}

	/**
	 * SUBMIT_WORD: checks the tiles placed this turn. A placement that breaks a rule is refused
	 * with its warning; an unknown word goes to ADD_QUERY when words may be added, to
	 * PREVIEW_PENALTY when unknown words cost points, or is refused; a valid move is imprinted
	 * branch by branch (IMPRINT_WORD), which scores it and refills the rack (FILL_RACK).
	 */
	public static void submitWord()
	{
		MoveNode move = PlayerManager.getCurrent().validateMove();
		MoveNode unknown = move.textBuffer.length() > 0 ? null : move.findUnknownWord();
		if (move.textBuffer.length() > 0 || unknown != null && !Options.vocabOverride && !Options.penalties)
		{
			HeaderPanel.showWarningWithReset(unknown == null ? move.textBuffer.toString()
				: Translations.translate(MessageKey.X_IS_UNKNOWN_WORD, unknown.buildWord()));
			ActivityRunner.continueAfterZeroDelay(ActivityType.HUMAN_THINK);
		}
		else if (unknown != null)
		{
			ActivityRunner.continueAfterZeroDelay(Options.vocabOverride ? ActivityType.ADD_QUERY : ActivityType.PREVIEW_PENALTY);
		}
		else
		{
			move.resetCursor();
			move.animateNext();
		}
	}

	/**
	 * ADD_EXECUTE: adds the unknown word that ADD_QUERY asked about, then submits the move again,
	 * which asks about the next unknown word or plays the move.
	 */
	public static void addUnknownWord()
	{
		MoveNode unknown = PlayerManager.getCurrentTurn().findUnknownWord();
		if (unknown != null)
		{
			AddedWords.addCurrentInput(unknown);
		}
		ActivityRunner.continueAfterZeroDelay(ActivityType.SUBMIT_WORD);
	}

	/**
	 * BAN_EXECUTE: after GameSession.reset has restored the contest as it was before the
	 * computer's turn and banned the word, goes on from that save's activity (AI_BEGIN), so the
	 * computer moves again.
	 */
	public static void replayAfterBan()
	{
		ActivityRunner.continueAfterZeroDelay(contestSave.nextAction);
	}

	/**
	 * GAME_OVER: plays the game-over sound and shows the result.
	 */
	public static void gameOver()
	{
		SoundEffect.GAMEOVER.play();
		showResult();
	}

	/**
	 * CHOOSE_BLANK: lays the letters of the language out over the board in rows of seven, as
	 * tiles that pop in. ALT_TILE sprite i shows letter i (its ALT_TILE_LETTER child), so that
	 * chooseBlank gives the touched letter to the blank.
	 */
	public static void showBlankChoices()
	{
		int count = 0;
		for (int i = 0; i < 37; i++)
		{
			if (TileDistributions.currentDistribution[i].hasFrequency()) count++;
		}
		int rows = (count + 6) / 7;
		float size = Math.min(Board.screenRect.width / 8, Board.screenRect.height / (rows + 1));
		float scale = size / ImageAsset.TILE_WHITE.animation.frameAt(0).bounds.width;
		int k = 0;
		for (int i = 0; i < 37; i++)
		{
			if (!TileDistributions.currentDistribution[i].hasFrequency()) continue;
			float x = Board.screenRect.centreX + (k % 7 - 3) * size;
			float y = Board.screenRect.centreY + ((rows - 1) * 0.5F - k / 7) * size;
			SceneNode tile = SpriteLayer.ALT_TILE.getSprite(i);
			tile.start(x, y, 1000, ImageAsset.TILE_WHITE.animation);
			SceneNode letter = SpriteLayer.ALT_TILE_LETTER.getSprite(i);
			letter.set(x, y, 1001, ImageAsset.TILE_LETTER.animation, i, true);
			tile.addChild(letter);
			tile.resize(0.6F * scale, 0.6F * scale);
			tile.setUniformSizeAnimated(0.9F * scale, 0.3F, Tween.Easing.OUT_BACK);
			tile.setAlpha(0);
			tile.tweenColor(1, 0.3F, Tween.Easing.LINEAR);
			k++;
		}
	}
}
