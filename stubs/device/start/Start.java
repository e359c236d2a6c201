/*
 * Stand-in for the device that starts a program (the host of tools/start and of the start tests;
 * staged into the modules' test sources): the program's Application and the manifest's launcher
 * under Robolectric on a phone that is online, has its location permission granted and stands at
 * one position. It follows each Activity that the program starts, writes a PNG and the texts and
 * ids of each screen that settles, and plays a user's taps and texts from a script. It plays no
 * part of the program: program classes come in only through the launcher intent and what the
 * program starts.
 * As Android does, it creates a started Activity before the one that started it and finished is
 * destroyed, follows the intents' clear-task, clear-top and single-top, hands an Activity's result
 * to its caller, runs the services that the program
 * starts (until stopService or stopSelf) and answers permission prompts as the user allows them.
 * Its Geocoder names places from the stand-in's gazetteer (DeviceGeocoder).
 * Settings (system properties): start.lat, start.lng (the device's position), start.screens (stop
 * after this many screens), start.quiet (stop when no new screen came for this many ms),
 * start.script (a file of inputs, one a line: "tap ID|TEXT", "type ID TEXT" or "type TEXT" (the
 * focused Compose field), "code ID" (types the code that the stand-in last sent, as its console
 * shows it), "wait MS"; the texts files, "tap" and "type" take Compose's nodes as views, by their
 * semantics texts and descriptions; the main looper runs frame by frame at the display's rate),
 * start.out (the folder of the pictures), start.log (true: the program's log printed).
 * More inputs: "back" (the Back key), "launch" (the launcher icon again), "notification TEXT" (taps
 * the posted one whose title or text holds TEXT), "drag LAT LNG" (the shown map), "swipe TEXT" (a finger
 * on TEXT moved up half the screen: a sheet pulled up), "driver STEP [text]" (the stand-in's driver
 * control on the newest ride). A view under another window that takes the touch (a dialog) is not reached by "tap",
 * "type" or "code" (refuse()). A destroyed Activity's receivers are unregistered, the leak logged (leaked()).
 */
package start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDeviceMessageQueue;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The host; a module's StartRun and start test extend it (the stand-ins' shadows: see README). */
@RunWith(Start.Device.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "es-rPE-w360dp-h760dp-xhdpi", shadows = {ShadowDeviceMessageQueue.class, DeviceGeocoder.class})
public abstract class Start {
    /**
     * Robolectric as the device's runtime: it says it is Dalvik (from before the Application starts,
     * so Retrofit hands its callbacks to the main thread as on a phone), and as before for other tests.
     */
    public static class Device extends RobolectricTestRunner {
        private final String vm = System.getProperty("java.vm.name");

        public Device(Class<?> test) throws InitializationError {
            super(test);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            System.setProperty("java.vm.name", "Dalvik");
            // Each Activity its own context, as on a phone (what it registers is its own: unregistered as it is destroyed).
            System.setProperty("robolectric.createActivityContexts", "true");
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        @Override
        protected void finallyAfterTest(FrameworkMethod method) {
            super.finallyAfterTest(method);
            System.setProperty("java.vm.name", vm);
            System.clearProperty("robolectric.createActivityContexts");
        }
    }

    /** Device steps of the main looper: 100 ms each; a screen has settled after 10 unchanged ones. */
    private static final Duration STEP = Duration.ofMillis(100);
    private static final int SETTLE = 10;
    /** The display's frame interval (its refresh rate), set before the program starts. */
    private long frameMs = 16;

    protected final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Every intent that the program started, in order. */
    public final List<Intent> started = new ArrayList<>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    private final List<Intent> pending = new ArrayList<>();
    private final LinkedList<String> script = new LinkedList<>();
    private File out;
    private Canvas frame;
    private String shown = "", written = "", refused = "";
    private int held, stable, screens, maxScreens = Integer.MAX_VALUE, port;
    private long quiet = Long.MAX_VALUE, lastScreen;

    protected static String setting(String name, String otherwise) {
        String value = System.getProperty("start." + name);
        return value == null || value.isEmpty() ? otherwise : value;
    }

