// Stand-in for the missme ProgressDialog library, which no registry serves: a plain dialog with a
// spinning progress bar and a message, with only the members the app calls.
package com.lmntrx.android.library.livin.missme;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialog {
    private final Dialog dialog;
    private final TextView message;

    public ProgressDialog(Activity activity) {
        dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(activity));
        message = new TextView(activity);
        message.setPadding(32, 0, 0, 0);
        layout.addView(message);
        dialog.setContentView(layout);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
