/*
 * Binds item_task, a LinearLayout root containing an ImageView bTask and two TextViews, tTaskDate
 * and tTaskDescription. inflate builds the view tree and calls bind. bind resolves the three
 * children in that order and builds the binding, or throws a NullPointerException naming the first
 * missing id. tTaskLayout is the root itself.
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

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bTask;

  @NonNull
  public final TextView tTaskDate;

  @NonNull
  public final TextView tTaskDescription;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout tTaskLayout;

  private ItemTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView bTask,
      @NonNull TextView tTaskDate, @NonNull TextView tTaskDescription,
      @NonNull LinearLayout tTaskLayout) {
    this.rootView = rootView;
    this.bTask = bTask;
    this.tTaskDate = tTaskDate;
    this.tTaskDescription = tTaskDescription;
    this.tTaskLayout = tTaskLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so addView below decides; attachToParent true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run bTask, tTaskDate, tTaskDescription; a break skips construction with id still set
    // to the failed lookup.
    missingId: {
      id = R.id.bTask;
      ImageView bTask = ViewBindings.findChildViewById(rootView, id);
      if (bTask == null) {
        break missingId;
      }

      id = R.id.tTaskDate;
      TextView tTaskDate = ViewBindings.findChildViewById(rootView, id);
      if (tTaskDate == null) {
        break missingId;
      }

      id = R.id.tTaskDescription;
      TextView tTaskDescription = ViewBindings.findChildViewById(rootView, id);
      if (tTaskDescription == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById searches only views below rootView. A root that is
      // not a LinearLayout throws ClassCastException here, after all three children were found.
      LinearLayout tTaskLayout = (LinearLayout) rootView;

      return new ItemTaskBinding((LinearLayout) rootView, bTask, tTaskDate, tTaskDescription,
          tTaskLayout);
    }
    // For example, a layout with bTask and tTaskDescription but no tTaskDate reports the resource
    // name of R.id.tTaskDate, because the break happens at the second lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
