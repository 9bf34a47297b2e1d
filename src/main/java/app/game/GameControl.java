package app.game;

/** 在游戏和视图对象之间传递事件的接口。 */
public interface GameControl {
    /** 判断游戏是否已结束。 */
    boolean isFinished();

    /** 判断撤销功能是否可用。 */
    boolean canUndo();

    /** 判断视图对象是否准备接受输入。 */
    boolean isReady();

    /** 切换游戏控制功能。
     * @param enabled    true to enable game controls, false to disable them. */
    void setEnabled(boolean enabled);

    /** 判断是否处于等待状态。 */
    boolean isWaiting();

    /** 开始新的一轮游戏。 */
    void startTurn();

    /** 结束当前这一轮游戏。 */
    void endTurn();

    /** 推进游戏。 */
    void advance();
}
