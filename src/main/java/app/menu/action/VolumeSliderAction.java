package app.menu.action;

import app.game.Options;
import app.menu.MenuItem;
import app.sound.SoundEffect;

public class VolumeSliderAction implements MenuItem.ClickListener {

   @Override
   public void onClick(MenuItem button) {
      // The slider index is in tenths, so index 7 sets volume 0.7.
      Options.setAdVolume(button.valueIndex / 10.0F);
      // Other sounds stop so the sample click plays on its own.
      SoundEffect.stopAll();
      SoundEffect.CLICK.playAt(Options.adVolume, 0.0F);
   }

   public VolumeSliderAction(OptionsMenu menu) {
   }
}
