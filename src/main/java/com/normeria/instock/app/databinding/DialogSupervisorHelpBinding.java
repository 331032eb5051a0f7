/*
 * Wraps the dialog_supervisor_help layout: the buttons dCancelar and dSacarFoto and the RadioGroup
 * rgSupervisorHelp, under a LinearLayout root. inflate inflates the layout and delegates to bind.
 * bind checks each ID in order and throws a NullPointerException naming the first missing view.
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
 * Binding de vista para R.layout.dialog_supervisor_help.
 */
public final class DialogSupervisorHelpBinding implements ViewBinding {
    @NonNull
	private final LinearLayout rootView;

    @NonNull
	public final Button dCancelar;

    @NonNull
	public final Button dSacarFoto;

    @NonNull
	public final RadioGroup rgSupervisorHelp;

    /**
     * Only bind calls this constructor, after each view it passes has been found.
     */
    private DialogSupervisorHelpBinding(@NonNull LinearLayout rootView, @NonNull Button dCancelar,
                                    @NonNull Button dSacarFoto, @NonNull RadioGroup rgSupervisorHelp) {
        this.rootView = rootView;
        this.dCancelar = dCancelar;
        this.dSacarFoto = dSacarFoto;
        this.rgSupervisorHelp = rgSupervisorHelp;
    }

    @Override
    @NonNull
	public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
	public static DialogSupervisorHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
	public static DialogSupervisorHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The view is added to parent by hand below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_supervisor_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
	public static DialogSupervisorHelpBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The ID dCancelar is also bound in DialogArticleQuantityBinding. Each lookup searches
            // only under its own rootView, so the two bindings do not interfere.
            id = R.id.dCancelar;
            Button dCancelar = ViewBindings.findChildViewById(rootView, id);
            if (dCancelar == null) {
                break missingId;
            }

            id = R.id.dSacarFoto;
            Button dSacarFoto = ViewBindings.findChildViewById(rootView, id);
            if (dSacarFoto == null) {
                break missingId;
            }

            id = R.id.rgSupervisorHelp;
            RadioGroup rgSupervisorHelp = ViewBindings.findChildViewById(rootView, id);
            if (rgSupervisorHelp == null) {
                break missingId;
            }

            // Reached only after all three checks pass; the root must be a LinearLayout for the
            // cast.
            return new DialogSupervisorHelpBinding((LinearLayout) rootView, dCancelar, dSacarFoto, rgSupervisorHelp);
        }
        // id names the first lookup that returned null, and that name is put into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
