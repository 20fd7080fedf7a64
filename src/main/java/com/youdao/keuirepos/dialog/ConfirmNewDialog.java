/*
 * Confirm dialog that collects message, title, button labels, click callbacks and button text
 * colors through setters, then applies them once in onCreate when the dialog is first created.
 * Each button click runs the matching CustomOnClick, if any, and then dismisses the dialog. The
 * positiveSet and negativeSet flags choose among four button layouts: both buttons, one button
 * stretched to full width with a single-button background, or no buttons with both dividers
 * hidden. The stored values are read only in onCreate, so every setter except setTitle has no
 * visible effect once the dialog has been created.
 */
package com.youdao.keuirepos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.keuirepos.R;

public class ConfirmNewDialog extends Dialog{

    private TextView msgTv;                // 关联xml中的tv_message

    private TextView titleTv;           // 关联xml中的tv_title

    private TextView positiveTv;        // 关联xml中的tv_positive

    private TextView negativeTv;        // 关联xml中的tv_negative

    private View divider;

    private View dividerHorizontal;

    private CustomOnClick positiveOnClick = null;
    private CustomOnClick negativeOnClick = null;

    /** 传入的string */
    private String msg = "";

    /**
     * An empty title hides tv_title in onCreate. setTitle ignores empty input, so once a title is
     * set it cannot be cleared through that method.
     */
    private String title = "";

    private String positiveMsg = "";

    private String negativeMsg = "";

    /**
     * The Set flag says whether a positive color was chosen at all, and the Res flag says how
     * onCreate reads posColor. Only setPositiveColorRes sets the Res flag and nothing resets it,
     * so a later call to setPositiveColor still has posColor read as a resource id.
     */
    private boolean isPositiveColorSet = false;

    private boolean isPositiveColorRes = false;

    /**
     * -1 is only a starting value; onCreate reads these colors only when the matching Set flag is
     * true.
     */
    private int posColor = -1;
    private int negColor = -1;

    private boolean isNegativeColorSet = false;
    private boolean isNegativeColorRes = false;

    /**
     * Set by the setXxxButton methods and read in onCreate to choose the button layout; a label
     * alone does not make a button visible.
     */
    private boolean positiveSet = false;
    private boolean negativeSet = false;

    /** 主context */
    private Context mContext;

    /**
     * Keeps the context so onCreate can look up color state lists through its resources.
     */
    public ConfirmNewDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ConfirmNewDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected ConfirmNewDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * 外部接口 点击按钮时调用
     */
    public interface CustomOnClick {
        void onClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views can be looked up only after setContentView, and every later step assumes these ids
        // exist in dialog_general_new.
        setContentView(R.layout.dialog_general_new);

        msgTv = (TextView) findViewById(R.id.tv_message);
        positiveTv = (TextView) findViewById(R.id.tv_positive);
        negativeTv = (TextView) findViewById(R.id.tv_negative);
        titleTv = (TextView) findViewById(R.id.tv_title);
        divider = findViewById(R.id.divider);
        dividerHorizontal = findViewById(R.id.divider_horizontal);

