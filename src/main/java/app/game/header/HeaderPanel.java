/*
 * Builds and refreshes the contest screen's header: a strip at the top of the world view with a
 * coloured message display, a numeric label for the score of the move in progress, optional side
 * wings and, when a time limit is set, a clock. layoutHeader sizes the bounds through setupHeader,
 * creates the sprites and the two text meshes, then fills them. updateStatusMessage picks text
 * from the current activity and passes it to showMessage, which recolours the display, clears
 * pending events, may schedule a CONTEST_HEADER_RESET event, and ends by calling
 * updateRackDisplay. messageBox and rackPanel stay null until layoutHeader runs, and showMessage
 * uses messageBox without a check, so layout must come before any message call.
 */
package app.game.header;

import app.util.Helpers;
import app.board.style.Board;
import app.board.style.BoardStyle;
import app.contest.ContestScreen;
import app.game.AlmeRaGame;
import app.game.Hints;
import app.game.MoveNode;
import app.game.Options;
import app.graphics.ImageAsset;
import app.graphics.Label;
import app.graphics.Rectangle;
import app.graphics.PanelBuilder;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.screen.EscapeButtonLayout;
import app.screen.Screen;
import app.sound.SoundEffect;
import app.text.MessageKey;
import app.text.Translations;
import app.ui.summary.WordSelectionController;
import app.util.MathUtils;
import app.wordfilter.GameSession;
import com.badlogic.gdx.graphics.Color;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import game.player.Player;
import game.player.PlayerManager;

public class HeaderPanel {

    /**
     * Sprites shared by all methods, taken once when the class loads: the header background, the
     * coloured message display (which also carries the reset event) and the text holder.
     */
    public static final SceneNode headerSprite = SpriteLayer.HEADER.getFirstSprite();
    public static final SceneNode displaySprite = SpriteLayer.HEADER_DISPLAY.getSprite(0);
    public static final SceneNode labelSprite = SpriteLayer.HEADER_TEXT.getFirstSprite();

    /**
     * Set by setupHeader; its width is capped by the board shadow width, so it can be narrower
     * than the wing and native bounds, which always span the whole game view.
     */
    public static final Rectangle headerBounds = new Rectangle();
    public static final Rectangle wingBounds = new Rectangle();
    public static final Rectangle nativeBounds = new Rectangle();

    public static Label messageBox;
    public static Label rackPanel;
    /**
     * Kind of the last message given to showMessage; it picks the display colour there.
     */
    public static MessageKind messageKind = MessageKind.STATEMENT;
    /**
     * Laid-out text height divided by the available width, set in showMessage; for example, a
     * height of 40 over a width of 400 gives 0.1.
     */
    public static float scrollRatio = 0;

    public enum MessageKind {
        STATEMENT,
        QUERY,
        WARNING
    }

