/*
 * Binds the activity_accounting_detail layout, whose root is a LinearLayout, and holds its three
 * required child views as final fields. inflate builds the view tree and passes it to bind, and
 * callers that already have the tree call bind directly. bind finds every child before the
 * constructor runs, so an instance always holds all three views; if one is missing, it throws
 * instead of returning a partial binding.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

public final class ActivityAccountingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAccDetail;

  @NonNull
  public final TextView tEndAccTotalQuantity;

  @NonNull
  public final Toolbar toolAccDetail;

  private ActivityAccountingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAccDetail, @NonNull TextView tEndAccTotalQuantity,
      @NonNull Toolbar toolAccDetail) {
    this.rootView = rootView;
    this.rvAccDetail = rvAccDetail;
    this.tEndAccTotalQuantity = tEndAccTotalQuantity;
    this.toolAccDetail = toolAccDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout params are not resolved against any container,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. It uses parent only to build layout params,
    // and the view is added by hand below. Passing true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_accounting_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountingDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block and skips the constructor. id still holds the ID
    // that failed, so the exception names the first missing view in lookup order.
    missingId: {
      id = R.id.rvAccDetail;
      RecyclerView rvAccDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvAccDetail == null) {
        break missingId;
      }

      id = R.id.tEndAccTotalQuantity;
      TextView tEndAccTotalQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tEndAccTotalQuantity == null) {
        break missingId;
      }

      id = R.id.toolAccDetail;
      Toolbar toolAccDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolAccDetail == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityAccountingDetailBinding((LinearLayout) rootView, rvAccDetail,
          tEndAccTotalQuantity, toolAccDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
