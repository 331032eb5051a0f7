/*
 * Binds item_instock_task, a LinearLayout root holding an ImageView bTask and a TextView
 * tTaskDescription. inflate creates the views and calls bind. bind finds the two children in that
 * order and builds the binding, or throws a NullPointerException naming the missing id.
 * tTaskLayout is the root view itself, not a child.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

public final class ItemInstockTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bTask;

  @NonNull
  public final TextView tTaskDescription;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout tTaskLayout;

  private ItemInstockTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView bTask,
      @NonNull TextView tTaskDescription, @NonNull LinearLayout tTaskLayout) {
    this.rootView = rootView;
    this.bTask = bTask;
    this.tTaskDescription = tTaskDescription;
    this.tTaskLayout = tTaskLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstockTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstockTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below when requested; attachToParent true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.item_instock_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstockTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order decides which id is reported when several are missing: bTask is checked before
    // tTaskDescription.
    missingId: {
      id = R.id.bTask;
      ImageView bTask = ViewBindings.findChildViewById(rootView, id);
      if (bTask == null) {
        break missingId;
      }

      id = R.id.tTaskDescription;
      TextView tTaskDescription = ViewBindings.findChildViewById(rootView, id);
      if (tTaskDescription == null) {
        break missingId;
      }

      // Cast instead of lookup, since the root is not among the views findChildViewById searches.
      // A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout tTaskLayout = (LinearLayout) rootView;

      return new ItemInstockTaskBinding((LinearLayout) rootView, bTask, tTaskDescription,
          tTaskLayout);
    }
    // id still holds the value assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
