/*
 * Runnable that hands the stored result to GameGIfRunActivity.sendGameTweet when run.
 */
package com.elvavan.cnmeach.module.piazza;

/**
 * 摇出结果 1.5 秒后，把结果作为游戏留言发出去。
 */
class GameResultRunnable implements Runnable {
    final GameGIfRunActivity activity;
    final int result;

    GameResultRunnable(GameGIfRunActivity activity, int result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.sendGameTweet(result);
    }
}
