/*
 * Short dialog variant that uses the ke_dialog_long layout and, by default, the KeDialogTheme
 * style. After the parent's initViews it looks up the ke_sub_content container and exposes it to
 * subclasses as subContent.
 */
package com.youdao.keuirepos.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.youdao.keuirepos.R;

public class KeDialogLong extends KeDialogShort {

    protected LinearLayout subContent;

    public KeDialogLong(Context context) {
        super(context , R.style.KeDialogTheme);
    }

    public KeDialogLong(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected KeDialogLong(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public int getLayoutId(){
        return R.layout.ke_dialog_long;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        // subContent stays null until onCreate runs, and this cast needs ke_sub_content to be a
        // LinearLayout.
        subContent = (LinearLayout)contentView.findViewById(R.id.ke_sub_content);
    }

}
