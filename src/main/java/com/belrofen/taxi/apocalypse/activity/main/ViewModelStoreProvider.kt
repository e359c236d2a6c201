/*
 * Supplies the activity's ViewModelStore on demand, reading the property at each invoke.
 */
package com.belrofen.taxi.apocalypse.activity.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {

  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
