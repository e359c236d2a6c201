/*
 * Runs on the camera control's executor to install a new completer for an options change. Both
 * branches perform the same steps: mark b, pass the previously stored completer g a cancellation
 * exception, and store this completer in g. Then, if a is set, they rebuild a future from the c
 * implementation with a listener on executor d and clear b. Only one completer is held in g at a
 * time.
 */
package camera.control;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.camera2.internal.q;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.tasks.TaskRunner;

public final class CaptureOptionsUpdater implements Runnable {

    public final int caseIndex;
    public final Camera2CameraControl control;
    public final CallbackToFutureAdapter.Completer completer;

    public CaptureOptionsUpdater(Camera2CameraControl camera2CameraControl, CallbackToFutureAdapter.Completer completer, int caseIndex) {
        this.caseIndex = caseIndex;
        this.control = camera2CameraControl;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0: {
                Camera2CameraControl camera2CameraControl = control;
                // This is set first so that, while a is false, the change stays marked until
                // CameraActivityUpdater enables the control, sees b and applies it.
                camera2CameraControl.b = true;
                CameraControl.OperationCanceledException e = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer completer = camera2CameraControl.g;
                if (completer != null) {
                    completer.d(e);
                    camera2CameraControl.g = null;
                }
                // The earlier completer has already been passed its exception above; overwriting g
                // before that step would drop it without the exception.
                camera2CameraControl.g = this.completer;
                if (camera2CameraControl.a) {
                    Camera2CameraControlImpl impl = camera2CameraControl.c;
                    // getClass acts as a null check here, throwing NullPointerException if c is
                    // unset.
                    impl.getClass();
                    Futures.h(CallbackToFutureAdapter.getFuture(new q(impl, 9))).addListener(new TaskRunner(camera2CameraControl, 15), camera2CameraControl.d);
                    camera2CameraControl.b = false;
                }
                return;
            }

            default: {
                Camera2CameraControl camera2CameraControl2 = control;
                camera2CameraControl2.b = true;
                CameraControl.OperationCanceledException e2 = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer completer2 = camera2CameraControl2.g;
                if (completer2 != null) {
                    completer2.d(e2);
                    camera2CameraControl2.g = null;
                }
                camera2CameraControl2.g = this.completer;
                if (camera2CameraControl2.a) {
                    Camera2CameraControlImpl impl2 = camera2CameraControl2.c;
                    impl2.getClass();
                    Futures.h(CallbackToFutureAdapter.getFuture(new q(impl2, 9))).addListener(new TaskRunner(camera2CameraControl2, 15), camera2CameraControl2.d);
                    camera2CameraControl2.b = false;
                }
                return;
            }
        }
    }
}
