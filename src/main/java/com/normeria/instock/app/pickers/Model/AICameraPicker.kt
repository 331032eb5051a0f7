/*
 * A singleton barcode picker built on CameraX and ML Kit. It shows a back-camera preview with a
 * dimmed scan band and an on-screen button. Frames are analyzed only during a timed window that
 * the button, the volume-down key or triggerScan opens, and the chosen value goes to
 * PickerHelper.onPick. The camera provider, scanner, executor and overlay are shared fields.
 * showCamera creates the executor and scanner before startCamera binds the camera, and stopCamera
 * releases them all. register and unregister tie this lifecycle to the hosting Activity.
 */
package com.normeria.instock.app.pickers.Model

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.normeria.instock.app.R
import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.app.pickers.Interface.GeneralPicker

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.abs

/**
 * As an object, its camera, scanner and executor fields are shared by every Activity that
 * registers it until stopCamera clears them.
 */
object AICameraPicker : GeneralPicker {

    /**
     * Request code sent with the camera permission request; a result handler has to compare
     * against this same value.
     */
    const val CAMERA_PERMISSION_CODE = 10

    /**
     * Set once the provider future resolves; stopCamera unbinds it and sets it back to null.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Created lazily in showCamera and closed in stopCamera; while it is null, processFrame drops
     * every frame.
     */
    private var barcodeScanner: BarcodeScanner? = null
    /**
     * A single thread runs the analyzer, so frames are handled one at a time off the main thread.
     */
    private var cameraExecutor: ExecutorService? = null
    private var scanOverlay: View? = null

    /**
     * Written from the main thread (button, key) and from the analyzer thread, so it is volatile
     * to keep both sides seeing the latest value.
     */
    @Volatile
    private var scanning = false

    /**
     * Wall-clock end of the current scan window, in epoch milliseconds.
     */
    @Volatile
    private var scanWindowEnd = 0L
    private const val SCAN_WINDOW_MS = 3000L

    /**
     * Fixed ids let addScanButton and addScanOverlay detect views they already added to the
     * container.
     */
    private const val SCAN_BUTTON_ID = R.id.cameraScanButton
    private const val SCAN_OVERLAY_ID = R.id.scanOverlay

    /**
     * Lets playScanFeedback run the sound and the animation on the main thread, whichever thread
     * calls it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set true only after the bind succeeds, and that happens later on the main executor, so it
     * can still be false just after showCamera returns.
     */
    var isCameraActive = false

    fun triggerScan() {
        // Each trigger opens a fresh 3000 ms window from now. Pressing again while a window is
        // open extends it. The end is set before the flag, so the analyzer never sees the flag
        // with an old end.
        scanWindowEnd = System.currentTimeMillis() + SCAN_WINDOW_MS
        scanning = true
    }

    /**
     * Returns the requested state, not the bind result: it can return true while permission is
     * pending or before binding completes. The saved preference lets register restore the choice.
     */
    fun toggleCamera(act: Activity): Boolean {
        val prefsHelper = PreferencesHelper(act)
        return if (isCameraActive) {
            hideCamera(act)
            prefsHelper.cameraEnabled = false
            false
        } else {
            prefsHelper.cameraEnabled = true
            showCamera(act)
            true
        }
    }

    /**
     * Ensures the executor and scanner exist first, because startCamera returns early without an
     * executor and processFrame drops frames without a scanner. If permission is missing, it only
     * requests permission and does not start the camera.
     */
    fun showCamera(act: Activity) {
        // An executor shut down by stopCamera cannot run new tasks, so a fresh one replaces it.
        if (cameraExecutor == null || cameraExecutor!!.isShutdown) {
            cameraExecutor = Executors.newSingleThreadExecutor()
        }

        if (barcodeScanner == null) {
            barcodeScanner = BarcodeScanning.getClient()
        }

        if (allPermissionsGranted(act)) {
            startCamera(act)
        } else {
            ActivityCompat.requestPermissions(act, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_CODE)
        }
    }

