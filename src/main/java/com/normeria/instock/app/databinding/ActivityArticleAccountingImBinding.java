/*
 * Binds the activity_article_accounting_im layout, whose root is a ScrollView, and holds fourteen
 * required child views. They are the same set that ActivityArticleAccountingBinding exposes, plus
 * the tEndAccSubZone text view. inflate creates the tree and delegates to bind, which resolves
 * each child in turn and only then builds the instance through the private constructor. A layout
 * missing any one of the fourteen views makes bind throw instead of returning a partial object, so
 * every public field of a built instance is non-null.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ActivityArticleAccountingImBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bArticleBatch;

  @NonNull
  public final Button bProdAccountEnd;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final EditText eArticleAccNumber;

  @NonNull
  public final EditText eArticleQuantity;

  @NonNull
  public final EditText eProductCode;

  @NonNull
  public final EditText eProductName;

  @NonNull
  public final TextView tEndAccPosition;

  /**
   * The only field this binding has that ActivityArticleAccountingBinding lacks. Its lookup sits
   * between tEndAccPosition and tEndLlPosition.
   */
  @NonNull
  public final TextView tEndAccSubZone;

  @NonNull
  public final LinearLayout tEndLlPosition;

  @NonNull
  public final TextView tTotalProductCount;

  @NonNull
  public final TextView tTotalQuantity;

  @NonNull
  public final Toolbar toolAccounting;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so instances come only from bind, once every required view has been found.
   */
  private ActivityArticleAccountingImBinding(@NonNull ScrollView rootView,
      @NonNull Button bArticleBatch, @NonNull Button bProdAccountEnd,
      @NonNull FrameLayout cameraContainer, @NonNull EditText eArticleAccNumber,
      @NonNull EditText eArticleQuantity, @NonNull EditText eProductCode,
      @NonNull EditText eProductName, @NonNull TextView tEndAccPosition,
      @NonNull TextView tEndAccSubZone, @NonNull LinearLayout tEndLlPosition,
      @NonNull TextView tTotalProductCount, @NonNull TextView tTotalQuantity,
      @NonNull Toolbar toolAccounting, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.bArticleBatch = bArticleBatch;
    this.bProdAccountEnd = bProdAccountEnd;
    this.cameraContainer = cameraContainer;
    this.eArticleAccNumber = eArticleAccNumber;
    this.eArticleQuantity = eArticleQuantity;
    this.eProductCode = eProductCode;
    this.eProductName = eProductName;
    this.tEndAccPosition = tEndAccPosition;
    this.tEndAccSubZone = tEndAccSubZone;
    this.tEndLlPosition = tEndLlPosition;
    this.tTotalProductCount = tTotalProductCount;
    this.tTotalQuantity = tTotalQuantity;
    this.toolAccounting = toolAccounting;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleAccountingImBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout params are not resolved against a container, and the returned root
    // is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleAccountingImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. parent only supplies layout params, and addView below
    // does the attaching, which throws NullPointerException if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.activity_article_accounting_im, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleAccountingImBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out here and skips the constructor. Because id is reassigned
    // before each lookup, it holds the ID that failed when the block exits.
    missingId: {
      id = R.id.bArticleBatch;
      Button bArticleBatch = ViewBindings.findChildViewById(rootView, id);
      if (bArticleBatch == null) {
        break missingId;
      }

      id = R.id.bProdAccountEnd;
      Button bProdAccountEnd = ViewBindings.findChildViewById(rootView, id);
      if (bProdAccountEnd == null) {
        break missingId;
      }

      id = R.id.cameraContainer;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.eArticleAccNumber;
      EditText eArticleAccNumber = ViewBindings.findChildViewById(rootView, id);
      if (eArticleAccNumber == null) {
        break missingId;
      }

      id = R.id.eArticleQuantity;
      EditText eArticleQuantity = ViewBindings.findChildViewById(rootView, id);
      if (eArticleQuantity == null) {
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

      id = R.id.tEndAccPosition;
      TextView tEndAccPosition = ViewBindings.findChildViewById(rootView, id);
      if (tEndAccPosition == null) {
        break missingId;
      }

      // Checked before tEndLlPosition, so a layout missing both reports tEndAccSubZone.
      id = R.id.tEndAccSubZone;
      TextView tEndAccSubZone = ViewBindings.findChildViewById(rootView, id);
      if (tEndAccSubZone == null) {
        break missingId;
      }

      id = R.id.tEndLlPosition;
      LinearLayout tEndLlPosition = ViewBindings.findChildViewById(rootView, id);
      if (tEndLlPosition == null) {
        break missingId;
      }

      id = R.id.tTotalProductCount;
      TextView tTotalProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tTotalProductCount == null) {
        break missingId;
      }

      id = R.id.tTotalQuantity;
      TextView tTotalQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tTotalQuantity == null) {
        break missingId;
      }

      id = R.id.toolAccounting;
      Toolbar toolAccounting = ViewBindings.findChildViewById(rootView, id);
      if (toolAccounting == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. A root that is not a ScrollView throws
      // ClassCastException here.
      return new ActivityArticleAccountingImBinding((ScrollView) rootView, bArticleBatch,
          bProdAccountEnd, cameraContainer, eArticleAccNumber, eArticleQuantity, eProductCode,
          eProductName, tEndAccPosition, tEndAccSubZone, tEndLlPosition, tTotalProductCount,
          tTotalQuantity, toolAccounting, viewFinder);
    }
    // Converts the failing id into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
