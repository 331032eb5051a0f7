/*
 * Binds the activity_article_manual_scan layout, whose root is a ScrollView, and holds its ten
 * required child views. These are three buttons, including an ImageButton, text inputs for code,
 * name, barcode and quantity, a Toolbar, and a camera PreviewView with its container. inflate
 * creates the view tree and delegates to bind. bind looks up each view in turn and builds the
 * instance only when none is missing, so all public fields of an instance are non-null.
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

public final class ActivityArticleManualScanBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAddToCounting;

  /**
   * An ImageButton, unlike the other two buttons. bind checks its type when it assigns the lookup
   * result.
   */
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
   * Private, so every instance comes from bind after all ten views have been resolved.
   */
  private ActivityArticleManualScanBinding(@NonNull ScrollView rootView,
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
  public static ActivityArticleManualScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleManualScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, and parent only builds layout params. Passing
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_article_manual_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleManualScanBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block. id keeps the ID that failed, and the code after the
    // block reports it.
    missingId: {
      // Lookups follow field order, so when several views are missing, the first one checked is
      // reported.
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

      // Reached only if all ten lookups succeed. A root that is not a ScrollView throws
      // ClassCastException here.
      return new ActivityArticleManualScanBinding((ScrollView) rootView, btnAddToCounting,
          btnScanner, btnSelectBatch, cameraContainer, eProductCode, eProductName, toolbar,
          txtArticleBarCode, txtQuantity, viewFinder);
    }
    // Converts the failing id into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
