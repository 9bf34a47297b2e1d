/*
 * Holds the camera, sprite batch, three texture atlases and two font styles used for drawing.
 * Everything starts empty except a two-slot font array. current() returns the instance held in the
 * running game's assets field.
 */
package app.game;

import app.graphics.FontStyle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.OrthographicCamera;

/** 绘制所用的对象。
 *  */
public class PlayerContext {

    /** 获取当前上下文对象的实例。 */
    public static PlayerContext current() {
        // The running application must be a AlmeRaGame; any other type throws
        // ClassCastException.
        return ((AlmeRaGame) Gdx.app.getApplicationListener()).assets;
    }

    public OrthographicCamera renderer;
    public SpriteBatch batch;
    public TextureAtlas background, foreground, overlay;
    public FontStyle[] sprites;

    public PlayerContext() {
        renderer = null;
        batch = null;
        background = foreground = overlay = null;
        sprites = new FontStyle[2];
    }

}