    fun hideCamera(act: Activity) {
        stopCamera(act)
    }

    /**
     * Accepts every action unconditionally.
     */
    override fun checkForPermission(action: String): Boolean = true

    // The volume-down key opens a scan window while the camera is shown
    override fun receivedByKeyEvent(keyAsInt: Int, event: KeyEvent) {
        if (event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && event.action == KeyEvent.ACTION_DOWN) {
            // Ignores the key while nothing is bound, so no window opens unseen.
            if (!isCameraActive) return
            triggerScan()
        }
    }

    /**
     * Clears any scan window left from an earlier screen before the saved preference decides
     * whether to start the camera.
     */
    override fun register(act: Activity) {
        scanning = false
        val prefsHelper = PreferencesHelper(act)
        if (prefsHelper.cameraEnabled) {
            showCamera(act)
        } else {
            // With the camera disabled, the placeholder image takes the camera's place.
            act.findViewById<View?>(R.id.cameraContainer)?.visibility = View.GONE
            act.findViewById<View?>(R.id.imageView)?.visibility = View.VISIBLE
            isCameraActive = false
        }
    }

    override fun unregister(act: Activity) {
        stopCamera(act)
    }

    /**
     * Checks each listed permission; the list holds only CAMERA.
     */
    private fun allPermissionsGranted(act: Activity) = arrayOf(Manifest.permission.CAMERA).all {
        ContextCompat.checkSelfPermission(act.baseContext, it) == PackageManager.PERMISSION_GRANTED
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera(act: Activity) {
        // Missing views make it return silently, leaving isCameraActive false.
        val viewFinder = act.findViewById<PreviewView?>(R.id.viewFinder) ?: return

        val container = act.findViewById<View?>(R.id.cameraContainer) ?: return
        val executor = cameraExecutor ?: return

        container.visibility = View.VISIBLE
        act.findViewById<View?>(R.id.imageView)?.visibility = View.GONE

        // The overlay and button use FrameLayout layout params, so they are added only to a
        // FrameLayout container.
        if (container is FrameLayout) {
            addScanOverlay(container)
            addScanButton(container)
        }

        val cameraProviderFuture = ProcessCameraProvider.getInstance(act)

        // Runs on the main executor after the future completes, so get() returns without blocking.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            AICameraPicker.cameraProvider = cameraProvider

            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(viewFinder.createSurfaceProvider(null))

            // KEEP_ONLY_LATEST discards frames that arrive while the analyzer is busy, so each
            // scan works on the newest frame.
            val imageAnalyzer = ImageAnalysis.Builder()
                .setTargetResolution(Size(1280, 720))
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()

            imageAnalyzer.setAnalyzer(executor) { imageProxy ->
                processFrame(imageProxy)
            }

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Unbinding first stops repeated starts from stacking use cases or clashing with
                // an earlier binding.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(
                    (act as LifecycleOwner),
                    cameraSelector,
                    preview,
                    imageAnalyzer
                )
                isCameraActive = true
            } catch (exc: Exception) {
                Log.e("AICameraPicker", "Camera bind failed", exc)
                isCameraActive = false
            }

        }, ContextCompat.getMainExecutor(act))
    }

    /**
     * Each release sits in its own try, so one failure does not block the rest.
     */
    private fun stopCamera(act: Activity) {
        // Clearing the flags first makes frames that arrive during teardown drop out at the window
        // check.
        scanning = false
        isCameraActive = false

        try {
            cameraProvider?.unbindAll()
            cameraProvider = null
        } catch (ex: Exception) {
            Log.e("AICameraPicker", "Camera unbind failed", ex)
        }
        try {
            barcodeScanner?.close()
            barcodeScanner = null
        } catch (ex: Exception) {
            Log.e("AICameraPicker", "Scanner close failed", ex)
        }
        try {
            cameraExecutor?.shutdown()
            cameraExecutor = null
        } catch (ex: Exception) {
            Log.e("AICameraPicker", "Executor shutdown failed", ex)
        }
        act.findViewById<View?>(R.id.cameraContainer)?.visibility = View.GONE
        act.findViewById<View?>(R.id.imageView)?.visibility = View.VISIBLE
        // The overlay belongs to this screen's views; the next start finds or adds its own.
        scanOverlay = null
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun processFrame(imageProxy: ImageProxy) {
        // Example: a trigger at t=10000 sets the end to 13000, and a frame at 13001 clears the
        // flag and is dropped.
        if (!scanning || System.currentTimeMillis() > scanWindowEnd) {
            if (scanning) scanning = false
            imageProxy.close()
            return
        }

        val mediaImage = imageProxy.image ?: run {
            imageProxy.close()
            return
        }
        val scanner = barcodeScanner ?: run {
            imageProxy.close()
            return
        }

        val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

        // For 90 or 270 degree rotations the sides are swapped to match the upright image ML Kit
        // reports boxes in. For example, a 1280x720 buffer at 90 degrees becomes 720 wide and 1280
        // high.
        val imageWidth  = when (imageProxy.imageInfo.rotationDegrees) {
            90, 270 -> imageProxy.height
            else    -> imageProxy.width
        }
        val imageHeight = when (imageProxy.imageInfo.rotationDegrees) {
            90, 270 -> imageProxy.width
            else    -> imageProxy.height
        }

        // Scan zone: a horizontal band around the frame center
        val cx         = imageWidth / 2.0
        val cy         = imageHeight / 2.0
        // For 720x1280: cx=360, cy=640, halfW=324, halfH=192, giving x 36–684 and y 448–832. That
        // is 5–95% of the width and 35–65% of the height, the same proportions ScanOverlayView
        // draws.
        val zoneHalfW  = imageWidth * 0.45
        val zoneHalfH  = imageHeight * 0.15

        // Processing is asynchronous; mediaImage backs inputImage, so imageProxy stays open until
        // one of the listeners closes it.
        scanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                if (barcodes.isNotEmpty()) {
                    // Of the barcodes inside the zone, take the one closest to the center line
                    val best = barcodes
                        .filter { barcode ->
                            val box  = barcode.boundingBox ?: return@filter false
                            val dx   = box.centerX() - cx
                            val dy   = box.centerY() - cy
                            barcode.rawValue != null && abs(dx) <= zoneHalfW && abs(dy) <= zoneHalfH
                        }
                        .minByOrNull { barcode ->
                            val dy = barcode.boundingBox!!.centerY() - cy
                            // Ranks by vertical distance only. Example: dy=20 gives 400 and dy=-50
                            // gives 2500, so the first barcode wins.
                            dy * dy
                        }

                    best?.rawValue?.let { value ->
                        scanning = false
                        playScanFeedback()
                        PickerHelper.onPick(value)
                    }
                }
                imageProxy.close()
            }
            .addOnFailureListener {
                imageProxy.close()
            }
    }

    /**
     * Dims the areas above and below the scan band, outlines the band and draws a center line.
     * flash() briefly fills the band green and fades it out.
     */
    private class ScanOverlayView(context: Context) : View(context) {

        private val tealColor    = Color.parseColor("#FF158592")
        private val successColor = Color.parseColor("#FF4CAF50")

        private val linePaint = Paint().apply {
            color = tealColor
            strokeWidth = 3f * resources.displayMetrics.density
            style = Paint.Style.STROKE
        }
        private val dimPaint = Paint().apply {
            color = Color.parseColor("#40000000")
            style = Paint.Style.FILL
        }
        private val flashPaint = Paint().apply {
            color = successColor
            style = Paint.Style.FILL
        }

        /**
         * Ranges from 0.35 down to 0 while the animator runs; 0 means no flash.
         */
        private var flashAlpha = 0f

        fun flash() {
            // The value falls from 0.35 to 0 over 400 ms, redrawing on each update. At the start
            // the paint alpha is (0.35*255).toInt() = 89.
            val anim = ValueAnimator.ofFloat(0.35f, 0f)
            anim.duration = 400
            anim.addUpdateListener {
                flashAlpha = it.animatedValue as Float
                invalidate()
            }
            anim.start()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val w     = width.toFloat()
            val h     = height.toFloat()
            // The band spans 35–65% of the height and 5–95% of the width, matching the zone used
            // in processFrame.
            val cyTop = h * 0.35f
            val cyBot = h * 0.65f
            val lx    = w * 0.05f
            val rx    = w - lx

            canvas.drawRect(0f, 0f, w, cyTop, dimPaint)
            canvas.drawRect(0f, cyBot, w, h, dimPaint)

            if (flashAlpha > 0f) {
                flashPaint.alpha = (flashAlpha * 255).toInt()
                canvas.drawRect(lx, cyTop, rx, cyBot, flashPaint)
            }

            // The outline turns green for as long as the flash lasts.
            linePaint.color = if (flashAlpha > 0f) successColor else tealColor
            // Width is reset on each draw because the center line below leaves the paint at 2dp.
            linePaint.strokeWidth = 3f * resources.displayMetrics.density
            canvas.drawRect(lx, cyTop, rx, cyBot, linePaint)
            linePaint.strokeWidth = 2f * resources.displayMetrics.density
            val cy = h / 2f
            // The line is inset 10 pixels from each side of the band.
            canvas.drawLine(lx + 10, cy, rx - 10, cy, linePaint)
        }
    }

    /**
     * Reuses an overlay already in the container and re-captures the reference, since stopCamera
     * sets scanOverlay to null.
     */
    private fun addScanOverlay(container: FrameLayout) {
        if (container.findViewById<View?>(SCAN_OVERLAY_ID) != null) {
            scanOverlay = container.findViewById(SCAN_OVERLAY_ID)
            return
        }

        scanOverlay = ScanOverlayView(container.context).apply {
            id = SCAN_OVERLAY_ID
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            container.addView(this)
        }
    }

    /**
     * Adds the button only once; each click opens a fresh scan window.
     */
    private fun addScanButton(container: FrameLayout) {
        if (container.findViewById<View?>(SCAN_BUTTON_ID) != null) return

        val sizeDp = 56
        val marginDp = 12
        val density = container.resources.displayMetrics.density

        container.addView(
            ImageButton(container.context).apply {
                id = SCAN_BUTTON_ID
                setImageResource(R.drawable.camera)
                setBackgroundResource(R.drawable.shape_scan_button)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                layoutParams = FrameLayout.LayoutParams(
                    (sizeDp * density).toInt(),
                    (sizeDp * density).toInt()
                ).apply {
                    // A 56dp button, bottom-centered with a 12dp margin.
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    bottomMargin = (marginDp * density).toInt()
                }
                elevation = 8f
                setOnClickListener { triggerScan() }
            }
        )
    }

    /**
     * Reports whether the device has any camera; permission is not checked.
     */
    fun checkExistingCamera(act: Activity): Boolean {
        return act.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

    /**
     * The tone plays at volume 30 for 100 ms and is released 200 ms later, after it ends. The
     * flash sits outside the try, so it still runs if the tone fails.
     */
    private fun playScanFeedback() {
        mainHandler.post {
            try {
                val toneGen = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 30)
                toneGen.startTone(ToneGenerator.TONE_PROP_ACK, 100)
                mainHandler.postDelayed({ toneGen.release() }, 200)
            } catch (e: Exception) {
                Log.e("AICameraPicker", "Tone failed", e)
            }
            (scanOverlay as? ScanOverlayView)?.flash()
        }
    }
}
