package pe.com.selnelia.util.app;

import android.content.Context;
import android.content.Intent;

/**
 * Whole-application actions: start it again from its launcher, and empty its local database.
 */
public class SDApp {

    /** Starts the application again from its launcher screen, in a new task. */
    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void restartApp(Context context) {
        restart(context);
    }

    /** Deletes the application's database of that name, with its tables and rows. */
    public static boolean clearDatabase(Context context, String dbName) {
        return context.deleteDatabase(dbName);
    }
}
