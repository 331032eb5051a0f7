/*
 * Binds the activity_end_accounting layout to fifteen typed view fields under a ScrollView root.
 * Both inflate overloads end in bind, which makes a binding only from an existing view tree. bind
 * searches for each required id in a fixed order and stops at the first one that is absent,
 * throwing an error that names it. Only when every lookup succeeds are the views passed to the
 * private constructor. The resulting object holds only final references, so it stays tied to the
 * one tree it was built from.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

public final class ActivityEndAccountingBinding implements ViewBinding {
  /**
   * Private root reference. The inflate overloads and bind hand it back only through getRoot,
   * typed as the ScrollView checked in bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public fields are non-null because bind returns early with an exception instead of calling
   * the constructor when any lookup is null.
   */
  @NonNull
  public final FrameLayout alOverlayLoading;

  @NonNull
  public final Button bEndAccEndPosition;

  @NonNull
  public final Button bEndAccReCount;

  @NonNull
  public final Button bEndAccViewAccounted;

  @NonNull
  public final EditText etObservation;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tEndAccForPosition;

  @NonNull
  public final TextView tEndAccPosition;

  @NonNull
  public final TextView tEndAccSubZone;

  @NonNull
  public final LinearLayout tEndLlPosition;

  @NonNull
  public final TextView tTotalProductCount;

  @NonNull
  public final TextView tTotalQuantity;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar toolEndAcc;

  /**
   * Arguments arrive in the same order bind finds them, and each is stored once here and never
   * reassigned.
   */
  private ActivityEndAccountingBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout alOverlayLoading, @NonNull Button bEndAccEndPosition,
      @NonNull Button bEndAccReCount, @NonNull Button bEndAccViewAccounted,
      @NonNull EditText etObservation, @NonNull ImageView imgLoading,
      @NonNull LinearLayout linearLayout, @NonNull TextView tEndAccForPosition,
      @NonNull TextView tEndAccPosition, @NonNull TextView tEndAccSubZone,
      @NonNull LinearLayout tEndLlPosition, @NonNull TextView tTotalProductCount,
      @NonNull TextView tTotalQuantity, @NonNull TextView textView2, @NonNull Toolbar toolEndAcc) {
    this.rootView = rootView;
    this.alOverlayLoading = alOverlayLoading;
    this.bEndAccEndPosition = bEndAccEndPosition;
    this.bEndAccReCount = bEndAccReCount;
    this.bEndAccViewAccounted = bEndAccViewAccounted;
    this.etObservation = etObservation;
    this.imgLoading = imgLoading;
    this.linearLayout = linearLayout;
    this.tEndAccForPosition = tEndAccForPosition;
    this.tEndAccPosition = tEndAccPosition;
    this.tEndAccSubZone = tEndAccSubZone;
    this.tEndLlPosition = tEndLlPosition;
    this.tTotalProductCount = tTotalProductCount;
    this.tTotalQuantity = tTotalQuantity;
    this.textView2 = textView2;
    this.toolEndAcc = toolEndAcc;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEndAccountingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the returned root detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEndAccountingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView separately keeps the returned root
    // equal to the layout's own root. With attach true, the inflater would return the parent
    // instead, and the cast in bind would then apply to the wrong view. A true flag with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_end_accounting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEndAccountingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing view's id.
    int id;
    // The label lets any failed lookup skip the constructor call and drop straight to the error
    // path. id is reassigned before each search, so at the break it names the view that was not
    // found.
    missingId: {
      id = R.id.alOverlayLoading;
      FrameLayout alOverlayLoading = ViewBindings.findChildViewById(rootView, id);
      if (alOverlayLoading == null) {
        break missingId;
      }

      id = R.id.bEndAccEndPosition;
      Button bEndAccEndPosition = ViewBindings.findChildViewById(rootView, id);
      if (bEndAccEndPosition == null) {
        break missingId;
      }

      id = R.id.bEndAccReCount;
      Button bEndAccReCount = ViewBindings.findChildViewById(rootView, id);
      if (bEndAccReCount == null) {
        break missingId;
      }

      id = R.id.bEndAccViewAccounted;
      Button bEndAccViewAccounted = ViewBindings.findChildViewById(rootView, id);
      if (bEndAccViewAccounted == null) {
        break missingId;
      }

      id = R.id.etObservation;
      EditText etObservation = ViewBindings.findChildViewById(rootView, id);
      if (etObservation == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // findChildViewById is generic, so assigning its result to a LinearLayout adds a cast. A
      // view that has this id but a different class throws ClassCastException here instead of the
      // missing-view error.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tEndAccForPosition;
      TextView tEndAccForPosition = ViewBindings.findChildViewById(rootView, id);
      if (tEndAccForPosition == null) {
        break missingId;
      }

      id = R.id.tEndAccPosition;
      TextView tEndAccPosition = ViewBindings.findChildViewById(rootView, id);
      if (tEndAccPosition == null) {
        break missingId;
      }

      id = R.id.tEndAccSubZone;
      TextView tEndAccSubZone = ViewBindings.findChildViewById(rootView, id);
      if (tEndAccSubZone == null) {
        break missingId;
      }

      // The same cast rule holds for this second LinearLayout. Only the id decides which view is
      // found, so the two LinearLayout fields stay apart only while their ids differ.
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

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolEndAcc;
      Toolbar toolEndAcc = ViewBindings.findChildViewById(rootView, id);
      if (toolEndAcc == null) {
        break missingId;
      }

      // Casting the root to ScrollView throws ClassCastException when bind is given a tree whose
      // root has another type, even if all fifteen children exist.
      return new ActivityEndAccountingBinding((ScrollView) rootView, alOverlayLoading,
          bEndAccEndPosition, bEndAccReCount, bEndAccViewAccounted, etObservation, imgLoading,
          linearLayout, tEndAccForPosition, tEndAccPosition, tEndAccSubZone, tEndLlPosition,
          tTotalProductCount, tTotalQuantity, textView2, toolEndAcc);
    }
    // Turns the failing int id into its resource name, such as one ending in id/toolEndAcc when
    // the last lookup fails, so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
