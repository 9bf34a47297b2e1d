/*
 * Trial reminder screen with a single buy row and a countdown; TrialBuyHandler styles the row and
 * PlayClickHandler handles its click. build places the message and the countdown on two meshes of
 * the rack layer's first sprite. update lowers the countdown by one each time pause time reaches
 * the next tick, and at zero it fades out and starts a contest. goBack leads to the main menu
 * instead.
 */
package app.menu.action;

import app.graphics.Label;
import app.graphics.SpriteLayer;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.menu.MenuItem;
import app.menu.MenuList;
import app.screen.Screen;
import app.text.MessageKey;
import app.text.Translations;
import app.util.MathUtils;
import app.util.Typography;
import app.util.Helpers;

public class NetNagMenu extends Screen
{
    public final MenuItem buyItem;
    public final MenuList menu;
    /**
     * Ticks left before the contest starts, beginning at 20 and shown in mesh 1.
     */
    public int countdown;
    /**
     * Pause time at which the next tick is due; the constructor sets it one unit after the current
     * pause time.
     */
    public float nextTickTime;

    public NetNagMenu()
    {
        super(Screen.ScreenType.NET_NAG_MENU);
        MenuItem.ChangeListener buyItem = new TrialBuyHandler(this);
        MenuItem.ClickListener playClicked = new PlayClickHandler(this);

        MenuItem item1 = new MenuItem();
        item1.changeListener = buyItem;
        item1.clickListener = playClicked;
        this.buyItem = item1;

        MessageKey key = MessageKey.TRIAL_MENU_TITLE;
        MenuItem[] items = {
                this.buyItem
        };
        this.menu = new MenuList(key, null, items);
        this.countdown = 20;
        this.nextTickTime = (float)Typography.pauseTime + 1.0f;
        this.draw();
    }

    @Override
    public void build()
    {
        this.menu.layout();
        // Mesh 0 holds the message and mesh 1 the countdown, and update redraws the number through
        // mesh 1.
        Label label = SpriteLayer.rackLayer.getFirstSprite().meshes[0];
        label.setPosition(4, 0.0f, 0.0f);
        label.setText
        (
            Translations.translateOrFallback(MessageKey.NET_NAG_MENU_MESSAGE)
        );

        Label countdownLabel = SpriteLayer.rackLayer.getFirstSprite().meshes[1];
        countdownLabel.setPosition(2, 0.0f, MathUtils.scaleM(-200.0f));
        countdownLabel.scaleX = 3.0f;
        countdownLabel.setNumber(this.countdown);
    }

    @Override
    public void update()
    {
        this.menu.pickItem();
        double time = Typography.pauseTime;
        if ((float)time >= this.nextTickTime)
        {
            this.countdown -= 1;
            // The next tick is counted from the current time, not from the old due time, so a late
            // frame shifts later ticks too: due at 5.0 and seen at 5.3 makes the next tick due at
            // 6.3.
            this.nextTickTime = (float)time + 1.0f;
            SpriteLayer.rackLayer.getFirstSprite().meshes[1].setNumber(this.countdown);
            // When the count reaches zero the screen fades and the contest activity follows after
            // the 0.4 delay.
            if (this.countdown == 0)
            {
                Helpers.fadeOut();
                ActivityRunner.continueAfterDelay(ActivityType.BEGIN_CONTEST, 0.4f);
            }
        }
    }

    @Override
    public void goBack()
    {
        Helpers.fadeOut();
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 0.4f);
    }
}
