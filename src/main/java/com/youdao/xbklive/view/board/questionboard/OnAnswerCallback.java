/*
 * Callback fired on a post, carrying an orderId and an ordVer value.
 */
package com.youdao.xbklive.view.board.questionboard;

public interface OnAnswerCallback {
    void onPost(String orderId, int ordVer);
}
