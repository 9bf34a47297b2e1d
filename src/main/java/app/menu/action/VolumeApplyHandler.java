/*
 * Applies the chosen sound effects volume row: index 7 becomes setVolume(0.7), which SfxVolumeItem
 * rounds back to index 7; then all sounds stop and a click plays.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.sound.SoundEffect;

public class VolumeApplyHandler implements MenuItem.ClickListener
{
    @Override
    public void onClick(MenuItem item)
    {
        Options.setVolume
        (
            item.valueIndex / 10f
        );
        SoundEffect.stopAll();
        SoundEffect.CLICK.play();
    }

    public VolumeApplyHandler(OptionsMenu owner) {}
}
