/*
 * Shows a non-cancelable list of help options as radio buttons and acts on the checked one when
 * dSacarFoto is pressed. An option flagged for a photo launches the camera app, whose result
 * reaches the activity under REQUEST_IMAGE. Any other option passes a Task to callback, built from
 * the stored init token, the current position and the option's name. The dialog closes after
 * either path, or when dCancelar is pressed.
 */
package com.normeria.instock.app.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.Window
import com.normeria.instock.app.databinding.DialogSupervisorHelpBinding
import com.normeria.instock.app.dialogs.models.SupervisorHelpButton
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.entities.HelpOption
import com.normeria.instock.entities.InitToken
import com.normeria.instock.entities.Task

class SupervisorHelpDialog(var activity: Activity, val options: List<HelpOption>, val callback: (Task) -> Unit): Dialog(activity) {
    private lateinit var binding: DialogSupervisorHelpBinding
    private lateinit var token: InitToken
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSupervisorHelpBinding.inflate(layoutInflater)

        setContentView(binding.root)

        inflateOptions()
        setCancelable(false)

        val preferences = PreferencesHelper(activity)

        // Parsed once here and read by executeCamara, so onCreate must run before any option is
        // acted on.
        token = BarcodeHelper.parseToken(preferences.initToken)
        binding.dCancelar.setOnClickListener {
            this.dismiss()
        }
        binding.dSacarFoto.setOnClickListener {
            executeCamara()
        }
    }

    private fun inflateOptions() {
        for (option in options) {
            // codeId.toInt() throws NumberFormatException when codeId is not an integer string.
            val radioButton = SupervisorHelpButton(
                activity.applicationContext,
                option.description,
                option.codeId.toInt(),
                option.takePhoto.toBoolean(),
                option.disabled.toBoolean()
            )
            binding.rgSupervisorHelp.addView(radioButton)
        }
    }

    private fun executeCamara() {
        // With no option checked, this returns before dismiss, so the dialog stays open.
        val selectedOption =
            binding.rgSupervisorHelp.findViewById<SupervisorHelpButton>(binding.rgSupervisorHelp.checkedRadioButtonId)
                ?: return
        if (selectedOption.takePhoto) {
            openCameraForHelp()
        } else {
            val preferences = PreferencesHelper(activity.applicationContext)
            val currPosition = preferences.currPosition
            // When currPosition is null or empty, the position id is "0"; otherwise it is parsed
            // from the stored value.
            val task = Task(
                "${token.companyId}",
                "${token.depositId}",
                "${token.inventoryId}",
                "${token.teamId}",
                if (currPosition != null && currPosition != "") BarcodeHelper.parsePosition(currPosition).positionId else "0",
                "1",
                selectedOption.name,
                ""
            )
            callback(task)
        }

        // Also reached after openCameraForHelp, so the dialog closes while the camera opens.
        this.dismiss()
    }

    private fun openCameraForHelp() {
        val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A null result means no app handles the capture intent; nothing is launched then, yet the
        // dialog still closes.
        if (intentCamera.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intentCamera, REQUEST_IMAGE)
        }
    }

    companion object {
        const val REQUEST_IMAGE = 4321
    }
}