    /**
     * Positions every header sprite from the current views and board style, then fills in the
     * text, score and clock.
     */
    public static void layoutHeader() {

        // Must run first, since every position below reads headerBounds.
        setupHeader();
        wingBounds.setLeftTopSize(
            AlmeRaGame.gameView.left, AlmeRaGame.worldView.top, AlmeRaGame.gameView.width,
            MathUtils.scaleM(91)
        );
        nativeBounds.setLeftTopSize(
            AlmeRaGame.gameView.left, AlmeRaGame.worldView.top, AlmeRaGame.gameView.width,
            MathUtils.scaleM(101)
        );
        // The background covers nativeBounds, which is 10 scaled units taller than the 91-unit
        // header area.
        headerSprite.playAnimation(700, ImageAsset.HEADER.animation);
        headerSprite.setBounds(nativeBounds);
        headerSprite.setColorValue(BoardStyle.current.highlightColor);

        // The message display is centred in the header and 28 scaled units narrower than it.
        PanelBuilder.build(
            ImageAsset.HEADER_DISPLAY.animation, BoardStyle.current.baseColor,
            headerBounds.width - MathUtils.scaleM(28),
            SpriteLayer.HEADER_DISPLAY, headerBounds.centreX, headerBounds.centreY, 701
        );

        final SceneNode headerMessage = HeaderPanel.labelSprite;
        headerMessage.setAnimationFrame(headerBounds.left, headerBounds.top, 750);
        // Two text meshes: index 0 becomes the message box and index 1 the score label.
        headerMessage.createMeshes(2, 75);
        messageBox = headerMessage.meshes[0];
        rackPanel = headerMessage.meshes[1];

        // Wings only appear when the header is narrower than the game view. Each starts at
        // whichever edge lies further out, the header's or the board shadow's; the left one is
        // anchored at the bottom and turned 180 degrees so it mirrors the right. In the other case
        // the wing layer is reset.
        if (headerBounds.width < wingBounds.width) {

            final SceneNode rightWing = SpriteLayer.HEADER_WING.getSprite(0);
            rightWing.start(
                Math.max(headerBounds.right, Board.shadowRect.right),
                headerBounds.top,
                701, ImageAsset.WING_GRADIENT.animation
            );
            rightWing.setHeight(headerBounds.height);

            final SceneNode leftWing = SpriteLayer.HEADER_WING.getSprite(1);
            leftWing.start(
                Math.min(headerBounds.left, Board.shadowRect.left),
                headerBounds.bottom,
                701, ImageAsset.WING_GRADIENT.animation
            );
            leftWing.setHeight(headerBounds.height);
            leftWing.setRotation(180);

        } else SpriteLayer.HEADER_WING.reset();

        // Runs only after the meshes exist, because both read messageBox and rackPanel.
        updateStatusMessage();
        updateRackDisplay();

        // The clock sits 45 scaled units right of the header's left edge and 1 unit above its
        // centre line, with the hand attached as a child of the face.
        if (ClockTimer.hasTimeLimit()) {

            final float timerX = headerBounds.left + MathUtils.scaleM(45);
            final float timerY = headerBounds.centreY - MathUtils.scaleM(1);
            ClockTimer.clockSweep.start(timerX, timerY, 701, ImageAsset.CLOCK_HAND.animation);
            ClockTimer.clockSweep.tintable = true;

            ClockTimer.clockMain.start(timerX, timerY, 701, ImageAsset.CLOCK_FACE.animation);
            ClockTimer.clockMain.addChild(ClockTimer.clockSweep);

            ClockTimer.clockMain.resize(0.47f, 0.47f);
            ClockTimer.clockMain.setAsleep(true);

            ClockTimer.clockMain.createMeshes(1, 20);
            // A single text mesh on the clock face, offset 28 scaled units right and 1 down.
            ClockTimer.clockMain.meshes[0].setAlignedPosition(8, MathUtils.scaleM(28), MathUtils.scaleM(1));
        }
    }

