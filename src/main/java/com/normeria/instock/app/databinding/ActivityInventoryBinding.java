/*
 * Binds the activity_inventory layout to nine typed view fields under a ScrollView root. inflate
 * builds the view tree from the layout resource, optionally adds it to a parent, and passes the
 * root to bind. bind finds each required child by id in a set order, builds the binding only when
 * all are present, and otherwise throws an error naming the first missing id. The layout carries
 * both buttons and a camera PreviewView, and they are all reached through the same object.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

public final class ActivityInventoryBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root only through getRoot, which returns it as the
   * ScrollView checked in bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout bFrameInStockTask;

  @NonNull
  public final FrameLayout bFrameScan;

  @NonNull
  public final Button bInStockTasks;

  @NonNull
  public final Button bScanInventory;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final EditText eInventoryId;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolInventory;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Each argument comes from a successful lookup in bind, so none is null and none is reassigned
   * afterwards.
   */
  private ActivityInventoryBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout bFrameInStockTask, @NonNull FrameLayout bFrameScan,
      @NonNull Button bInStockTasks, @NonNull Button bScanInventory,
      @NonNull FrameLayout cameraContainer, @NonNull EditText eInventoryId, @NonNull TextView title,
      @NonNull Toolbar toolInventory, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.bFrameInStockTask = bFrameInStockTask;
    this.bFrameScan = bFrameScan;
    this.bInStockTasks = bInStockTasks;
    this.bScanInventory = bScanInventory;
    this.cameraContainer = cameraContainer;
    this.eInventoryId = eInventoryId;
    this.title = title;
    this.toolInventory = toolInventory;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching. The caller is responsible for
    // placing getRoot() in the window or another container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the view returned here is always the
    // layout's own root. When the flag is true, the separate addView needs a non-null parent or it
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing view's id.
    int id;
    // Searching stops at the first absent view. For example, if bFrameInStockTask and bFrameScan
    // exist but bInStockTasks does not, id is R.id.bInStockTasks when control leaves the block.
    missingId: {
      id = R.id.bFrameInStockTask;
      FrameLayout bFrameInStockTask = ViewBindings.findChildViewById(rootView, id);
      if (bFrameInStockTask == null) {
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

      id = R.id.eInventoryId;
      EditText eInventoryId = ViewBindings.findChildViewById(rootView, id);
      if (eInventoryId == null) {
        break missingId;
      }

      // The local's declared type adds a cast to the generic lookup result, so a view with id
      // title that is not a TextView throws ClassCastException rather than reaching the
      // missing-view error.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolInventory;
      Toolbar toolInventory = ViewBindings.findChildViewById(rootView, id);
      if (toolInventory == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root cast happens only after all nine children are found, and it throws
      // ClassCastException when the root is not a ScrollView.
      return new ActivityInventoryBinding((ScrollView) rootView, bFrameInStockTask, bFrameScan,
          bInStockTasks, bScanInventory, cameraContainer, eInventoryId, title, toolInventory,
          viewFinder);
    }
    // Resolves the int id to its resource name, for example one ending in id/viewFinder, so the
    // NullPointerException message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
