/*
 * Binds the user_item layout, rooted at a CardView, to a holder exposing a rating bar, two
 * TextViews and a SimpleDraweeView image. The inflate overloads inflate detached, attach to the
 * parent only when asked, and pass the root to bind, which finds each child by ID and builds the
 * holder only when all four are present.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.normeria.instock.app.R;

public final class UserItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RatingBar rUserRating;

  @NonNull
  public final TextView tUserLastName;

  @NonNull
  public final TextView tUserName;

  @NonNull
  public final SimpleDraweeView userImage;

  private UserItemBinding(@NonNull CardView rootView, @NonNull RatingBar rUserRating,
      @NonNull TextView tUserLastName, @NonNull TextView tUserName,
      @NonNull SimpleDraweeView userImage) {
    this.rootView = rootView;
    this.rUserRating = rUserRating;
    this.tUserLastName = tUserLastName;
    this.tUserName = tUserName;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the CardView root itself; if attachToParent were passed through
    // instead, inflate would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so a missing view can be named in the exception.
    int id;
    // The four lookups run in field order and stop at the first missing view, leaving id set to
    // that view's ID; with only userImage absent, the first three succeed and id ends as
    // R.id.userImage.
    missingId: {
      id = R.id.rUserRating;
      RatingBar rUserRating = ViewBindings.findChildViewById(rootView, id);
      if (rUserRating == null) {
        break missingId;
      }

      id = R.id.tUserLastName;
      TextView tUserLastName = ViewBindings.findChildViewById(rootView, id);
      if (tUserLastName == null) {
        break missingId;
      }

      id = R.id.tUserName;
      TextView tUserName = ViewBindings.findChildViewById(rootView, id);
      if (tUserName == null) {
        break missingId;
      }

      id = R.id.userImage;
      SimpleDraweeView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CardView, so binding a view of another type
      // throws a ClassCastException here instead of a missing-view error.
      return new UserItemBinding((CardView) rootView, rUserRating, tUserLastName, tUserName,
          userImage);
    }
    // Reached only through a break, so id is always the ID that failed; its resource name is put
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
