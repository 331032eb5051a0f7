/*
 * Radio-button choice for one supervisor help code, holding its name, code id, photo flag and
 * disabled flag as read-only properties; a disabled choice can be tapped but never checked.
 */
package com.normeria.instock.app.dialogs.models

import android.content.Context
import android.widget.RadioButton
import android.widget.Toast
import com.normeria.instock.app.R

class SupervisorHelpButton(val ctx: Context, name: String, codeId: Int, takePhoto: Boolean, disabled: Boolean) : RadioButton(ctx) {
    val name: String
    val codeId: Int
    val takePhoto: Boolean
    val disabled: Boolean

    init {
        this.name = name
        this.codeId = codeId
        this.takePhoto = takePhoto
        this.disabled = disabled

        setText(name)
        // Disabled codes show greyed out and cannot be checked; a tap says why.
        alpha = if (disabled) 0.5f else 1f

        setOnClickListener {
            if (disabled)
                Toast.makeText(ctx, R.string.unaccounted_pos_disabled, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * A click runs toggle before the click listener, so a disabled button stays unchecked but
     * still shows its toast.
     */
    override fun toggle() {
        if (!disabled) super.toggle()
    }
}
