/*
 * A text view shown as a badge on the ke_bg_red_circle_dot background. It starts as an empty 9dp
 * dot. setKEText turns it into a 15dp badge with centered white text.
 */
package com.youdao.keuirepos.point;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.util.DensityUtils;

public class KERedPoint extends AppCompatTextView {

    /**
     * Kept so setKEText can convert dp to pixels after construction.
     */
    private Context mContext;

    public KERedPoint(Context context) {
        this(context, null);
    }

    public KERedPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        setBackgroundResource(R.drawable.ke_bg_red_circle_dot);
        setWidth(DensityUtils.dpToPx(mContext, 9));
        setHeight(DensityUtils.dpToPx(mContext, 9));
    }

    public void setKEText(CharSequence text) {
        setText(text);
        // The size is in raw pixels, not sp. Unlike the dp-based width and height, it does not
        // scale with screen density or the user's font setting.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, 26);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setWidth(DensityUtils.dpToPx(mContext, 15));
        setHeight(DensityUtils.dpToPx(mContext, 15));
    }
}
