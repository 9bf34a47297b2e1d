package app.menu.action;

import app.util.Helpers;
import app.game.AlmeRaGame;
import app.game.account.AccountManager;
import game.activity.ActivityRunner;
import game.activity.ActivityType;
import app.graphics.ImageAsset;
import app.graphics.SceneNode;
import app.graphics.SpriteLayer;
import app.graphics.Tween;
import app.menu.MenuItem;
import app.menu.MenuList;
import app.menu.MenuTitle;
import app.screen.Screen;
import app.sound.SoundEffect;
import app.text.MessageKey;
import app.touch.GestureTracker;
import app.util.MathUtils;

/**
 * Screen used for New Player editing.
 * 
 * Shows a keyboard of letter tiles (26 letters, space and backspace) and a row
 * of tiles with the name typed so far.
 */
public class CreatePlayerMenu extends Screen {

    public final MenuList menu;
    public float tileSize;
    public final MenuItem okItem, cancelItem;
    public final StringBuilder nameBuffer;
    /**
     * Checked against the formatted name, so typing GUEST becomes "Guest" and is refused.
     */
    public static final String reservedNames[] = new String[] { "Guest", "Gast", "Invitado", "Invite", "Ospite" };

    public CreatePlayerMenu() {
        super(ScreenType.CREATE_PLAYER_MENU);
        okItem = new MenuItem();
        okItem.changeListener = new ValidateNameAction(this);
        okItem.clickListener = new SubmitNameAction(this);
        cancelItem = new MenuItem();
        cancelItem.changeListener = new CancelNameAction(this);
        cancelItem.clickListener = new ClearNameAction(this);
        menu = new MenuList(MessageKey.CREATE_PLAYER_MENU_TITLE, null, new MenuItem[] { okItem, cancelItem });
        // A capacity of 9 covers the 8-character limit enforced in update.
        nameBuffer = new StringBuilder(9);
        draw();
    }

    @Override
    public void build() {
        menu.layout();
        tileSize = MathUtils.scaleM(145);

        // Keys 0 to 25 are A to Z, 26 is space and 27 is backspace. The sprite index is the key
        // index.
        for (int i = 0; i < 28; ++i) {
            SceneNode sprite = SpriteLayer.ALT_TILE.getSprite(i);
            sprite.playAnimation(1000, ImageAsset.TILE_WHITE.animation);

            // Key 26 is the space key and has no image; key 27 is backspace
            if (i != 26) {
                SceneNode tileLetter = SpriteLayer.ALT_TILE_LETTER.getSprite(i);
                if (i == 27) {
                    tileLetter.set(0, 0, 1001, ImageAsset.BACKSPACE.animation, 0, true);
                } else {
                    // The animation frame is the letter index, so key 2 shows C.
                    tileLetter.set(0, 0, 1001, ImageAsset.TILE_LETTER.animation, i, true);
                    tileLetter.centerOn(-MathUtils.scaleM(2), 0);
                }

                sprite.addChild(tileLetter);
            }

            // Lays the keys out in rows of 7, centered horizontally,
            // with the rows placed above the buttons
            float x = i % 7;
            float y = rowOf(i)+1;
            // All 28 keys fall in rows 0 to 3, which is below keyboardRows. The offset is
            // therefore 3, and columns 0 to 6 land at -3 to 3 tiles from center.
            x = (x - ((y < keyboardRows() ? 7 : 0) - 1) * 0.5f) * tileSize;

            float top = SpriteLayer.BUTTON.getFirstSprite().y + MathUtils.scaleM(300);
            // Row 0 sits 2 tiles from top and row 3 sits 1 tile on the other side.
            y = (0.5f * (keyboardRows() - 1) - rowOf(i)) * tileSize + top;
            sprite.setPosition(x, y);

            sprite.setAlpha(0);
            sprite.tweenAlphaLinear(1, 0.5f);

            float scale = 0.765625f;
            sprite.resize(scale, scale);
        }
        // Must follow the key loop, because the name tiles read key 0's final y.
        layoutNameTiles();
    }

    @Override
    public void goBack() {
        nameBuffer.setLength(0);
        Helpers.fadeOut();
        ActivityRunner.continueAfterDelay(ActivityType.VIEW_PLAYERS_MENU, 0.4f);
    }

