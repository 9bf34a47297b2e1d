package app.game.header;

import app.util.Helpers;
import app.game.Options;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.game.board.AnimationEngine;
import app.board.style.BoardStyle;
import app.contest.ContestScreen;
import app.graphics.Colors;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.Rectangle;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import game.player.Player;
import game.player.PlayerManager;
import app.screen.Screen;
import app.util.MathUtils;
import com.badlogic.gdx.graphics.Color;

/**
 * Header markers for both players: a marker sprite, a name label and a label
 * showing the player's score.
 */
public class PlayerMarkers {

    // The rectangle in which the player labels will be rendered.
    public static final Rectangle origin = new Rectangle();
    
    // One for each player.
    public static Label[] nameLabels = new Label[2];
    /**
     * Indexed by player id 0 or 1. Both arrays must be filled before drawPlayer is called, since
     * it does not check for null.
     */
    public static Label[] scoreLabels = new Label[2];

    
    /**
     * Re-draw each player and/or their current score.
     */ 
    public static void updatePlayers() {
        
        if (Screen.isCurrent(Screen.ScreenType.CONTEST)) {
            
            for (int playerIndex = 0; playerIndex < 2; ++playerIndex) {

                // For a guest opponent, when the contest is not passed out and either the current
                // player has a skill or the option is set, the animated word buffer is shown in
                // place of the name and is never highlighted.
                if ((playerIndex == PlayerManager.getOpponentIndex())
                        && (PlayerManager.getOpponent().isGuest())
                        && !ContestScreen.isPassedOut()
                        && (PlayerManager.getCurrent().hasSkill()
                            || Options.showOpponentsRack)) {

                    Player opponent = PlayerManager.players[playerIndex];
                    AnimationEngine.buildWordText(opponent.wordBuffer, opponent.index);
                    String name = opponent.wordBuffer.toString();
                    drawPlayer(playerIndex,
                            name,
                            PlayerManager.players[playerIndex].score,
                            PlayerManager.players[playerIndex].isGuest(),
                                false);
                } else {
                    String name = PlayerManager.players[playerIndex].getDisplayName();
                    drawPlayer(playerIndex,
                            name,
                            PlayerManager.players[playerIndex].score,
                            PlayerManager.players[playerIndex].isGuest(),
                                playerIndex == PlayerManager.currentPlayer);
                }
            }
            SpriteLayer.PLAYERS_DISPLAY.getSprite(0).setColorValue(BoardStyle.current.baseColor);
        }
    }
    

    
    /**
     * Display a player's marker, name and score in the header. A highlighted
     * player is drawn in white; otherwise the board style's wall colour is
     * used.
     *
     * @param id player index
     * @param name text shown as the player's name
     * @param score score shown next to the name
     * @param isGuest whether the player is a guest
     * @param hilite whether the player is highlighted
     */
    public static void drawPlayer(int id,
                                  String name,
                                  int score,
                                  boolean isGuest,
                                  boolean hilite) {

        Color color = hilite ? Colors.WHITE : BoardStyle.current.wallColor;

        SceneNode sprite = SpriteLayer.PLAYER_MARKER.getSprite(id);
        // Frame is 2 * id, plus 1 for a non-guest: player 0 uses 0 or 1, player 1 uses 2 or 3.
        sprite.setAnimation(ImageAsset.PLAYER_MARKER.animation, 
                            2 * id + (!isGuest ? 1 : 0), true);

        sprite.setColorValue(color);
        // Stops any running colour tween so it cannot overwrite the tint just set.
        sprite.stopColorTrack();

        // A highlighted guest pulses while the player changes or the rack is revealed.
        if (hilite && isGuest && (ActivityRunner.current == ActivityType.CHANGE_PLAYER
                                  || ActivityRunner.current == ActivityType.REVEAL_RACK)) {
            sprite.tweenColor(0.3f, 0.3f, Tween.Easing.LINEAR, 10, true);
        }
        Label scoreLabel = scoreLabels[id];
        final float scoreWidth = MathUtils.scaleM(8);
        // The score is placed 8 scaled units in from the right edge. The name fills the space from
        // 88 units in from the left up to the score text.
        final float right = origin.right - scoreWidth;
        scoreLabel.tint.set(color);
        scoreLabel.setPosition(16,
                right,
                markerY(id) - MathUtils.scaleM(2));
        StringBuilder scoreText = scoreLabel.text;
        // The builder is reused, so it is cleared before the score is appended.
        scoreText.setLength(0);
        scoreText.append(score);
        scoreLabel.refresh();

        Label nameLabel = nameLabels[id];
        final float leftPad = MathUtils.scaleM(88);
        float left = origin.left + leftPad;
        float nameWidth = right - left - scoreLabel.layout.width;

        // Names starting with an apostrophe are shifted left a little.
        if (!MathUtils.isNullOrEmpty(name)
                && (name.charAt(0) == '\'')) {
            final float apostropheOffset = MathUtils.scaleM(4);
            nameWidth += apostropheOffset;
            left -= apostropheOffset;
        }
        nameLabel.tint.set(color);
        // Names longer than nameWidth are truncated.
        nameLabel.maxWidth = nameWidth;
        nameLabel.noTruncate = false;
        nameLabel.truncate = true;
        nameLabel.setPosition(8,
                left,
                markerY(id) - MathUtils.scaleM(2));
        Helpers.setText(nameLabel.text, name);
        nameLabel.refresh();
    }

    /**
     * The Y position of a player marker text.
     *
     * @param id player index
     * @return the marker's Y position
     */
    public static float markerY(int id) {
        // Player 0 and player 1 sit 27 scaled units on opposite sides of the centre line.
        return origin.centreY + MathUtils.scaleM(id == 0 ? 27 : -27);
    }

 
}
