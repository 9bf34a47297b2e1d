/*
 * Shows the splash logo, starts language loading and then moves on to the main menu. build() fades
 * the logo in and slides it into place over one second, and schedules LOAD_LANGUAGE one second
 * later. update() runs each frame: it records any touch and counts frames once languages are
 * loaded. After more than 10 such frames it leaves if input is not blocked and the player has
 * touched or pauseTime exceeds 3. goBack() and update() share the same exit: shrink the logo, fade
 * its colour, fade the screen and open VIEW_MAIN_MENU after 0.4 s.
 */
package app.game;

import app.graphics.ImageAsset;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.util.Helpers;
import app.screen.Screen;
import app.touch.GestureTracker;
import app.util.Logger;
import app.util.Typography;
import app.wordfilter.LanguageManager;

public class LogoScreen extends Screen {

    /**
     * Counts update() calls made after the languages are loaded. It stays 0 until then, which
     * keeps goBack() from acting.
     */
    public int frameCount;
    /**
     * Set by any touch in update() and never cleared, so a touch made during loading is still
     * honoured later.
     */
    public boolean skipRequested;

    public LogoScreen() {
        super(Screen.ScreenType.LOGO);
        frameCount = 0;
        skipRequested = false;
        draw();
    }

    @Override
    public void build() {
        Logger.log("Building logo");
        final SceneNode s = SpriteLayer.SPLASH_BANNER.getFirstSprite();
        // 使用指定的动画纹理（图集）来生成图片。
        s.playAnimation(900, ImageAsset.ORT_LOGO.animation);
        // 设置宽度为舞台宽度的0.5倍。
        float scale = AlmeRaGame.worldView.width * 0.5f / s.currentFrame().bounds.width;
        // For a world 1000 wide and a first frame 400 wide, scale is 1000 * 0.5 / 400 = 1.25, so
        // the logo spans 500 units.
        s.resize(scale, scale);
        // 设置在竖直方向位于舞台中心偏上0.15倍舞台宽度。
        s.setPosition(s.x, AlmeRaGame.worldView.width * -0.15f);
        // 入场动画。
        s.tweenPosition(s.x, 0, 1, Tween.Easing.OUT_QUAD);
        // Alpha starts at 0 and rises linearly to 1 over the same second as the slide to y = 0.
        s.setAlpha(0);
        s.tweenAlphaLinear(1, 1);
        // 预加载的语言包。
        ActivityRunner.continueAfterDelay(ActivityType.LOAD_LANGUAGE, 1);
    }

    @Override
    public void goBack() {
        // 如果已加载语言包，且当前已展示启动画面。
        if (LanguageManager.isLoaded() && frameCount > 0) {
            Logger.log("Exiting logo");
            // The target is half the logo's average size, for example 500 becomes 250, reached
            // over 0.4 s.
            float tempNumber = SpriteLayer.SPLASH_BANNER.getFirstSprite().averageSize() * 0.5f;
            final SceneNode s = SpriteLayer.SPLASH_BANNER.getFirstSprite();
            s.setUniformSizeLinear(tempNumber, 0.4f);
            s.tweenColor(0, 0.4f, Tween.Easing.LINEAR);
            Helpers.fadeOut();
            // The 0.4 s delay matches the shrink and colour tweens, so the menu opens as they end.
            ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 0.4f);
        }
    }

    @Override
    public void update() {
        // Checked every frame, even before the languages load.
        if (AlmeRaGame.gameView.isTouchStarted()) {
            skipRequested = true;
        }
        // 如果已加载语言包，且已显示超过10帧。
        if (LanguageManager.isLoaded() && ++frameCount > 10) {
            // 且未缩放，且（用户已跳过）或（已超过3秒）。
            if (!GestureTracker.isInputBlocked() && (skipRequested || Typography.pauseTime > 3)) {
                // This repeats the goBack() guard; here it always holds, because frameCount
                // already exceeds 10.
                if (LanguageManager.isLoaded() && frameCount > 0) {
                    Logger.log("Exiting logo");
                    float s1 = SpriteLayer.SPLASH_BANNER.getFirstSprite().averageSize() * 0.5f;
                    final SceneNode s2 = SpriteLayer.SPLASH_BANNER.getFirstSprite();
                    s2.setUniformSizeLinear(s1, 0.4f);
                    s2.tweenColor(0, 0.4f, Tween.Easing.LINEAR);
                    Helpers.fadeOut();
                    ActivityRunner.continueAfterDelay(ActivityType.VIEW_MAIN_MENU, 0.4f);
                }
            }
        }
    }
}
