/*
 * Runnable that applies a progress-dialog update to a BaseActivity when run. Selector 0 shows the
 * progress dialog with the message; any other value only sets the progress message.
 */
package com.zallevio.core.activity;

public final class ActivityRunnable implements Runnable {
    
    // Chooses which BaseActivity handler runs
    public final int selector;
    
    public final BaseActivity activity;
    
    public final String message;
    
    public ActivityRunnable(BaseActivity activity, String message, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.message = message;
    }
    
    @Override public void run() {
        switch (selector) {
            case 0 -> BaseActivity.showProgressDialogWithMessage(activity, message);
            // Every nonzero selector lands here, not only 1.
            default -> BaseActivity.setProgressMessage(activity, message);
        }
    }
}
