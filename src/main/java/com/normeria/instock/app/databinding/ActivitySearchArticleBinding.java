/*
 * Binds the article search layout: a LinearLayout root holding a placeholder LinearLayout, a
 * RecyclerView, a platform SearchView and a toolbar. inflate loads
 * R.layout.activity_search_article and calls bind. bind finds the four views by id in that order
 * and either builds the binding or throws, naming the first missing id.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

public final class ActivitySearchArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearchPlaceholder;

  @NonNull
  public final RecyclerView rvArticles;

  /**
   * Typed as android.widget.SearchView, so the layout must use the platform widget. A different
   * SearchView class there fails with ClassCastException in bind.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySearchArticleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSearchPlaceholder, @NonNull RecyclerView rvArticles,
      @NonNull SearchView searchView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.llSearchPlaceholder = llSearchPlaceholder;
    this.rvArticles = rvArticles;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. Attaching follows
    // by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each null lookup jumps past the return to the throw below. The root must be a LinearLayout for
   * the final cast.
   */
  @NonNull
  public static ActivitySearchArticleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.llSearchPlaceholder;
      LinearLayout llSearchPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (llSearchPlaceholder == null) {
        break missingId;
      }

      id = R.id.rvArticles;
      RecyclerView rvArticles = ViewBindings.findChildViewById(rootView, id);
      if (rvArticles == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySearchArticleBinding((LinearLayout) rootView, llSearchPlaceholder,
          rvArticles, searchView, toolbar);
    }
    // The message names the id as package:id/name, for example ending in id/rvArticles if the list
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
