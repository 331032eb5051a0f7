/*
 * Shows a non-cancelable dialog that lists unaccounted positions as radio buttons and turns the
 * checked one into an action reported through callback. onCreate builds the buttons from positions
 * and parses the stored init token, which startWithSelectedCode needs later to build a Task. A
 * position flagged for a photo goes through takePhoto, which either asks for camera permission or
 * passes null to callback. A position flagged to fire an action passes a Task built from the token
 * and the stored current position. Any other position only shows a toast.
 */
package com.normeria.instock.app.dialogs

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.normeria.instock.app.R
import com.normeria.instock.app.databinding.DialogPositionScanBinding
import com.normeria.instock.app.dialogs.models.UnaccountedPositionButton
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.entities.InitToken
import com.normeria.instock.entities.JWT
import com.normeria.instock.entities.Task
import com.normeria.instock.entities.UnaccountedPosition
import com.normeria.instock.shared.extensions.toBoolean

class PositionScanDialog(
    var activity: Activity,
    val positions: List<UnaccountedPosition>?,
    var jwt: JWT,
    val callback: (Task?) -> Unit
) : Dialog(activity) {

    private lateinit var binding: DialogPositionScanBinding
    private lateinit var initToken: InitToken

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogPositionScanBinding.inflate(layoutInflater)

        setContentView(binding.root)

        inflatePositionButtons()

        // With this set, the back key cannot close the dialog, so only the two buttons below close
        // it.
        setCancelable(false)

        val preferences = PreferencesHelper(activity.applicationContext)
        // A stored init token that does not parse does not throw: parseToken falls back to a
        // token with every field 0.
        initToken = BarcodeHelper.parseToken(preferences.initToken)!!
        binding.bScanPosCancel.setOnClickListener {
            this.dismiss()
        }

        // The dialog is dismissed before the selection is read, and startWithSelectedCode still
        // reads the checked button through the binding this dialog holds.
        binding.bPositionScan.setOnClickListener {
            this.dismiss()
            startWithSelectedCode()
        }
    }

    fun startWithSelectedCode() {
        // With no position checked, nothing happens.
        val selectedPosition =
            binding.rgPositionScan.findViewById<UnaccountedPositionButton>(binding.rgPositionScan.checkedRadioButtonId)
                ?: return

        // The photo flag is tested before fireAction, so a position with both flags only takes the
        // photo route.
        if (selectedPosition.takePhoto) {
            takePhoto()
        } else if (selectedPosition.fireAction) {
            val position = PreferencesHelper(activity.applicationContext).currPosition
            // Token ids are turned into strings by template, so companyId 12 becomes "12". The
            // position id comes from parsing the currPosition preference.
            val task = Task(
                "${initToken.companyId}",
                "${initToken.depositId}",
                "${initToken.inventoryId}",
                "${initToken.teamId}",
                BarcodeHelper.parsePosition(position).positionId,
                "1",
                "",
                null
            )

            callback(task)
        } else {
            // The toast is posted through the activity's UI thread.
            activity.runOnUiThread {
                Toast.makeText(
                    activity.applicationContext,
                    activity.getString(R.string.unac_no_action),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Reached on every path past the null check, including after callback has run.
        this.dismiss()
    }

    fun takePhoto() {
        // When permission is missing, the answer arrives in the activity's permission-result
        // handler under CAMERA_PERMISSON, and callback is not called here.
        if (ContextCompat.checkSelfPermission(activity.applicationContext!!, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSON
            )
        } else {
            // A null task tells the caller to take the photo itself
            callback(null)
        }
    }

    fun inflatePositionButtons() {
        // positions must be non-null when the dialog is created, since it is dereferenced with !!
        // here.
        for (position in positions!!) {
            val radioButton = UnaccountedPositionButton(
                activity.applicationContext,
                position.description,
                position.codeId,
                position.fireAction.toBoolean(),
                position.takePhoto.toBoolean(),
                position.disabled.toBoolean()
            )
            // Buttons are added in list order, and the group's checkedRadioButtonId is what
            // startWithSelectedCode looks up.
            binding.rgPositionScan.addView(radioButton)
        }
    }

    companion object {
        const val REQUEST_IMAGE = 1234
        const val CAMERA_PERMISSON = 4444
    }
}
