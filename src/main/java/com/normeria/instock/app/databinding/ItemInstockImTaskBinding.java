/*
 * Binds item_instock_im_task: a LinearLayout root with description, quantity and sub-zone
 * TextViews and two ImageViews, tTaskYes and tTaskNo. inflate builds the views and passes them to
 * bind. bind looks up five children in a fixed order and builds the binding, or throws naming the
 * first missing id. tTaskLayout is not a separate child but the root itself, so it and getRoot
 * return the same object.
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

public final class ItemInstockImTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tTaskDescription;

  /**
   * Same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout tTaskLayout;

  @NonNull
  public final ImageView tTaskNo;

  @NonNull
  public final TextView tTaskQuantity;

  @NonNull
  public final TextView tTaskSubZone;

  @NonNull
  public final ImageView tTaskYes;

  private ItemInstockImTaskBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tTaskDescription, @NonNull LinearLayout tTaskLayout,
      @NonNull ImageView tTaskNo, @NonNull TextView tTaskQuantity, @NonNull TextView tTaskSubZone,
      @NonNull ImageView tTaskYes) {
    this.rootView = rootView;
    this.tTaskDescription = tTaskDescription;
    this.tTaskLayout = tTaskLayout;
    this.tTaskNo = tTaskNo;
    this.tTaskQuantity = tTaskQuantity;
    this.tTaskSubZone = tTaskSubZone;
    this.tTaskYes = tTaskYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstockImTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstockImTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so addView below decides; attachToParent true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.item_instock_im_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstockImTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, after a break, it names the lookup that failed. The
    // order is tTaskDescription, tTaskNo, tTaskQuantity, tTaskSubZone, tTaskYes.
    missingId: {
      id = R.id.tTaskDescription;
      TextView tTaskDescription = ViewBindings.findChildViewById(rootView, id);
      if (tTaskDescription == null) {
        break missingId;
      }

      // Taken by cast rather than lookup because this entry is the root, and findChildViewById
      // searches only views below rootView. It runs after tTaskDescription is found, so a root of
      // another type throws ClassCastException at this point.
      LinearLayout tTaskLayout = (LinearLayout) rootView;

      id = R.id.tTaskNo;
      ImageView tTaskNo = ViewBindings.findChildViewById(rootView, id);
      if (tTaskNo == null) {
        break missingId;
      }

      id = R.id.tTaskQuantity;
      TextView tTaskQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tTaskQuantity == null) {
        break missingId;
      }

      id = R.id.tTaskSubZone;
      TextView tTaskSubZone = ViewBindings.findChildViewById(rootView, id);
      if (tTaskSubZone == null) {
        break missingId;
      }

      id = R.id.tTaskYes;
      ImageView tTaskYes = ViewBindings.findChildViewById(rootView, id);
      if (tTaskYes == null) {
        break missingId;
      }

      // rootView and tTaskLayout are passed here as the same view.
      return new ItemInstockImTaskBinding((LinearLayout) rootView, tTaskDescription, tTaskLayout,
          tTaskNo, tTaskQuantity, tTaskSubZone, tTaskYes);
    }
    // For example, with tTaskQuantity missing but tTaskDescription and tTaskNo present, id is
    // R.id.tTaskQuantity and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
