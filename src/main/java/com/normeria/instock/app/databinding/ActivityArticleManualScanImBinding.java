/*
 * Binds the activity_article_manual_scan_im layout to typed fields. inflate turns the layout
 * resource into a view tree and passes its root to bind. bind looks up ten child views by id and,
 * only if every one is found, stores them in public final fields on a new object. Callers then
 * reach each view directly and never search the tree themselves. The root must be a ScrollView and
 * every id must be present, or bind throws before any binding exists.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

public final class ActivityArticleManualScanImBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and handed out through getRoot with the same
   * ScrollView type that bind casts it to.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is non-null once set, because bind calls the constructor only after all
   * ten lookups return a view.
   */
  @NonNull
  public final Button btnAddToCounting;

  @NonNull
  public final ImageButton btnScanner;

  @NonNull
  public final Button btnSelectBatch;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final EditText eProductCode;

  @NonNull
  public final EditText eProductName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText txtArticleBarCode;

  @NonNull
  public final EditText txtQuantity;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Only bind calls this private constructor, so bind's null checks are the only guard on these
   * arguments.
   */
  private ActivityArticleManualScanImBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAddToCounting, @NonNull ImageButton btnScanner,
      @NonNull Button btnSelectBatch, @NonNull FrameLayout cameraContainer,
      @NonNull EditText eProductCode, @NonNull EditText eProductName, @NonNull Toolbar toolbar,
      @NonNull EditText txtArticleBarCode, @NonNull EditText txtQuantity,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnAddToCounting = btnAddToCounting;
    this.btnScanner = btnScanner;
    this.btnSelectBatch = btnSelectBatch;
    this.cameraContainer = cameraContainer;
    this.eProductCode = eProductCode;
    this.eProductName = eProductName;
    this.toolbar = toolbar;
    this.txtArticleBarCode = txtArticleBarCode;
    this.txtQuantity = txtQuantity;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleManualScanImBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the case with no parent. The root is not attached, and the caller must place
    // getRoot() itself, for example as the activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleManualScanImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so the inflater can still build
    // layout params for the root from it, while attaching happens only when the caller asks.
    // Passing attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_article_manual_scan_im, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleManualScanImBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing view's id.
    int id;
    // Lookups run in field order, so the error names the first missing view in this sequence. For
    // example, if btnAddToCounting is found but btnScanner is not, id is R.id.btnScanner at the
    // break and the later lookups never run.
    missingId: {
      id = R.id.btnAddToCounting;
      Button btnAddToCounting = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCounting == null) {
        break missingId;
      }

      id = R.id.btnScanner;
      ImageButton btnScanner = ViewBindings.findChildViewById(rootView, id);
      if (btnScanner == null) {
        break missingId;
      }

      id = R.id.btnSelectBatch;
      Button btnSelectBatch = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectBatch == null) {
        break missingId;
      }

      id = R.id.cameraContainer;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.eProductCode;
      EditText eProductCode = ViewBindings.findChildViewById(rootView, id);
      if (eProductCode == null) {
        break missingId;
      }

      id = R.id.eProductName;
      EditText eProductName = ViewBindings.findChildViewById(rootView, id);
      if (eProductName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtArticleBarCode;
      EditText txtArticleBarCode = ViewBindings.findChildViewById(rootView, id);
      if (txtArticleBarCode == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      EditText txtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantity == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ScrollView, even after all
      // ten children were found.
      return new ActivityArticleManualScanImBinding((ScrollView) rootView, btnAddToCounting,
          btnScanner, btnSelectBatch, cameraContainer, eProductCode, eProductName, toolbar,
          txtArticleBarCode, txtQuantity, viewFinder);
    }
    // getResourceName turns the int id back into a name of the form package:id/entry, so a missing
    // btnScanner yields a message ending in id/btnScanner rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
