/*
 * Binds item_product, a LinearLayout root whose children include a SwipeLayout, a nested
 * LinearLayout, two ImageViews and four TextViews for product number, description, batch and
 * quantity. inflate creates the view tree and passes it to bind. bind resolves all eight children
 * by id in a fixed order and builds the binding, or throws a NullPointerException naming the first
 * id not found. Unlike the root-aliasing fields in other bindings, every field here except
 * rootView comes from a lookup.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.normeria.instock.app.R;

public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDeleteItem;

  @NonNull
  public final ImageView imgEditItem;

  /**
   * A descendant found by id, so it is a different view from rootView.
   */
  @NonNull
  public final LinearLayout lProdLayout;

  /**
   * Type from the com.daimajia.swipe library; the binding only holds it.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView tProductBatch;

  @NonNull
  public final TextView tProductDescription;

  @NonNull
  public final TextView tProductNumber;

  @NonNull
  public final TextView tProductQuantity;

  private ItemProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgDeleteItem,
      @NonNull ImageView imgEditItem, @NonNull LinearLayout lProdLayout,
      @NonNull SwipeLayout swipeLayout, @NonNull TextView tProductBatch,
      @NonNull TextView tProductDescription, @NonNull TextView tProductNumber,
      @NonNull TextView tProductQuantity) {
    this.rootView = rootView;
    this.imgDeleteItem = imgDeleteItem;
    this.imgEditItem = imgEditItem;
    this.lProdLayout = lProdLayout;
    this.swipeLayout = swipeLayout;
    this.tProductBatch = tProductBatch;
    this.tProductDescription = tProductDescription;
    this.tProductNumber = tProductNumber;
    this.tProductQuantity = tProductQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup. The order is imgDeleteItem, imgEditItem, lProdLayout,
    // swipeLayout, tProductBatch, tProductDescription, tProductNumber, tProductQuantity, and only
    // the first missing one is reported.
    missingId: {
      id = R.id.imgDeleteItem;
      ImageView imgDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteItem == null) {
        break missingId;
      }

      id = R.id.imgEditItem;
      ImageView imgEditItem = ViewBindings.findChildViewById(rootView, id);
      if (imgEditItem == null) {
        break missingId;
      }

      // Found as a child by id, unlike the root, which findChildViewById does not search.
      id = R.id.lProdLayout;
      LinearLayout lProdLayout = ViewBindings.findChildViewById(rootView, id);
      if (lProdLayout == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      // The generic result is cast to the declared type on assignment, so a view with this id of
      // another class throws ClassCastException rather than breaking out.
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tProductBatch;
      TextView tProductBatch = ViewBindings.findChildViewById(rootView, id);
      if (tProductBatch == null) {
        break missingId;
      }

      id = R.id.tProductDescription;
      TextView tProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (tProductDescription == null) {
        break missingId;
      }

      id = R.id.tProductNumber;
      TextView tProductNumber = ViewBindings.findChildViewById(rootView, id);
      if (tProductNumber == null) {
        break missingId;
      }

      id = R.id.tProductQuantity;
      TextView tProductQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tProductQuantity == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast throws ClassCastException if it
      // is not a LinearLayout.
      return new ItemProductBinding((LinearLayout) rootView, imgDeleteItem, imgEditItem, lProdLayout,
          swipeLayout, tProductBatch, tProductDescription, tProductNumber, tProductQuantity);
    }
    // For example, if only tProductNumber is missing, the seven earlier lookups pass, id is
    // R.id.tProductNumber, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
