/*
 * Runs deferred tasks that either toggle a camera control's active flag or move a list to its end,
 * depending on which constructor built the task. Each constructor fixes caseIndex and the target,
 * and run casts the target back to the matching type. Enabling a control whose b flag is set
 * rebuilds a future from its c implementation and listens on its d executor. Disabling passes any
 * stored completer a cancellation exception.
 */
package camera.control;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.camera2.internal.q;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.tasks.TaskRunner;

import com.zallevio.core.adapter.BaseListAdapter;

import scroll.ScrollToPositionTask;

public final class CameraActivityUpdater implements Runnable {

    public final boolean enabled;
    /**
     * The camera-control constructor sets 0 and the list-adapter constructor sets 1; run sends
     * every value other than 0 to the list branch.
     */
    public final int caseIndex;
    public final Object target;

    public CameraActivityUpdater(Camera2CameraControl camera2CameraControl, boolean enabled) {
        this.caseIndex = 0;
        this.target = camera2CameraControl;
        this.enabled = enabled;
    }

    public CameraActivityUpdater(boolean enabled, BaseListAdapter baseListAdapter) {
        this.caseIndex = 1;
        this.enabled = enabled;
        this.target = baseListAdapter;
    }

    @Override
    public final void run() {
        switch (this.caseIndex) {
            case 0: {
                Camera2CameraControl camera2CameraControl = (Camera2CameraControl) this.target;
                // Nothing happens when the stored flag already equals enabled, so applying the
                // same value twice does nothing.
                if (camera2CameraControl.a != enabled) {
                    camera2CameraControl.a = enabled;
                    if (enabled) {
                        if (camera2CameraControl.b) {
                            Camera2CameraControlImpl impl = camera2CameraControl.c;
                            impl.getClass();
                            Futures.h(CallbackToFutureAdapter.getFuture(new q(impl, 9))).addListener(new TaskRunner(camera2CameraControl, 15), camera2CameraControl.d);
                            // This is cleared only after the listener is attached, so b stays set
                            // if any earlier call here throws.
                            camera2CameraControl.b = false;
                        }
                    } else {
                        CameraControl.OperationCanceledException e = new CameraControl.OperationCanceledException("The camera control has became inactive.");
                        CallbackToFutureAdapter.Completer completer = camera2CameraControl.g;
                        if (completer != null) {
                            completer.d(e);
                            // Clearing g means a later disable finds no completer to pass an
                            // exception to.
                            camera2CameraControl.g = null;
                        }
                    }
                }
                return;
            }

            default: {
                BaseListAdapter adapter = (BaseListAdapter) this.target;
                if (enabled) {
                    RecyclerView recyclerView = adapter.recyclerView;
                    if (recyclerView != null) {
                        // For example, 5 items give position 4; an empty adapter gives -1, and the
                        // check below skips scrolling.
                        int lastPosition = adapter.getItemCount() - 1;
                        if (lastPosition >= 0) {
                            // When R() is true, the move is posted to the view to run later
                            // instead of calling j0 at once.
                            if (recyclerView.R()) {
                                recyclerView.post(new ScrollToPositionTask(recyclerView, lastPosition, 0));
                            } else {
                                recyclerView.j0(lastPosition);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
