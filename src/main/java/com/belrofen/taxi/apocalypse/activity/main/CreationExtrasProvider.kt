/*
 * Supplies ViewModel CreationExtras, using the optional producer's result when it is non-null and
 * otherwise the activity's defaults, so invoke never returns null.
 */
package com.belrofen.taxi.apocalypse.activity.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
  private val producer: (Function0<CreationExtras?>)?,
  private val activity: ComponentActivity
) : Function0<CreationExtras> {

  override fun invoke(): CreationExtras {
    return producer?.invoke() ?: activity.defaultViewModelCreationExtras
  }
}
