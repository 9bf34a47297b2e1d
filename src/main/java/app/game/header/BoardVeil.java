package app.game.header;

import app.game.AlmeRaGame;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.contest.ContestScreen;
import app.graphics.Colors;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.touch.GestureTracker;
import app.util.MathUtils;

/**
 * A translucent sheet which is faded in over the header and board, and faded
 * out again when it is no longer needed.
 */
public class BoardVeil {

    /**
     * Taken from the VEIL layer once, when the class loads.
     */
    public static final SceneNode veilSprite = SpriteLayer.VEIL.getFirstSprite();
    
    // The rectangle in which the veil will be rendered.
    public static final Rectangle veilBounds = new Rectangle();

    /**
     * Fade in the veil over the header and board unless it is already showing,
     * then reset its meshes and the alternate tiles.
     *
     * @param compact if set, a smaller margin is left at the bottom and the
     * veil may become fully opaque.
     * @return the fade-in duration, or 0 if the veil was already showing.
     */
    public static float showVeil(boolean compact) {

        float veilDuration = 0;
 
        // Setup and the fade-in run only when the veil is not already showing. The mesh reset
        // below runs on every call.
        if (!veilSprite.active) {
            // Fade the veil in over 0.4 seconds.
            veilDuration = 0.4f;

            if (HeaderPanel.displaySprite.active) {
                HeaderPanel.updateStatusMessage();
            }

            // Both layouts start 91 scaled units below the world view's top. Compact trims 253
            // units off the height, otherwise 403 are trimmed.
            if (compact) {
                veilBounds.setLeftTopSize(AlmeRaGame.gameView.left,
                        AlmeRaGame.worldView.top - MathUtils.scaleM(91),
                        AlmeRaGame.gameView.width,
                        AlmeRaGame.worldView.height - MathUtils.scaleM(253));
            } else {
                veilBounds.setLeftTopSize(AlmeRaGame.gameView.left,
                        AlmeRaGame.worldView.top - MathUtils.scaleM(91),
                        AlmeRaGame.gameView.width,
                        AlmeRaGame.worldView.height - MathUtils.scaleM(403));
            }
            // Fully opaque only when timed, compact and not passed out; otherwise the alpha is
            // Colors.NAVY.M.
            final float alpha = (ClockTimer.hasTimeLimit()
                    && compact
                    && !ContestScreen.isPassedOut()
                        ? 1.0f : Colors.NAVY.a);
            final SceneNode behind = veilSprite;

            behind.playAnimation(800, ImageAsset.BLOCK.animation);
            
            behind.setBounds(veilBounds);
            behind.setColorValue(Colors.NAVY);
            // Always starts from transparent so the fade is visible.
            behind.setAlpha(0.0f);
            behind.tweenColor(alpha, veilDuration, Tween.Easing.LINEAR);

            // Creates 38 meshes, which is the count the reset loop below walks.
            behind.createMeshes(38, 50);

            GestureTracker.blockInputFor(veilDuration);
        }
        // Every call resets all 38 meshes and the alternate tiles, even when the veil was already
        // showing.
        int meshIndex = 0;
        int meshCount = 38;
        
        while (meshIndex < meshCount) {
            Label mesh = veilSprite.meshes[meshIndex];
            mesh.reset();
            mesh.setHasBorder(true);
            ++meshIndex;
        }
        SpriteLayer.ALT_TILE.reset();
        return veilDuration;
    }

   
    /**
     * Fade out the veil over 0.4 seconds, if it is showing. While the end
     * board is being viewed, the veil bounds are recomputed first.
     *
     * @return the fade-out duration, or 0 if the veil was not showing.
     */
    public static float hideVeil() {

        // While the end board is being viewed, the bounds are based on gameView instead of
        // worldView.
        if (ActivityRunner.isCurrent(ActivityType.VIEW_END_BOARD)) {
            veilBounds.setLeftTopSize(AlmeRaGame.gameView.left,
                    AlmeRaGame.gameView.top - MathUtils.scaleM(91),
                    AlmeRaGame.gameView.width,
                    AlmeRaGame.gameView.height - MathUtils.scaleM(403));
        }

        float hideDuration = 0;

        if (veilSprite.active) {
            final float veilHideDuration = 0.4f;
            final SceneNode behind = veilSprite;
            behind.setColorValue(Colors.NAVY);
            behind.tweenColor(0f, veilHideDuration, Tween.Easing.LINEAR);
            // Killing the sprite after the fade makes it inactive, so the next showVeil call fades
            // it in again.
            behind.scheduleEvent(ActivityType.KILL, veilHideDuration);
            hideDuration = veilHideDuration;
            GestureTracker.blockInputFor(hideDuration);
        }
        return hideDuration;
    }
}
