// Stand-in for the maker's material library (com.youdao.ydmaterial), which no registry serves: a
// dialog with a spinner and a text.
package com.youdao.ydmaterial;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class YDLoadingDialog extends Dialog {
    private final TextView mText;

    public YDLoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        mText = new TextView(context);
        content.addView(mText);
        setContentView(content);
        setCancelable(false);
    }

    public void setLoadingText(int resId) {
        mText.setText(resId);
    }
}
