/*
 * Applies the language picked in the new-game menu: it finds the Language whose ordinal equals the
 * item's value index, stores it as the selected language and then picks the tile distribution
 * again.
 */
package app.menu.action;

import app.menu.MenuItem;
import app.game.board.TileDistributions;
import app.wordfilter.Language;
import app.wordfilter.LanguageManager;

public class LanguageHandler implements MenuItem.ClickListener
{
    @Override
    public void onClick(MenuItem item)
    {
        // The value index follows Language order because LanguageItem sets it from the selected
        // language's ordinal.
        int index = item.valueIndex;
        Language selectedLanguage = null;

        // Maps valueIndex to the Language with that ordinal; an index with no match leaves
        // selectedLanguage null.
        for (Language candidate : Language.values())
        {
            if (candidate.ordinal() == index)
            {
                selectedLanguage = candidate;
                break;
            }
        }
        LanguageManager.selectedLanguage = selectedLanguage;

        // The tile distribution is reselected after the language changes.
        TileDistributions.selectDistribution();
    }

    public LanguageHandler(NewGameMenu owner) {}
}