    protected static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** True when something answers on this machine's port (the stand-in started by its command). */
    protected static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The phone: online (a network with internet), location (and notification) permission granted, in Lima's time
     * zone, at the position given, with its http:// pages other than this machine's answered by the stand-in at port.
     */
    protected void device(double latitude, double longitude, int port) {
        Application app = app();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Location granted; notifications too (the phone's user allowed them: no system prompt here); internet, which
        // Android grants at install to a program whose manifest asks it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.INTERNET);
        LocationManager locations = app.getSystemService(LocationManager.class);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(locations).setProviderEnabled(provider, true);
            Location here = new Location(provider);
            here.setLatitude(latitude);
            here.setLongitude(longitude);
            here.setAccuracy(5);
            here.setTime(System.currentTimeMillis());
            here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(here);
        }
        // Lima's time zone, as a phone there has it (its network sets it; Robolectric's reset gives the host's back).
        app.getSystemService(android.app.AlarmManager.class).setTimeZone("America/Lima");
        // One phone's system: each Activity's own context reaches the managers whose state Robolectric keeps per context
        // (alarms, locations) as the Application's.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPreCreated(Activity activity, android.os.Bundle state) {
                for (String name : new String[] {Context.ALARM_SERVICE, Context.LOCATION_SERVICE})
                    ((org.robolectric.shadows.ShadowContextImpl) org.robolectric.shadow.api.Shadow.extract(activity.getBaseContext())).setSystemService(name, app.getSystemService(name));
            }
            @Override public void onActivityCreated(Activity activity, android.os.Bundle state) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
        this.port = port;
        DeviceGeocoder.port = port; // its Geocoder names places from the stand-in's gazetteer
        // Its media player plays the program's sounds (Robolectric's plays only media that it is told of).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
        if (Boolean.parseBoolean(setting("log", "false"))) ShadowLog.stream = System.out; // the device's log
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        ShadowDeviceMessageQueue.START_STEP = () -> {
            ShadowSystemClock.advanceBy(STEP);
            observe();
        };
    }

    @After
    public void endDevice() {
        ShadowDeviceMessageQueue.START_STEP = null;
        DeviceGeocoder.port = 0;
        Pushes.forget();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Starts the manifest's launcher as the home screen does; gives the launcher Activity. */
    protected Activity launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        started.add(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        open(launch);
        return top();
    }

    /** The Activity on top of the program's stack (null when none is left). */
    protected Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets the device run until done() or until ms of real time passed; gives done(). */
    protected boolean runUntil(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) step();
        return done.getAsBoolean();
    }

