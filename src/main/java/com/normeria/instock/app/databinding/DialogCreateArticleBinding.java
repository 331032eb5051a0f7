/*
 * Binds the dialog_create_article layout, whose root is a ScrollView, to two buttons, two
 * EditTexts and a TextView. Callers obtain an instance from inflate, which inflates the layout and
 * calls bind, or from bind on a view tree that is already inflated. bind checks each child ID in
 * turn and throws a NullPointerException naming the first absent one. Only when all five are found
 * does it cast the root and construct the binding, so getRoot and every public field are non-null
 * afterwards.
 */
package com.normeria.instock.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normeria.instock.app.R;

/**
 * Binding de vista para R.layout.dialog_create_article.
 */
public final class DialogCreateArticleBinding implements ViewBinding {
    /**
     * Unlike most of the sibling dialog bindings, the root here is a ScrollView, and getRoot
     * returns that type.
     */
    @NonNull
	private final ScrollView rootView;

    @NonNull
	public final Button btnCancelCreate;

    @NonNull
	public final Button btnSubmitCreate;

    @NonNull
	public final EditText etNewArticleId;

    @NonNull
	public final EditText etNewArticleName;

    @NonNull
	public final TextView tvNewArticleBarcode;

    /**
     * This constructor is private; bind supplies the views after checking that each one exists.
     */
    private DialogCreateArticleBinding(@NonNull ScrollView rootView, @NonNull Button btnCancelCreate,
                                   @NonNull Button btnSubmitCreate, @NonNull EditText etNewArticleId,
                                   @NonNull EditText etNewArticleName, @NonNull TextView tvNewArticleBarcode) {
        this.rootView = rootView;
        this.btnCancelCreate = btnCancelCreate;
        this.btnSubmitCreate = btnSubmitCreate;
        this.etNewArticleId = etNewArticleId;
        this.etNewArticleName = etNewArticleName;
        this.tvNewArticleBarcode = tvNewArticleBarcode;
    }

    @Override
    @NonNull
	public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
	public static DialogCreateArticleBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, which skips the addView step
        // entirely.
        return inflate(inflater, null, false);
    }

    @NonNull
	public static DialogCreateArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // false keeps LayoutInflater from attaching. The view is added to parent below only when
        // requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_create_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
	public static DialogCreateArticleBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check below jumps past the return to the throw, with id still set to
        // the ID that failed.
        missingId:
        {
            id = R.id.btnCancelCreate;
            Button btnCancelCreate = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelCreate == null) {
                break missingId;
            }

            id = R.id.btnSubmitCreate;
            Button btnSubmitCreate = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmitCreate == null) {
                break missingId;
            }

            id = R.id.etNewArticleId;
            EditText etNewArticleId = ViewBindings.findChildViewById(rootView, id);
            if (etNewArticleId == null) {
                break missingId;
            }

            id = R.id.etNewArticleName;
            EditText etNewArticleName = ViewBindings.findChildViewById(rootView, id);
            if (etNewArticleName == null) {
                break missingId;
            }

            id = R.id.tvNewArticleBarcode;
            TextView tvNewArticleBarcode = ViewBindings.findChildViewById(rootView, id);
            if (tvNewArticleBarcode == null) {
                break missingId;
            }

            // The cast to ScrollView throws ClassCastException if the layout's root is some other
            // view type.
            return new DialogCreateArticleBinding((ScrollView) rootView, btnCancelCreate, btnSubmitCreate,
                    etNewArticleId, etNewArticleName, tvNewArticleBarcode);
        }
        // Example: if only etNewArticleName is missing, the first three checks pass, id is
        // R.id.etNewArticleName, and that resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
