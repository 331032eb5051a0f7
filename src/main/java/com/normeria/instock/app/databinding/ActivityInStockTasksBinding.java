/*
 * Binds the activity_in_stock_tasks layout, which has a LinearLayout root and four required
 * children: an image, a RecyclerView, a framework SearchView and a Toolbar. inflate builds the
 * tree and bind checks each id in turn before it creates the object holding those references.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

public final class ActivityInStockTasksBinding implements ViewBinding {
  /**
   * Unlike the ScrollView-rooted bindings, this root is a LinearLayout, and getRoot returns it
   * with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSort;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolTask;

  private ActivityInStockTasksBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSort,
      @NonNull RecyclerView rvTask, @NonNull SearchView searchView, @NonNull Toolbar toolTask) {
    this.rootView = rootView;
    this.imgSort = imgSort;
    this.rvTask = rvTask;
    this.searchView = searchView;
    this.toolTask = toolTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInStockTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInStockTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs inflation here. Attaching is done by the explicit addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_in_stock_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInStockTasksBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing view's id.
    int id;
    // The four searches run in field order, imgSort first, and the first null ends the block. For
    // instance, if rvTask is missing, id holds R.id.rvTask and searchView is never looked up.
    missingId: {
      id = R.id.imgSort;
      ImageView imgSort = ViewBindings.findChildViewById(rootView, id);
      if (imgSort == null) {
        break missingId;
      }

      id = R.id.rvTask;
      RecyclerView rvTask = ViewBindings.findChildViewById(rootView, id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolTask;
      Toolbar toolTask = ViewBindings.findChildViewById(rootView, id);
      if (toolTask == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when the root passed to bind is some
      // other view type.
      return new ActivityInStockTasksBinding((LinearLayout) rootView, imgSort, rvTask, searchView,
          toolTask);
    }
    // Converts the failing id into a name such as one ending in id/rvTask for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
