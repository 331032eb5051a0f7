/*
 * Holds the views of the dialog_article_quantity layout as final fields: two buttons, a text view
 * and two image views, plus the LinearLayout root. Both inflate overloads inflate the layout and
 * pass the root to bind. bind is the only code that builds an instance. It looks up each child by
 * ID in a fixed order and stops at the first one that is absent, throwing a NullPointerException
 * that names it. A binding that is returned therefore has every field set.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

/**
 * Binding de vista para R.layout.dialog_article_quantity.
 */
public final class DialogArticleQuantityBinding implements ViewBinding {
    @NonNull
	private final LinearLayout rootView;

    @NonNull
	public final Button dAceptar;

    @NonNull
	public final Button dCancelar;

    @NonNull
	public final TextView eArticleQuantity;

    @NonNull
	public final ImageView imgAdd;

    @NonNull
	public final ImageView imgRemove;

    /**
     * This constructor is private, so bind is its only caller, and every argument has already
     * passed its null check.
     */
    private DialogArticleQuantityBinding(@NonNull LinearLayout rootView, @NonNull Button dAceptar,
                                     @NonNull Button dCancelar, @NonNull TextView eArticleQuantity,
                                     @NonNull ImageView imgAdd, @NonNull ImageView imgRemove) {
        this.rootView = rootView;
        this.dAceptar = dAceptar;
        this.dCancelar = dCancelar;
        this.eArticleQuantity = eArticleQuantity;
        this.imgAdd = imgAdd;
        this.imgRemove = imgRemove;
    }

    @Override
    @NonNull
	public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
	public static DialogArticleQuantityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the layout's root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
	public static DialogArticleQuantityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent is passed only so its layout params apply to the root. Attaching is done by
        // hand below, and only when attachToParent is true, so true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.dialog_article_quantity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
	public static DialogArticleQuantityBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID of the lookup in progress, so after any break it identifies the view
        // that was not found.
        missingId:
        {
            id = R.id.dAceptar;
            Button dAceptar = ViewBindings.findChildViewById(rootView, id);
            if (dAceptar == null) {
                break missingId;
            }

            id = R.id.dCancelar;
            Button dCancelar = ViewBindings.findChildViewById(rootView, id);
            if (dCancelar == null) {
                break missingId;
            }

            id = R.id.eArticleQuantity;
            TextView eArticleQuantity = ViewBindings.findChildViewById(rootView, id);
            if (eArticleQuantity == null) {
                break missingId;
            }

            id = R.id.imgAdd;
            ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
            if (imgAdd == null) {
                break missingId;
            }

            id = R.id.imgRemove;
            ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
            if (imgRemove == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other type raises
            // ClassCastException here.
            return new DialogArticleQuantityBinding((LinearLayout) rootView, dAceptar, dCancelar, eArticleQuantity,
                    imgAdd, imgRemove);
        }
        // Example: if dAceptar is found but dCancelar is not, the break leaves id at
        // R.id.dCancelar, and the message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
