package app.wordfilter.lexicon;

import app.util.Helpers;

import app.board.style.Board;
import app.contest.ContestScreen;
import app.game.MoveNode;
import app.game.Options;
import app.game.RackStore;
import app.game.board.Tile;
import app.util.MathUtils;
import app.wordfilter.LanguageManager;
import app.game.board.TileBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import game.player.PlayerManager;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Class that represents a Directed Acyclic Word Graph that contain recognized
 * words.
 */
public class Lexicon {

	public WordClass type;
	public int header;
	public int startIndex;
	public LexiconNode[] nodes;

	public enum WordClass {
		COMMON_WORDS, RARE_WORDS, HUMAN_ONLY_WORDS
	}

	/**
	 * Loads a lexicon from one of the files in the "lex" folder. The lexicon is
	 * used to determine whether a move is valid and to find new words for the AI.
	 */
	public Lexicon(String filePathAndName, WordClass type) {
		this.type = type;
		final FileHandle assetFile = Gdx.files.internal("lex/" + filePathAndName);
		try (final DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(assetFile.read(), 4000))) {
			// Layout: header, node count, start index, one 4-byte record per node, then a closing
			// byte of 15. Errors are logged, not thrown.
			this.header = dataInputStream.readInt();
			final int n = dataInputStream.readInt();
			this.startIndex = dataInputStream.readInt();
			this.nodes = new LexiconNode[n];
			for (int i = 0; i < n; i++) {
				this.nodes[i] = new LexiconNode(dataInputStream, i);
			}
			final int n2 = dataInputStream.readByte();
			if (n2 != 15) {
				Helpers.reportError("Faulty lexicon file: " + filePathAndName);
			}
		} catch (IOException ex) {
			Helpers.reportError("File reading error: " + filePathAndName + ", " + ex);
		}
	}

	public boolean isAllowed(boolean allowRareAndHumanOnlyWords) {
		// With the flag set every class passes; otherwise common always, rare unless
		// avoidRareWords is on, human-only never.
		return allowRareAndHumanOnlyWords || this.type == WordClass.COMMON_WORDS || (this.type == WordClass.RARE_WORDS && !Options.avoidRareWords);
	}

	/**
	 * Recursive method that searches for valid words by hooking together candidate move states.
	 */
	public final void search(int startIndex, int numLetters) {

		if (numLetters > RackStore.maxLength) {
			return;
		}

		int index = startIndex;

		while (true) {

			boolean isValid = false;

			final byte letter = this.nodes[index].symbol;
			final MoveNode state = RackStore.state;
			final Tile existingTile = Board.squareAt(state.rackLetters, state.tileCount, state.horizontal);
			final byte existingLetter = existingTile == null ? -1 : existingTile.letter;

			// A board letter must equal the node's letter; an empty square, or a locked board,
			// takes a rack tile for it, else one from slot 37.
			if (existingLetter == letter) {
				RackStore.state.addTile(letter, existingTile);
				isValid = true;
			} else if ((ContestScreen.boardLocked || existingLetter == -1)) {
				boolean hasTile = true;
				Tile tile = null;
				if (!RackStore.racks.get(letter).isEmpty()) {
					tile = RackStore.takeFromRack(letter);
				} else if (!RackStore.racks.get(37).isEmpty()) {
					// Otherwise use a tile from slot 37.
					tile = RackStore.takeFromRack((byte) 37);
				} else {
					hasTile = false;
				}
				if (hasTile) {
					RackStore.state.addTile(letter, tile);
					final MoveNode node2 = RackStore.state.children[RackStore.state.tileCount - 1];
					// A single tile skips the check; longer partial moves must match a lexicon,
					// with rare words only at skill 10. A rejected tile is undone at once.
					if (node2.tileCount <= 1 || LanguageManager.matches(node2, RackStore.skill == 10)) {
						isValid = true;
					} else {
						RackStore.undoLastMove();
					}
				}
			}

			// Each placed tile is undone at the end of this block, so every sibling starts from
			// the same state.
			if (isValid) {

				// Tests the same bit as LexiconNode.endsWord().
				boolean isWordEnd = (this.nodes[index].flags & 0x1) != 0x0;

				// 1. Check for full word.
				if (isWordEnd && numLetters >= RackStore.minLength && RackStore.rackCount > 0) {

					// 2. Check the board position after the word.
					final MoveNode node3 = RackStore.state;
					if (Board.letterAt(node3.rackLetters, node3.tileCount, node3.horizontal) == -1) {
						int score = RackStore.state.getScore();
						int numLetters2 = RackStore.state.matchCount;
						int targetScore = 0;

						// At skill 9 (a hint) a score of 49 rates 100.
						if (RackStore.skill == 9) {

							// Rate the score against 49 points.
							targetScore = score * 100 / 49;

						} else {

							// Pick a target score from the skill with some seeded variation.
							final int moveNumberAssumption = ((RackStore.skill * 5) + 6) + Math.max(0, (RackStore.skill - 5) * 3);
							// Skill 7 gives 35+6+6 = 47; seed 100 gives (6-23)/2 = -8, plus
							// 23, so target 62.
							final int randomSkew = ((RackStore.randomSeed % moveNumberAssumption) - moveNumberAssumption / 2) / 2 + ((RackStore.randomSeed % 4 == 0) ? (moveNumberAssumption / 2) : 0);
							targetScore = moveNumberAssumption + randomSkew;

							// Boost score target if currently losing.
							if (PlayerManager.getOpponent().score - PlayerManager.getCurrent().score >= targetScore * 4) {
								if (RackStore.skill < 7) {
									targetScore = targetScore * 3 / 2;
								} else {
									targetScore = targetScore * 2;
								}
							}

							// 100 when the score equals the target, 50 at 31 of 62, 0 at double.
							targetScore = 100 * (targetScore - MathUtils.absDiff(score, targetScore)) / targetScore;

							// Boost targetScore for starting a word.
							if (RackStore.state.startSquareCount > 0) {
								targetScore += 20;
							}

							// Penalize moves without premium squares while the board is locked.
							if (ContestScreen.boardLocked && RackStore.state.premiumCount == 0) {
								targetScore -= 40;
							}

							// Boost by the number of matched letters depending on the skill.
							int bingoBoost = 0;
							if (RackStore.skill == 0) {
								bingoBoost = 40;
							} else if (RackStore.skill < 7) {
								bingoBoost = 10;
							}
							targetScore += bingoBoost * numLetters2;

						}

						// Penalize duplicate letters and high-value letters left in the racks.
						for (int j = 0; j < 38; j++) {
							// Duplicates cost 3 * count * count (two alike: -12) while enough
							// tiles remain; letters scoring 6 or more cost (score-5) times 10, or
							// 20 near the end.
							final int letterCount = RackStore.racks.get(j).size();
							if (letterCount > 0) {
								if (TileBag.bagCount > (numLetters2 / 2)) {
									if (letterCount > 1) {
										targetScore -= 3 * letterCount * letterCount;
									}
									if (j == 37 && RackStore.skill == 9) {
										targetScore += 10 * letterCount;
									}
								}
								final int ls = RackStore.racks.get(j).get(0).score;
								if (ls >= 6) {
									targetScore -= (ls - 5) * ((TileBag.bagCount < 10) ? 20 : 10);
								}
							}
						}

						// Adjust for size of targetScore and add some randomness.
						final int n2 = targetScore;
						targetScore = n2 * 10 + MathUtils.randomInt(10);

						if (targetScore > RackStore.bestScore) {
							if (RackStore.state.findUnknownWord() == null) {
								PlayerManager.getCurrentTurn().copyFrom(RackStore.state);
								RackStore.bestScore = targetScore;
							}
						}

					}
				}

				if (!this.nodes[index].isTerminal()) {
					this.search(this.nodes[index].next, numLetters + 1);
				}

				RackStore.undoLastMove();
			}

			// Bit 0x2 ends the sibling run; index++ advances either way.
			if ((this.nodes[index++].flags & 0x2) != 0x0) {
				break;
			}
		}
	}
}
