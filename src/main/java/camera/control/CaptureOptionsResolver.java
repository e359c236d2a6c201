/*
 * Supplies a completer-based future for camera-control option changes. attachCompleter queues a
 * CaptureOptionsUpdater on the control's d executor and returns a label that the future uses in
 * its description.
 */
package camera.control;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CaptureOptionsResolver implements CallbackToFutureAdapter.Resolver {

    public final int caseIndex;
    public final Camera2CameraControl control;

    public CaptureOptionsResolver(Camera2CameraControl camera2CameraControl, int caseIndex) {
        this.caseIndex = caseIndex;
        this.control = camera2CameraControl;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (caseIndex) {
            case 0: {
                Camera2CameraControl camera2CameraControl = control;
                // caseIndex 0 queues updater index 1 and is labelled as adding options; every
                // other index queues updater 0 and is labelled as clearing them.
                camera2CameraControl.d.execute(new CaptureOptionsUpdater(camera2CameraControl, completer, 1));
                return "addCaptureRequestOptions";
            }

            default: {
                Camera2CameraControl camera2CameraControl2 = control;
                camera2CameraControl2.d.execute(new CaptureOptionsUpdater(camera2CameraControl2, completer, 0));
                return "clearCaptureRequestOptions";
            }
        }
    }
}
