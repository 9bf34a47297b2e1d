package game.player;

import app.game.AlmeRaGame;
import app.game.MoveNode;
import app.game.Options;
import app.game.account.AccountManager;
import app.game.account.PlayerStats;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.contest.ContestScreen;
import app.game.header.HeaderPanel;
import app.game.header.PlayerMarkers;
import app.text.MessageKey;
import app.text.Translations;
import app.game.board.AnimationEngine;
import app.util.JsonReader;
import app.util.JsonWriter;
import app.util.MathUtils;

import java.io.IOException;

/**
 * Holds the two fixed players and which of them starts and plays now. Both indices are always 0 or
 * 1.
 */
public class PlayerManager
{
	// Fields
	public static final Player[] players = { new Player(0), new Player(1) };	
	/**
	 * currentPlayer is shadowed by a local in getCurrent. The field is the index; the local is the
	 * Player.
	 */
	public static int startPlayer = 0, currentPlayer = 0;
	
	/** 
	 * Returns the current player, who may be either human or an AI.
	 * @return the current player, who may be either human or an AI.
	 */
	public static Player getCurrent() 
	{ 
		Player currentPlayer = players[PlayerManager.currentPlayer];
		
		return currentPlayer; 
	}
	
	/** Returns the current MoveNode instance, which contains the stats of the current player move. */
	public static MoveNode getCurrentTurn() { return getCurrent().turn; }
	
	/** Returns the opponent of the current player. Use getCurrent().getOpponent() to get the other player if needed.  */
	public static Player getOpponent() { return players[getOpponentIndex()]; }
	
	/**
	 * Sets the specified player as current.
	 * @param playerIndex the player to set as current.
	 * @return the current player.
	 */
	public static Player setCurrent(int playerIndex)
	{
		currentPlayer = playerIndex;
		return getCurrent();
	}
	
	/** Returns the MoveNode instance the opponent of the current player. */
	public static MoveNode getOpponentTurn() { return players[getOpponentIndex()].turn; }

	/** Returns the index of the current player opponent. */
	public static int getOpponentIndex()
	{
		// Toggles 0 and 1.
		final int opponentIndex = (currentPlayer + 1) % 2;
		return opponentIndex;
	}
	
	public static void assignAiNames()
	{
		// Only pro builds assign names. The first player is turned into a guest when both seats
		// are AI.
		if (AlmeRaGame.isPro)
		{
			// With no guests, the first player becomes an unnamed guest
			if (2 - countGuests() == 2)
				players[0].setSkill(10).setName(null);

			for (int i = 0; i < 2; i++)
			{
				// Only guests without an account get a name
				boolean isAssignable = players[i].isGuest() && players[i].getAccount() == null;

				// Assign the name of a free account
				if (isAssignable)
				{
					PlayerStats db = AccountManager.findFreeAccount();
					if (db != null)
					{
						players[i].setName(db.name.toString());
						db.used = true;
					}
				}
			}
		}
	}

	public static Player advanceTurn() 
	{
		// Tiles are prepared before the counter and the current player change. The view point is
		// reset after, so it follows the new player.
		AnimationEngine.resetRackTiles();
		ContestScreen.turnCount++;
		setCurrent(getOpponentIndex());
		AnimationEngine.updateTiles();	// View point follows the player -- It must be reset to show him starting top corner
		PlayerMarkers.updatePlayers();
		HeaderPanel.onGameStateChanged();
		
		// The rack is revealed when the option is on, or when at most one guest plays, since no
		// second person can see it.
		if (Options.showOpponentsRack || countGuests() <= 1)
			ActivityRunner.continueAfterZeroDelay(ActivityType.REVEAL_RACK);
		
		return getCurrent();
	}
	
	public static Player chooseStartPlayer()
	{
		// -2 always gives player 1 and 2 always gives player 0. -1 and 1 favour player 1 and
		// player 0 with a 60 % chance; any other value is 50/50.
		int starterBalance = Options.starterBalance;
		if (starterBalance == -2)	startPlayer = 1;
		else if (starterBalance == 2)	startPlayer = 0;
		else if (starterBalance == -1)
			startPlayer = MathUtils.randomFloat(1) < 0.4f ? 0 : 1;
		else if (starterBalance == 1)
			startPlayer = MathUtils.randomFloat(1) < 0.4f ? 1 : 0;
		else startPlayer = MathUtils.randomFloat(1) < 0.5f ? 0 : 1;
		setCurrent(startPlayer);
		return getCurrent();
	}
	
	/**
	 *  Returns the name for the specified skill level and number format.
	 *  @param skillLevel the skill level to fetch a name from.
	 *  @param shortName if true, the short form of the AI name is returned.
	 */
	public static String nameOf(int skillLevel, boolean shortName)
	{
		// Values 0 to 10 are AI levels and the guest. From 11 up they index accounts, so 11 is
		// account 0. The result is null when no such account exists.
		String result;
		
		// Skill levels past the AI levels and the guest refer to accounts
		if (MathUtils.isIndexValid(skillLevel, 11))
		{
			if (skillLevel == 10)
				result = Translations.translateOrFallback(MessageKey.GUEST);
			else result = Translations.translate(shortName ? MessageKey.AI_SHORT_X : MessageKey.AI_LONG_X, skillLevel + 1);
		}
		else
		{
			PlayerStats stats = AccountManager.getAccountByIndex(skillLevel - 11);
			result = stats != null ? stats.name.toString() : null;
		}
		
		return result;
	}
	
	/** Returns the number of Guests among the players. */
	public static int countGuests()
	{
		int guestNum = 0;
		
		for (int i = 0; i < 2; i++)
		{
			if (players[i].isGuest() == true)
				guestNum++;
		}
		
		return guestNum;
	}
	
	/** Does the same as countGuests, except it ignores AI opponent names not assigned to any account. */
	public static int countNamedGuests()
	{
		int guestNum = 0;
		
		for (int i = 0; i < 2; i++)
		{
			// Only guests that have an account are counted.
			if (players[i].isGuest() == true && !(players[i].isGuest() && players[i].getAccount() == null))
				guestNum++;
		}
		
		// Special care must be taken for two players without a name but with the same display name
		if (guestNum == 2 && players[0].getDisplayName().equals(players[1].getDisplayName()))
			guestNum = 1;

		// Two guests sharing a display name count as one, so titles fall back to player numbers.
		return guestNum;
	}

	/**
	 * Expects startPlayer, curPlayer, then the two player objects in seat order.
	 */
	public static void readFrom(JsonReader in, int version) throws IOException
	{
		in.expectName("startPlayer"); PlayerManager.startPlayer = in.readInt();
		in.expectName("curPlayer"); PlayerManager.currentPlayer = in.readInt();
		in.readArray("players");
		for (int i = 0; i < 2; i++)
			players[i].readFrom(in, version);
		in.endArray();
	}

	public static void writeTo(JsonWriter out)
	{
		out.writeName("startPlayer"); out.writeInt(PlayerManager.startPlayer);
		out.writeName("curPlayer"); out.writeInt(currentPlayer);
		out.writeName("players");
		{
			// The array opening is written by hand. first is reset so the writer treats the next
			// object as the first element.
			out.out.append("[");
			out.needsComma = true;
			for (int i = 0; i < 2; i++)
				players[i].writeTo(out);
			out.endArray();
		}
	}
}
