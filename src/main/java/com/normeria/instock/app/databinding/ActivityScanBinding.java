/*
 * Binds the views of the scan screen's layout into final fields, each looked up once. inflate
 * builds the layout from its resource and hands the root to bind, which finds all six child views
 * by id and builds the instance. getRoot returns the LinearLayout root, for setContentView or for
 * adding to a parent. A layout missing any of the six views makes bind throw, so every field of a
 * built instance is non-null.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

/**
 * Holds the views of activity_scan. The camera views are also looked up by id from
 * AICameraPicker, which switches between cameraContainer and imageView.
 */
public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bLink;

  @NonNull
  public final Button bScan;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Toolbar toolScan;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so instances only come from bind, after every lookup has succeeded.
   */
  private ActivityScanBinding(@NonNull LinearLayout rootView, @NonNull Button bLink,
      @NonNull Button bScan, @NonNull FrameLayout cameraContainer, @NonNull ImageView imageView,
      @NonNull Toolbar toolScan, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.bLink = bLink;
    this.bScan = bScan;
    this.cameraContainer = cameraContainer;
    this.imageView = imageView;
    this.toolScan = toolScan;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, so bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    // Asking to attach requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing view's id.
    int id;
    missingId: {
      // The lookups run in field order, and the first missing view ends the block. With both bScan
      // and viewFinder absent, the message names bScan.
      id = R.id.bLink;
      Button bLink = ViewBindings.findChildViewById(rootView, id);
      if (bLink == null) {
        break missingId;
      }

      id = R.id.bScan;
      Button bScan = ViewBindings.findChildViewById(rootView, id);
      if (bScan == null) {
        break missingId;
      }

      id = R.id.cameraContainer;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.toolScan;
      Toolbar toolScan = ViewBindings.findChildViewById(rootView, id);
      if (toolScan == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityScanBinding((LinearLayout) rootView, bLink, bScan, cameraContainer,
          imageView, toolScan, viewFinder);
    }
    // getResourceName gives the id's full name, so a missing viewFinder yields a message ending in
    // "id/viewFinder".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