    /**
     * The style editor shows the style's name. Any other screen except the contest leaves the
     * header as it is. On the contest screen the text follows the current activity.
     */
    public static void updateStatusMessage() {

        if (!Screen.isCurrent(Screen.ScreenType.STYLE_EDITOR)) {

            if (!Screen.isCurrent(Screen.ScreenType.CONTEST)) return;

            switch (ActivityRunner.current) {

                case VIEW_END_BOARD:
                case GAME_OVER: {

                    // Only player 0's standing is checked: if it is neither ahead nor behind, the
                    // game counts as drawn.
                    Player player = PlayerManager.players[0];

                    if (player.isAhead() || player.isBehind()) {

                        // With exactly one guest who is ahead, the header says the viewer won.
                        // Otherwise the winner's number comes from player 0: ahead gives 1, behind
                        // gives 2, so a trailing player 0 yields "player 2 wins".
                        if (PlayerManager.countGuests() == 1 && (

                            (PlayerManager.players[0].isGuest() && PlayerManager.players[0].isAhead()) ||
                                (PlayerManager.players[1].isGuest() && PlayerManager.players[1].isAhead())

                        )) showQuery(Translations.translateOrFallback(MessageKey.YOU_WIN));

                        else {

                            final int playerIndex = player.isAhead() ? 0 : 1;

                            showQuery(Translations.translate(MessageKey.PLAYER_X_WINS, playerIndex + 1));
                        }

                    } else showQuery(Translations.translateOrFallback(MessageKey.GAME_DRAWN));
                    return;
                }

                case CHANGE_PLAYER:

                    // Only with hidden racks and several guests, otherwise the header keeps its
                    // current text. currentPlayer is shown 1-based.
                    if (!Options.showOpponentsRack && PlayerManager.countGuests() > 1)
                        showStatement(Translations.translate(MessageKey.READY_PLAYER_X, PlayerManager.currentPlayer + 1));
                    return;

                case ANNOUNCE_STARTER:

                    showStatement(Translations.translateOrFallback(MessageKey.NEW_GAME));
                    return;


                case PREVIEW_HINT:

                    // In position mode the player's title is shown. Otherwise the query says
                    // whether the current player still has hints.
                    if (Options.hintMode == Hints.HintMode.SHOW_POSITION)
                        showStatement(PlayerManager.getCurrent().getTitle());

                    else showQuery(Translations.translateOrFallback(
                            PlayerManager.getCurrent().hasHints() ?
                                MessageKey.HINT_REVEAL : MessageKey.HINT_EXPIRED
                        ));
                    return;


                case VIEW_TURN_INFO:

                    showStatement(Translations.translateOrFallback(MessageKey.GAME_HISTORY));
                    return;

                case VIEW_TILE_INFO:

                    showStatement(Translations.translateOrFallback(MessageKey.TILE_INFO));
                    return;

                case VIEW_PLAYER_INFO:

                    // The passed-out state chooses between the current and the previous account
                    // statistics.
                    showStatement(Translations.translateOrFallback(ContestScreen.isPassedOut() ?
                        MessageKey.ACCOUNT_STATS : MessageKey.ACCOUNT_STATS_PREVIOUS));
                    return;

                case VIEW_GAME_INFO:

                    showStatement(Translations.translateOrFallback(MessageKey.GAME_STATS));
                    return;

                case VIEW_WORDDEF:

                    showStatement(Translations.translate(MessageKey.DEFINITION_TITLE_X, WordSelectionController.selectedLetters));
                    return;


                case SWAP_QUERY:

                    showQuery(Translations.translateOrFallback(MessageKey.SWAP_SELECT_TILES));
                    break;

                case CHOOSE_BLANK:

                    showQuery(Translations.translateOrFallback(MessageKey.CHOOSE_BLANK));
                    break;


                case BAN_QUERY:

                    showQuery(Translations.translate(MessageKey.QUERY_BAN_WORD_X, GameSession.inputBuffer));
                    break;

                case PREVIEW_PENALTY:

                    // Sent as an unfocused warning, so no reset is scheduled and it stays until
                    // replaced.
                    showMessage(Translations.translate(MessageKey.X_IS_UNKNOWN_WORD, PlayerManager.getCurrentTurn().findUnknownWord().buildWord()),
                        MessageKind.WARNING, false);
                    break;

                case ADD_QUERY:

                    // The unknown word of the current turn is built first in full; the overflow
                    // check below reads the box as refreshed by this first showQuery.
                    final String word = PlayerManager.getCurrentTurn().findUnknownWord().buildWord().toString();
                    showQuery(Translations.translate(MessageKey.QUERY_UNKNOWN_WORD_X, word));

                    // Fall back to the shorter wording when the full one does not fit
                    if (messageBox != null && messageBox.overflowing) {

                        showQuery(Translations.translate(
                            MessageKey.QUERY_UNKNOWN_WORD_X_SHORTENED, PlayerManager.getCurrentTurn().findUnknownWord().buildWord()
                        ));
                    }
                    break;

                default:

                    // Any other activity shows the current player's title.
                    showStatement(PlayerManager.getCurrent().getTitle());
                    break;
            }

        } else showStatement(Translations.translateOrFallback(MessageKey.OPTIONS_MENU_STYLE) + " : " + BoardStyle.current.displayName);
    }

    /**
     * If the opponent's turn still holds moves while a think or hide-rack activity is current, or
     * the current player has a skill, that turn is reset and the tiles are redrawn. The header is
     * then refreshed unless a reset is pending, so a focused message stays visible until its delay
     * ends.
     */
    public static void onGameStateChanged() {

        if (!Screen.isCurrent(Screen.ScreenType.CONTEST)) return;

        final MoveNode turn = PlayerManager.getOpponentTurn();
        if (turn.hasMoves() && (
            ActivityRunner.isCurrent(ActivityType.HUMAN_THINK) ||
                ActivityRunner.isCurrent(ActivityType.AI_THINK) ||
                ActivityRunner.isCurrent(ActivityType.HIDE_RACK) ||
                PlayerManager.getCurrent().hasSkill()
        )) {

            turn.reset();
            Board.drawTiles();
        }

        if (!displaySprite.hasEvent(ActivityType.CONTEST_HEADER_RESET)) {

            updateStatusMessage();
            updateRackDisplay();
        }
    }

