/*
 * Applies the chosen clock row: index times ten becomes the contest clock span, so index 3 gives
 * 30, then all sounds stop so the click plays alone.
 */
package app.menu.action;

import app.contest.ContestScreen;
import app.menu.MenuItem;
import app.sound.SoundEffect;

public class ClockHandler implements MenuItem.ClickListener
{
    @Override
    public void onClick(MenuItem item)
    {
        ContestScreen.clockSpan = item.valueIndex * 10;
        SoundEffect.stopAll();
        SoundEffect.CLICK.play();
    }

    public ClockHandler(NewGameMenu owner) {}
}
