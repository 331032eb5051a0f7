/*
 * Reports whether the soft keyboard looks open by comparing the window's visible frame with the
 * content view's height on each global layout pass. status() registers a layout listener when
 * subscribed and removes it on dispose, emitting OPEN or CLOSED with repeated values dropped.
 */
package com.normeria.instock.app.helpers

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.Observable

class SoftKeyboardHelper(private val activity: Activity) {
    fun status(): Observable<KeyboardStatus> {
        return Observable.create { emitter ->
            val rootView = activity.findViewById<View>(android.R.id.content)
            val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r)
                val screenHeight = rootView.height
                // For example, a 2000 px view with r.bottom at 1200 gives 800, above the 300 px
                // threshold, so OPEN.
                val keypadHeight = screenHeight - r.bottom
                if (keypadHeight > screenHeight * 0.15) { // Consider keyboard as open if it's more than 15% of screen height
                    emitter.onNext(KeyboardStatus.OPEN)
                } else {
                    emitter.onNext(KeyboardStatus.CLOSED)
                }
            }
            rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            emitter.setCancellable {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            }
        }.distinctUntilChanged()
    }
}
