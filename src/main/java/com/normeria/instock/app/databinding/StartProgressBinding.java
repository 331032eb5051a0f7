/*
 * Binds the start_progress layout to a holder exposing a ProgressBar, an ImageView and a TextView.
 * Unlike the other bindings, inflate always attaches the layout's views into the given parent and
 * then binds the parent itself, so the binding's root is the caller's container rather than a view
 * from the layout.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

public final class StartProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar masterProgress;

  @NonNull
  public final ImageView progressImage;

  @NonNull
  public final TextView progressText;

  private StartProgressBinding(@NonNull View rootView, @NonNull ProgressBar masterProgress,
      @NonNull ImageView progressImage, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.masterProgress = masterProgress;
    this.progressImage = progressImage;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StartProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so the null check makes a missing container fail
    // with a named exception before any inflating happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate adds the layout's views into parent, so the
    // children are searched for under parent.
    inflater.inflate(R.layout.start_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static StartProgressBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and the first missing view ends the block with id still holding
    // its ID; for example, if masterProgress is found but progressImage is not, id is
    // R.id.progressImage and the message names that view.
    missingId: {
      id = R.id.masterProgress;
      ProgressBar masterProgress = ViewBindings.findChildViewById(rootView, id);
      if (masterProgress == null) {
        break missingId;
      }

      id = R.id.progressImage;
      ImageView progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new StartProgressBinding(rootView, masterProgress, progressImage, progressText);
    }
    // getResourceName turns the integer ID back into its full resource name so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
