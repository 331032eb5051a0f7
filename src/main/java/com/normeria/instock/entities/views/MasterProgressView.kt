/*
 * A vertical compound view that inflates a progress layout into itself and shows a caption with
 * either a spinner or a result icon. Every constructor builds the binding through initView, so the
 * binding exists before setText or setState can run. setState only switches which child is visible
 * and recolors the caption, so text set with setText stays across state changes.
 */
package com.normeria.instock.entities.views

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.normeria.instock.app.R
import com.normeria.instock.app.databinding.StartProgressBinding

class MasterProgressView : LinearLayout {

	private val binding : StartProgressBinding

	constructor(context: Context): super(context) {
		binding = initView(context)
	}

	constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
		binding = initView(context)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
		binding = initView(context)
	}

	/**
	 * Passing this as the parent attaches the inflated views directly to this LinearLayout.
	 */
	private fun initView(context: Context): StartProgressBinding {
		val layoutInflater = LayoutInflater.from(context)
		val binding = StartProgressBinding.inflate(layoutInflater, this)
		orientation = VERTICAL
		return binding
	}

	fun setText( text : String){
		binding.progressText.text = text
	}

	fun setState(state: ProgressState){
		when(state){
			ProgressState.LOADING -> {
				binding.progressImage.visibility = View.GONE
				binding.masterProgress.visibility = View.VISIBLE
				// The spinner drawable is tinted white on each LOADING call; DONE and FAILED hide
				// the spinner but leave its tint unchanged.
				binding.masterProgress.indeterminateDrawable.setColorFilter(ContextCompat.getColor(context, R.color.colorWhite), PorterDuff.Mode.MULTIPLY)
				binding.progressText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
			}
			ProgressState.DONE -> {
				binding.progressImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.correct_load))
				binding.progressImage.visibility = View.VISIBLE
				binding.masterProgress.visibility = View.GONE
				binding.progressText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
			}
			ProgressState.FAILED -> {
				binding.progressImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wrong_load))
				binding.progressImage.visibility = View.VISIBLE
				binding.masterProgress.visibility = View.GONE
				// Only FAILED turns the caption red; LOADING and DONE set it back to white.
				binding.progressText.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
			}
		}
	}

}
