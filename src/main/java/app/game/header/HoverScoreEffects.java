/*
 * Shows a score bubble over the current turn's letter set and, while a word is being submitted,
 * surrounds it with effect sprites whose number and kind grow with the score. playHoverScore
 * stores the current turn in the shared field round, builds the digits sprite with the bubble as
 * its child, snaps it into place through positionDigits, and then slides it toward a point kept
 * inside the board's screen rectangle. Effect sprites are taken by index from fixed sprite layers,
 * and each one schedules its own KILL. fadeOut and clearPools end or reset them, and countFor
 * turns an intensity from 0 to 1 into a sprite count.
 */
package app.game.header;

import app.game.MoveNode;
import app.game.Options;
import game.activity.ActivityEntry;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.game.board.AnimationEngine;
import app.board.style.Board;
import app.board.style.Square;
import app.graphics.Colors;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import game.player.PlayerManager;
import app.screen.Screen;
import app.sound.SoundEffect;
import app.util.MathUtils;
import com.badlogic.gdx.graphics.Color;

/**
 * Score bubble shown over the current turn's word on the contest screen. It
 * scales up from almost nothing and then slides to a position clamped to the
 * board's screen area. When a word is submitted, the bubble is decorated with
 * glints, stars, spikes, streaks, beams and shockwaves whose number grows with
 * the score, and a sound is played.
 */
public class HoverScoreEffects {

    /**
     * Turn whose score is shown. It is set by playHoverScore and later read by positionDigits, so
     * positionDigits depends on playHoverScore having run first.
     */
    public static MoveNode round;

    /**
     * countFor(.3f) is 4 + (int) 2.4 = 6, so this is 12. The static initialiser can call countFor
     * even though that method is declared further down.
     */
    public static final int baseCount = countFor(.3f) * 2;

    /**
     * Always 12, the larger of the two constants.
     */
    public static final int fixedCount = Math.max(8, 12);

    /**
     * max(12, 15), so 15.
     */
    public static final int minStarCount = Math.max(baseCount, 15);

    /**
     * Tint set on each star before it fades to transparent.
     */
    public static final Color starColor = new Color(1, 0.9607843f, 0.7019608f, 1.0f);
    /**
     * Tint shared by the radial beams and the shockwave rings.
     */
    public static final Color beamColor = new Color(0.68235296f, 0.94509804f, 1, 0.75f);

