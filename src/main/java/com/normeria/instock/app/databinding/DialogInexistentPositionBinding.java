/*
 * Wraps the dialog_inexistent_position layout: a LinearLayout root holding the single button
 * bPosNotFound. inflate inflates the layout and calls bind, which finds that one button by ID. If
 * the button is absent, bind throws a NullPointerException naming its ID.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

/**
 * Binding de vista para R.layout.dialog_inexistent_position.
 */
public final class DialogInexistentPositionBinding implements ViewBinding {
    @NonNull
	private final LinearLayout rootView;

    @NonNull
	public final Button bPosNotFound;

    /**
     * Only bind calls this constructor, and only after finding the button.
     */
    private DialogInexistentPositionBinding(@NonNull LinearLayout rootView, @NonNull Button bPosNotFound) {
        this.rootView = rootView;
        this.bPosNotFound = bPosNotFound;
    }

    @Override
    @NonNull
	public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
	public static DialogInexistentPositionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
	public static DialogInexistentPositionBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the check below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_inexistent_position, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
	public static DialogInexistentPositionBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup, so any break here means bPosNotFound is absent from the tree.
        missingId:
        {
            id = R.id.bPosNotFound;
            Button bPosNotFound = ViewBindings.findChildViewById(rootView, id);
            if (bPosNotFound == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogInexistentPositionBinding((LinearLayout) rootView, bPosNotFound);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
