/*
 * Binds a small layout with a RelativeLayout root and one TextView, and exposes both as typed
 * final fields. bind throws a NullPointerException naming the id if the text view is missing, and
 * a ClassCastException if the root is not a RelativeLayout.
 */
package com.youdao.uclass.classes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.youdao.uclass.classes.R;

public final class ViewLessonTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLessonTab;

  private ViewLessonTabBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvLessonTab) {
    this.rootView = rootView;
    this.tvLessonTab = tvLessonTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLessonTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLessonTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, the parent must be non-null, because it
    // receives the root here.
    View root = inflater.inflate(R.layout.view_lesson_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLessonTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_lesson_tab;
      TextView tvLessonTab = rootView.findViewById(id);
      if (tvLessonTab == null) {
        break missingId;
      }

      return new ViewLessonTabBinding((RelativeLayout) rootView, tvLessonTab);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