    /**
     * The start command: lets the program run, writes each screen that settles into folder, plays
     * the script, and ends after maxScreens screens or when none came for quiet ms.
     */
    protected void run(File folder) throws IOException {
        display();
        out = folder;
        out.mkdirs();
        for (File old : out.listFiles()) old.delete();
        maxScreens = Integer.parseInt(setting("screens", "30"));
        quiet = Long.parseLong(setting("quiet", "30000"));
        String file = setting("script", null);
        if (file != null) {
            for (String line : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) script.add(line.trim());
            }
        }
        lastScreen = System.currentTimeMillis();
        try {
            launch();
            while (true) step();
        } catch (Done done) {
            System.out.println("[start] " + done.getMessage() + "; " + screens + " screens in " + out);
        }
    }

    /** Ends the run, also from inside a nested loop of the program (an Error: the program lets it pass). */
    private static final class Done extends Error {
        Done(String why) { super(why, null, false, false); }
    }

    /**
     * The display's frames (vsync) at its refresh rate as the device's clock goes on, as on a phone:
     * each frame runs the Choreographer's animations, input, layout passes and draws; an animation
     * lasts its duration (Robolectric otherwise runs the next frame at once, so an animation that
     * restarts itself never lets the main looper go idle). The start's run sets it up; a test's own
     * steps keep Robolectric's frames.
     */
    public void display() {
        frameMs = Math.max(1, Math.round(1000 / app().getSystemService(WindowManager.class).getDefaultDisplay().getRefreshRate()));
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(frameMs));
    }

    /** One step of the device: 100 ms of the main looper, frame by frame, then what the host sees. */
    protected void step() {
        frames(STEP.toMillis());
        observe();
    }

    /** The main looper for ms of the device's clock, a frame at each vsync of the display. */
    private void frames(long ms) {
        for (long end = SystemClock.uptimeMillis() + ms, now; (now = SystemClock.uptimeMillis()) < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(frameMs, end - now)));
            frame();
        }
    }

    /**
     * Draws the windows as the screen does after a frame's layout pass (Robolectric's windows have
     * no surface to draw on), so what moves in a view's draw moves on, such as a drawer's slide
     * (DrawerLayout.computeScroll), and Compose lays out and draws what it composed.
     */
    private void frame() {
        if (frame == null) {
            frame = new Canvas(Bitmap.createBitmap(app().getResources().getDisplayMetrics().widthPixels,
                    app().getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888));
        }
        for (View root : windows()) if (root.isLaidOut()) root.draw(frame);
    }

    /**
     * What the host does between the program's messages (also while the program waits in a
     * nested loop of its own, where time goes on here): the started and finished Activities,
     * the screen, the user's next input.
     */
    private void observe() {
        try {
            Thread.sleep(30); // the program's other threads (its requests) run in real time
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Pushes.register(); // OneSignal's registration, answered by its server with a player id
        Pushes.deliver(port); // the push services hand over what the stand-in sent this device
        // Activities that the program started are opened one step later (a caller may stop before).
        for (Intent next : new ArrayList<>(pending)) {
            pending.remove(next);
            open(next);
        }
        // Robolectric hands the newest first: the Activities started since the last step are taken in the order started (startActivities: the parent first).
        List<Intent> fresh = new ArrayList<>();
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) fresh.add(0, next);
        for (Intent next : fresh) {
            started.add(next);
            pending.add(next);
            requested(next);
        }
        services();
        prompts();
        Activity shownTop = top();
        for (ActivityController<? extends Activity> gone : new ArrayList<>(stack)) {
            // An Activity that started another and finished stays (paused) until the started one is created, as Android orders it.
            if (!gone.get().isFinishing() || !pending.isEmpty()) continue;
            stack.remove(gone);
            if (!stopped.remove(gone)) gone.pause().stop();
            finished(gone);
            gone.destroy();
            leaked(gone.get());
            // As Android does, the windows that the Activity left open (its dialogs) close with it.
            android.view.WindowManagerGlobal.getInstance().closeAll(gone.get().getActivityToken(), gone.get().getClass().getName(), "Activity");
        }
        if (!stack.isEmpty() && top() != shownTop && stopped.remove(stack.get(stack.size() - 1))) {
            // Android hands the finished Activities' results to their caller before it resumes.
            stack.get(stack.size() - 1).restart();
            results();
            stack.get(stack.size() - 1).resume();
            top().getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
        results();
        if (out == null) return;
        String screen = describe();
        stable = screen.equals(shown) ? stable + 1 : 0;
        shown = screen;
        // A line refused under another window is tried again each settled second while that window stays (refuse()).
        if (stable == SETTLE || held > 0 && stable % SETTLE == 0) {
            if (!screen.equals(written)) {
                written = screen;
                write(screen);
            }
            if (!script.isEmpty() && input(script.peek())) {
                System.out.println("[start] input: " + script.remove());
                held = 0;
                stable = 0;
                lastScreen = System.currentTimeMillis();
            }
        }
        if (screens >= maxScreens) throw new Done(screens + " screens");
        if (System.currentTimeMillis() - lastScreen > quiet) throw new Done("no new screen for " + quiet + " ms");
    }

    /** As Android does, the receivers that a destroyed Activity left registered are unregistered, the leak logged. */
    private static void leaked(Activity gone) {
        for (org.robolectric.shadows.ShadowApplication.Wrapper left : shadowOf(app()).getRegisteredReceivers()) {
            if (left.context != gone && left.context != gone.getBaseContext()) continue;
            String leak = "Activity " + gone.getClass().getName() + " has leaked IntentReceiver " + left.broadcastReceiver
                    + " that was originally registered here. Are you missing a call to unregisterReceiver()?";
            android.util.Log.e("ActivityThread", leak);
            System.out.println("[start] " + leak);
            gone.unregisterReceiver(left.broadcastReceiver);
        }
    }

    /** Starts the Activity of an intent as Android would; an intent for another program is only printed. */
    private void open(Intent intent) {
        ResolveInfo target = app().getPackageManager().resolveActivity(intent, 0);
        if (target == null || !target.activityInfo.packageName.equals(app().getPackageName())) {
            System.out.println("[start] leaves the program: " + intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> old : stack) old.get().finish();
        } else if (!stack.isEmpty()) {
            // Clear top: the Activities above the newest one of that class finish, and it too unless it takes the intent.
            // Single top (the intent's flag or the manifest's launchMode): the one of that class on top takes the intent
            // (onNewIntent, then resumed) instead of a second one.
            ActivityController<? extends Activity> same = null, shown = stack.get(stack.size() - 1);
            for (ActivityController<? extends Activity> each : stack) {
                if (!each.get().isFinishing() && each.get().getClass().getName().equals(target.activityInfo.name)) same = each;
            }
            boolean clearTop = same != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
            if (clearTop) for (ActivityController<? extends Activity> above : stack.subList(stack.indexOf(same) + 1, stack.size())) above.get().finish();
            if (same != null && (clearTop || same == shown) && ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                    || target.activityInfo.launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP)) {
                boolean resumed = !stopped.contains(shown);
                if (resumed) shown.pause();
                if (stopped.remove(same)) same.restart();
                same.newIntent(intent).resume();
                same.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
                if (same != shown && resumed) stopped.add(shown.stop());
                return;
            }
            if (clearTop) same.get().finish();
        }
        // The Activity on top is paused, the new one created, then the one below stopped (one that finished: destroyed after).
        ActivityController<? extends Activity> below = stack.isEmpty() || stopped.contains(stack.get(stack.size() - 1)) ? null : stack.get(stack.size() - 1);
        if (below != null) below.pause();
        Request request = requests.remove(intent);
        try {
            Class<? extends Activity> type = Class.forName(target.activityInfo.name, true, app().getClassLoader()).asSubclass(Activity.class);
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, intent);
            // Started for a result: Android tells the new Activity its caller (getCallingActivity, getCallingPackage).
            if (request != null) shadowOf(opened.get()).setCallingActivity(request.caller.getComponentName());
            stack.add(opened.setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (request != null) callers.put(stack.get(stack.size() - 1), request);
        if (below != null) {
            // A stopped Activity's window is hidden, as the system hides it on a device.
            stopped.add(below.stop());
            below.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
    }

    /** An Activity started for a result: its caller (the Activity on top when it asked), the request's intent. */
    private record Request(Activity caller, Intent intent) {}

    private final java.util.Map<Intent, Request> requests = new java.util.IdentityHashMap<>();
    private final java.util.Map<ActivityController<? extends Activity>, Request> callers = new java.util.HashMap<>();
    private final List<Runnable> results = new ArrayList<>();
    /** The services that the program started and that run, by class name; their last start id. */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private final java.util.Map<String, Integer> startIds = new java.util.HashMap<>();
    private final Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** The user allows what the system's permission prompts ask (a test that answers them itself sets false). */
    protected boolean answersPrompts = true;

    /** Notes an intent started for a result (its request code, as the Instrumentation recorded it) with its caller. */
    private void requested(Intent intent) {
        Object instrumentation = shadow(ReflectionHelpers.callInstanceMethod(org.robolectric.RuntimeEnvironment.getActivityThread(), "getInstrumentation"));
        java.util.Map<Intent.FilterComparison, Object> codes = ReflectionHelpers.getField(instrumentation, "intentRequestCodeMap");
        Object code = codes.get(new Intent.FilterComparison(intent));
        if (code != null && (int) ReflectionHelpers.getField(code, "requestCode") >= 0 && top() != null) {
            requests.put(intent, new Request(top(), intent));
        }
    }

    private static Object shadow(Object real) {
        return org.robolectric.shadow.api.Shadow.extract(real);
    }

    /** A finished Activity started for a result: its result code and data go to its caller (results()). */
    private void finished(ActivityController<? extends Activity> gone) {
        Request request = callers.remove(gone);
        if (request == null) return;
        int code = shadowOf(gone.get()).getResultCode();
        Intent data = shadowOf(gone.get()).getResultIntent();
        results.add(() -> {
            if (!request.caller.isDestroyed()) shadowOf(request.caller).receiveResult(request.intent, code, data);
        });
    }

    /** Hands the finished Activities' results to their callers' onActivityResult (and their Fragments' or launchers'). */
    private void results() {
        List<Runnable> due = new ArrayList<>(results);
        results.clear();
        due.forEach(Runnable::run);
    }

    /**
     * The services that the program starts run as Android runs them: created at their first start,
     * onStartCommand at each start, destroyed by stopService or stopSelf (of their last start).
     */
    private void services() {
        for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) {
            ResolveInfo target = app().getPackageManager().resolveService(next, 0);
            if (target == null || !target.serviceInfo.packageName.equals(app().getPackageName())) {
                System.out.println("[start] no service of the program: " + next);
                continue;
            }
            String name = target.serviceInfo.name;
            if (!services.containsKey(name)) {
                try {
                    Class<? extends android.app.Service> type = Class.forName(name, true, app().getClassLoader()).asSubclass(android.app.Service.class);
                    services.put(name, Robolectric.buildService(type, next).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            int id = startIds.merge(name, 1, Integer::sum);
            System.out.println("[start] service " + name + " started (" + id + ")");
            services.get(name).get().onStartCommand(next, 0, id);
        }
        for (Intent gone; (gone = shadowOf(app()).getNextStoppedService()) != null; ) {
            ResolveInfo target = app().getPackageManager().resolveService(gone, 0);
            if (target != null) stopService(target.serviceInfo.name);
        }
        for (String name : new ArrayList<>(services.keySet())) {
            org.robolectric.shadows.ShadowService service = shadowOf(services.get(name).get());
            if (!service.isStoppedBySelf()) continue;
            // stopSelf(startId) stops only when no later start came.
            int id = Math.max(service.getStopSelfId(), service.getStopSelfResultId());
            if (id <= 0 || id >= startIds.get(name)) {
                stopService(name);
            } else {
                ReflectionHelpers.setField(service, "selfStopped", false);
            }
        }
    }

    private void stopService(String name) {
        org.robolectric.android.controller.ServiceController<? extends android.app.Service> service = services.remove(name);
        startIds.remove(name);
        if (service != null) service.destroy();
        System.out.println("[start] service " + name + " stopped");
    }

    /** The system's permission prompts: the user allows them; the permissions are granted and the asker told. */
    private void prompts() {
        if (!answersPrompts) return;
        for (ActivityController<? extends Activity> shown : new ArrayList<>(stack)) {
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(shown.get()).getLastRequestedPermission();
            if (asked == null || !answered.add(asked) || shown.get().isDestroyed()) continue;
            System.out.println("[start] the user allows " + String.join(", ", asked.requestedPermissions));
            shadowOf(app()).grantPermissions(asked.requestedPermissions);
            int[] grants = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
            shown.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grants);
        }
    }

    /** The visible windows of the program, bottom first (the Activity, then its dialogs). */
    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(Start.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> windows = new ArrayList<>();
        for (View root : (List<View>) ReflectionHelpers.getField(global, "mViews")) {
            if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE && root.getWidth() > 0) windows.add(root);
        }
        // As the window manager stacks them: an Activity's own window lies under the windows that it opened (a dialog
        // shown in its onCreate is added before it).
        for (int i = 0; i < windows.size(); i++) {
            WindowManager.LayoutParams own = (WindowManager.LayoutParams) windows.get(i).getLayoutParams();
            if (own.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) continue;
            for (int j = 0; j < i; j++) {
                if (((WindowManager.LayoutParams) windows.get(j).getLayoutParams()).token == own.token) {
                    windows.add(j, windows.remove(i));
                    break;
                }
            }
        }
        return windows;
    }

    /** The texts and ids of the visible views, one line a view. */
    private static String describe() {
        StringBuilder text = new StringBuilder();
        for (View root : windows()) {
            text.append("window ").append(((WindowManager.LayoutParams) root.getLayoutParams()).getTitle()).append('\n');
            describe(root, 1, text);
        }
        return text.toString();
    }

    private static void describe(View view, int depth, StringBuilder text) {
        if (!view.isShown()) return;
        String id = name(view);
        CharSequence words = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (view instanceof EditText && (words == null || words.length() == 0)) words = ((EditText) view).getHint();
        if (id != null || (words != null && words.length() > 0)) {
            text.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (id != null) text.append(" #").append(id);
            if (words != null && words.length() > 0) text.append(" \"").append(words.toString().replace('\n', ' ')).append('"');
            text.append('\n');
        }
        for (Node node : composed(view)) {
            text.append("  ".repeat(depth + 1)).append(node.field ? "ComposeField" : "Compose");
            if (!node.labels.isEmpty()) text.append(" \"").append(String.join(" ", node.labels).replace('\n', ' ')).append('"');
            if (node.value != null) text.append(" = \"").append(node.value.replace('\n', ' ')).append('"');
            text.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), depth + 1, text);
        }
    }

    /** A node that Compose shows: its texts and content descriptions, its field's text, its bounds in the window. */
    private static final class Node {
        final View view;
        final RectF bounds;
        int id;
        final List<String> labels = new ArrayList<>();
        String value;
        boolean focused, field;

        Node(View view, RectF bounds) {
            this.view = view;
            this.bounds = bounds;
        }
    }

    /**
     * What a Compose view (AndroidComposeView) shows, as the platform's accessibility reads it: the
     * semantics nodes merged as a finger meets them, shown and inside the window, in reading order
     * (top, then left); none for another view. Compose's own classes are read by name: taxi has none.
     */
    private static List<Node> composed(View view) {
        List<Node> nodes = new ArrayList<>();
        if (!view.isShown() || !"androidx.compose.ui.platform.AndroidComposeView".equals(view.getClass().getName())) return nodes;
        Object owner = ReflectionHelpers.callInstanceMethod(view, "getSemanticsOwner");
        Class<?> semantics = ReflectionHelpers.loadClass(view.getClass().getClassLoader(), "androidx.compose.ui.semantics.SemanticsOwnerKt");
        List<?> all = ReflectionHelpers.callStaticMethod(semantics, "getAllSemanticsNodes",
                ReflectionHelpers.ClassParameter.from(owner.getClass(), owner), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        View root = view.getRootView();
        for (Object semanticsNode : all) {
            if (ReflectionHelpers.<Boolean>callStaticMethod(semantics, "isHidden",
                    ReflectionHelpers.ClassParameter.from(semanticsNode.getClass(), semanticsNode))) continue;
            Object rect = ReflectionHelpers.callInstanceMethod(semanticsNode, "getBoundsInWindow");
            RectF bounds = new RectF(ReflectionHelpers.<Float>callInstanceMethod(rect, "getLeft"), ReflectionHelpers.<Float>callInstanceMethod(rect, "getTop"),
                    ReflectionHelpers.<Float>callInstanceMethod(rect, "getRight"), ReflectionHelpers.<Float>callInstanceMethod(rect, "getBottom"));
            if (bounds.isEmpty() || !bounds.intersect(0, 0, root.getWidth(), root.getHeight())) continue;
            Node node = new Node(view, bounds);
            node.id = ReflectionHelpers.callInstanceMethod(semanticsNode, "getId");
            for (Object property : (Iterable<?>) ReflectionHelpers.callInstanceMethod(semanticsNode, "getConfig")) {
                Object key = ((java.util.Map.Entry<?, ?>) property).getKey(), value = ((java.util.Map.Entry<?, ?>) property).getValue();
                switch (ReflectionHelpers.<String>callInstanceMethod(key, "getName")) {
                    case "Text":
                    case "ContentDescription":
                        for (Object words : (List<?>) value) {
                            if (words.toString().length() > 0 && !node.labels.contains(words.toString())) node.labels.add(words.toString());
                        }
                        break;
                    case "EditableText": node.value = value.toString(); break;
                    case "Focused": node.focused = (Boolean) value; break;
                    case "SetText": node.field = true; break;
                    default:
                }
            }
            if (!node.labels.isEmpty() || node.field) nodes.add(node);
        }
        nodes.sort((a, b) -> a.bounds.top != b.bounds.top ? Float.compare(a.bounds.top, b.bounds.top) : Float.compare(a.bounds.left, b.bounds.left));
        return nodes;
    }

    /** The Compose nodes of the shown windows, top window first, each window's last node (drawn over the others) first. */
    private static List<Node> composed() {
        List<Node> nodes = new ArrayList<>();
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) composed(windows.get(i), nodes);
        return nodes;
    }

    private static void composed(View view, List<Node> nodes) {
        if (!view.isShown()) return;
        List<Node> own = composed(view);
        java.util.Collections.reverse(own);
        nodes.addAll(own);
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) composed(((ViewGroup) view).getChildAt(i), nodes);
        }
    }

    private static String name(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Writes the screen as a PNG (its windows drawn on a phone's screen) and its texts. */
    private void write(String screen) {
        screens++;
        lastScreen = System.currentTimeMillis();
        Activity top = top();
        String name = String.format("%02d-%s", screens, top == null ? "none" : top.getClass().getSimpleName());
        System.out.println("[start] screen " + name + "\n" + screen);
        int width = app().getResources().getDisplayMetrics().widthPixels, height = app().getResources().getDisplayMetrics().heightPixels;
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.BLACK);
        for (View root : windows()) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            boolean dialog = root.getWidth() < width || root.getHeight() < height;
            if (dialog && root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(0x99000000);
            }
            int save = canvas.save();
            canvas.translate(dialog ? (width - root.getWidth()) / 2f : at[0], dialog ? (height - root.getHeight()) / 2f : at[1]);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (OutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
            Files.writeString(new File(out, name + ".txt").toPath(), screen);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Plays one line of the script on the screen; false when its view is not shown (yet). */
    private boolean input(String line) {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "wait":
                long end = SystemClock.uptimeMillis() + Long.parseLong(words[1]);
                while (SystemClock.uptimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(STEP);
                return true;
            case "type": {
                EditText view = field(find(words[1]));
                if (view == null) return typeComposed(line.substring(4).trim());
                View top = over(view);
                if (top != null) return refuse(line, top);
                // As a finger: a disabled field takes no text; the script waits (said once).
                if (!view.isEnabled()) {
                    if (!line.equals(refused)) System.out.println("[start] type refused, the field is not enabled: " + line);
                    refused = line;
                    return false;
                }
                view.requestFocus();
                view.setText(words.length > 2 ? words[2] : "");
                return true;
            }
            case "code": {
                // What the user reads on the phone: the code that the stand-in printed as sent.
                EditText view = field(find(words[1]));
                String code = sentCode();
                if (view == null || code.isEmpty()) return false;
                View top = over(view);
                if (top != null) return refuse(line, top);
                view.requestFocus();
                view.setText(code);
                return true;
            }
            case "tap": {
                String target = line.substring(4).trim();
                View view = find(target);
                if (view == null) return tapComposed(target);
                View top = over(view);
                if (top != null) return refuse(line, top);
                tap(view);
                return true;
            }
            case "back":
                return back();
            case "launch":
                // The launcher icon: the program's task comes to front as it is; with no Activity left, the launcher starts anew.
                if (stack.isEmpty()) launch();
                return true;
            case "notification":
                return notification(line.substring(words[0].length()).trim());
            case "drag":
                return drag(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "swipe":
                return swipe(line.substring(5).trim());
            case "driver":
                return driver(words[1], words.length > 2 ? words[2] : null);
            case "push": {
                // The server's own push (the stand-in's control, POST /stand-in/push): type, then title | text.
                String[] text = words[2].split("\\s*\\|\\s*", 2);
                com.google.gson.JsonObject body = new com.google.gson.JsonObject();
                body.addProperty("type", Integer.parseInt(words[1]));
                body.addProperty("title", text[0]);
                body.addProperty("body", text[text.length - 1]);
                return control("push", body);
            }
            default:
                throw new IllegalArgumentException("script line: " + line);
        }
    }

    /**
     * The top window that takes a finger's touch over the view's window, as the screen hands a touch to the topmost
     * touch-modal window (a dialog, a bottom sheet, a focusable popup, another Activity); null: the view's is on top.
     */
    private static View over(View view) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0 && windows.get(i) != view.getRootView(); i--) {
            int flags = ((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).flags;
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) return windows.get(i);
        }
        return null;
    }

    /**
     * As a finger: a view under a window that takes the touch is not reached (said once); the script waits three settled
     * seconds for that window to go (a request's progress), then goes on without the touch.
     */
    private boolean refuse(String line, View window) {
        if (!line.equals(refused)) {
            System.out.println("[start] " + line.split("\\s+")[0] + " refused, the view lies under another window (\""
                    + words(window) + "\"): " + line);
            held = 0;
        }
        refused = line;
        if (++held < 3) return false;
        held = 0;
        refused = "";
        return true;
    }

    /** The first words that a window shows (a dialog's title or message). */
    private static String words(View view) {
        if (!view.isShown()) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String words = words(((ViewGroup) view).getChildAt(i));
            if (!words.isEmpty()) return words;
        }
        return "";
    }

    /** The Back key, pressed and let go, to the top window (a dialog, else the Activity) as the screen gives it. */
    private static boolean back() {
        List<View> shown = windows();
        if (shown.isEmpty()) return false;
        View root = shown.get(shown.size() - 1);
        long down = SystemClock.uptimeMillis();
        root.dispatchKeyEvent(new android.view.KeyEvent(down, down, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
        root.dispatchKeyEvent(new android.view.KeyEvent(down, down + 50, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
        return true;
    }

    /** The user taps the posted notification whose title or text holds text: the system sends its content intent. */
    private static boolean notification(String text) {
        android.app.NotificationManager manager = app().getSystemService(android.app.NotificationManager.class);
        for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
            android.app.Notification shown = posted.getNotification();
            String words = shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " "
                    + shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + " "
                    + shown.extras.getCharSequence(android.app.Notification.EXTRA_BIG_TEXT);
            if (!words.contains(text)) continue;
            if ((shown.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(posted.getTag(), posted.getId());
            try {
                if (shown.contentIntent != null) shown.contentIntent.send();
            } catch (android.app.PendingIntent.CanceledException e) {
                System.out.println("[start] the notification's intent was cancelled: " + e);
            }
            return true;
        }
        return false;
    }

    /** The user drags the shown map (the newest one whose view is shown) until its centre is at the point. */
    private static boolean drag(double latitude, double longitude) {
        List<com.google.android.gms.maps.GoogleMap> maps = standin.gms.ShadowGoogleMap.maps();
        for (int i = maps.size() - 1; i >= 0; i--) {
            standin.gms.ShadowGoogleMap map = org.robolectric.shadow.api.Shadow.extract(maps.get(i));
            java.util.function.Supplier<View> view = ReflectionHelpers.getField(map, "view");
            if (view == null || view.get() == null || !view.get().isShown()) continue;
            map.drag(new com.google.android.gms.maps.model.LatLng(latitude, longitude));
            return true;
        }
        return false;
    }

    /** The driver's side of the newest ride (the stand-in's control, POST /stand-in/driver); false while there is no ride. */
    private boolean driver(String step, String text) {
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("step", step);
        if (text != null) body.addProperty("text", text);
        return control("driver", body);
    }

    /** A call of the stand-in's control (POST /stand-in/NAME); false unless it answers 200. */
    private boolean control(String name, com.google.gson.JsonObject body) {
        try {
            java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + port + "/stand-in/" + name).openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            try (OutputStream sent = post.getOutputStream()) {
                sent.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return post.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    /** The text field that a user types into: the view, or the first one inside it (a text field's frame). */
    private static EditText field(View view) {
        if (view == null || !view.isShown()) return null;
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText field = field(((ViewGroup) view).getChildAt(i));
                if (field != null) return field;
            }
        }
        return null;
    }

    /** The code that the stand-in last printed as sent (GET /stand-in/code). */
    private String sentCode() {
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + port + "/stand-in/code").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }

    /** The shown view, top window first, whose id name or text is target. */
    private static View find(String target) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), target);
            if (view != null) return view;
        }
        return null;
    }

    private static View find(View view, String target) {
        if (!view.isShown()) return null;
        if (target.equals(name(view))) return view;
        if (view instanceof TextView && target.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The shown Compose node whose text or description is target (the one drawn over the others first); null: none. One
     * that no node drawn over it covers whole comes first (a modal's 'Confirmar' before the screen's beneath its scrim,
     * which Compose's accessibility leaves out of the uncovered nodes); a covered one (a field's placeholder under its
     * input) is where the finger lands, and the touch reaches what lies on top there.
     */
    private static Node composed(String target) {
        Node covered = null;
        for (Node node : composed()) if (node.labels.contains(target)) {
            if (uncovered(node)) return node;
            if (covered == null) covered = node;
        }
        return covered;
    }

    private static boolean uncovered(Node node) {
        Object owner = ReflectionHelpers.callInstanceMethod(node.view, "getSemanticsOwner");
        Object uncovered = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(node.view.getClass().getClassLoader(), "androidx.compose.ui.semantics.SemanticsOwnerKt"),
                "getAllUncoveredSemanticsNodesToIntObjectMap", ReflectionHelpers.ClassParameter.from(owner.getClass(), owner), ReflectionHelpers.ClassParameter.from(int.class, View.NO_ID));
        return ReflectionHelpers.callInstanceMethod(uncovered, "containsKey", ReflectionHelpers.ClassParameter.from(int.class, node.id));
    }

    /** A finger on the middle of the Compose node whose text or description is target; false when none is shown. */
    private static boolean tapComposed(String target) {
        Node node = composed(target);
        if (node != null) touch(node.view.getRootView(), node.bounds.centerX(), node.bounds.centerY());
        return node != null;
    }

    /**
     * Types into a Compose text field as the keyboard does: "ID TEXT" into the field whose label or
     * text is ID, else the whole line into the focused field. The finger first taps the field (it
     * takes the focus and asks for the keyboard); the keyboard then replaces its text through the
     * input connection that the view gives the input method. False when no such field is shown.
     */
    private boolean typeComposed(String line) {
        String[] words = line.split("\\s+", 2);
        Node field = null;
        for (Node node : composed()) {
            if (node.field && (node.labels.contains(words[0]) || words[0].equals(node.value))) {
                field = node;
                line = words.length > 1 ? words[1] : "";
                break;
            }
        }
        if (field == null) for (Node node : composed()) if (node.field && node.focused) field = node;
        if (field == null) return false;
        if (!field.focused) {
            touch(field.view.getRootView(), field.bounds.centerX(), field.bounds.centerY());
            frames(STEP.toMillis());
        }
        InputConnection keyboard = field.view.onCreateInputConnection(new EditorInfo());
        if (keyboard == null) return false;
        keyboard.beginBatchEdit();
        CharSequence before = keyboard.getTextBeforeCursor(100_000, 0), after = keyboard.getTextAfterCursor(100_000, 0);
        keyboard.deleteSurroundingText(before == null ? 0 : before.length(), after == null ? 0 : after.length());
        keyboard.commitText(line, 1);
        keyboard.endBatchEdit();
        return true;
    }

    /** A finger down and up on the middle of the view, given to its window as the screen gives it. */
    private static void tap(View view) {
        float[] at = middle(view);
        touch(view.getRootView(), at[0], at[1]);
    }

    /** The middle of the view, in its window. */
    private static float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A finger put on the view or Compose node with that text and moved up half the screen, a frame a step, then lifted. */
    private boolean swipe(String target) {
        View view = find(target);
        Node node = view == null ? composed(target) : null;
        if (view == null && node == null) return false;
        View root = view != null ? view.getRootView() : node.view.getRootView();
        float[] at = view != null ? middle(view) : new float[] {node.bounds.centerX(), node.bounds.centerY()};
        float x = at[0], y = at[1];
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(press);
        press.recycle();
        float to = y - root.getHeight() / 2f;
        for (int i = 1; i <= 10; i++) {
            frames(16);
            MotionEvent move = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (to - y) * i / 10, 0);
            root.dispatchTouchEvent(move);
            move.recycle();
        }
        MotionEvent lift = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0);
        root.dispatchTouchEvent(lift);
        lift.recycle();
        return true;
    }

    /** A finger down and up at x, y of the window whose root view is root. */
    private static void touch(View root, float x, float y) {
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(press);
        press.recycle();
        MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(lift);
        lift.recycle();
    }
}
