package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;
import com.normeria.instock.entities.views.MasterProgressView;

/**
 * Holds the views of activity_start: a LinearLayout root with the MasterProgressView that shows
 * the start process.
 */
public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MasterProgressView masterProgressView;

  private ActivityStartBinding(@NonNull LinearLayout rootView,
      @NonNull MasterProgressView masterProgressView) {
    this.rootView = rootView;
    this.masterProgressView = masterProgressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.masterProgressView;
      MasterProgressView masterProgressView = ViewBindings.findChildViewById(rootView, id);
      if (masterProgressView == null) {
        break missingId;
      }

      // Any other root type in the layout throws ClassCastException.
      return new ActivityStartBinding((LinearLayout) rootView, masterProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
