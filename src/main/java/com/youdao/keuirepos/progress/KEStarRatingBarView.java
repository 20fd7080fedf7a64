/*
 * A LinearLayout that inflates a layout holding a RatingBar and a tips text view. It exposes
 * setters for the tips text, the tips color and the rating. Rating changes from the inner
 * RatingBar go to at most one caller-supplied listener through the relay installed in initView.
 * The binding is created in the constructor, so every setter can use it afterwards.
 */
package com.youdao.keuirepos.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.databinding.DataBindingUtil;

import com.youdao.keuirepos.R;
import com.youdao.keuirepos.databinding.ViewStarRatingBarBinding;

public class KEStarRatingBarView extends LinearLayout {

    private ViewStarRatingBarBinding mBinding;
    private OnRatingBarChangeListener onRatingChangedListener;

    public KEStarRatingBarView(Context context) {
        this(context, null);
    }

    public KEStarRatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Because attachToRoot is true, the inflated views become children of this layout.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_star_rating_bar, this, true);

        mBinding.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Rating changes that happen before any listener is set are dropped.
                if (onRatingChangedListener != null) {
                    onRatingChangedListener.onRatingChanged(ratingBar, rating, fromUser);
                }
            }
        });
    }

    /**
     * Holds a single listener: each call replaces the previous one, and passing null stops
     * delivery.
     */
    public void setOnRatingChangedListener(OnRatingBarChangeListener onRatingChangedListener) {
        this.onRatingChangedListener = onRatingChangedListener;
    }

    public void setTipsText(CharSequence text) {
        mBinding.tvStarTips.setText(text);
    }

    public void setTipsTextColor(int color) {
        mBinding.tvStarTips.setTextColor(color);
    }

    public void setRating(int rating) {
        mBinding.ratingBar.setRating(rating);
    }

    /**
     * Has the same signature as RatingBar.OnRatingBarChangeListener, so callers receive the inner
     * RatingBar itself.
     */
    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }
}
