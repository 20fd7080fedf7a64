/*
 * Callback pair that reports a save or a cancel, tagged with a request code.
 */
package com.youdao.uclass.assistant.dev.view;

public interface IDialogFragmentListener {

    public void onPositiveBtnClick(int type, String text, int pos);

    public void onNegativeBtnClick(int type, String text);
}
