/*
 * Gives typed access to the views of the monocode accounting layout. inflate builds the tree from
 * R.layout.activity_monocode_accounting and hands its root to bind. bind looks up twelve child
 * views by id and passes them, with the ScrollView root, to the private constructor. A caller that
 * already has an inflated tree can call bind directly. Each public field is final and set once,
 * and bind throws rather than return a binding with a null view, so the @NonNull marks hold for
 * the binding's whole life.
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

public final class ActivityMonocodeAccountingBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the given view to ScrollView, so a layout with another
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button bMonocodeArticleBatch;

  @NonNull
  public final Button bMonocodeProdAccountEnd;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final EditText eMonocodeArticleAccNumber;

  @NonNull
  public final EditText eMonocodeArticleQuantity;

  @NonNull
  public final EditText eMonocodeProductCode;

  @NonNull
  public final EditText eMonocodeProductName;

  @NonNull
  public final TextView tEndAccPosition;

  @NonNull
  public final LinearLayout tEndLlPosition;

  @NonNull
  public final TextView tMonocodeTotalQuantity;

  @NonNull
  public final Toolbar toolMonocodeAccounting;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so every instance comes from bind after each view argument has been checked against
   * null.
   */
  private ActivityMonocodeAccountingBinding(@NonNull ScrollView rootView,
      @NonNull Button bMonocodeArticleBatch, @NonNull Button bMonocodeProdAccountEnd,
      @NonNull FrameLayout cameraContainer, @NonNull EditText eMonocodeArticleAccNumber,
      @NonNull EditText eMonocodeArticleQuantity, @NonNull EditText eMonocodeProductCode,
      @NonNull EditText eMonocodeProductName, @NonNull TextView tEndAccPosition,
      @NonNull LinearLayout tEndLlPosition, @NonNull TextView tMonocodeTotalQuantity,
      @NonNull Toolbar toolMonocodeAccounting, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.bMonocodeArticleBatch = bMonocodeArticleBatch;
    this.bMonocodeProdAccountEnd = bMonocodeProdAccountEnd;
    this.cameraContainer = cameraContainer;
    this.eMonocodeArticleAccNumber = eMonocodeArticleAccNumber;
    this.eMonocodeArticleQuantity = eMonocodeArticleQuantity;
    this.eMonocodeProductCode = eMonocodeProductCode;
    this.eMonocodeProductName = eMonocodeProductName;
    this.tEndAccPosition = tEndAccPosition;
    this.tEndLlPosition = tEndLlPosition;
    this.tMonocodeTotalQuantity = tMonocodeTotalQuantity;
    this.toolMonocodeAccounting = toolMonocodeAccounting;
    this.viewFinder = viewFinder;
  }

  /**
   * Returns the root typed as ScrollView rather than the plain View the interface declares.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and is attached
   * to nothing.
   */
  @NonNull
  public static ActivityMonocodeAccountingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is then called with no
   * check.
   */
  @NonNull
  public static ActivityMonocodeAccountingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the LayoutParams fit it, but attachToRoot stays false. When
    // LayoutInflater.inflate attaches, it returns the parent rather than the new view, and bind
    // needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_monocode_accounting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids in field order and stops at the first one not found under rootView. Only that id
   * is reported, even when later ones are missing too.
   */
  @NonNull
  public static ActivityMonocodeAccountingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.bMonocodeArticleBatch;
      Button bMonocodeArticleBatch = ViewBindings.findChildViewById(rootView, id);
      if (bMonocodeArticleBatch == null) {
        break missingId;
      }

      id = R.id.bMonocodeProdAccountEnd;
      Button bMonocodeProdAccountEnd = ViewBindings.findChildViewById(rootView, id);
      if (bMonocodeProdAccountEnd == null) {
        break missingId;
      }

      id = R.id.cameraContainer;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.eMonocodeArticleAccNumber;
      EditText eMonocodeArticleAccNumber = ViewBindings.findChildViewById(rootView, id);
      if (eMonocodeArticleAccNumber == null) {
        break missingId;
      }

      id = R.id.eMonocodeArticleQuantity;
      EditText eMonocodeArticleQuantity = ViewBindings.findChildViewById(rootView, id);
      if (eMonocodeArticleQuantity == null) {
        break missingId;
      }

      id = R.id.eMonocodeProductCode;
      EditText eMonocodeProductCode = ViewBindings.findChildViewById(rootView, id);
      if (eMonocodeProductCode == null) {
        break missingId;
      }

      id = R.id.eMonocodeProductName;
      EditText eMonocodeProductName = ViewBindings.findChildViewById(rootView, id);
      if (eMonocodeProductName == null) {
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

      id = R.id.tMonocodeTotalQuantity;
      TextView tMonocodeTotalQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tMonocodeTotalQuantity == null) {
        break missingId;
      }

      id = R.id.toolMonocodeAccounting;
      Toolbar toolMonocodeAccounting = ViewBindings.findChildViewById(rootView, id);
      if (toolMonocodeAccounting == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only after all twelve lookups found a view. Each findChildViewById result was cast
      // to its field's type on assignment, so a view of the wrong class would already have failed
      // with ClassCastException.
      return new ActivityMonocodeAccountingBinding((ScrollView) rootView, bMonocodeArticleBatch,
          bMonocodeProdAccountEnd, cameraContainer, eMonocodeArticleAccNumber,
          eMonocodeArticleQuantity, eMonocodeProductCode, eMonocodeProductName, tEndAccPosition,
          tEndLlPosition, tMonocodeTotalQuantity, toolMonocodeAccounting, viewFinder);
    }
    // getResourceName gives a package:type/entry name, so a missing viewFinder yields a message
    // ending in id/viewFinder. This String shares its name with the block label, which Java allows
    // because labels live apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
