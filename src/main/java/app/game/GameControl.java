package app.game;

/** 在游戏和视图对象之间传递事件的接口。 */
public interface GameControl {
    /** 判断游戏是否已结束。 */
    boolean isFinished();

    /** 判断撤销功能是否可用。 */
    boolean canUndo();

    /** 判断视图对象是否准备接受输入。 */
    boolean isReady();

    /** Asks for portrait or landscape orientation.
     * @param portrait    true for portrait, false for landscape. */
    void setPortrait(boolean portrait);

    /** 判断是否处于等待状态。 */
    boolean isWaiting();

    /** 开始新的一轮游戏。 */
    void startTurn();

    /** 结束当前这一轮游戏。 */
    void endTurn();

    /** Refreshes the ads. */
    void refreshAds();
}
