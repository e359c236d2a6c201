/*
 * Supplies the activity's default ViewModelProvider.Factory on demand, reading the property at
 * each invoke rather than at construction.
 */
package com.belrofen.taxi.apocalypse.activity.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactory(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {

  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
