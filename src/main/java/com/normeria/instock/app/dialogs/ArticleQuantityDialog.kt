/*
 * Shows a fixed dialog for editing an article quantity, pre-filled with the quantity passed in,
 * and hands the accepted value to the callback. The plus and minus buttons change the number in
 * the text field. Accept checks the field and, if the value is valid, calls the callback and then
 * closes the dialog. Cancel closes the dialog without calling the callback.
 */
package com.normeria.instock.app.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.normeria.instock.app.databinding.DialogArticleQuantityBinding
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.entities.InitToken
import java.lang.Integer.parseInt

/**
 * The callback runs only from accept, and only after its checks pass, so a cancelled dialog
 * reports nothing.
 */
class ArticleQuantityDialog(var activity : Activity, val quantity: Int, val callback: (Int)->Unit) : Dialog(activity){
    private lateinit var binding : DialogArticleQuantityBinding
    private var initToken : InitToken? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogArticleQuantityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The back key and outside taps do nothing, so the user leaves through the cancel or
        // accept button.
        setCancelable(false)

        val applicationContext = activity.applicationContext
        val stringToken = PreferencesHelper(applicationContext).initToken
        initToken = BarcodeHelper.parseToken(stringToken)



        // For example, a quantity of 3 shows "3", and one tap on minus gives "2".
        binding.eArticleQuantity.setText(quantity.toString())

        binding.imgRemove.setOnClickListener {
            // Minus stops at 1, so the buttons never step the field below one; an empty or
            // unreadable field is left as it is.
            val current = binding.eArticleQuantity.text.toString().toIntOrNull() ?: return@setOnClickListener
            if (current == 1)
                return@setOnClickListener
            val newValue = current - 1
            binding.eArticleQuantity.setText(newValue.toString())
        }

        binding.imgAdd.setOnClickListener {
            // An empty field counts as 0, so plus gives 1.
            val newValue = (binding.eArticleQuantity.text.toString().toIntOrNull() ?: 0) + 1
            binding.eArticleQuantity.setText(newValue.toString())
        }

        binding.dCancelar.setOnClickListener {
            dismiss()
        }

        binding.dAceptar.setOnClickListener {
            accept()
        }
    }

    /**
     * An empty field, or a value of zero or less such as "0", returns early and leaves the dialog
     * open; "5" calls callback(5) and then dismisses, with the callback running before the dialog
     * closes.
     */
    private fun accept() {
        if (binding.eArticleQuantity.text.isNullOrEmpty())
            return
        val finalQuantity = parseInt(binding.eArticleQuantity.text.toString())
        if (finalQuantity <=0)
            return
        callback(finalQuantity)
        dismiss()
    }



}
