/*
 * Gives typed access to the views of the position zones layout. inflate builds the tree from
 * R.layout.activity_position_zones and passes its root to bind. bind resolves eleven views by id:
 * the three bFrame layouts, three Buttons, cameraContainer, llZoneSelector, tSelectedZone,
 * toolTask and viewFinder. It then wraps them, with the ScrollView root, in a binding whose fields
 * never change, or throws if any view is absent.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

public final class ActivityPositionZonesBinding implements ViewBinding {
  /**
   * Root of the tree, cast from the View given to bind. A layout whose root is not a ScrollView
   * fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout bFrameInStockTask;

  @NonNull
  public final FrameLayout bFrameInitCounting;

  @NonNull
  public final FrameLayout bFrameScan;

  @NonNull
  public final Button bInStockTasks;

  @NonNull
  public final Button bInitCounting;

  @NonNull
  public final Button bScanInventory;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final LinearLayout llZoneSelector;

  @NonNull
  public final TextView tSelectedZone;

  @NonNull
  public final Toolbar toolTask;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so instances exist only through bind, once every view has been found.
   */
  private ActivityPositionZonesBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout bFrameInStockTask, @NonNull FrameLayout bFrameInitCounting,
      @NonNull FrameLayout bFrameScan, @NonNull Button bInStockTasks,
      @NonNull Button bInitCounting, @NonNull Button bScanInventory,
      @NonNull FrameLayout cameraContainer, @NonNull LinearLayout llZoneSelector,
      @NonNull TextView tSelectedZone, @NonNull Toolbar toolTask, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.bFrameInStockTask = bFrameInStockTask;
    this.bFrameInitCounting = bFrameInitCounting;
    this.bFrameScan = bFrameScan;
    this.bInStockTasks = bInStockTasks;
    this.bInitCounting = bInitCounting;
    this.bScanInventory = bScanInventory;
    this.cameraContainer = cameraContainer;
    this.llZoneSelector = llZoneSelector;
    this.tSelectedZone = tSelectedZone;
    this.toolTask = toolTask;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. The root then carries no
   * parent-derived LayoutParams.
   */
  @NonNull
  public static ActivityPositionZonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPositionZonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams but never attaches here, since inflate would then
    // return parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_position_zones, parent, false);
    // Attaching by hand keeps root pointing at the layout's own top view. A true flag with a null
    // parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere from this layout. Lookups run in field order, so if
   * bFrameScan and viewFinder are both missing, only bFrameScan is reported.
   */
  @NonNull
  public static ActivityPositionZonesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.bFrameInStockTask;
      FrameLayout bFrameInStockTask = ViewBindings.findChildViewById(rootView, id);
      if (bFrameInStockTask == null) {
        break missingId;
      }

      id = R.id.bFrameInitCounting;
      FrameLayout bFrameInitCounting = ViewBindings.findChildViewById(rootView, id);
      if (bFrameInitCounting == null) {
        break missingId;
      }

      id = R.id.bFrameScan;
      FrameLayout bFrameScan = ViewBindings.findChildViewById(rootView, id);
      if (bFrameScan == null) {
        break missingId;
      }

      id = R.id.bInStockTasks;
      Button bInStockTasks = ViewBindings.findChildViewById(rootView, id);
      if (bInStockTasks == null) {
        break missingId;
      }

      id = R.id.bInitCounting;
      Button bInitCounting = ViewBindings.findChildViewById(rootView, id);
      if (bInitCounting == null) {
        break missingId;
      }

      id = R.id.bScanInventory;
      Button bScanInventory = ViewBindings.findChildViewById(rootView, id);
      if (bScanInventory == null) {
        break missingId;
      }

      id = R.id.cameraContainer;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.llZoneSelector;
      LinearLayout llZoneSelector = ViewBindings.findChildViewById(rootView, id);
      if (llZoneSelector == null) {
        break missingId;
      }

      id = R.id.tSelectedZone;
      TextView tSelectedZone = ViewBindings.findChildViewById(rootView, id);
      if (tSelectedZone == null) {
        break missingId;
      }

      id = R.id.toolTask;
      Toolbar toolTask = ViewBindings.findChildViewById(rootView, id);
      if (toolTask == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // All eleven lookups succeeded. Each result was already cast to its declared type on
      // assignment, so a view of the wrong class would have thrown ClassCastException before this
      // point.
      return new ActivityPositionZonesBinding((ScrollView) rootView, bFrameInStockTask,
          bFrameInitCounting, bFrameScan, bInStockTasks, bInitCounting, bScanInventory,
          cameraContainer, llZoneSelector, tSelectedZone, toolTask, viewFinder);
    }
    // Turns the failing int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