    /**
     * Picks the move to score: the opponent's turn if it has moves, otherwise the current turn,
     * otherwise the move from validateMove.
     */
    public static void updateRackDisplay() {

        if (!Screen.isCurrent(Screen.ScreenType.CONTEST)) return;

        MoveNode moveNode = PlayerManager.getOpponentTurn();

        if (!moveNode.hasMoves()) {

            moveNode = PlayerManager.getCurrentTurn();
            if (!moveNode.hasMoves()) moveNode = PlayerManager.getCurrent().validateMove();
        }

        // The score shows only during the listed activities, only for a guest with a move, and
        // never while a header reset is pending; in every other case it is hidden.
        if ((ActivityRunner.isCurrent(ActivityType.CHANGE_PLAYER) ||
            ActivityRunner.isCurrent(ActivityType.FILL_RACK) ||
            ActivityRunner.isCurrent(ActivityType.HIDE_RACK) ||
            ActivityRunner.isCurrent(ActivityType.PREVIEW_HINT) ||
            ActivityRunner.isCurrent(ActivityType.REVEAL_RACK) ||
            ActivityRunner.isCurrent(ActivityType.REVIEW_LAST_TURN) ||
            ActivityRunner.isCurrent(ActivityType.HUMAN_THINK) ||
            ActivityRunner.isCurrent(ActivityType.SUBMIT_WORD) ||
            ActivityRunner.isCurrent(ActivityType.GAME_OVER)

        ) && moveNode.hasMoves() && PlayerManager.getCurrent().isGuest() && !displaySprite.hasEvent(ActivityType.CONTEST_HEADER_RESET)) {

            final int moveValue = moveNode.getScore();
            // When the editor is open on a narrow screen and the alternate escape button is active
            // and updated, the label moves a further 52 units left: its offset becomes scaleM(76)
            // instead of scaleM(24).
            final float escapeWidth = EscapeButtonLayout.isEditorOpen() &&
                !EscapeButtonLayout.isWideScreen() && EscapeButtonLayout.escapeButtonAlt.active && EscapeButtonLayout.escapeButtonAlt.updated ?
                52 : 0;

            rackPanel.tint.set(BoardStyle.current.wallColor);
            rackPanel.setPosition(16, headerBounds.right - MathUtils.scaleM(24 + escapeWidth), headerBounds.centreY);
            rackPanel.setNumber(moveValue);

        } else hideRack();

        EscapeButtonLayout.updateEscapeButtons();
    }

    /**
     * Plays the warning sound, then shows a focused warning that schedules a reset.
     */
    public static void showWarningWithReset(String text) {

        SoundEffect.WARNING.play();
        showMessage(text, MessageKind.WARNING, true);
    }

    public static void showStatementWithReset(String text) {

        showMessage(text, MessageKind.STATEMENT, true);
    }

    public static void showQueryWithReset(String text) {

        showMessage(text, MessageKind.QUERY, true);
    }

    /**
     * Anchored at x 0 rather than at the game view's left edge, and its width is the smaller of
     * the game view and the board shadow.
     */
    public static void setupHeader() {

        headerBounds.setTopLeftSize(
            0, AlmeRaGame.worldView.top, Math.min(AlmeRaGame.gameView.width, Board.shadowRect.width),
            MathUtils.scaleM(91)
        );
    }

    public static void showMessage(String message, MessageKind type, boolean hasFocus) {

        messageKind = type;

        // The text may use the header width minus 50 scaled units, and longer text is truncated.
        final float width = headerBounds.width - MathUtils.scaleM(50);

        messageBox.maxWidth = width;
        messageBox.noTruncate = false;
        messageBox.truncate = true;
        messageBox.setPosition(1, headerBounds.centreX, headerBounds.centreY);
        Helpers.setText(messageBox.text, message);
        messageBox.refresh();
        // Read after refresh, so it reflects the layout of the new text.
        scrollRatio = messageBox.layout.height / width;

        final Color color;

        // STATEMENT and any unlisted kind use the base colour, QUERY the accent colour and WARNING
        // the edge colour.
        switch (messageKind) {

            case QUERY:
                color = BoardStyle.current.accentColor;
                break;

            case STATEMENT:
            default:
                color = BoardStyle.current.baseColor;
                break;

            case WARNING:
                color = BoardStyle.current.edgeColor;
                break;
        }

        displaySprite.setColorValue(color);
        // Must come before scheduleEvent, or an older reset would fire early and cut the new message
        // short. It must also come before updateRackDisplay, so a non-focused message can show the
        // rack again at once.
        displaySprite.removeEvents();

        // Restore the default header message after a delay
        if (hasFocus)
            displaySprite.scheduleEvent(ActivityType.CONTEST_HEADER_RESET, 3);

        // The rack is hidden first, and updateRackDisplay then decides whether to show it again. A
        // focused message has just scheduled its reset, so the score stays hidden until that reset
        // fires.
        ClockTimer.drawClock();
        hideRack();
        EscapeButtonLayout.updateEscapeButtons();
        updateRackDisplay();
    }

    public static void showStatement(String message) {

        showMessage(message, MessageKind.STATEMENT, false);
    }

    public static void showQuery(String message) {

        showMessage(message, MessageKind.QUERY, false);
    }

    /**
     * Guards the call made before layoutHeader, when rackPanel is still null.
     */
    public static void hideRack() {

        if (rackPanel == null) return;
        rackPanel.reset();
    }

}
