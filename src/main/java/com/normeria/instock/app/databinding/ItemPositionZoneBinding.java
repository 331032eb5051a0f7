/*
 * Binds item_position_zone, a LinearLayout root containing an ImageView bTask and a TextView
 * tDescription. inflate builds the view tree and passes it to bind. bind resolves the two children
 * by id and builds the binding, or throws a NullPointerException naming whichever id was missing
 * first. tLayout is the root itself.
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

public final class ItemPositionZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bTask;

  @NonNull
  public final TextView tDescription;

  /**
   * Same object as rootView, set in bind by casting the root.
   */
  @NonNull
  public final LinearLayout tLayout;

  private ItemPositionZoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView bTask,
      @NonNull TextView tDescription, @NonNull LinearLayout tLayout) {
    this.rootView = rootView;
    this.bTask = bTask;
    this.tDescription = tDescription;
    this.tLayout = tLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPositionZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPositionZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_position_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPositionZoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // bTask is searched first, then tDescription; a break skips construction and leaves id set to
    // the missing one.
    missingId: {
      id = R.id.bTask;
      ImageView bTask = ViewBindings.findChildViewById(rootView, id);
      if (bTask == null) {
        break missingId;
      }

      id = R.id.tDescription;
      TextView tDescription = ViewBindings.findChildViewById(rootView, id);
      if (tDescription == null) {
        break missingId;
      }

      // The root is typed by cast, not by id lookup, because the lookup searches only descendants.
      // Any other root type throws ClassCastException here.
      LinearLayout tLayout = (LinearLayout) rootView;

      return new ItemPositionZoneBinding((LinearLayout) rootView, bTask, tDescription, tLayout);
    }
    // For example, a layout with bTask but no tDescription reports the resource name of
    // R.id.tDescription.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
