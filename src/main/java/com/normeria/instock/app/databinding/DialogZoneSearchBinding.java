/*
 * Wraps the dialog_zone_search layout, whose root is a LinearLayout, and exposes its cancel
 * Button, RecyclerView, SearchView and TextView as final fields. Instances come only from inflate
 * or bind. inflate builds the view tree and passes it to bind, which looks up each required child
 * and either constructs the binding or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

public final class DialogZoneSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bZoneSearchCancel;

  @NonNull
  public final RecyclerView rvZones;

  @NonNull
  public final SearchView svZones;

  @NonNull
  public final TextView tZonesEmpty;

  private DialogZoneSearchBinding(@NonNull LinearLayout rootView,
      @NonNull Button bZoneSearchCancel, @NonNull RecyclerView rvZones,
      @NonNull SearchView svZones, @NonNull TextView tZonesEmpty) {
    this.rootView = rootView;
    this.bZoneSearchCancel = bZoneSearchCancel;
    this.rvZones = rvZones;
    this.svZones = svZones;
    this.tZonesEmpty = tZonesEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogZoneSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogZoneSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from the
    // parent, while attaching is left to the step below. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_zone_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogZoneSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it holds the id that failed. Lookups
    // run in the order bZoneSearchCancel, rvZones, svZones, tZonesEmpty, and only the first
    // missing one is reported.
    missingId: {
      id = R.id.bZoneSearchCancel;
      Button bZoneSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (bZoneSearchCancel == null) {
        break missingId;
      }

      id = R.id.rvZones;
      RecyclerView rvZones = ViewBindings.findChildViewById(rootView, id);
      if (rvZones == null) {
        break missingId;
      }

      id = R.id.svZones;
      SearchView svZones = ViewBindings.findChildViewById(rootView, id);
      if (svZones == null) {
        break missingId;
      }

      id = R.id.tZonesEmpty;
      TextView tZonesEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tZonesEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; this runs only after
      // all four children were found.
      return new DialogZoneSearchBinding((LinearLayout) rootView, bZoneSearchCancel, rvZones,
          svZones, tZonesEmpty);
    }
    // For example, if svZones is absent but bZoneSearchCancel and rvZones exist, id is
    // R.id.svZones and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