    @Override
    public void update() {
        menu.pickItem();
        if (GestureTracker.dragStarted) {

            // is one of the keys pressed?
            SceneNode touchButton = SpriteLayer.ALT_TILE.hitTest(GestureTracker.touchX, GestureTracker.touchY);
            if (touchButton != null) {

                // Ranges from 0 to 27, matching the key numbering in build.
                int index = touchButton.layerId - SpriteLayer.ALT_TILE.firstIndex;

                // Eight characters fill every name tile, so from then on only backspace is
                // accepted.
                if (nameBuffer.length() == 8) {
                    // Can't add any more stuff - so only "Back" is possible
                    if (index != 27) {
                        SoundEffect.WARNING.play();
                        return;
                    }
                }

                if (index == 27) {
                    // "Back" key is pressed
                    if (nameBuffer.length() == 0) {
                        SoundEffect.WARNING.play();
                        return;
                    }

                    nameBuffer.setLength(nameBuffer.length() - 1);
                }

                else if (index == 26) {
                    // "Space" key is pressed
                    if (nameBuffer.length() == 0) {
                        SoundEffect.WARNING.play();
                        return;
                    }

                    char current = nameBuffer.charAt(nameBuffer.length() - 1);
                    if (current == ' ') {
                        // Two spaces
                        SoundEffect.WARNING.play();
                        return;
                    }

                    nameBuffer.append(' ');
                }

                else
                // Letter key is pressed
                {
                    // The key index maps straight to a capital letter, so 2 gives 'C'.
                    nameBuffer.append((char) ('A' + index));
                }

                // The input was accepted: animate the key
                SpriteLayer.ALT_TILE.getSprite(index).setUniformSizeAnimated(1,
                        0.15f,
                        Tween.Easing.OUT_QUAD, 2,
                        true);

                GestureTracker.blockInputFor(0.3f);

                // Key click sound
                SoundEffect.CLICK.play();

                // Redraw the name tiles
                layoutNameTiles();
                // Rechecked after every accepted key so that OK follows the buffer.
                okItem.enabled = isNameValid();
                okItem.refresh();

            }
        }
    }

    /** Gives the row of the specified button. */
    public final int rowOf(int index) {
        final int cellsPerRow = 7;
        // Key 27 is in row 3.
        return index / cellsPerRow;
    }

    /** Gives the number of rows used to lay out this character arrangement. */
    public final int keyboardRows() {
        // Feeds the centering math in build, so changing it moves every key.
        return 5;
    }

    /** Renders the tiles showing what's in the name buffer */
    public final void layoutNameTiles() {
        // Convert name buffer into tiles
        SpriteLayer.TILE_SCORE.reset();
        int length = nameBuffer.length();
        // Always draws 8 slots. Slots past the name are dimmed to 0.4 alpha.
        for (int i = 0; i < 8; ++i) {
            SceneNode tile = SpriteLayer.TILE_SCORE.findFree();
            tile.start(0, 0, 100, ImageAsset.TILE_WHITE_LIT.animation);

            if (i < length) {
                // A space gives a negative offset, becomes 37 and shows a blank tile.
                byte letter = (byte) (nameBuffer.charAt(i) - 'A');
                // 37 marks a character without a letter tile
                if (MathUtils.isOutOfRange(letter, 26)) {
                    letter = 37;
                }
                if (letter != 37) {
                    SceneNode tileLetter = SpriteLayer.TILE_SCORE.findFree();
                    tileLetter.set(0, 0, 101, ImageAsset.TILE_LETTER.animation, letter, true);
                    tileLetter.centerOn(-MathUtils.scaleM(2), 0);
                    tile.addChild(tileLetter);
                }
            } else {
                final float disabledAlpha = 0.4f;
                tile.setAlpha(disabledAlpha);
            }
            float scale = 0.96f;
            tile.resize(scale, scale);
            // Slots are scaleM(126) apart, starting scaleM(74) past worldView.X.
            tile.setPosition(MathUtils.scaleM(126) * i + (MathUtils.scaleM(74) + AlmeRaGame.worldView.left),
                    // Halfway between the menu title and the first key
                    0.5f * (MenuTitle.titleGroup.bottom + SpriteLayer.ALT_TILE.getSprite(0).y));
        }
    }

    /** Removes a trailing space and lowercases every letter that doesn't start a word */
    public final void formatName(StringBuilder nameBuffer) {
        // Only one trailing space is removed, because input never allows two spaces in a row.
        if (nameBuffer.length() > 0) {
            // Remove a trailing space
            if (nameBuffer.charAt(nameBuffer.length() - 1) == ' ') {
                nameBuffer.setLength(nameBuffer.length() - 1);
            }
        }

        // Starting at 1 keeps the first letter capital, and letters after a space stay capital, so
        // "ANN LEE" becomes "Ann Lee".
        for (int i = 1; i < nameBuffer.length(); ++i) {
            if (nameBuffer.charAt(i - 1) != ' ') {
                if (nameBuffer.charAt(i) >= 'A' && nameBuffer.charAt(i) <= 'Z') {
                    nameBuffer.setCharAt(i, (char) (nameBuffer.charAt(i) - 'A' + 'a'));
                }
            }
        }
    }

    public final boolean isNameValid() {
        if (nameBuffer.length() == 0) {
            return false;
        }

        // Works on a copy so the typed buffer stays in capitals while checking the formatted form.
        StringBuilder acct = new StringBuilder(9);
        Helpers.setText(acct, nameBuffer);
        formatName(acct);
        String name = acct.toString();

        if (null != AccountManager.findAccountByName(name)) {
            return false;
        }

        // Reserved guest names can't be taken
        for (int i = 0; i < reservedNames.length; ++i) {
            if (MathUtils.equalsNullSafe(name, reservedNames[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Static accessors used by the action classes that hold this menu.
     */
    public static void applyFormat(CreatePlayerMenu owner, StringBuilder nameBuffer2) {
        owner.formatName(nameBuffer2);
    }

    public static boolean canSubmit(CreatePlayerMenu owner) {
        return owner.isNameValid();
    }

    public static StringBuilder getNameBuffer(CreatePlayerMenu owner) {
        return owner.nameBuffer;
    }
}
