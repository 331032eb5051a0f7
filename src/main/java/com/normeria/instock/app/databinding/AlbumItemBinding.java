/*
 * Binds the album item layout: a CardView root holding a SimpleDraweeView image, a RatingBar and a
 * name TextView. inflate loads R.layout.album_item and calls bind, which finds the three views by
 * id and wraps them, or throws naming the first missing one. The three-argument inflate lets a
 * caller pass a parent so the card gets that parent's LayoutParams without being attached.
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

public final class AlbumItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView albumImage;

  @NonNull
  public final RatingBar rAlbumRating;

  @NonNull
  public final TextView tAlbumName;

  private AlbumItemBinding(@NonNull CardView rootView, @NonNull SimpleDraweeView albumImage,
      @NonNull RatingBar rAlbumRating, @NonNull TextView tAlbumName) {
    this.rootView = rootView;
    this.albumImage = albumImage;
    this.rAlbumRating = rAlbumRating;
    this.tAlbumName = tAlbumName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls parent.addView directly, so it needs a non-null parent. With false,
   * parent is used only for LayoutParams.
   */
  @NonNull
  public static AlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks albumImage, then rAlbumRating, then tAlbumName; the first absent id stops the lookups.
   */
  @NonNull
  public static AlbumItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.albumImage;
      SimpleDraweeView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.rAlbumRating;
      RatingBar rAlbumRating = ViewBindings.findChildViewById(rootView, id);
      if (rAlbumRating == null) {
        break missingId;
      }

      id = R.id.tAlbumName;
      TextView tAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tAlbumName == null) {
        break missingId;
      }

      // The root must be a CardView. Each child was already cast to its field's type when
      // assigned.
      return new AlbumItemBinding((CardView) rootView, albumImage, rAlbumRating, tAlbumName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
