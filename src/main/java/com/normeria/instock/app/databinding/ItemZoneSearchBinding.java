/*
 * Binds item_zone_search, a LinearLayout root with two TextViews, zoneBarcode and zoneDescription.
 * inflate builds the views and hands them to bind. bind resolves both children by id and builds
 * the binding, or throws a NullPointerException naming the missing id. mainLayout is the root
 * itself, not a child.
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

public final class ItemZoneSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind sets it by casting the root.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView zoneBarcode;

  @NonNull
  public final TextView zoneDescription;

  private ItemZoneSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLayout,
      @NonNull TextView zoneBarcode, @NonNull TextView zoneDescription) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.zoneBarcode = zoneBarcode;
    this.zoneDescription = zoneDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZoneSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZoneSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; a null parent with attachToParent true throws at
    // addView below.
    View root = inflater.inflate(R.layout.item_zone_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZoneSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when both children are missing.
      LinearLayout mainLayout = (LinearLayout) rootView;

      // zoneBarcode is checked before zoneDescription, so when both are absent only zoneBarcode is
      // reported.
      id = R.id.zoneBarcode;
      TextView zoneBarcode = ViewBindings.findChildViewById(rootView, id);
      if (zoneBarcode == null) {
        break missingId;
      }

      id = R.id.zoneDescription;
      TextView zoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (zoneDescription == null) {
        break missingId;
      }

      return new ItemZoneSearchBinding((LinearLayout) rootView, mainLayout, zoneBarcode,
          zoneDescription);
    }
    // id holds the last assigned lookup, e.g. R.id.zoneDescription when only that child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
