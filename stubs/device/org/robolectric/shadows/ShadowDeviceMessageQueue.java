/*
 * Stand-in for a device's main message queue under Robolectric (the host of tools/start and of
 * the start tests; staged into the modules' test sources). A modal dialog of the program runs a
 * nested Looper.loop() on the main thread (SDAlertDialog, SDAlertDialogYesNoSystem,
 * SDAlertBottom) and leaves it by throwing from a message handler. On a device the loop then
 * waits for input while time goes on, and the exception leaves Looper.loop() to the dialog, which
 * returns the button's value. Robolectric's loop waits for a clock that only its test thread
 * moves, and takes an exception that leaves a loop of the main thread as the death of the main
 * thread. Here the host runs its steps while the nested loop waits (START_STEP: time goes on,
 * the screens and the user's input), and an exception that leaves the nested loop reaches the
 * dialog as on a device; the main looper stays in Robolectric's hands (a quit() of the main
 * looper, which a device refuses, is undone: its state, and its place among the loopers that
 * Robolectric resets after each test, else later tests find the queue that this one left).
 * In Robolectric's package: the hook, setUncaughtException, is package-private.
 */
package org.robolectric.shadows;

import android.os.Looper;
import android.os.MessageQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = MessageQueue.class, isInAndroidSdk = false)
public class ShadowDeviceMessageQueue extends ShadowPausedMessageQueue {

    /** The host's step while the program waits in a nested loop of the main thread; null: none. */
    public static Runnable START_STEP;

    @Implementation
    @Override
    protected void nativePollOnce(long ptr, int timeoutMillis) {
        if (timeoutMillis != 0 && START_STEP != null && Looper.getMainLooper().isCurrentThread()) {
            START_STEP.run();
        } else {
            super.nativePollOnce(ptr, timeoutMillis);
        }
    }

    @Override
    void setUncaughtException(Throwable error) {
        if (START_STEP == null || !Looper.getMainLooper().isCurrentThread()) {
            super.setUncaughtException(error);
            return;
        }
        Object control = ReflectionHelpers.getField(Shadow.extract(Looper.getMainLooper()), "looperControlService");
        Enum<?> state = ReflectionHelpers.getField(control, "state");
        ReflectionHelpers.setField(control, "state", paused(state.getDeclaringClass()));
        ReflectionHelpers.<java.util.Set<Looper>>getStaticField(ShadowPausedLooper.class, "loopingLoopers").add(Looper.getMainLooper());
        ShadowDeviceMessageQueue.<RuntimeException>rethrow(error);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object paused(Class type) {
        return Enum.valueOf(type, "PAUSED");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
