/*
 * Builds the 2D car body bitmap: it is decoded without density scaling, then resized to 66 by 112
 * pixels with filtering.
 */
package com.belrofen.taxi.apocalypse.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import nexus.client.logic.R

sealed class CarType {
    data object Taxi4209000 : CarType()

    fun body(context: Context): Bitmap {
        val options = BitmapFactory.Options()
        options.inScaled = false

        /**
         * The when has one branch because the sealed class has only one case, so a new case needs
         * a new branch.
         */
        return when (this) {
            is Taxi4209000 -> {
                val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.car_2d, options)
                val data = Bitmap.createScaledBitmap(bitmap, 66, 112, true)

                data
            }
        }
    }
}