        // When msg is empty, tv_message keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(msg)){
            msgTv.setText(msg);
        }
        if(!TextUtils.isEmpty(title)){
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // Labels follow the same rule: an empty label leaves the layout's default button text in
        // place.
        if(!TextUtils.isEmpty(positiveMsg)) {
            positiveTv.setText(positiveMsg);
        }
        if(!TextUtils.isEmpty(negativeMsg)) {
            negativeTv.setText(negativeMsg);
        }
        // Listeners are attached even to buttons that end up hidden below.
        positiveTv.setOnClickListener(positveListener);
        negativeTv.setOnClickListener(negativeListener);

        // The Res variant reads posColor as a color resource id (a colour or a selector).
        if (isPositiveColorSet) {
            if (isPositiveColorRes) {
                positiveTv.setTextColor(mContext.getResources().getColorStateList(posColor));
            } else {
                positiveTv.setTextColor(posColor);
            }
        }

        // Same rule as the positive button: with the Res flag negColor is a color resource id.
        if (isNegativeColorSet) {
            if (isNegativeColorRes) {
                negativeTv.setTextColor(mContext.getResources().getColorStateList(negColor));
            } else {
                negativeTv.setTextColor(negColor);
            }
        }

        // Both buttons: the divider between them is shown, and the other visibilities come from
        // the layout.
        if(positiveSet && negativeSet) {
            positiveTv.setVisibility(View.VISIBLE);
            negativeTv.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        else if(positiveSet) {
            positiveTv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            positiveTv.setLayoutParams(llp);
            positiveTv.setBackgroundResource(R.drawable.btn_single_selector);
            negativeTv.setVisibility(View.GONE);
        }
        else if(negativeSet) {
            positiveTv.setVisibility(View.GONE);
            negativeTv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            negativeTv.setLayoutParams(llp);
            negativeTv.setBackgroundResource(R.drawable.btn_single_selector);
        }
        else {
            positiveTv.setVisibility(View.GONE);
            negativeTv.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            dividerHorizontal.setVisibility(View.GONE);
        }

    }

    /**
     * 点击确定的默认响应事件
     */
    private View.OnClickListener positveListener = new View.OnClickListener() {
        // The caller's callback runs before dismiss, so it still sees the dialog showing; with a
        // null callback the click only dismisses.
        @Override
        public void onClick(View v) {
            if(positiveOnClick != null) {
                positiveOnClick.onClick();
            }
            dismiss();// 关闭对话框
        }
    };



    /**
     * 点击取消的默认响应事件
     */
    private View.OnClickListener negativeListener = new View.OnClickListener() {

        // Same order as the positive button: callback first, then dismiss.
        @Override
        public void onClick(View v) {
            if(negativeOnClick != null) {
                negativeOnClick.onClick();
            }
            dismiss();// 关闭对话框
        }
    };


    /**
     * 外部设置对话信息内容， 须在show()之前调用
     */
    public void setMsg(String msg) {
        // Only stored; onCreate copies it to the view, so a later call does not change a dialog
        // that is already created.
        this.msg = msg;
    }


    /**
     * 外部设置确定按钮文字及点击响应事件， 须在show()之前调用
     */
    public void setPositiveButton(int positiveMsgId, CustomOnClick p) {
        // The id is resolved right away through getContext(), and the button is marked as shown
        // even if the resolved label is empty.
        positiveSet = true;
        positiveMsg = getContext().getString(positiveMsgId);
        this.positiveOnClick = p;
    }

    /**
     * 外部设置确定按钮文字及点击响应事件， 须在show()之前调用
     */
    public void setPositiveButton(String positiveMsg, CustomOnClick p) {
        // A null or empty label still shows the button, with the layout's default text.
        positiveSet = true;
        this.positiveMsg = positiveMsg;
        this.positiveOnClick = p;
    }

    /**
     * 外部设置显示标题
     */
    public void setTitle(String title) {
        // Unlike the other setters, this one also updates the view once onCreate has run (titleTv
        // is non-null), so it still works after show().
        if(TextUtils.isEmpty(title)) return;

        this.title = title;
        if(titleTv != null){
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
    }

    /**
     * 外部设置取消按钮文字及点击响应事件， 须在show()之前调用
     */
    public void setNegativeButton(int negativeMsgId, CustomOnClick p)
    {
        negativeSet = true;
        negativeMsg = getContext().getString(negativeMsgId);
        this.negativeOnClick = p;
    }

    /**
     * 外部设置取消按钮文字及点击响应事件， 须在show()之前调用
     */
    public void setNegativeButton(String negativeMsg, CustomOnClick p) {
        negativeSet = true;
        this.negativeMsg = negativeMsg;
        this.negativeOnClick = p;
    }

    /**
     * Takes a color resource id (e.g. R.color.btn_text_green_color_selector), read in onCreate.
     */
    public void setPositiveColorRes(int color) {
        // onCreate passes posColor to getColorStateList, so this takes a color or selector
        // resource id; an id that is not a color resource makes that lookup throw
        // Resources.NotFoundException.
        posColor = color;
        isPositiveColorSet = true;
        isPositiveColorRes = true;
    }

    public void setPositiveColor(int color) {
        // A literal ARGB color applied with setTextColor(int). The Set flag is what makes onCreate
        // use it, so any int, including 0, gets applied.
        posColor = color;
        isPositiveColorSet = true;
    }

    /**
     * Same as setPositiveColorRes, for the negative button.
     */
    public void setNegativeColorRes(int color) {
        negColor = color;
        isNegativeColorSet = true;
        isNegativeColorRes = true;
    }

    public void setNegativeColor(int color) {
        // A raw ARGB value for the negative button, used only because isNegativeColorSet becomes
        // true.
        negColor = color;
        isNegativeColorSet = true;
    }


    @Override
    public void show()
    {
        super.show();
    }
}
