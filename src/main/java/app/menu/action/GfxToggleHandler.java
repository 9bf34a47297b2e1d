/*
 * Stores the graphics switch of the options menu in Options.defaultGraphics, which fittingWidth
 * reads when it picks the atlas width.
 */
package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;

public class GfxToggleHandler implements MenuItem.ClickListener
{
    @Override
    public void onClick(MenuItem item)
    {
        // Switch index 1 sets Options.defaultGraphics to true; any other index clears it.
        Options.defaultGraphics = item.valueIndex == 1;
    }

    public GfxToggleHandler(OptionsMenu owner) {}
}
