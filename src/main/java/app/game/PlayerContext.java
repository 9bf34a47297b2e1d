package app.game;

import app.graphics.SpriteBuffer;
import app.platform.Dialogs;

import b.b.a.d.a.g;
import b.b.a.d.h;

/** 绘制所用的对象。
 *  */
public class PlayerContext {

    /** 获取当前上下文对象的实例。 */
    public static PlayerContext current() {
        // The running application must be a AlmeRaGame; any other type throws
        // ClassCastException.
        return ((AlmeRaGame) Dialogs.application.e()).assets;
    }

    public h renderer;
    public b.b.a.d.a.e font;
    public g background, foreground, overlay;
    public SpriteBuffer.Target touchTarget;
    public SpriteBuffer[] sprites;

    public PlayerContext() {
        renderer = null;
        font = null;
        background = foreground = overlay = null;
        touchTarget = null;
        // Two sprite buffer slots, both null until assigned.
        sprites = new SpriteBuffer[2];
    }

}
