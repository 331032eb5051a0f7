/*
 * Binds the content search article layout, whose only bound view is its ConstraintLayout root.
 * inflate loads R.layout.content_search_article, and bind wraps that root without looking up any
 * child.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normeria.instock.app.R;

public final class ContentSearchArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentSearchArticleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_search_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are no ids to resolve, so the only checks are against null and on the root's type.
   */
  @NonNull
  public static ContentSearchArticleBinding bind(@NonNull View rootView) {
    // Needed because casting null does not throw. Without this check a null root would be stored
    // and break getRoot's @NonNull promise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentSearchArticleBinding((ConstraintLayout) rootView);
  }
}
