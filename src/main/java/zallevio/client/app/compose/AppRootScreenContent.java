/*
 * Builds the app's root screen as a composable lambda that Compose calls with a composer and a
 * changed mask. It first starts the location and session effects, then collects the GPS flag and
 * registers an activity-result launcher. Last, it lays out a full-size Box: the current tab's
 * content, the top route of the router's stack above it, a bottom bar, and a GPS banner above
 * everything. The tabs and bottom bar show only while the route stack is empty. The banner's
 * callback gets the launcher made earlier, so the launcher must be created before the Box.
 */
package zallevio.client.app.compose;

import android.app.Activity;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ZIndexModifierKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;

import java.util.Arrays;
import java.util.List;

import zallevio.client.app.R;
import zallevio.client.app.compose.compositionroot.AppRouter;
import zallevio.client.app.compose.compositionroot.AppSession;
import zallevio.client.app.compose.compositionroot.ComposeLocator;
import zallevio.client.app.compose.core.ui.BottomItem;
import zallevio.client.app.compose.designsystem.components.RoundedBottomBarCustomKt;
import zallevio.client.app.compose.sharedui.GpsStatusBannerKt;
import zallevio.client.app.map.compose.AppRootViewKt;
import zallevio.client.app.map.compose.LocationAuthWatcher;
import zallevio.client.app.map.compose.LocationStateWatcher;
import zallevio.client.app.map.compose.SessionRouteWatcher;
import zallevio.client.app.map.compose.SystemLocationDisposable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds the dependencies that the composition reads. Each rebuilt effect, callback and launcher
 * helper takes these instances, so passing new ones rebuilds whatever is keyed on them.
 */
public final class AppRootScreenContent implements Function2 {
    public final SystemLocationManager locationManager;
    public final AppRouter router;
    public final AppSession session;
    public final CoroutineScope scope;
    public final Activity activity;
    public final ComposeLocator locator;

