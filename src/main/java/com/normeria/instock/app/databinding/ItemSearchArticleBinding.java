/*
 * Binds item_search_article, a LinearLayout root holding two TextViews, articleCode and
 * articleName. inflate builds the view tree and forwards it to bind. bind resolves both children
 * in that order and builds the binding, or throws a NullPointerException naming the missing id.
 * mainLayout is the root view itself rather than a child.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

public final class ItemSearchArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView articleCode;

  @NonNull
  public final TextView articleName;

  /**
   * Same object as rootView, filled in bind by casting the root.
   */
  @NonNull
  public final LinearLayout mainLayout;

  private ItemSearchArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView articleCode,
      @NonNull TextView articleName, @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.articleCode = articleCode;
    this.articleName = articleName;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attaching happens below and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchArticleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // articleCode is looked up before articleName, so if both are missing only articleCode is
    // reported.
    missingId: {
      id = R.id.articleCode;
      TextView articleCode = ViewBindings.findChildViewById(rootView, id);
      if (articleCode == null) {
        break missingId;
      }

      id = R.id.articleName;
      TextView articleName = ViewBindings.findChildViewById(rootView, id);
      if (articleName == null) {
        break missingId;
      }

      // Cast instead of lookup because the root is not searched by findChildViewById. It runs
      // after both children are found, so a root of another type throws ClassCastException here.
      LinearLayout mainLayout = (LinearLayout) rootView;

      return new ItemSearchArticleBinding((LinearLayout) rootView, articleCode, articleName,
          mainLayout);
    }
    // id holds the value set just before the failed lookup, e.g. R.id.articleName when only that
    // child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
