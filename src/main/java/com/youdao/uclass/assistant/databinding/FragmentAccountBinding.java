/*
 * Binds the fragment_account layout into eleven typed fields under a LinearLayout root: an avatar
 * image, an arrow image, two inner LinearLayouts, five tab item views and two TextViews. inflate
 * produces the tree detached and bind resolves every child by id in declaration order. A binding
 * is created only when all eleven lookups succeed. Otherwise bind stops at the first null and
 * throws a NullPointerException naming that id. The binding stores only view references, so any
 * state the tabs or text views show lives in the views themselves.
 */
package com.youdao.uclass.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.keuirepos.image.CircleImageView2;
import com.youdao.uclass.account.view.account.AccountTabItemView;
import com.youdao.uclass.assistant.R;

public final class FragmentAccountBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleImageView2 ivAvatar;

    @NonNull
    public final ImageView ivLogInArrow;

    /**
     * llMineTab and llUserinfo are child LinearLayouts bound in addition to the root, so code can
     * reach those containers directly without walking the tree.
     */
    @NonNull
    public final LinearLayout llMineTab;

    @NonNull
    public final LinearLayout llUserinfo;

    /**
     * The five tab fields share the AccountTabItemView type and differ only by the id each was
     * found under.
     */
    @NonNull
    public final AccountTabItemView tabAboutUs;

    @NonNull
    public final AccountTabItemView tabContactUs;

    @NonNull
    public final AccountTabItemView tabEditProfile;

    @NonNull
    public final AccountTabItemView tabLogOut;

    @NonNull
    public final AccountTabItemView tabOrders;

    @NonNull
    public final TextView tvUserHint;

    @NonNull
    public final TextView tvUsername;


    private FragmentAccountBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView2 ivAvatar,
                                   @NonNull ImageView ivLogInArrow, @NonNull LinearLayout llMineTab,
                                   @NonNull LinearLayout llUserinfo, @NonNull AccountTabItemView tabAboutUs,
                                   @NonNull AccountTabItemView tabContactUs,
                                   @NonNull AccountTabItemView tabEditProfile,
                                   @NonNull AccountTabItemView tabLogOut, @NonNull AccountTabItemView tabOrders,
                                   @NonNull TextView tvUserHint, @NonNull TextView tvUsername) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivLogInArrow = ivLogInArrow;
        this.llMineTab = llMineTab;
        this.llUserinfo = llUserinfo;
        this.tabAboutUs = tabAboutUs;
        this.tabContactUs = tabContactUs;
        this.tabEditProfile = tabEditProfile;
        this.tabLogOut = tabLogOut;
        this.tabOrders = tabOrders;
        this.tvUserHint = tvUserHint;
        this.tvUsername = tvUsername;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container; the
        // three-argument overload supplies one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is used only for layout params while attachToRoot is false, so inflate
        // returns the layout root. Attaching then relies on addView, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountBinding bind(@NonNull View rootView) {
        // Track the current id so the exception can name the missing view.
        int id;
        missingId:
        {
            id = R.id.iv_avatar;
            // findViewById's generic result is cast to CircleImageView2 at this assignment. A
            // layout that declares another view class under iv_avatar fails with
            // ClassCastException, not with the missing-view exception.
            CircleImageView2 ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_log_in_arrow;
            ImageView ivLogInArrow = rootView.findViewById(id);
            if (ivLogInArrow == null) {
                break missingId;
            }

            id = R.id.ll_mine_tab;
            LinearLayout llMineTab = rootView.findViewById(id);
            if (llMineTab == null) {
                break missingId;
            }

            id = R.id.ll_userinfo;
            LinearLayout llUserinfo = rootView.findViewById(id);
            if (llUserinfo == null) {
                break missingId;
            }

            // The tab lookups run in the order about_us, contact_us, edit_profile, log_out,
            // orders. For example, with tab_log_out missing, the first two tabs and all views
            // before them are found and discarded, and the exception names tab_log_out.
            id = R.id.tab_about_us;
            AccountTabItemView tabAboutUs = rootView.findViewById(id);
            if (tabAboutUs == null) {
                break missingId;
            }

            id = R.id.tab_contact_us;
            AccountTabItemView tabContactUs = rootView.findViewById(id);
            if (tabContactUs == null) {
                break missingId;
            }

            id = R.id.tab_edit_profile;
            AccountTabItemView tabEditProfile = rootView.findViewById(id);
            if (tabEditProfile == null) {
                break missingId;
            }

            id = R.id.tab_log_out;
            AccountTabItemView tabLogOut = rootView.findViewById(id);
            if (tabLogOut == null) {
                break missingId;
            }

            id = R.id.tab_orders;
            AccountTabItemView tabOrders = rootView.findViewById(id);
            if (tabOrders == null) {
                break missingId;
            }

            id = R.id.tv_user_hint;
            TextView tvUserHint = rootView.findViewById(id);
            if (tvUserHint == null) {
                break missingId;
            }

            id = R.id.tv_username;
            TextView tvUsername = rootView.findViewById(id);
            if (tvUsername == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FragmentAccountBinding((LinearLayout) rootView, ivAvatar, ivLogInArrow, llMineTab, llUserinfo,
                    tabAboutUs, tabContactUs, tabEditProfile, tabLogOut, tabOrders, tvUserHint, tvUsername);
        }
        // Reached only by a break, with id still set to the absent view's constant;
        // getResourceName renders it as a package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
