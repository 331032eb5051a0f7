/*
 * Binds the item_batch layout, whose root is itself a TextView, so the one exposed field and the
 * root are the same view. inflate creates the view and hands it to bind, which only checks for
 * null and casts; no child lookup is done.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.normeria.instock.app.R;

public final class ItemBatchBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tBatchItem;

  private ItemBatchBinding(@NonNull TextView rootView, @NonNull TextView tBatchItem) {
    this.rootView = rootView;
    this.tBatchItem = tBatchItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is done separately. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.item_batch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatchBinding bind(@NonNull View rootView) {
    // The explicit check fails with the message "rootView" instead of letting the cast below pass
    // null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so no search by id is needed. Any other view type throws
    // ClassCastException here.
    TextView tBatchItem = (TextView) rootView;

    return new ItemBatchBinding((TextView) rootView, tBatchItem);
  }
}
