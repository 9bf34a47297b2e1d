package app.board.style;

import app.game.AlmeRaGame;

/**
 * The board layouts that {@link Board#loadLayout(int)} reads. Each layout is one string, read row by
 * row from the top, with one code and one space per square: {@code #} wall, {@code .} plain,
 * {@code *} start, {@code l}/{@code L} double/triple letter, {@code w}/{@code W} double/triple word.
 * A layout of n by n squares is thus 2n² characters long. Each has one start square, at its centre.
 */
public class MazeTiles {

	/** The layouts, in the order the layout menu numbers them from 1; layout 0 is the default. */
	public static final String[] rows = {
		// 0: 15 by 15
		"W . . . l . . w . . l . . . W " +
		". L . . . . l . l . . . . L . " +
		". . w . . l . . . l . . w . . " +
		". . . w . . . l . . . w . . . " +
		"l . . . L . . . . . L . . . l " +
		". . l . . w . . . w . . l . . " +
		". l . . . . l . l . . . . l . " +
		"w . . l . . . * . . . l . . w " +
		". l . . . . l . l . . . . l . " +
		". . l . . w . . . w . . l . . " +
		"l . . . L . . . . . L . . . l " +
		". . . w . . . l . . . w . . . " +
		". . w . . l . . . l . . w . . " +
		". L . . . . l . l . . . . L . " +
		"W . . . l . . w . . l . . . W ",
		// 1: 11 by 11
		"W . . l . . . l . . W " +
		". w . . . L . . . w . " +
		". . w . l . l . w . . " +
		"l . . w . . . w . . l " +
		". . l . l . l . l . . " +
		". L . . . * . . . L . " +
		". . l . l . l . l . . " +
		"l . . w . . . w . . l " +
		". . w . l . l . w . . " +
		". w . . . L . . . w . " +
		"W . . l . . . l . . W ",
		// 2: 13 by 13
		"W . . . l . . . l . . . W " +
		". L . . . w . w . . . L . " +
		". . w . . . l . . . w . . " +
		". . . w . . . . . w . . . " +
		"l . . . L . . . L . . . l " +
		". w . . . l . l . . . w . " +
		". . l . . . * . . . l . . " +
		". w . . . l . l . . . w . " +
		"l . . . L . . . L . . . l " +
		". . . w . . . . . w . . . " +
		". . w . . . l . . . w . . " +
		". L . . . w . w . . . L . " +
		"W . . . l . . . l . . . W ",
		// 3: 17 by 17
		"# # W . . l . . . . . l . . W # # " +
		"# . . w . . . L . L . . . w . . # " +
		"W . . . w . . . l . . . w . . . W " +
		". w . L . w . . . . . w . L . w . " +
		". . w . . . l . . . l . . . w . . " +
		"l . . w . . . L . L . . . w . . l " +
		". . . . l . . . . . . . l . . . . " +
		". L . . . L . w . w . L . . . L . " +
		". . l . . . . . * . . . . . l . . " +
		". L . . . L . w . w . L . . . L . " +
		". . . . l . . . . . . . l . . . . " +
		"l . . w . . . L . L . . . w . . l " +
		". . w . . . l . . . l . . . w . . " +
		". w . L . w . . . . . w . L . w . " +
		"W . . . w . . . l . . . w . . . W " +
		"# . . w . . . L . L . . . w . . # " +
		"# # W . . l . . . . . l . . W # # ",
		// 4: 15 by 15
		"# # # W . . l . l . . W # # # " +
		"# # . . . . . L . . . . . # # " +
		"# . . . w . . . . . w . . . # " +
		"W . . w . # . l . # . w . . W " +
		". . w . # # . . . # # . w . . " +
		". . . # # . L . L . # # . . . " +
		"l . . . . L l . l L . . . . l " +
		". L . l . . . * . . . l . L . " +
		"l . . . . L l . l L . . . . l " +
		". . . # # . L . L . # # . . . " +
		". . w . # # . . . # # . w . . " +
		"W . . w . # . l . # . w . . W " +
		"# . . . w . . . . . w . . . # " +
		"# # . . . . . L . . . . . # # " +
		"# # # W . . l . l . . W # # # ",
		// 5: 19 by 19
		"W . . . l . . . . W . . . . l . . . W " +
		". w . . . . L . . . . . L . . . . w . " +
		". . w . . . . l . . . l . . . . w . . " +
		". . . w . . . . . l . . . . . w . . . " +
		"l . . . L . . . w . w . . . L . . . l " +
		". . . . . w . . . . . . . w . . . . . " +
		". L . . . . L . . . . . L . . . . L . " +
		". . l . . . . w . . . w . . . . l . . " +
		". . . . w . . . l . l . . . w . . . . " +
		"W . . l . . . . . * . . . . . l . . W " +
		". . . . w . . . l . l . . . w . . . . " +
		". . l . . . . w . . . w . . . . l . . " +
		". L . . . . L . . . . . L . . . . L . " +
		". . . . . w . . . . . . . w . . . . . " +
		"l . . . L . . . w . w . . . L . . . l " +
		". . . w . . . . . l . . . . . w . . . " +
		". . w . . . . l . . . l . . . . w . . " +
		". w . . . . L . . . . . L . . . . w . " +
		"W . . . l . . . . W . . . . l . . . W ",
		// 6: 21 by 21
		"# # # # W . . l . . . . . l . . W # # # # " +
		"# # # . w . . . L . . . L . . . w . # # # " +
		"# # . . . w . . . l . l . . . w . . . # # " +
		"# . . L . . w . . . . . . . w . . L . . # " +
		"W w . . . . . # # . l . # # . . . . . w W " +
		". . w . . l . # # . . . # # . l . . w . . " +
		". . . w . . . L . . w . . L . . . w . . . " +
		"l . . . # # L . . . . . . . L # # . . . l " +
		". L . . # # . . l . . . l . . # # . . L . " +
		". . l . . . . . . . . . . . . . . . l . . " +
		". . . . l . w . . . * . . . w . l . . . . " +
		". . l . . . . . . . . . . . . . . . l . . " +
		". L . . # # . . l . . . l . . # # . . L . " +
		"l . . . # # L . . . . . . . L # # . . . l " +
		". . . w . . . L . . w . . L . . . w . . . " +
		". . w . . l . # # . . . # # . l . . w . . " +
		"W w . . . . . # # . l . # # . . . . . w W " +
		"# . . L . . w . . . . . . . w . . L . . # " +
		"# # . . . w . . . l . l . . . w . . . # # " +
		"# # # . w . . . L . . . L . . . w . # # # " +
		"# # # # W . . l . . . . . l . . W # # # # "
	};

	/** How many layouts this edition offers: the free edition has the first four. */
	public static int activeRowCount = AlmeRaGame.isFree ? 4 : rows.length;
}
