package pe.com.selnelia.interfaces;

/**
 * This listener can be used to receive notification of lifecycle events
 *
 */
public interface LifecycleDelegate {
    // Activity Lifecycle events
    /**
     * On resume.
     */
    void onResume();
    /**
     * On pause.
     */
    void onPause();
}
