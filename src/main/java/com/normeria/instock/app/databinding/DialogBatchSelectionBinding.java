/*
 * Gives typed access to the dialog_batch_selection layout: two buttons, an EditText, a nested
 * LinearLayout and a ListView, all under a LinearLayout root. inflate builds the view tree and
 * delegates to bind. bind resolves the five IDs one by one inside a labelled block. A missing ID
 * breaks out of the block to a NullPointerException naming that view, so no partly filled binding
 * is ever created.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

/**
 * Binding de vista para R.layout.dialog_batch_selection.
 */
public final class DialogBatchSelectionBinding implements ViewBinding {
    @NonNull
	private final LinearLayout rootView;

    @NonNull
	public final Button bBatchApply;

    @NonNull
	public final Button bBatchCancel;

    @NonNull
	public final EditText eOtherBatch;

    /**
     * This nested layout is found by ID below the root. It is a separate view from rootView, even
     * though both are LinearLayouts.
     */
    @NonNull
	public final LinearLayout llOtherBatch;

    @NonNull
	public final ListView lvBatchDialog;

    /**
     * Only bind calls this constructor, once all five lookups have returned non-null views.
     */
    private DialogBatchSelectionBinding(@NonNull LinearLayout rootView, @NonNull Button bBatchApply,
                                    @NonNull Button bBatchCancel, @NonNull EditText eOtherBatch,
                                    @NonNull LinearLayout llOtherBatch, @NonNull ListView lvBatchDialog) {
        this.rootView = rootView;
        this.bBatchApply = bBatchApply;
        this.bBatchCancel = bBatchCancel;
        this.eOtherBatch = eOtherBatch;
        this.llOtherBatch = llOtherBatch;
        this.lvBatchDialog = lvBatchDialog;
    }

    @Override
    @NonNull
	public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
	public static DialogBatchSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates with no parent and nothing attached; callers add the root
        // to a dialog themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
	public static DialogBatchSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflation never attaches here. The root is added to parent afterwards only if
        // attachToParent is set, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.dialog_batch_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
	public static DialogBatchSelectionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so the throw after the block reports the first ID
        // that failed, in the order written.
        missingId:
        {
            id = R.id.bBatchApply;
            Button bBatchApply = ViewBindings.findChildViewById(rootView, id);
            if (bBatchApply == null) {
                break missingId;
            }

            id = R.id.bBatchCancel;
            Button bBatchCancel = ViewBindings.findChildViewById(rootView, id);
            if (bBatchCancel == null) {
                break missingId;
            }

            id = R.id.eOtherBatch;
            // findChildViewById is generic, so a view with this ID but of another type would raise
            // ClassCastException at this assignment rather than returning null.
            EditText eOtherBatch = ViewBindings.findChildViewById(rootView, id);
            if (eOtherBatch == null) {
                break missingId;
            }

            id = R.id.llOtherBatch;
            LinearLayout llOtherBatch = ViewBindings.findChildViewById(rootView, id);
            if (llOtherBatch == null) {
                break missingId;
            }

            id = R.id.lvBatchDialog;
            ListView lvBatchDialog = ViewBindings.findChildViewById(rootView, id);
            if (lvBatchDialog == null) {
                break missingId;
            }

            // Reached only if no lookup broke out; the root must be a LinearLayout for this cast
            // to succeed.
            return new DialogBatchSelectionBinding((LinearLayout) rootView, bBatchApply, bBatchCancel, eOtherBatch,
                    llOtherBatch, lvBatchDialog);
        }
        // The label and this local share the name missingId. Java keeps labels in a separate
        // namespace, so they do not clash.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
