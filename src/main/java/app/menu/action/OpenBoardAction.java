/*
 * Click listener that asks InterstitialAd to refresh each time its item is clicked, and does
 * nothing else.
 */
package app.menu.action;

import app.ad.InterstitialAd;
import app.menu.MenuItem;

/**
 * Shows an interstitial ad.
 */
public class OpenBoardAction implements MenuItem.ClickListener {
    public OpenBoardAction(ResumeMenu parent) {
    }

    @Override
    public void onClick(MenuItem source) {
        InterstitialAd.refresh();
    }
}