    public AppRootScreenContent(SystemLocationManager locationManager, AppRouter router, AppSession appSession, CoroutineScope coroutineScope, Activity activity, ComposeLocator composeLocator) {
        this.locationManager = locationManager;
        this.router = router;
        this.session = appSession;
        this.scope = coroutineScope;
        this.activity = activity;
        this.locator = composeLocator;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        // When the low two bits of changed equal 2, the composer may skip the whole body and keep
        // its previous output.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            SystemLocationManager systemLocationManager = this.locationManager;
            // The effect lambda is rebuilt only when the location manager is a different instance
            // or nothing has been remembered yet. Otherwise the remembered one is reused.
            boolean startChanged = composer.changedInstance(systemLocationManager);
            Object startEffect = composer.rememberedValue();
            if (startChanged || startEffect == Composer.Companion.getEmpty()) {
                LocationAuthWatcher authWatcher = new LocationAuthWatcher(systemLocationManager);
                startEffect = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (effectScope, continuation) -> authWatcher.run(continuation);
                composer.updateRememberedValue(startEffect);
            }
            // Keyed on Unit, the effect starts once when this content enters composition. A lambda
            // rebuilt later does not restart it, because the effect keeps the block from its first
            // run.
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) startEffect, composer, 0);
            boolean listenerChanged = composer.changedInstance(systemLocationManager);
            Object listenerEffect = composer.rememberedValue();
            if (listenerChanged || listenerEffect == Composer.Companion.getEmpty()) {
                // The remembered function builds the DisposableEffect's result. Its dispose step
                // runs when this content leaves composition.
                listenerEffect = SystemLocationListenerKt.locationUpdatesDisposer(systemLocationManager);
                composer.updateRememberedValue(listenerEffect);
            }
            EffectsKt.DisposableEffect(Unit.INSTANCE, (Function1) listenerEffect, composer, 0);
            // The platform updates that LocationAuthWatcher registers are removed as well.
            EffectsKt.DisposableEffect(Unit.INSTANCE, (Function1<DisposableEffectScope, DisposableEffectResult>) effectScope -> new SystemLocationDisposable(systemLocationManager), composer, 0);
            AppRouter appRouter = this.router;
            AppRouter.Tab tab = appRouter.tabState.getValue();
            SnapshotStateList<AppRouter.Route> routes = appRouter.routeStack;
            // The last route on the stack is the one on top. On an empty stack lastOrNull gives
            // null, and that null becomes AnimatedContent's target.
            AppRouter.Route route = CollectionsKt.lastOrNull(routes);
            // The single `|` makes both changedInstance calls run every time, which Compose needs
            // to keep its recorded slots in step. A short-circuit would skip the second call.
            boolean sessionChanged = composer.changedInstance(this.session) | composer.changedInstance(appRouter);
            Object sessionEffect = composer.rememberedValue();
            if (sessionChanged || sessionEffect == Composer.Companion.getEmpty()) {
                SessionRouteWatcher routeWatcher = new SessionRouteWatcher(this.session, appRouter);
                sessionEffect = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (effectScope, continuation) -> routeWatcher.run(continuation);
                composer.updateRememberedValue(sessionEffect);
            }
            // This effect is keyed on the session. A new session instance cancels the running
            // watcher and starts the lambda just rebuilt for it.
            EffectsKt.LaunchedEffect(this.session, (Function2) sessionEffect, composer, 0);
            boolean watchChanged = composer.changedInstance(systemLocationManager);
            Object watchEffect = composer.rememberedValue();
            if (watchChanged || watchEffect == Composer.Companion.getEmpty()) {
                LocationStateWatcher stateWatcher = new LocationStateWatcher(systemLocationManager, this.activity);
                watchEffect = (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (effectScope, continuation) -> stateWatcher.run(continuation);
                composer.updateRememberedValue(watchEffect);
            }
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) watchEffect, composer, 0);
            // This is the StateFlow overload, so the state starts at the flow's current value. The
            // trailing mask 1 marks the null context as defaulted. Reading the state inside the
            // Box lambda recomposes that lambda on each change.
            State<Boolean> gpsState = SnapshotStateKt.collectAsState(systemLocationManager.getGpsEnabled(), null, composer, 0, 1);
            ActivityResultContracts.StartIntentSenderForResult startIntentSenderForResult = new ActivityResultContracts.StartIntentSenderForResult();
            boolean callbackChanged = composer.changedInstance(systemLocationManager);
            Object resultCallback = composer.rememberedValue();
            if (callbackChanged || resultCallback == Composer.Companion.getEmpty()) {
                resultCallback = SystemLocationListenerKt.locationSettingsResultListener(systemLocationManager);
                composer.updateRememberedValue(resultCallback);
            }
            Function1<ActivityResult, Unit> onResult = (Function1<ActivityResult, Unit>) resultCallback;
            // The library keeps contract and callback in state and registers the launcher under a
            // saved key, so a result started before the activity is recreated still reaches it.
            ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult> managedActivityResultLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(startIntentSenderForResult, onResult, composer, 0);
            // One full-size modifier serves both the Box and the route layer, so both fill the
            // screen.
            Modifier fillElement = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
            BoxKt.Box(fillElement, Alignment.Companion.getTopStart(), false, (Function3<BoxScope, Composer, Integer, Unit>) (boxScope, boxComposer, boxChanged) -> {
                // The tabs are shown only while no route is pushed. The bottom bar below uses the
                // same test, so the two appear and disappear together.
                boolean tabsVisible = routes.isEmpty();
                // A spring with damping ratio 1 does not bounce. Stiffness 400 sets its speed, and
                // the fade starts from alpha 0.
                EnterTransition tabsEnter = EnterExitTransitionKt.fadeIn(AnimationSpecKt.spring(1.0f, 400.0f, null), 0.0f);
                ExitTransition tabsExit = EnterExitTransitionKt.fadeOut(AnimationSpecKt.spring(1.0f, 400.0f, null), 0.0f);
                Function3<AnimatedVisibilityScope, Composer, Integer, Unit> tabContent = (visibilityScope, tabComposer, tabChanged) -> {
                    // The tab is read outside this lambda. Selecting a tab therefore recomposes
                    // the root body, which then renders the new tab here.
                    AppRootViewKt.TabContent(tab, this.locator, tabComposer, 0);
                    return Unit.INSTANCE;
                };
                // The tabs end above the bottom bar, so their sheets are not drawn under it.
                AnimatedVisibilityKt.AnimatedVisibility(tabsVisible, AppRootViewKt.aboveBottomBar(Modifier.Companion), tabsEnter, tabsExit, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-502245307, true, tabContent, boxComposer, 54), boxComposer, 0, 16);
                // A zIndex of 2 draws the route layer above the tab content, which keeps the
                // default of 0. The GPS banner uses 999 to stay above both.
                Modifier routeModifier = ZIndexModifierKt.zIndex(fillElement, 2.0f);
                // The route object is the animated target, so every change of route swaps the content
                // using the library's default transition. The label only names the animation. The
                // renderer is already a composable lambda (a Kotlin one), so it is passed as it is.
                AnimatedContentKt.AnimatedContent(route, routeModifier, null, null, "route_anim", null, (Function4) RouteContentRendererKt.routeContentRenderer(this.router, this.locator), boxComposer, 0, 44);
                boolean bottomVisible = routes.isEmpty();
                // The bar slides by its own full height.
                Function1<Integer, Integer> fullHeight = height -> height;
                // An offset equal to the bar's height means it enters from one full bar height
                // below its place. The bottomExit line below leaves the same way. `plus` runs the
                // slide and the fade together.
                EnterTransition bottomEnter = EnterExitTransitionKt.slideInVertically(AnimationSpecKt.spring(1.0f, 400.0f, null), fullHeight).plus(EnterExitTransitionKt.fadeIn(AnimationSpecKt.spring(1.0f, 400.0f, null), 0.0f));
                ExitTransition bottomExit = EnterExitTransitionKt.slideOutVertically(AnimationSpecKt.spring(1.0f, 400.0f, null), fullHeight).plus(EnterExitTransitionKt.fadeOut(AnimationSpecKt.spring(1.0f, 400.0f, null), 0.0f));
                Modifier modifierCompanion = Modifier.Companion;
                Function3<AnimatedVisibilityScope, Composer, Integer, Unit> bottomBar = (visibilityScope, barComposer, barChanged) -> {
                    // One item a tab; the route of an item is its tab's name.
                    List<BottomItem> items = Arrays.asList(
                            new BottomItem("Inicio", R.drawable.ui_home, AppRouter.Tab.HOME.name()),
                            new BottomItem("Mis viajes", R.drawable.ui_home_trip, AppRouter.Tab.TRIPS.name()),
                            new BottomItem("Satelifans", R.drawable.ui_loyalty, AppRouter.Tab.LOYALTY.name()),
                            new BottomItem("Menú", R.drawable.ui_home_menu, AppRouter.Tab.MENU.name()));
                    // valueOf turns an item's route back into its tab. It would throw
                    // IllegalArgumentException for a name that is not a Tab, but every item above
                    // is built from a Tab name.
                    Function1<BottomItem, Unit> onSelect = item -> {
                        appRouter.selectTab(AppRouter.Tab.valueOf(item.getRoute()));
                        return Unit.INSTANCE;
                    };
                    // The selected key is the current tab's name, which has the same form as the
                    // items' routes, so the bar can match one item.
                    RoundedBottomBarCustomKt.RoundedBottomBarCustom(items, tab.name(), onSelect, Modifier.Companion, barComposer, 0);
                    return Unit.INSTANCE;
                };
                AnimatedVisibilityKt.AnimatedVisibility(bottomVisible, BoxScopeInstance.INSTANCE.align(modifierCompanion, Alignment.Companion.getBottomCenter()), bottomEnter, bottomExit, null, (Function3) ComposableLambdaKt.rememberComposableLambda(1926929774, true, bottomBar, boxComposer, 54), boxComposer, 0, 16);
                // The banner is shown when the GPS flag is false.
                boolean showGpsBanner = !gpsState.getValue().booleanValue();
                // As above, `|` evaluates all four checks. The launcher helper is rebuilt only
                // when one of those four instances changes.
                boolean launcherChanged = boxComposer.changedInstance(this.scope) | boxComposer.changedInstance(this.activity) | boxComposer.changedInstance(managedActivityResultLauncher) | boxComposer.changedInstance(systemLocationManager);
                Object enableGps = boxComposer.rememberedValue();
                if (launcherChanged || enableGps == Composer.Companion.getEmpty()) {
                    enableGps = new AppRootLocationLauncher(this.scope, this.activity, managedActivityResultLauncher, systemLocationManager);
                    boxComposer.updateRememberedValue(enableGps);
                }
                // The remembered AppRootLocationLauncher is used directly as the banner's
                // no-argument callback.
                Function0 onEnableGps = (Function0) enableGps;
                Modifier bannerModifier = ZIndexModifierKt.zIndex(BoxScopeInstance.INSTANCE.align(modifierCompanion, Alignment.Companion.getTopCenter()), 999.0f);
                // An empty pointer handler makes the banner take the touches, so they do not reach
                // the map beneath it.
                PointerInputEventHandler pointerHandler = (pointerScope, continuation) -> Unit.INSTANCE;
                // pointerInput is keyed on Unit, so the empty handler is installed once and kept
                // across recompositions.
                GpsStatusBannerKt.GpsStatusBanner(showGpsBanner, onEnableGps, SuspendingPointerInputFilterKt.pointerInput(bannerModifier, Unit.INSTANCE, pointerHandler), boxComposer, 0);
                return Unit.INSTANCE;
            }, composer, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
