package app.game.account;

import app.util.Helpers;
import app.game.AlmeRaGame;
import app.util.JsonReader;
import app.util.JsonWriter;

/**
 * Keeps track of player accounts and their statistics, saved in the accounts file.
 */
public class AccountManager {

    public static final String ACCOUNTS_FILE = new StringBuilder("accounts").append(AlmeRaGame.editionName).append(".sav").toString();

    /**
     * Reader and writer share this buffer, so a load overwrites what a save left in it, and the
     * reverse.
     */
    public static final StringBuilder XML_BUFFER = new StringBuilder(512);

    public static final JsonWriter XML_WRITER = new JsonWriter(AccountManager.XML_BUFFER);

    public static final JsonReader XML_READER = new JsonReader(AccountManager.XML_BUFFER);

    /**
     * Account slots; a slot with an empty name is unused.
     */
    public static final PlayerStats[] ACCOUNTS = new PlayerStats[10];

    
    /**
     * Returns the first named account that is not in use, or null.
     * 
     * @return
     */
    public static PlayerStats findFreeAccount() {
        for (int i = 0; i < 10; i++) {
            // Returns a named account whose used flag is false.
            if (ACCOUNTS[i].hasName() && !ACCOUNTS[i].used) {
                return ACCOUNTS[i];
            }
        }
        return null;
    }

    /**
     * Returns the first empty account slot. Used to find a slot to save a new account into.
     * 
     * @return
     */
    public static PlayerStats findEmptySlot() {
        for (int i = 0; i < 10; i++) {
            // Returns null when all 10 slots have names.
            if (ACCOUNTS[i].name.length() == 0) {
                return ACCOUNTS[i];
            }
        }
        return null;
    }

    /**
     * Creates a fresh record for every account slot.
     * 
     */
    public static void resetAccounts() {
        for (int i = 0; i < 10; i++) {
            ACCOUNTS[i] = new PlayerStats();
        }
    }

    /**
     * Loads the accounts from the accounts file. On any error all accounts are cleared.
     * 
     */
    public static void loadAccounts() {
        try {
            for (int i = 0; i < 10; i++) {
                // Cleared first so that slots at or beyond count are empty after a successful
                // load.
                ACCOUNTS[i].reset();
            }
            final int version = XML_READER.load(ACCOUNTS_FILE);
            XML_READER.seek("<ACCOUNTS>");
            XML_READER.expectName("count");
            final int count = XML_READER.readInt();
            XML_READER.readArray("array");
            
            // A count above 10 throws inside the try, which clears every slot. Records fill slots
            // from 0, so named accounts end up packed at the front.
            for (int i = 0; i < count; i++) {
                ACCOUNTS[i].readFrom(XML_READER, version);
            }
            XML_READER.endArray();
        }
        catch (Exception e) {
            for (int i = 0; i < 10; i++) {
                ACCOUNTS[i].reset();
            }
        }
    }

    /**
     * Writes the named accounts to the accounts file. Errors are ignored.
     * 
     */
    public static void saveAccounts() {
        try {
            XML_WRITER.reset();
            XML_WRITER.writeName("<ACCOUNTS>");
            XML_WRITER.beginObject();
            final int accountCount = countAccounts();
            XML_WRITER.writeName("count");
            XML_WRITER.writeInt(accountCount);
            XML_WRITER.writeName("array");
            // The array is opened by hand. firstItem is set so the writer treats the next record
            // as the first in the array.
            XML_WRITER.out.append("[");
            XML_WRITER.needsComma = true;
            // Writes named accounts in slot order. The loop runs as many times as the count
            // written above.
            for (int i = 0; i < countAccounts(); i++) {
                getAccountByIndex(i).writeTo(XML_WRITER);
            }
            XML_WRITER.endArray();
            XML_WRITER.endObject();
            XML_WRITER.save(ACCOUNTS_FILE);
        }
        catch (Exception e) {
        }
    }

    /**
     * Sorts the accounts by name, comparing character codes.
     * 
     */
    public static void sortAccounts() {
        // Bubble sort. After each pass the largest remaining name has settled at the end, so c
        // shrinks by one.
        int c = 10;
        boolean switched = false;

        do {
            switched = false;

            for (int i = 1; i < c; i++) {
                StringBuilder uci = ACCOUNTS[i].name;
                StringBuilder ucp = ACCOUNTS[i - 1].name;
                int cn = 0;
                for (int j = 0;; j++) {
                    // Equal names are not swapped. A shorter prefix sorts first, so empty names
                    // move to the front.
                    if (j == uci.length() && j == ucp.length()) {
                        cn = 0;
                        break;
                    }
                    else if (j == uci.length()) {
                        cn = -1;
                        break;
                    }
                    else if (j == ucp.length()) {
                        cn = 1;
                        break;
                    }
                    else if (uci.charAt(j) < ucp.charAt(j)) {
                        cn = -1;
                        break;
                    }
                    else if (uci.charAt(j) > ucp.charAt(j)) {
                        cn = 1;
                        break;
                    }
                }
                if (cn < 0) {
                    PlayerStats t = ACCOUNTS[i];
                    ACCOUNTS[i] = ACCOUNTS[i - 1];
                    ACCOUNTS[i - 1] = t;
                    switched = true;
                }
            }

            c--;
        }
        while (switched);
    }

    /**
     * Returns the given account by name or null if it is missing.
     * 
     * @param name
     * @return
     */
    public static PlayerStats findAccountByName(String name) {
        for (int i = 0; i < 10; i++) {
            // hasName is checked first, so an empty name never matches an unused slot.
            if (ACCOUNTS[i].hasName() && Helpers.equalsText(ACCOUNTS[i].name, name)) {
                return ACCOUNTS[i];
            }
        }
        return null;
    }

    /**
     * Returns the account at the given position among the named accounts, or null.
     * 
     * @param index
     * @return
     */
    public static PlayerStats getAccountByIndex(int index) {
        for (int i = 0; i < 10; i++) {
            if (ACCOUNTS[i].hasName()) {
                // Counts only named slots. With slots [empty, A, empty, B], index 1 gives B, and a
                // negative index gives null.
                if (index-- == 0) {
                    return ACCOUNTS[i];
                }
            }
        }
        return null;
    }

    /**
     * Returns the number of accounts being tracked.
     * 
     * @return
     */
    public static int countAccounts() {
        int c = 0;
        for (int i = 0; i < 10; i++) {
            if (ACCOUNTS[i].hasName()) {
                c++;
            }
        }
        return c;
    }

    /**
     * Adds the current game's results to all accounts.
     * 
     */
    public static void updateAll() {
        for (int i = 0; i < 10; i++) {
            // Every slot is visited. Each record matches players by its own name inside
            // accumulateResults.
            ACCOUNTS[i].accumulateResults();
        }
    }
}
