/*
 * Fills the ad volume row of the options menu with its label, eleven choices from 0% to 100% in
 * steps of ten, and a selected index taken from the stored ad volume.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.text.MessageKey;
import app.text.Translations;

public class AdVolumeItem implements MenuItem.ChangeListener
{
    @Override
    public void onChange(MenuItem item)
    {
        item.appendText(Translations.translateOrFallback(MessageKey.OPTIONS_MENU_AD_VOLUME));
        // Scales the stored volume to a row index, for example adVolume 0.55 gives round(5.5) = 6,
        // which selects "60%".
        item.valueIndex = Math.round(Options.adVolume * 10);
        String[] values = new String[11];

        for (int i = 0; i < values.length; i++)
        {
            values[i] = Integer.toString(i * 10) + "%";
        }
        item.setValues(values);
    }

    public AdVolumeItem(OptionsMenu owner) {}
}
