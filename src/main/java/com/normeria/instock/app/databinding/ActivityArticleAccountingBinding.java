/*
 * Binds the activity_article_accounting layout, whose root is a ScrollView, and holds its thirteen
 * required child views as final fields: buttons, text inputs, a camera PreviewView with its
 * container, and a Toolbar. inflate creates the view tree and passes it to bind, which looks up
 * every child and only then calls the private constructor. Callers that already hold a tree call
 * bind directly. Because all fields are set only after every lookup succeeds, code using an
 * instance can read any field without a null check. A missing child makes bind throw instead of
 * returning.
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

public final class ActivityArticleAccountingBinding implements ViewBinding {
  /**
   * The bound root view. The cast in bind guarantees it is a ScrollView, and getRoot returns it
   * with that type.
   */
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
   * Private, so an instance comes only from bind, after every lookup has returned a non-null view.
   */
  private ActivityArticleAccountingBinding(@NonNull ScrollView rootView,
      @NonNull Button bArticleBatch, @NonNull Button bProdAccountEnd,
      @NonNull FrameLayout cameraContainer, @NonNull EditText eArticleAccNumber,
      @NonNull EditText eArticleQuantity, @NonNull EditText eProductCode,
      @NonNull EditText eProductName, @NonNull TextView tEndAccPosition,
      @NonNull LinearLayout tEndLlPosition, @NonNull TextView tTotalProductCount,
      @NonNull TextView tTotalQuantity, @NonNull Toolbar toolAccounting,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.bArticleBatch = bArticleBatch;
    this.bProdAccountEnd = bProdAccountEnd;
    this.cameraContainer = cameraContainer;
    this.eArticleAccNumber = eArticleAccNumber;
    this.eArticleQuantity = eArticleQuantity;
    this.eProductCode = eProductCode;
    this.eProductName = eProductName;
    this.tEndAccPosition = tEndAccPosition;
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
  public static ActivityArticleAccountingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleAccountingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, and parent serves only to build layout params. Attaching
    // happens below through addView, which throws NullPointerException if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.activity_article_accounting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleAccountingBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block. The code after it turns the current id
    // into an error, so control reaches the constructor only if all lookups succeed.
    missingId: {
      // Lookups run in field order. If several views are absent, only the first in this order is
      // reported.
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

      // Reached only when all thirteen lookups succeed. A root that is not a ScrollView fails here
      // with ClassCastException.
      return new ActivityArticleAccountingBinding((ScrollView) rootView, bArticleBatch,
          bProdAccountEnd, cameraContainer, eArticleAccNumber, eArticleQuantity, eProductCode,
          eProductName, tEndAccPosition, tEndLlPosition, tTotalProductCount, tTotalQuantity,
          toolAccounting, viewFinder);
    }
    // id is the ID whose lookup returned null. getResourceName turns it into the package:type/name
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
