/*
 * Adapts a Kotlin lambda into a LiveData Observer and forwards each value to it.
 */
package com.belrofen.taxi.apocalypse.activity.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** @see androidx.lifecycle.Observer */
internal class LiveDataObserver(
  private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

  /**
   * A second wrapper around the same lambda compares equal to this one, and hashCode is based on
   * the same delegate.
   */
  override fun equals(other: Any?): Boolean =
    other is Observer<*> &&
      other is FunctionAdapter &&
      this.functionDelegate == other.functionDelegate

  override fun getFunctionDelegate(): Function<*> = function

  override fun hashCode(): Int = functionDelegate.hashCode()

  /** Called when the data is changed. */
  override fun onChanged(value: Any?) {
    function.invoke(value)
  }
}
