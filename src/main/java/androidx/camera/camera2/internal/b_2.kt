/*
 * Packs one of several small camera jobs into a Runnable so it can be posted to an executor. The
 * tag `a` picks the job, `b` is the object acted on, and `c` is its argument, or null where a
 * branch allows it. Each branch casts `b` and `c` to the types it needs, so the tag and both
 * values must match.
 */
package androidx.camera.camera2.internal

import android.graphics.SurfaceTexture
import android.hardware.camera2.TotalCaptureResult
import android.util.Log
import android.view.Surface

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraIdentifier
import androidx.camera.core.CameraUnavailableException
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.DeferrableSurfaces
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.UseCaseAttachState
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter

import java.util.HashSet

class b_2(
    @JvmField val a: Int,
    @JvmField val b: Any,
    @JvmField val c: Any?
) : Runnable {

    override fun run() {
        when (a) {
            // The callback is removed from both collections `a` and `b` held by the control's
            // field `A`.
            0 -> {
                val callback = c as CameraCaptureCallback
                val set = (b as Camera2CameraControlImpl).A
                set.a.remove(callback)
                set.b.remove(callback)
            }
            1 -> {
                val callback = b as Camera2CameraControlImpl.CameraControlSessionCallback
                val result = c as TotalCaptureResult
                val completed = HashSet<Camera2CameraControlImpl.CaptureResultListener>()
                @Suppress("UNCHECKED_CAST")
                val listeners = callback.a as HashSet<Camera2CameraControlImpl.CaptureResultListener>
                // Listeners whose `a` returns true are collected first and removed after the loop.
                // Removing them from the HashSet during iteration would throw
                // ConcurrentModificationException. Listeners that return false stay for the next
                // result.
                for (listener in listeners) {
                    if (listener.a(result)) {
                        completed.add(listener)
                    }
                }
                if (completed.isNotEmpty()) {
                    listeners.removeAll(completed)
                }
            }
            2 -> {
                val impl = b as Camera2CameraImpl
                val useCaseId = c as String
                impl.v("Use case $useCaseId INACTIVE", null)
                val attachInfos = impl.a.b
                // The entry is dropped only when `e` is also false. For example, an entry with `e`
                // true stays in the map but is marked inactive. `L()` runs even if the id was not
                // present.
                if (attachInfos.containsKey(useCaseId)) {
                    val info = attachInfos[useCaseId] as UseCaseAttachState.UseCaseAttachInfo
                    info.f = false
                    if (!info.e) {
                        attachInfos.remove(useCaseId)
                    }
                }
                impl.L()
            }
            3 -> {
                (b as Camera2CameraControlImpl).b.a.remove(
                    c as Camera2CapturePipeline.ResultListener
                )
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                (b as FocusMeteringControl).c(
                    c as CallbackToFutureAdapter.Completer<Any?>
                )
            }
            // A null surface skips the `b()` call, while the session's surfaces in `f` are still
            // passed to `DeferrableSurfaces.a`.
            5 -> {
                val surface = c as DeferrableSurface?
                DeferrableSurfaces.a((b as ProcessingCaptureSession).f)
                surface?.b()
            }
            6 -> {
                (b as SafeCloseImageReaderProxy).f()
                // Flag `b` is reset before the writer `a` is closed. A null writer is skipped.
                val holder = c as ZslControlImpl.ImageWriterHolder
                holder.b.set(false)
                holder.a?.close()
            }
            7 -> {
                val impl = b as Camera2CameraControlImpl
                @Suppress("UNCHECKED_CAST")
                val completer = c as CallbackToFutureAdapter.Completer<Any?>
                // The value from `v()` and the control are passed to `d`. The future that results
                // and the completer are both handed to `Futures.i`.
                val sessionUpdateId = impl.v()
                Futures.i(completer, CallbackToFutureAdapter.getFuture(d(sessionUpdateId, impl)))
            }
            8 -> {
                (b as Surface).release()
                (c as SurfaceTexture).release()
            }
            9 -> {
                (b as SessionConfig.ErrorListener).a(
                    c as SessionConfig
                )
            }
            else -> {
                // Refreshes the camera list. The list or an error goes both to the source's method
                // `f` and to the completer.
                @Suppress("UNCHECKED_CAST")
                val completer = c as CallbackToFutureAdapter.Completer<List<CameraIdentifier>?>
                with(b as Camera2PresenceSource) {
                    try {
                        // `f` here is a field of the source, while `f(list, null)` below calls its
                        // method of the same name.
                        val cameraIdArray = f.a.e()
                        val list = cameraIdArray.map {
                            CameraIdentifier.a(it, null, null)
                        }
                        Log.d("Camera2PresenceSrc", "[FetchData] Refreshed camera list: ${list.joinToString()}")
                        f(list, null)
                        completer.set(list)
                    } catch (e: CameraAccessExceptionCompat) {
                        Log.e("Camera2PresenceSrc", "[FetchData] Failed to get camera list for refresh.", e)
                        with(CameraUnavailableException(e)) {
                            f(null, this)
                            completer.setException(this)
                        }
                    }
                }
            }
        }
    }
}
