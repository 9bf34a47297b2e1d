/*
 * Fills the sound effects volume row with its label, choices from 0% to 100% in steps of ten, and
 * the index taken from the stored volume.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class SfxVolumeItem implements MenuItem.ChangeListener
{
    @Override
    public void onChange(MenuItem item)
    {
        item.appendText
        (
            Translations.translateOrFallback(MessageKey.OPTIONS_MENU_SFX_VOLUME)
        );
        // For example, a volume of 0.7 gives round(7.0) = 7, selecting "70%", the index
        // VolumeApplyHandler turns back into 0.7.
        item.valueIndex = Math.round(Options.volume * 10);
        String[] values = new String[11];

        for (int i = 0; i < values.length; i++)
        {
            values[i] = Integer.toString(i * 10) + "%";
        }
        item.setValues(values);
    }

    public SfxVolumeItem(OptionsMenu owner) {}
}
