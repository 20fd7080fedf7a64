package com.youdao.keuirepos.textview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.youdao.keuirepos.R;

/**
 *
 * 功能描述：可继承的，带展开/收起按钮TextView
 *
 */
public class InLineExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_COLLAPSED_LINES = 1;           // default Collapsed lines if the TextView  collapsed
    private static final int DEFAULT_ANIM_DURATION = 200;       // default Animation time

    private int mMaxCollapsedLines;
    private int mMarginBetweenTxtAndBottom;
    private int mCollapsedHeight;
    private int mTextHeightWithMaxLines;
    private int mPosition;
    private int mAnimationDuration;

    private float contentTextSize;
    private int contentTextColor;

    private boolean mAnimating;
    private boolean mCollapsed = true;                            // Whether TextView is collapsed

    private SparseBooleanArray mCollapsedStatus;

    private Drawable mCollapseDrawable;
    private Drawable mExpandDrawable;

    protected TextView mTvContent;
    protected ImageView mBtnExpandCollapse;

    private boolean mRelayout;


    public InLineExpandableTextView(Context context) {
        this(context, null);
    }

    public InLineExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public InLineExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Sets orientation to the specified orientation. Can only be a vertical orientation.
     *
     * @param orientation the orientation to be set
     */
    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("InLineExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Initialize with {@link AttributeSet}
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        mCollapsedStatus = new SparseBooleanArray();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.InLineExpandableTextView);
        mMaxCollapsedLines = typedArray.getInt(R.styleable.InLineExpandableTextView_collapsedLines,
                MAX_COLLAPSED_LINES);
        mAnimationDuration = typedArray.getInt(R.styleable.InLineExpandableTextView_animationDuration,
                DEFAULT_ANIM_DURATION);
        mExpandDrawable = typedArray.getDrawable(R.styleable.InLineExpandableTextView_expandDrawable);
        mCollapseDrawable = typedArray.getDrawable(R.styleable.InLineExpandableTextView_collapseDrawable);
        contentTextColor = typedArray.getColor(R.styleable.InLineExpandableTextView_contentColor, ContextCompat.getColor(getContext(), R.color.ke_general_black));

        ///默认字体大小 12sp
        float defaulTextSize = getResources().getDisplayMetrics().scaledDensity * 12f + 0.5f;
        contentTextSize = typedArray.getDimension(R.styleable.InLineExpandableTextView_contentSize, defaulTextSize);
        typedArray.recycle();
        setOrientation(LinearLayout.VERTICAL);
        this.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * Initializes references to TextView and its ExpandIndicator
     */
    private void findViews() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        inflater.inflate(R.layout.item_inline_expand_collapse, this);
        mTvContent = (TextView) findViewById(R.id.expandable_text);
        mBtnExpandCollapse = (ImageView) findViewById(R.id.expand_collapse);
        mBtnExpandCollapse.setOnClickListener(this);
        // Set and fix drawables to the right of textview
        setDrawbleAndText();
        mBtnExpandCollapse.setOnClickListener(this);
        mTvContent.setTextColor(contentTextColor);
        mTvContent.getPaint().setTextSize(contentTextSize);
    }

    @Override
    public void onClick(View view) {

        // Clicks are ignored while the button is hidden, which happens when the text fits within
        // the collapsed line count.
        if (mBtnExpandCollapse.getVisibility() != View.VISIBLE) {
            return;
        }

        mCollapsed = !mCollapsed;
        setDrawbleAndText();

        // Remembers the new state under the current position, so that setText(text, position) can
        // restore it after views are recycled.
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }

        // mark that the animation is in progress
        mAnimating = true;

        ValueAnimator valueAnimator;
        if (mCollapsed) {
            valueAnimator = ValueAnimator.ofInt(getHeight(), mCollapsedHeight);
        } else {
            valueAnimator = new ValueAnimator();
            // Expanded target is the current height plus the space the full text needs beyond the
            // shown text; for example 60 + 120 - 40 = 140.
            valueAnimator = ValueAnimator.ofInt(getHeight(), (getHeight() + mTextHeightWithMaxLines - mTvContent.getHeight()));
        }

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // The text view's max height follows the animated height minus the bottom margin
                // measured in the collapsed pass, so the text grows and shrinks with the
                // container.
                mTvContent.setMaxHeight(value - mMarginBetweenTxtAndBottom);
                InLineExpandableTextView.this.getLayoutParams().height = value;
                // Keeps mRelayout clear so that onMeasure does not run the full measuring pass,
                // which would reset the animated max height, on each animation frame.
                mRelayout = false;
                requestLayout();
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.setDuration(mAnimationDuration);
        valueAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touch events are intercepted while animating, so children cannot be clicked in the
        // middle of a height change.
        return mAnimating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // while mRelayout is false, this code never execute
        if (!mRelayout || this.getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        mRelayout = false;

        // Setup with optimistic case
        // i.e. Everything fits. No button needed
        mBtnExpandCollapse.setVisibility(View.INVISIBLE);
        // First measure with no line limit, which gives the real line count and the full text
        // height.
        mTvContent.setMaxLines(Integer.MAX_VALUE);

        // Measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If the text lines do not exceed maximum lines, then there is nothing more to do.
        if (mTvContent.getLineCount() <= mMaxCollapsedLines) {
            mBtnExpandCollapse.setVisibility(View.GONE);
            // Measure
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Saves the text height w/ max lines
        mTextHeightWithMaxLines = getRealTextViewHeight(mTvContent);

        // Doesn't fit in collapsed mode. Collapse text view as needed. Show
        // button.
        if (mCollapsed) {
            mTvContent.setMaxLines(mMaxCollapsedLines);
        }

        mBtnExpandCollapse.setVisibility(View.VISIBLE);
        // Re-measure with new setup
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mCollapsed) {
            // Gets the margin between the TextView's bottom and the ViewGroup's bottom
            mTvContent.post(new Runnable() {
                @Override
                public void run() {
                    mMarginBetweenTxtAndBottom = getHeight() - mTvContent.getHeight();
                }
            });
            // Saves the collapsed height of this ViewGroup
            mCollapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * Full height of the text: the top of the line just past the last one, plus the compound
     * padding at top and bottom.
     */
    private static int getRealTextViewHeight(TextView textView) {
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textHeight + padding;
    }

    private void setDrawbleAndText() {
        mBtnExpandCollapse.setImageDrawable(mCollapsed ? mCollapseDrawable : mExpandDrawable);
        // When the text fits in the collapsed lines the button stays hidden, and onClick then
        // ignores taps.
        if (mTvContent.getLineCount() <= mMaxCollapsedLines) {
            mBtnExpandCollapse.setVisibility(View.INVISIBLE);
        }
    }

    /***
     * Set contentTextColor
     * @param inlineTextView      The TextView
     * @param colorId   The color value
     */
    public static void setTextColor(InLineExpandableTextView inlineTextView, int colorId) {
        inlineTextView.setTextColor(colorId);
    }


    /**
     * Set the contentColor
     * @param colorId
     */
    public void setTextColor(int colorId) {
        contentTextColor = colorId;
        mTvContent.setTextColor(contentTextColor);
        requestLayout();
    }

    /**
     * Set text method
     * @param text
     */
    public void setText(CharSequence text) {
        mRelayout = true;
        mTvContent.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Set text method {@link #setText(CharSequence)} and, keeps the collapse state
     * if the TextView in RecyclerView
     * @param text
     * @param position
     */
    public void setText(CharSequence text, int position) {
        mPosition = position;
        // Positions that have no saved state start collapsed.
        mCollapsed = mCollapsedStatus.get(position, true);
        clearAnimation();
        setText(text);
        setDrawbleAndText();
        // Drops any fixed height left over from an earlier animation, so the new text is measured
        // at its natural size.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * 获取 Text
     * @return
     */
    public CharSequence getText() {
        if (mTvContent == null) {
            return "";
        }
        return mTvContent.getText();
    }
}
