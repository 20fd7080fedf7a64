/*
 * Gives callers typed references to the views of one screen layout, so they need no repeated
 * lookups. inflate builds the layout from resources and hands its root to bind. bind looks up each
 * required view by id in a fixed order and stores them, with the root, in final fields. The first
 * missing view stops binding at once with a NullPointerException that names the absent id, so the
 * layout and this class must declare the same ids.
 */
package com.youdao.uclass.classes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.youdao.uclass.classes.R;
import com.youdao.uclass.common.view.neterror.NetErrorView;
import com.youdao.uclass.common.view.neterror.NetLoadingView;
import com.youdao.ydtoolbar.YDToolBar;

public final class ActivityAfterSaleDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCourseMain;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final YDToolBar toolbar;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final NetErrorView viewError;

  @NonNull
  public final NetLoadingView viewLoading;

  @NonNull
  public final ViewPager2 viewpagerFragment;

  private ActivityAfterSaleDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCourseMain, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TabLayout tabLayout, @NonNull YDToolBar toolbar, @NonNull TextView tvCourseName,
      @NonNull TextView tvTeacherName, @NonNull NetErrorView viewError,
      @NonNull NetLoadingView viewLoading, @NonNull ViewPager2 viewpagerFragment) {
    this.rootView = rootView;
    this.llCourseMain = llCourseMain;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvCourseName = tvCourseName;
    this.tvTeacherName = tvTeacherName;
    this.viewError = viewError;
    this.viewLoading = viewLoading;
    this.viewpagerFragment = viewpagerFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfterSaleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a root with no parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfterSaleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters. Attaching
    // is done by hand below, so the parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_after_sale_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfterSaleDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path; only a complete
    // set of views reaches the return.
    missingId: {
      id = R.id.ll_course_main;
      LinearLayout llCourseMain = rootView.findViewById(id);
      if (llCourseMain == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      YDToolBar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.view_error;
      NetErrorView viewError = rootView.findViewById(id);
      if (viewError == null) {
        break missingId;
      }

      id = R.id.view_loading;
      NetLoadingView viewLoading = rootView.findViewById(id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.viewpager_fragment;
      ViewPager2 viewpagerFragment = rootView.findViewById(id);
      if (viewpagerFragment == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivityAfterSaleDetailBinding((LinearLayout) rootView, llCourseMain,
          refreshLayout, tabLayout, toolbar, tvCourseName, tvTeacherName, viewError, viewLoading,
          viewpagerFragment);
    }
    // Turns the numeric id into its resource name for a readable message; for example, a failed
    // toolbar lookup gives a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
