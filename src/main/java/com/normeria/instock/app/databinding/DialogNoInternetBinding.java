/*
 * Binds the dialog_no_internet layout's button and text view, under a LinearLayout root. inflate
 * inflates the layout and hands it to bind. bind finds both children by ID, the button first, and
 * throws a NullPointerException naming whichever is missing first.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

/**
 * Binding de vista para R.layout.dialog_no_internet.
 */
public final class DialogNoInternetBinding implements ViewBinding {
    @NonNull
	private final LinearLayout rootView;

    @NonNull
	public final Button bNoInternetDialog;

    @NonNull
	public final TextView tNoInternetDialog;

    /**
     * This constructor is private; bind passes it views it has already checked for null.
     */
    private DialogNoInternetBinding(@NonNull LinearLayout rootView, @NonNull Button bNoInternetDialog,
                                @NonNull TextView tNoInternetDialog) {
        this.rootView = rootView;
        this.bNoInternetDialog = bNoInternetDialog;
        this.tNoInternetDialog = tNoInternetDialog;
    }

    @Override
    @NonNull
	public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
	public static DialogNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the view is created detached.
        return inflate(inflater, null, false);
    }

    @NonNull
	public static DialogNoInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The root is attached below only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_no_internet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
	public static DialogNoInternetBinding bind(@NonNull View rootView) {
        int id;
        // If both views are absent, the button's check fails first, so the message names
        // bNoInternetDialog rather than tNoInternetDialog.
        missingId:
        {
            id = R.id.bNoInternetDialog;
            Button bNoInternetDialog = ViewBindings.findChildViewById(rootView, id);
            if (bNoInternetDialog == null) {
                break missingId;
            }

            id = R.id.tNoInternetDialog;
            TextView tNoInternetDialog = ViewBindings.findChildViewById(rootView, id);
            if (tNoInternetDialog == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new DialogNoInternetBinding((LinearLayout) rootView, bNoInternetDialog, tNoInternetDialog);
        }
        // id still holds the ID that failed, and getResourceName turns it into the full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
