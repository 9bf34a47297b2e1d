/*
 * Handles the Begin Game click: before any game has been started it fades out and opens the help
 * menu; afterwards it only refreshes the interstitial ad.
 */
package app.menu.action;

import app.util.Helpers;
import app.game.Options;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.ad.InterstitialAd;
import app.menu.MenuItem;

/**
 * Opens the help menu before the first game; later shows an interstitial ad.
 */
public class BeginGameHandler implements MenuItem.ClickListener {
    
    /**
     * The parent menu is not kept.
     */
    public BeginGameHandler(NewGameMenu parent) {
    }
    
    @Override
    public void onClick(final MenuItem source) {
        // Before any game has started, the help menu opens after a 0.4 delay. Later clicks only
        // refresh the interstitial ad.
        if (Options.gamesStartedCount == 0) {
            // No ad before the first game
            Helpers.fadeOut();
            ActivityRunner.continueAfterDelay(ActivityType.VIEW_HELP_MENU, 0.4f);
        } else {
            InterstitialAd.refresh();
        }
    }
}
