// Stand-in for the maker's toolbar library (com.youdao.ydtoolbar), which no registry serves: a
// bar with a left button (Back, which closes the screen unless another listener is set), a
// title and a right button.
package com.youdao.ydtoolbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YDToolBar extends FrameLayout {
    private final TextView mLeftButton;
    private final TextView mTitle;
    private final TextView mRightButton;

    public YDToolBar(Context context) {
        this(context, null);
    }

    public YDToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        mLeftButton = addText(Gravity.START | Gravity.CENTER_VERTICAL, padding);
        mLeftButton.setText("Back");
        mTitle = addText(Gravity.CENTER, padding);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mRightButton = addText(Gravity.END | Gravity.CENTER_VERTICAL, padding);
        setMinimumHeight(Math.round(48 * getResources().getDisplayMetrics().density));
        mLeftButton.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
    }

    private TextView addText(int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(0xFF222222);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public TextView getLeftButtonTextView() {
        return mLeftButton;
    }

    public TextView getRightButtonTextView() {
        return mRightButton;
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
