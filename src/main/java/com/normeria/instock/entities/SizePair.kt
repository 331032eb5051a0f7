/*
 * Pairs a camera preview size with an optional picture size, copying each into the Play services
 * Size type.
 */
package com.normeria.instock.entities

import android.hardware.Camera
import com.google.android.gms.common.images.Size

class SizePair(previewSize: Camera.Size, pictureSize: Camera.Size?) {
    var preview: Size = Size(previewSize.width, previewSize.height)
    var picture: Size? = null

    init {
        // the picture size is optional
        pictureSize?.let {
            // Runs only for a non-null pictureSize; otherwise picture keeps its null default.
            picture = Size(it.width, it.height)
        }
    }
}
