/*
 * Gives typed access to the dialog_unknown_barcode layout: three buttons and two text views, under
 * a LinearLayout root. inflate inflates the layout and calls bind. bind looks up the five child
 * IDs in a fixed order inside a labelled block. The first missing ID ends the block and leads to a
 * NullPointerException that names it. Otherwise the root is cast and the binding is built with
 * every field non-null.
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
 * Binding de vista para R.layout.dialog_unknown_barcode.
 */
public final class DialogUnknownBarcodeBinding implements ViewBinding {
    @NonNull
	private final LinearLayout rootView;

    @NonNull
	public final Button btnCancel;

    @NonNull
	public final Button btnCreateNew;

    @NonNull
	public final Button btnLinkExisting;

    @NonNull
	public final TextView tvBarcodeDisplay;

    @NonNull
	public final TextView tvUnknownTitle;

    /**
     * This constructor is private; bind is its only caller, and it passes only views it has found.
     */
    private DialogUnknownBarcodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
                                    @NonNull Button btnCreateNew, @NonNull Button btnLinkExisting,
                                    @NonNull TextView tvBarcodeDisplay, @NonNull TextView tvUnknownTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnCreateNew = btnCreateNew;
        this.btnLinkExisting = btnLinkExisting;
        this.tvBarcodeDisplay = tvBarcodeDisplay;
        this.tvUnknownTitle = tvUnknownTitle;
    }

    @Override
    @NonNull
	public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
	public static DialogUnknownBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
	public static DialogUnknownBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent is used here only for layout params. Attaching happens separately below and
        // needs a non-null parent when requested.
        View root = inflater.inflate(R.layout.dialog_unknown_barcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
	public static DialogUnknownBarcodeBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to the ID about to be searched, so a break leaves it
        // pointing at the view that was missing.
        missingId:
        {
            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnCreateNew;
            Button btnCreateNew = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateNew == null) {
                break missingId;
            }

            id = R.id.btnLinkExisting;
            Button btnLinkExisting = ViewBindings.findChildViewById(rootView, id);
            if (btnLinkExisting == null) {
                break missingId;
            }

            id = R.id.tvBarcodeDisplay;
            // A view with this ID but not of type TextView would raise ClassCastException at this
            // assignment rather than trigger the break.
            TextView tvBarcodeDisplay = ViewBindings.findChildViewById(rootView, id);
            if (tvBarcodeDisplay == null) {
                break missingId;
            }

            id = R.id.tvUnknownTitle;
            TextView tvUnknownTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUnknownTitle == null) {
                break missingId;
            }

            // This return is reached only when all five lookups succeed; the cast requires a
            // LinearLayout root.
            return new DialogUnknownBarcodeBinding((LinearLayout) rootView, btnCancel, btnCreateNew, btnLinkExisting,
                    tvBarcodeDisplay, tvUnknownTitle);
        }
        // Example: if btnCancel and btnCreateNew are found but btnLinkExisting is not, id is
        // R.id.btnLinkExisting, the two text views are never searched, and the message names
        // btnLinkExisting.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
