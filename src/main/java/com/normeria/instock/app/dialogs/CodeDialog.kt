/*
 * Shows a fixed dialog where the user picks one of two radio options, then starts the matching
 * accounting activity from the owning activity with requestCode. A Position set earlier through
 * setDialogBundle is sent along as the "selectedPosition" extra. With no option checked, a toast
 * is shown and the dialog stays open.
 */
package com.normeria.instock.app.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.Toast
import com.normeria.instock.app.activities.ArticleAccountingActivity
import com.normeria.instock.app.activities.MonocodeAccountingActivity
import com.normeria.instock.app.databinding.DialogInventoryCodeBinding
import com.normeria.instock.entities.Position

class CodeDialog(var activity: Activity, var requestCode: Int): Dialog(activity){
    private lateinit var binding: DialogInventoryCodeBinding
    /**
     * When this is null, the intent carries no "selectedPosition" extra.
     */
    var extra: Position? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogInventoryCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setCancelable(false)

        binding.bInvCancelar.setOnClickListener {
            dismiss()
        }

        binding.bInvAplicar.setOnClickListener {
            startWithSelectedCode()
        }
    }

    /**
     * The apply button is disabled before the dialog closes and the activity starts, so it cannot
     * fire a second launch. The multicódigo option is checked first.
     */
    fun startWithSelectedCode() {
        when{
            binding.rMulticodigo.isChecked -> {
                binding.bInvAplicar.isEnabled = false
                dismiss()
                startForResult(activity.applicationContext, requestCode, extra, ArticleAccountingActivity::class.java)
            }
            binding.rMonocodigo.isChecked -> {
                binding.bInvAplicar.isEnabled = false
                dismiss()
                startForResult(activity.applicationContext, requestCode, extra, MonocodeAccountingActivity::class.java)
            }
            else ->{
                Toast.makeText(activity.applicationContext, "Debe seleccionar un tipo de codigo valido", Toast.LENGTH_LONG).show()
            }
        }
    }

    // Starts the given activity from the owning activity, passing the position if there is one
    private fun startForResult(context: Context, reqCode: Int, position: Position?, activityClass: Class<*>) {
        val intent = Intent(context, activityClass)
        if (position != null)
            intent.putExtra("selectedPosition", position)
        // Because the launch goes through the owning activity, the result comes back to that
        // activity under reqCode; the context parameter is used only to build the Intent.
        activity.startActivityForResult(intent, reqCode)
    }

    /**
     * This must be called before apply is pressed, or the started activity gets no position.
     */
    fun setDialogBundle(pos: Position){
        extra = pos
    }
}
