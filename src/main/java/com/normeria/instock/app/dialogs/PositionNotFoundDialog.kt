/*
 * Shows a dialog that the user may cancel, with one button that opens a SupervisorHelpDialog and
 * then closes itself. The options and the callback pass through unchanged, so any Task reported
 * comes from the help dialog.
 */
package com.normeria.instock.app.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.normeria.instock.app.databinding.DialogInexistentPositionBinding
import com.normeria.instock.entities.HelpOption
import com.normeria.instock.entities.Task

class PositionNotFoundDialog(var activity : Activity, val options: List<HelpOption>, val callback: (Task)->Unit) : Dialog(activity){
    private lateinit var binding : DialogInexistentPositionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogInexistentPositionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Like ZoneSearchDialog, and unlike the other dialogs, the back key or an outside tap can
        // close this one.
        setCancelable(true)

        binding.bPosNotFound.setOnClickListener {
            // The help dialog is shown before this one is dismissed, and this dialog never calls
            // the callback itself.
            val dialog = SupervisorHelpDialog(activity, options, callback)
            dialog.show()
            dismiss()
        }

    }
}
