/*
 * Turns text into clickable spans. The single-argument setPhoneStyleText first runs
 * getNumPosition, which fills num, the start and end positions and isHasNum. If a number was
 * found, its range is colored and a tap opens the dialer, but only when the SIM is ready. Without
 * a number the plain text is set. The four-argument overload skips detection and colors a
 * caller-given range, forwarding taps to the caller's listener.
 */
package com.youdao.keuirepos.textview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.util.EmptyUtils;
import com.youdao.keuirepos.util.Logcat;
import com.youdao.keuirepos.util.PhoneUtil;

/**
 *
 * 功能描述：手机号Style点击电话 textView
 *
 */

public class KEPhoneTextView extends AppCompatTextView {

    private final Context mContext;

    /**
     * Shared with the click listener, which reads num when tapped, so a later setPhoneStyleText
     * call changes which number is dialed.
     */
    private String num;
    private int numStartPosition = -1;
    private int numEndPosition = -1;

    private boolean isHasNum;

    public KEPhoneTextView(Context context) {
        this(context, null);
    }

    public KEPhoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setPhoneStyleText(String content) {
        getNumPosition(content);
        if (isHasNum) {
            SpannableString spannableString = new SpannableString(content);
            int color = mContext.getResources().getColor(R.color.ke_phone_blue);
            KEClickAndColorSpan clickAndColor = new KEClickAndColorSpan(mContext, color);
            clickAndColor.setClickTextListener(new KEClickAndColorSpan.ClickTextListener() {
                @Override
                public void onClickText() {
                    if (isTelephonyEnabled()) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + num));
                        mContext.startActivity(intent);
                    }
                }
            });
            spannableString.setSpan(clickAndColor, numStartPosition, numEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
            setMovementMethod(LinkMovementMethod.getInstance());
            setText(spannableString);
        } else {
            setText(content);
        }
    }

    /**
     * @return 判断是否设置Sim卡，且能够拨打电话
     */
    private boolean isTelephonyEnabled() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // False when the telephony service is missing or the SIM is in any state other than ready.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public void setPhoneStyleText(String content,
                                  int colorStartPosition,
                                  int colorEndPosition,
                                  final KEClickAndColorSpan.ClickTextListener clickTextListener) {
        // Invalid input returns without touching the current text: for "abcd", a range of 1..4
        // passes, while 2..5 fails because 5 exceeds the length 4.
        if (EmptyUtils.isEmpty(content)
                || colorStartPosition < 0
                || colorEndPosition < 0
                || colorStartPosition > colorEndPosition
                || colorEndPosition > content.length()) {
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        int color = mContext.getResources().getColor(R.color.ke_phone_blue);
        KEClickAndColorSpan clickAndColor = new KEClickAndColorSpan(mContext, color);
        clickAndColor.setClickTextListener(new KEClickAndColorSpan.ClickTextListener() {
            @Override
            public void onClickText() {
                clickTextListener.onClickText();
            }
        });
        // The range is end-exclusive, so 0..3 colors the first three characters.
        spannableString.setSpan(clickAndColor, colorStartPosition, colorEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(spannableString);
    }

    private void getNumPosition(String content) {
        if (EmptyUtils.isEmpty(content)) {
            isHasNum = false;
            return;
        }
        // The result is read as number, start and end, with the positions as decimal strings.
        String[] numStartEndPositionArr = PhoneUtil.getPhoneNumFromString(content);
        if (numStartEndPositionArr != null && numStartEndPositionArr.length > 0
                && !EmptyUtils.isEmpty(numStartEndPositionArr[0])
                && !EmptyUtils.isEmpty(numStartEndPositionArr[1])
                && !EmptyUtils.isEmpty(numStartEndPositionArr[2])) {
            //获取电话号码
            num = numStartEndPositionArr[0];
            //获取电话号码出现的开始位置、结束位置
            try {
                numStartPosition = Integer.parseInt(numStartEndPositionArr[1]);
                numEndPosition = Integer.parseInt(numStartEndPositionArr[2]);
            } catch (Exception e) {
                // The exception is only logged, so the positions keep whatever they held before,
                // which is -1 on the first call.
                Logcat.d("KEPhoneTextView: e = ", e.toString());
            }
            // An empty or reversed range, such as start 5 with end 5, counts as no number.
            if (numStartPosition < numEndPosition) {
                isHasNum = true;
            } else {
                isHasNum = false;
            }
        } else {
            isHasNum = false;
        }
    }
}
