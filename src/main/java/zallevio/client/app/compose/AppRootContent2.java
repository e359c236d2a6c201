package zallevio.client.app.compose;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.activity.compose.ActivityResultLauncherHolder;
import androidx.activity.compose.LocalActivityResultRegistryOwner;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.p;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.ZIndexModifierKt;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import zallevio.client.app.compose.compositionroot.AppRouter;
import zallevio.client.app.compose.compositionroot.AppSession;
import zallevio.client.app.compose.compositionroot.ComposeLocator;
import zallevio.client.app.compose.sharedui.GpsStatusBannerKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Root content of the app screen. It starts location work and registers a launcher for
 * intent-sender results. It then stacks tab content, the route layer, a bottom bar and a GPS
 * banner inside one full-size box.
 */
public final class AppRootContent2 implements Function2 {
    public final SystemLocationManager locationManager;
    public final AppRouter router;
    public final AppSession session;
    public final CoroutineScope scope;
    public final Activity activity;
    public final ComposeLocator locator;

    public AppRootContent2(SystemLocationManager locationManager, AppRouter router, AppSession appSession, CoroutineScope coroutineScope, Activity activity, ComposeLocator composeLocator) {
        this.locationManager = locationManager;
        this.router = router;
        this.session = appSession;
        this.scope = coroutineScope;
        this.activity = activity;
        this.locator = composeLocator;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            composer.skipToGroupEnd();
        } else {
            // Each remembered object below is created again only when an input it captures changes
            // or when nothing is stored yet. Otherwise the same instance is reused, so effects
            // keyed on it do not restart.
            SystemLocationManager systemLocationManager = this.locationManager;
            boolean startChanged = composer.changedInstance(systemLocationManager);
            Object startEffect = composer.rememberedValue();
            if (startChanged || startEffect == Composer.Companion.getEmpty()) {
                startEffect = new AppRootViewKt$AppRootView$2$1$1(systemLocationManager, null);
                composer.updateRememberedValue(startEffect);
            }
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) startEffect, composer, 0);
            boolean listenerChanged = composer.changedInstance(systemLocationManager);
            Object listenerEffect = composer.rememberedValue();
            if (listenerChanged || listenerEffect == Composer.Companion.getEmpty()) {
                listenerEffect = new SystemLocationListener(systemLocationManager, 0);
                composer.updateRememberedValue(listenerEffect);
            }
            EffectsKt.DisposableEffect(Unit.INSTANCE, (Function1) listenerEffect, composer, 0);
            AppRouter appRouter = this.router;
            // Tab and route stack are read during composition, so a tab switch, a push or a pop
            // recomposes this root.
            AppRouter.Tab tab = (AppRouter.Tab) ((SnapshotMutableStateImpl) appRouter.tabState).getValue();
            SnapshotStateList routes = appRouter.routeStack;
            AppRouter.Route route = (AppRouter.Route) CollectionsKt.M(routes);
            boolean sessionChanged = composer.changedInstance(this.session) | composer.changedInstance(appRouter);
            Object sessionEffect = composer.rememberedValue();
            if (sessionChanged || sessionEffect == Composer.Companion.getEmpty()) {
                sessionEffect = new AppRootViewKt$AppRootView$2$3$1(this.session, appRouter, null);
                composer.updateRememberedValue(sessionEffect);
            }
            // The session is the key here, unlike the constant Unit used for the location effects,
            // so a new session restarts this effect.
            EffectsKt.LaunchedEffect(this.session, (Function2) sessionEffect, composer, 0);
            boolean watchChanged = composer.changedInstance(systemLocationManager);
            Object watchEffect = composer.rememberedValue();
            if (watchChanged || watchEffect == Composer.Companion.getEmpty()) {
                watchEffect = new AppRootViewKt$AppRootView$2$4$1(systemLocationManager, null);
                composer.updateRememberedValue(watchEffect);
            }
            EffectsKt.LaunchedEffect(Unit.INSTANCE, (Function2) watchEffect, composer, 0);
            State gpsState = SnapshotStateKt.a(systemLocationManager.gpsEnabled, composer);
            ActivityResultContracts.StartIntentSenderForResult startIntentSenderForResult = new ActivityResultContracts.StartIntentSenderForResult();
            boolean callbackChanged = composer.changedInstance(systemLocationManager);
            Object resultCallback = composer.rememberedValue();
            if (callbackChanged || resultCallback == Composer.Companion.getEmpty()) {
                resultCallback = new SystemLocationListener(systemLocationManager, 1);
                composer.updateRememberedValue(resultCallback);
            }
            Function1 onResult = (Function1) resultCallback;
            // Contract and callback are held in state so the launcher reads their latest values.
            // The registration below depends on the callback holder, not on the callback itself,
            // so a new callback does not cause a new registration.
            MutableState contractState = SnapshotStateKt.k(startIntentSenderForResult, composer);
            MutableState callbackState = SnapshotStateKt.k(onResult, composer);
            Object[] saveableInputs = new Object[0];
            Object keyFactory = composer.rememberedValue();
            if (keyFactory == Composer.Companion.getEmpty()) {
                keyFactory = new p(1);
                composer.updateRememberedValue(keyFactory);
            }
            // With no inputs, the key is made once and then restored when the activity is
            // recreated. The launcher then registers again under the same key, so a result started
            // before recreation can still reach it.
            String registryKey = (String) RememberSaveableKt.c(saveableInputs, (Function0) keyFactory, composer, 48);
            ActivityResultRegistryOwner activityResultRegistryOwner = (ActivityResultRegistryOwner) composer.consume(LocalActivityResultRegistryOwner.a);
            if (activityResultRegistryOwner == null) {
                composer.startReplaceGroup(1213380307);
                // Walk up the context wrappers until a registry owner is found
                Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
                // Only ContextWrapper instances are tested. The loop therefore ends with null at
                // the first context that is not a wrapper, and that null leads to the exception
                // below.
                while (true) {
                    if (!(context instanceof ContextWrapper)) {
                        context = null;
                        break;
                    }
                    // The first wrapper in the chain that owns a registry is used, even if a
                    // deeper base context also owns one.
                    if (context instanceof ActivityResultRegistryOwner) {
                        break;
                    } else {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                }
                activityResultRegistryOwner = (ActivityResultRegistryOwner) context;
            } else {
                composer.startReplaceGroup(1213379439);
            }
            composer.endReplaceGroup();
            if (activityResultRegistryOwner == null) {
                throw new IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
            }
            ActivityResultRegistry activityResultRegistry = activityResultRegistryOwner.getActivityResultRegistry();
            Object holderSlot = composer.rememberedValue();
            if (holderSlot == Composer.Companion.getEmpty()) {
                holderSlot = new ActivityResultLauncherHolder();
                composer.updateRememberedValue(holderSlot);
            }
            ActivityResultLauncherHolder activityResultLauncherHolder = (ActivityResultLauncherHolder) holderSlot;
            Object launcherSlot = composer.rememberedValue();
            if (launcherSlot == Composer.Companion.getEmpty()) {
                launcherSlot = new ManagedActivityResultLauncher(activityResultLauncherHolder, contractState);
                composer.updateRememberedValue(launcherSlot);
            }
            ManagedActivityResultLauncher managedActivityResultLauncher = (ManagedActivityResultLauncher) launcherSlot;
            // A change in any of these inputs builds a new registration callback, so launches go
            // through the registry and key of the current composition.
            boolean registrationChanged = composer.changedInstance(activityResultLauncherHolder) | composer.changedInstance(activityResultRegistry) | composer.changed(registryKey) | composer.changedInstance(startIntentSenderForResult) | composer.changed(callbackState);
            Object registration = composer.rememberedValue();
            if (registrationChanged || registration == Composer.Companion.getEmpty()) {
                registration = new androidx.activity.compose.a_2(activityResultLauncherHolder, activityResultRegistry, registryKey, startIntentSenderForResult, callbackState, 0);
                composer.updateRememberedValue(registration);
            }
            EffectsKt.DisposableEffect(activityResultRegistry, registryKey, startIntentSenderForResult, (Function1) registration, composer, 0);
            FillElement fillElement = SizeKt.c;
            MeasurePolicy measurePolicy = BoxKt.d(Alignment.Companion.a, false);
            int compositeKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            PersistentCompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.d(composer, fillElement);
            ComposeUiNode.D.getClass();
            Function0 nodeFactory = ComposeUiNode.Companion.b;
            if (composer.getApplier() == null) {
                ComposablesKt.b();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updater.c(composer, measurePolicy, ComposeUiNode.Companion.f);
            Updater.c(composer, localMap, ComposeUiNode.Companion.e);
            Updater.a(composer, compositeKeyHash, ComposeUiNode.Companion.g);
            Updater.b(composer, ComposeUiNode.Companion.h);
            Updater.c(composer, boxModifier, ComposeUiNode.Companion.d);
            // Tab content and bottom bar are shown only while the route stack is empty; pushing
            // any route hides both.
            boolean tabsVisible = routes.isEmpty();
            EnterTransition tabsEnter = EnterExitTransitionKt.c(null, 3);
            ExitTransition tabsExit = EnterExitTransitionKt.d(null, 3);
            AnimatedVisibilityKt.c(tabsVisible, null, tabsEnter, tabsExit, null, ComposableLambdaKt.b(-502245307, new androidx.compose.foundation.contextmenu.d(2, tab, this.locator), composer), composer, 200064, 18);
            // Routes draw at z-index 2, above the tab content, so a pushed route covers the tabs
            // while both animate.
            Modifier routeModifier = ZIndexModifierKt.a(fillElement, 2.0f);
            Object transitionSpec = composer.rememberedValue();
            if (transitionSpec == Composer.Companion.getEmpty()) {
                transitionSpec = new androidx.navigation.compose.a_2(27);
                composer.updateRememberedValue(transitionSpec);
            }
            // The route object is the animated target, so every change of route swaps the content
            // using the remembered transition. The label only names the animation.
            AnimatedContentKt.b(route, routeModifier, (Function1) transitionSpec, null, "route_anim", null, ComposableLambdaKt.b(2061891129, new RouteContentRenderer(this.router, this.locator), composer), composer, 1597872);
            boolean bottomVisible = routes.isEmpty();
            Object enterOffset = composer.rememberedValue();
            if (enterOffset == Composer.Companion.getEmpty()) {
                enterOffset = new androidx.navigation.compose.a_2(28);
                composer.updateRememberedValue(enterOffset);
            }
            EnterTransition bottomEnter = EnterExitTransitionKt.k((Function1) enterOffset).b(EnterExitTransitionKt.c(null, 3));
            Object exitOffset = composer.rememberedValue();
            if (exitOffset == Composer.Companion.getEmpty()) {
                exitOffset = new androidx.navigation.compose.a_2(28);
                composer.updateRememberedValue(exitOffset);
            }
            ExitTransition bottomExit = EnterExitTransitionKt.n((Function1) exitOffset).b(EnterExitTransitionKt.d(null, 3));
            BiasAlignment alignment = Alignment.Companion.h;
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.a;
            Modifier.Companion modifierCompanion = Modifier.Companion.a;
            AnimatedVisibilityKt.c(bottomVisible, boxScopeInstance.f(modifierCompanion, alignment), bottomEnter, bottomExit, null, ComposableLambdaKt.b(1926929774, new androidx.compose.foundation.contextmenu.d(3, tab, appRouter), composer), composer, 200064, 16);
            // The banner shows while the GPS state is false.
            boolean showGpsBanner = !((Boolean) gpsState.getValue()).booleanValue();
            // The enable action captures scope, activity, launcher and manager, so it is rebuilt
            // when any of them changes. Otherwise the banner keeps the same callback instance.
            boolean launcherChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.activity) | composer.changedInstance(managedActivityResultLauncher) | composer.changedInstance(systemLocationManager);
            Object enableGps = composer.rememberedValue();
            if (launcherChanged || enableGps == Composer.Companion.getEmpty()) {
                enableGps = new AppRootLocationLauncher(this.scope, this.activity, managedActivityResultLauncher, systemLocationManager);
                composer.updateRememberedValue(enableGps);
            }
            Function0 onEnableGps = (Function0) enableGps;
            // Z-index 999 keeps the banner above both the route layer and the bottom bar.
            Modifier bannerModifier = ZIndexModifierKt.a(boxScopeInstance.f(modifierCompanion, Alignment.Companion.b), 999.0f);
            Object pointerHandler = composer.rememberedValue();
            if (pointerHandler == Composer.Companion.getEmpty()) {
                pointerHandler = AppRootViewKt$AppRootView$2$5$8$1.INSTANCE;
                composer.updateRememberedValue(pointerHandler);
            }
            GpsStatusBannerKt.GpsStatusBanner(0, composer, SuspendingPointerInputFilterKt.b(bannerModifier, Unit.INSTANCE, (PointerInputEventHandler) pointerHandler), onEnableGps, showGpsBanner);
            composer.endNode();
        }
        return Unit.INSTANCE;
    }
}
