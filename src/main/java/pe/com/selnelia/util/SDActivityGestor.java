/*
 * Process-wide registry of open activities. Callers push each activity and remove it when it ends.
 * exitApplication finishes every tracked activity from the top of the stack down, then can
 * relaunch the app's launch activity in a new task. The stack is static and created on the first
 * push, so remove needs a push before it.
 */
package pe.com.selnelia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Stack;

public class SDActivityGestor {
	private static SDActivityGestor sInstance = null;
	private static Stack<Activity> activityStack = null;
	public static SDActivityGestor getInstance() {
		if (sInstance == null) {
			sInstance = new SDActivityGestor();
		}
		return sInstance;
	}

	private void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public void push(Activity activity) {
		if (activityStack == null)
			activityStack = new Stack<Activity>();
		activityStack.add(activity);
	}

	public void exitApplication(Context context, boolean isExitApp) {
		// Any exception is caught and logged here, including a call before any push or a package
		// that has no launch intent.
		try {
			// finish all activities
			while (!activityStack.isEmpty()) {
				Activity activity = activityStack.lastElement();
				if (activity != null) {
					finishActivity(activity);
				}
			}
			if (isExitApp) {
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// NEW_TASK lets a context that is not an Activity start the activity, and
				// CLEAR_TOP drops any activities above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

		} catch (Exception e) {
			Log.e("ActivityGestor", "NexActivityGestor.exitApplication", e);
		}
	}

	public void remove(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
		}
	}
}
