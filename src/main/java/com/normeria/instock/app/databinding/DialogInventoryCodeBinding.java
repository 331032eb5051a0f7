/*
 * Exposes the views of the dialog_inventory_code layout: two buttons and two radio buttons,
 * rMonocodigo and rMulticodigo, under a LinearLayout root. inflate produces the view tree and
 * passes it to bind. bind looks up each ID in order and throws a NullPointerException naming the
 * first view it cannot find. The two radio buttons are bound as separate fields; this class does
 * not group them or track which one is checked.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

/**
 * Binding de vista para R.layout.dialog_inventory_code.
 */
public final class DialogInventoryCodeBinding implements ViewBinding {
    @NonNull
	private final LinearLayout rootView;

    @NonNull
	public final Button bInvAplicar;

    @NonNull
	public final Button bInvCancelar;

    @NonNull
	public final RadioButton rMonocodigo;

    @NonNull
	public final RadioButton rMulticodigo;

    /**
     * bind is the only caller, so all four views are non-null by the time they are stored.
     */
    private DialogInventoryCodeBinding(@NonNull LinearLayout rootView, @NonNull Button bInvAplicar,
                                   @NonNull Button bInvCancelar, @NonNull RadioButton rMonocodigo,
                                   @NonNull RadioButton rMulticodigo) {
        this.rootView = rootView;
        this.bInvAplicar = bInvAplicar;
        this.bInvCancelar = bInvCancelar;
        this.rMonocodigo = rMonocodigo;
        this.rMulticodigo = rMulticodigo;
    }

    @Override
    @NonNull
	public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
	public static DialogInventoryCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // The short form uses no parent and does not attach the view.
        return inflate(inflater, null, false);
    }

    @NonNull
	public static DialogInventoryCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent supplies layout params only. The view is added to it separately, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_inventory_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
	public static DialogInventoryCodeBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so when a break happens it holds the ID that came
        // back null.
        missingId:
        {
            id = R.id.bInvAplicar;
            Button bInvAplicar = ViewBindings.findChildViewById(rootView, id);
            if (bInvAplicar == null) {
                break missingId;
            }

            id = R.id.bInvCancelar;
            Button bInvCancelar = ViewBindings.findChildViewById(rootView, id);
            if (bInvCancelar == null) {
                break missingId;
            }

            id = R.id.rMonocodigo;
            RadioButton rMonocodigo = ViewBindings.findChildViewById(rootView, id);
            if (rMonocodigo == null) {
                break missingId;
            }

            id = R.id.rMulticodigo;
            RadioButton rMulticodigo = ViewBindings.findChildViewById(rootView, id);
            if (rMulticodigo == null) {
                break missingId;
            }

            // This return is reached only after all four lookups succeed; the cast requires a
            // LinearLayout root.
            return new DialogInventoryCodeBinding((LinearLayout) rootView, bInvAplicar, bInvCancelar, rMonocodigo,
                    rMulticodigo);
        }
        // Example: if rMulticodigo is the only view missing, id is R.id.rMulticodigo here, and its
        // resource name appears in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
