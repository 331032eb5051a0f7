/*
 * Holds the views of the dialog_position_scan layout: two buttons and the RadioGroup
 * rgPositionScan, under a LinearLayout root. inflate inflates the layout and passes it to bind.
 * bind looks up the three IDs in order and throws a NullPointerException naming the first that is
 * missing. The RadioGroup is bound as a whole, so callers reach its options through the group
 * itself, not through separate fields.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

/**
 * Binding de vista para R.layout.dialog_position_scan.
 */
public final class DialogPositionScanBinding implements ViewBinding {
    @NonNull
	private final LinearLayout rootView;

    @NonNull
	public final Button bPositionScan;

    @NonNull
	public final Button bScanPosCancel;

    @NonNull
	public final RadioGroup rgPositionScan;

    /**
     * Only bind constructs an instance, after all three lookups succeed.
     */
    private DialogPositionScanBinding(@NonNull LinearLayout rootView, @NonNull Button bPositionScan,
                                  @NonNull Button bScanPosCancel, @NonNull RadioGroup rgPositionScan) {
        this.rootView = rootView;
        this.bPositionScan = bPositionScan;
        this.bScanPosCancel = bScanPosCancel;
        this.rgPositionScan = rgPositionScan;
    }

    @Override
    @NonNull
	public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
	public static DialogPositionScanBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
	public static DialogPositionScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflation never attaches the view itself. The addView below runs only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_position_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
	public static DialogPositionScanBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check jumps to the throw with id still set to the failing ID.
        missingId:
        {
            id = R.id.bPositionScan;
            Button bPositionScan = ViewBindings.findChildViewById(rootView, id);
            if (bPositionScan == null) {
                break missingId;
            }

            id = R.id.bScanPosCancel;
            Button bScanPosCancel = ViewBindings.findChildViewById(rootView, id);
            if (bScanPosCancel == null) {
                break missingId;
            }

            id = R.id.rgPositionScan;
            RadioGroup rgPositionScan = ViewBindings.findChildViewById(rootView, id);
            if (rgPositionScan == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new DialogPositionScanBinding((LinearLayout) rootView, bPositionScan, bScanPosCancel,
                    rgPositionScan);
        }
        // Example: if bPositionScan is found but bScanPosCancel is not, the message names
        // R.id.bScanPosCancel, and rgPositionScan is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