    /**
     * Flash up the score bubble, but only on the contest screen, when no word
     * animation is pending and the current turn has moves.
     *
     * @return Duration of the animation.
     */
    public static float playHoverScore() {

        // Only the contest screen shows the bubble, and only while no tile is being dragged;
        // otherwise the method returns 0.
        if (Screen.isCurrent(Screen.ScreenType.CONTEST)
                && (AnimationEngine.draggedTile == null)) {

            HeaderPanel.updateRackDisplay();

            // Stored before the early returns, so round follows the current turn even when no
            // bubble is drawn.
            round = PlayerManager.getCurrentTurn();
            if (!round.hasMoves()) {
                return 0;
            }
            // For a player with a skill, the bubble appears only while a word is being submitted.
            if (PlayerManager.getCurrent().hasSkill()
                        && (ActivityRunner.current != ActivityType.SUBMIT_WORD)) {
                return 0;
            }
            int score = round.getScore();
            // 0 when spelling is prechecked and an unknown word is found, otherwise 1. It picks
            // the text colour and the bubble's animation frame.
            int bubbleFrame = (Options.precheckSpelling
                    && (round.findUnknownWord() != null)
                    ? 0 : 1);

            SceneNode hoverScore = SpriteLayer.HOVERSCORE_DIGITS.getFirstSprite();
            int leadingDigit = MathUtils.leadingDigit(score);
            // Leading digit 1 gives 1, leading digit 4 gives 2, anything else gives 0. A score of
            // 17 therefore shifts the text left by scaleM(1).
            float xOffset = leadingDigit == 1
                    ? 1 : (leadingDigit == 4
                            ? 2 : 0);

            xOffset = -MathUtils.scaleM(xOffset);
            hoverScore.start(0, 0, 401, null);
            hoverScore.createMeshes(1, 4);

            final Label scoreText = hoverScore.getMesh();
            scoreText.styleIndex = 1;
            scoreText.setAlignedPosition(1, xOffset, MathUtils.scaleM(1));
            scoreText.setHasShadow(true);
            scoreText.scaleX = 1;
            scoreText.setHasOutline(true);
            Color textColor = bubbleFrame != 0 ? Colors.YELLOW : Colors.WHITE;
            scoreText.tint.set(textColor);
            scoreText.setHasBorder(true);
            scoreText.setNumber(score);
            // Diagonal of the laid-out score text, so the bubble fits both wide and tall numbers.
            float textSize = MathUtils.hypot(scoreText.layout.width, scoreText.layout.height);

            // Example: if scaleM(18) is 18 and the text diagonal is 40, the size is 58 * 1.2413793
            // = 72.
            final float bubbleSize = (MathUtils.scaleM(18) + textSize) * 1.2413793F;
            
            SceneNode hoverBubble = SpriteLayer.HOVERSCORE_BUBBLE.getFirstSprite();
            hoverBubble.set(0, 0, 400, ImageAsset.HOVERSCORE_BUBBLE.animation, bubbleFrame, true);
            // Dividing by the frame's own width makes the bubble's drawn width equal bubbleSize,
            // whatever the artwork's size.
            final float bubbleScale = bubbleSize / hoverBubble.currentFrame().bounds.width;
            hoverBubble.resize(bubbleScale, bubbleScale);
            hoverScore.addChild(hoverBubble);
            // The digits start at a tenth of their size and grow to full size over 0.2s while
            // fading in over 0.1s.
            hoverScore.resize(0.1f, 0.1f);
            hoverScore.setUniformSizeAnimated(1, 0.2f, Tween.Easing.OUT_QUAD);
            hoverScore.setAlpha(0.0f);
            hoverScore.tweenColor(1.0f, 0.1f, Tween.Easing.LINEAR);
            // The expiry event is scheduled 2s ahead, just before the 2.2s slide below finishes.
            ActivityEntry.schedule(ActivityType.HOVERSCORE_EXPIRE, 2.0f, hoverScore);
            // A zero duration snaps the digits straight onto the letter set, so the clamp below
            // starts from that spot.
            positionDigits(0.0f);

            // The bubble is kept at least 0.7 bubble widths inside the board's right and bottom
            // edges. With right = 700 and bubbleSize = 72, x can be at most 649.6.
            final float clampedX = Math.min(hoverBubble.x,
                    Board.screenRect.right - (bubbleSize * 0.7f));
            final float clampedY = Math.max(hoverScore.y,
                    Board.screenRect.bottom + (bubbleSize * 0.7f));

            // While the board scrolls, the digits stay on the letter set instead of sliding away.
            if (!Board.isScrolling()) {
                hoverScore.tweenPosition(clampedX, clampedY, 2.2f, Tween.Easing.LINEAR);
            }

            if (ActivityRunner.current == ActivityType.SUBMIT_WORD) {

                // Score over 100, passed through clampNonNegative with an upper bound of 1. For
                // example, 45 points give 0.45. Every count, angle and duration below comes from
                // this value.
                float scaleT = MathUtils.clampNonNegative(score / 100f, 1);
                float x = hoverBubble.x;
                float y = hoverBubble.y;
                float startAngle = 360 * scaleT;

                SceneNode glint = SpriteLayer.HOVERSCORE_GLINT.getFirstSprite();
                glint.start(x, y, 401, ImageAsset.HOVERSCORE_GLINT.animation);
                final float glintSize = hoverBubble.averageSize();
                glint.resize(glintSize, glintSize);
                glint.setRotation(startAngle);
                // The glint starts at 360 * scaleT and turns 270 degrees plus a random extra from
                // randomFloat(90) over 2s.
                glint.rotateToLinear(MathUtils.randomFloat(90f) + (startAngle + 270f), 2f);
                glint.alphable = false;
                glint.setAlpha(0.0f);
                glint.tweenColor(1, 1f, Tween.Easing.OUT_QUAD, 2, true);
                hoverBubble.addChild(glint);

                // From 4 stars at scaleT 0 up to 12 at scaleT 1. The star layer is indexed from 0
                // to 11.
                int numStars = countFor(scaleT);
                float angle = 360F / numStars;
                // At 45 points: scale1T = 0.78, stars live 1.56s and travel scaleM(300) * 1.56.
                // Seven stars are spaced 360/7, about 51.4 degrees apart, starting at 45 * 0.45 =
                // 20.25 degrees.
                float scale1T = 0.6f + (0.4f * scaleT);
                float duration = scale1T * 2;
                float distance = MathUtils.scaleM(300f) * duration;
                startAngle = 45 * scaleT;

                for (int i = 0; i < numStars; i++) {

                    float rotation = MathUtils.randomFloat(90f);
                    SceneNode starSprite = SpriteLayer.HOVERSCORE_STAR.getSprite(i);
                    starSprite.start(x, y, 400, ImageAsset.HOVERSCORE_STAR.animation);

                    starSprite.resize(0.6f, 0.6f);
                    starSprite.setUniformSizeAnimated(0.3f, duration, Tween.Easing.IN_QUAD);
                    starSprite.setRotation(rotation);
                    starSprite.rotateToLinear(rotation + 120f, duration);
                    // The move lasts 10% longer than the star's life, so the star is killed while
                    // it is still easing outward.
                    starSprite.tweenPosition(MathUtils.polarX(startAngle, distance) + x,
                            MathUtils.polarY(startAngle, distance) + y,
                            duration * 1.1f,
                            Tween.Easing.OUT_QUAD);
                    starSprite.setColorValue(starColor);
                    starSprite.tweenColor(0.0f, duration, Tween.Easing.IN_QUAD);
                    ActivityEntry.schedule(ActivityType.KILL, duration, starSprite);
                    startAngle += angle;
                }
                // Below 30 points: eight spikes, plus streaks from 15 points. From 30 points:
                // beams, plus shockwaves from 50 points.
                if (scaleT < .3f) {
                    final int shockCount = 8;
                    // The first spike is placed 20 plus randomFloat(40) degrees, plus 90 times
                    // randomInt(2).
                    float spikeRotation = MathUtils.randomFloat(40f) + 20f;
                    spikeRotation += (MathUtils.randomInt(2) * 90f);

                    for (int i = 0; i < shockCount; i++) {
                        // Recomputed on each pass because odd spikes multiply it by 0.7. It runs
                        // from 0.6 at 0 points up to 1.0 at 30 points.
                        scale1T = 0.6f + ((0.4f * scaleT) / 0.3f);
                        float scale2T = 0.6f;
                        float fade = 1f;

                        // Every other spike is smaller, shorter-lived and fainter.
                        if ((i % 2) == 1) {
                            scale2T = 0.54f;
                            scale1T *= 0.7f;
                            fade = 0.7f;
                        }
                        final SceneNode shockSprite = SpriteLayer.HOVERSCORE_SPIKE_SHOCKWAVE.getSprite(i);

                        shockSprite.start(x, y, 399, ImageAsset.HOVERSCORE_SPIKE.animation);
                        SceneNode digits = SpriteLayer.HOVERSCORE_DIGITS.getFirstSprite();
                        // Copying the digits' position track makes each spike follow the bubble as
                        // it slides.
                        shockSprite.positionTrack.copyFrom(digits.positionTrack);
                        shockSprite.resize(scale1T, 2f);
                        shockSprite.setSizeAnimated(scale1T * 2, 0.2f, scale2T, Tween.Easing.LINEAR);
                        shockSprite.setRotation(spikeRotation);
                        shockSprite.rotateToLinear(spikeRotation + 10f, 0.6f);
                        shockSprite.setAlpha(fade);
                        shockSprite.tweenColor(0f, scale2T, Tween.Easing.LINEAR);
                        ActivityEntry.schedule(ActivityType.KILL, scale2T, shockSprite);
                        spikeRotation += (360F / shockCount);
                    }
                    // Eight steps of 45 degrees bring the angle back to where it started. Stepping
                    // back 22.5 degrees then puts each streak halfway between two spikes.
                    spikeRotation -= (360F / shockCount) * 0.5f;
                    if (scaleT >= 0.15f) {

                        // At 20 points, scaleT is 0.2 and countFor gives 4 + (int) 1.6 = 5
                        // streaks, 72 degrees apart.
                        final int beamCount = countFor(scaleT);
                        final float beamInterval = 360F / beamCount;
                        float beamRadius = MathUtils.scaleM(400f);

                        for (int i = 0; i < beamCount; i++) {

                            final SceneNode beamSprite = SpriteLayer.HOVERSCORE_STREAK_BEAM.getSprite(i);
                            beamSprite.start(x, y, 400, ImageAsset.HOVERSCORE_STREAK.animation);
                            beamSprite.resize(0.05f, 0.05f);
                            beamSprite.setUniformSizeAnimated(2.5f, 1.2f, Tween.Easing.OUT_QUAD);
                            beamSprite.setRotation(spikeRotation);
                            // Each streak flies from the bubble out to a radius of scaleM(400)
                            // over 1.2s, growing from 0.05 to 2.5.
                            beamSprite.tweenPosition(x + MathUtils.polarX(spikeRotation, beamRadius),
                                    y + MathUtils.polarY(spikeRotation, beamRadius),
                                    1.2f,
                                    Tween.Easing.LINEAR);
                            beamSprite.setAlpha(1.0f);
                            beamSprite.tweenColor(0.0f, 1.2f, Tween.Easing.OUT_QUAD);
                            ActivityEntry.schedule(ActivityType.KILL, 1.2f, beamSprite);
                            spikeRotation += beamInterval;
                        }
                    }
                } else {
                    // This gives 8 beams at 30 points and 15 at 100 points. At 65 points: 7 * 0.35
                    // / 0.7 = 3.5, truncated to 3, so 11 beams. The beam layer is indexed from 0
                    // to 14.
                    int beamCount = ((int) ((7 * (scaleT - 0.3f)) / 0.7f)) + 8;
                    float angle2 = 0;
            
                    for (int i2 = 0; i2 < beamCount; i2++) {
                        SceneNode beamSprite = SpriteLayer.HOVERSCORE_STREAK_BEAM.getSprite(i2);
                        beamSprite.start(x, y, 399, ImageAsset.HOVERSCORE_BEAM.animation);
                        
                        beamSprite.resize(1, 1);
                        beamSprite.setUniformSizeAnimated(2.5F, 2, Tween.Easing.OUT_BACK);
                        beamSprite.setRotation(angle2);
                        beamSprite.rotateToLinear(25f + angle2, 2);
                        SceneNode digits = SpriteLayer.HOVERSCORE_DIGITS.getFirstSprite();
                        // Like the spikes, the beams follow the digits' position track. Each one
                        // turns 25 degrees while fading out over 2s.
                        beamSprite.positionTrack.copyFrom(digits.positionTrack);
                        beamSprite.setColorValue(beamColor);
                        beamSprite.tweenColor(0.0F, 2, Tween.Easing.IN_QUAD);
                        ActivityEntry.schedule(ActivityType.KILL, 2, beamSprite);
                        // Beams are evenly spaced starting from 0 degrees, and the modulo keeps
                        // the angle below 360.
                        angle2 = (angle2 + (360F / beamCount)) % 360f;
                    }
                    if (scaleT >= 0.5F) {
                        
                        // From 50 points, twelve shockwave rings are added, 30 degrees apart,
                        // growing from 0.05 to 1.5 over 1.2s.
                        for (int i2 = 0; i2 < 12; i2++) {
                            SceneNode shockSprite = SpriteLayer.HOVERSCORE_SPIKE_SHOCKWAVE.getSprite(i2);
                            shockSprite.start(x, y, 400, ImageAsset.HOVERSCORE_SHOCKWAVE.animation);
                            shockSprite.setRotation(360F * i2 / 12f % 360f);
                            shockSprite.resize(0.05f, 0.05f);
                            shockSprite.setUniformSizeAnimated(1.5F, 1.2F, Tween.Easing.OUT_QUAD);
                            shockSprite.setColorValue(beamColor);
                            shockSprite.tweenColor(0.0f, 1.2f, Tween.Easing.OUT_QUAD);
                            ActivityEntry.schedule(ActivityType.KILL, 1.2F, shockSprite);
                        }
                    }
                }
                // A bingo plays its own sound instead of the score sound.
                if (PlayerManager.getCurrentTurn().isBingo()) {
                    SoundEffect.BINGO.play();
                } else {
                    // The first argument rises linearly from 0.2 at 0 points to 1.0 at 100 points
                    // or more.
                    SoundEffect.KERCHING.playAt((0.8f * scaleT) + 0.2f, 0.0f);
                }
            }

            // Matches the length of the slide toward the clamped position.
            return 2.2f;
        }
        return 0;
    }

    
    /**
     * Move the hover-score digits to the current turn's letter set, if they
     * are showing.
     *
     * @param duration length of the move
     * @return the given duration
     */
    public static float positionDigits(float duration) {

        // Does nothing unless the digits sprite is active, so round is read only after
        // playHoverScore has shown a bubble.
        SceneNode hoverSprite = SpriteLayer.HOVERSCORE_DIGITS.getFirstSprite();
        if (hoverSprite.active) {
            
            float x = Board.columnX(round.getLetterSet().x);
            float y = Board.rowY(round.getLetterSet().y);
            // Adding half a square unit to x and subtracting half from y moves the point from the
            // square's edge to its centre.
            x += (Square.getUnitSize() * 0.5f);
            y -= (Square.getUnitSize() * 0.5f);
            hoverSprite.tweenPosition(MathUtils.roundIfSnapped(x),
                    MathUtils.roundIfSnapped(y),
                    duration,
                    Tween.Easing.IN_OUT_QUAD);
        }
        // The given duration is returned so callers can use it as the length of their own step.
        return duration;
    }

    
    /**
     * Scale down and hide the given hover-score.
     * 
     * @param hoverSprite the hover-score sprite to hide
     */
    public static void fadeOut(final SceneNode hoverSprite) {
        
        if (hoverSprite.active) {
            final float duration = 0.2f;
            // Over 0.2s the sprite shrinks to half its average size and fades to transparent; the
            // KILL event fires at the same moment the fade ends.
            hoverSprite.setUniformSizeAnimated(hoverSprite.averageSize() * 0.5f,
                    duration,
                    Tween.Easing.IN_QUAD);
            hoverSprite.tweenColor(0.0f, duration, Tween.Easing.IN_QUAD);
            hoverSprite.scheduleEvent(ActivityType.KILL, duration);
        }
    }

    /**
     * Work out how many of each type of effect we should show based on the
     * intensity (0 less, 1 more).
     *
     * @param intensity effect intensity
     * @return number of effect sprites
     */
    public static int countFor(float intensity) {
        // For intensity between 0 and 1: 0 gives 4, 0.45 gives 4 + (int) 3.6 = 7, and 1 gives 12.
        // The cast truncates toward zero.
        return 4 + ((int) (8 * intensity));
    }

    /**
     * Release the hover-score digits and reset the effect sprite layers.
     */
    public static void clearPools() {
        
        // The bubble was added as a child of the digits sprite, so only the digits sprite is
        // released here, while the effect layers are reset whole.
        SpriteLayer.HOVERSCORE_DIGITS.getFirstSprite().release();
        SpriteLayer.HOVERSCORE_STAR.reset();
        SpriteLayer.HOVERSCORE_GLINT.reset();
        SpriteLayer.HOVERSCORE_SPIKE_SHOCKWAVE.reset();
        SpriteLayer.HOVERSCORE_STREAK_BEAM.reset();
    }

    
}
