/*
 * Bundles many small callback implementations into one class, with the final kind field choosing
 * the behavior inside each method that switches on it. One instance can be handed out under any of
 * the implemented interfaces, and each switching method reads kind on its own. So 13 means bounce
 * easing in transform but falls to the default branch in apply, invoke and onCompleted. Methods
 * that do not switch ignore kind and behave alike for every instance. No mutable state is kept:
 * each call works only from its arguments, kind and static values.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.internal.OutputStorage;
import androidx.camera.video.internal.encoder.EncoderConfig;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.InvalidConfigException;
import androidx.camera.video.internal.encoder.OutputConfig;
import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.runtime.ShouldPauseCallback;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapFactory;
import com.bumptech.glide.util.GlideSuppliers;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;

import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class DispatchHandler implements FeatureManager.Callback, androidx.arch.core.util.Function, Preview.SurfaceProvider, SurfaceRequest.TransformationInfoListener, EncoderFactory, OutputStorage.Factory, OutputConfig, Easing, DoubleFunction, ShouldPauseCallback, VisualTransformation, CallbackToFutureAdapter.Resolver, GlideSuppliers.GlideSupplier, FacebookSdk.GraphRequestCreator {
    /**
     * Fixed at construction; a value a switch does not list goes to that switch's default branch.
     */
    public final int kind;

    public DispatchHandler(int kind) {
        this.kind = kind;
    }

    @Override // androidx.camera.core.Preview.SurfaceProvider
    public void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        // The texture's buffers take the request's width and height, and it is detached from the
        // GL context before being wrapped in a Surface; the request then gets the surface, a
        // CameraX executor and a listener object built from both the surface and the texture.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(surfaceRequest.b.getWidth(), surfaceRequest.b.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        surfaceRequest.a(surface, androidx.camera.core.impl.utils.executor.CameraXExecutors.a(), new androidx.camera.core.internal.a_2(0, surface, surfaceTexture));
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // Kinds 3 and 4 ignore the list and return null, 5 returns its argument unchanged, 7
        // builds a DefaultSurfaceProcessor for the given dynamic range, and every other kind
        // returns ProcessCameraProvider.b.
        switch (kind) {
            case 3:
                List list = (List) obj;
                return null;
            case 4:
                List defaultsList = (List) obj;
                ImageCapture.Defaults defaults = ImageCapture.C;
                return null;
            case 5:
                return obj;
            default:
                // Void has no instances, so this cast succeeds only for null and any non-null
                // argument throws ClassCastException.
                Void ignored = (Void) obj;
                return ProcessCameraProvider.b;
            case 7:
                DynamicRange dynamicRange = (DynamicRange) obj;
                return new androidx.camera.core.processing.DefaultSurfaceProcessor(dynamicRange);
        }
    }

    /**
     * Ignores kind and forwards all three arguments to the EncoderImpl constructor, so an
     * InvalidConfigException from it reaches the caller.
     */
    @Override // androidx.camera.video.internal.encoder.EncoderFactory
    public EncoderImpl createEncoder(Executor executor, EncoderConfig encoderConfig, int option) throws InvalidConfigException {
        return new EncoderImpl(executor, encoderConfig, option);
    }

    /**
     * For every kind the text comes back as given, paired with OffsetMapping.Companion.a.
     */
    @Override // androidx.compose.ui.text.input.VisualTransformation
    public TransformedText filter(AnnotatedString annotatedString) {
        return new TransformedText(annotatedString, OffsetMapping.Companion.a);
    }

    /**
     * Delegates to FacebookSdk.b with the same arguments, whatever kind holds.
     */
    @Override // com.facebook.FacebookSdk.GraphRequestCreator
    public GraphRequest createPostRequest(AccessToken accessToken, String str, JSONObject jSONObject, GraphRequest.Callback callback) {
        return com.facebook.FacebookSdk.b(accessToken, str, jSONObject, callback);
    }

    /**
     * Returns false for every kind.
     */
    @Override
    public boolean d() {
        return false;
    }

    /**
     * The completer is handed an IllegalStateException as soon as the resolver runs; the returned
     * string is the description the adapter attaches to the resulting future.
     */
    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        completer.d(new IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`"));
        return "default failing getForegroundInfoAsync";
    }

    @Override // androidx.compose.animation.core.Easing
    public float transform(float fraction) {
        float result;
        switch (kind) {
            case 13:
                int easingConstant = EasingFunctionsKt.a;
                // Kind 13 is a bounce-out curve of four parabolas with coefficient 7.5625, split
                // at 4/11, 8/11 and 10/11; each later arc is centered between its breakpoints and
                // lifted to 0.75, 0.9375 and 0.984375. Worked: 0.5 falls in the second arc,
                // shifted = -0.04545456, 7.5625 × 0.0020661 = 0.015625, giving 0.765625; 1.0 gives
                // 0.015625 + 0.984375 = 1.0, and 0 gives 0.
                if (fraction < 0.36363637f) {
                    result = 7.5625f * fraction * fraction;
                } else if (fraction < 0.72727275f) {
                    float shifted = fraction - 0.54545456f;
                    result = (7.5625f * shifted * shifted) + 0.75f;
                } else if (fraction < 0.90909094f) {
                    float shifted = fraction - 0.8181818f;
                    result = (7.5625f * shifted * shifted) + 0.9375f;
                } else {
                    float shifted = fraction - 0.95454544f;
                    result = (7.5625f * shifted * shifted) + 0.984375f;
                }
                return result;
            default:
                // Every kind other than 13 returns the fraction unchanged, a linear curve.
                CubicBezierEasing cubicBezierEasing = EasingKt.a;
                return fraction;
        }
    }

    /**
     * Transformation updates are accepted and dropped for every kind.
     */
    @Override // androidx.camera.core.SurfaceRequest.TransformationInfoListener
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
    }

    @Override // com.bumptech.glide.util.GlideSuppliers.GlideSupplier
    public Object get() {
        GlideSuppliers.GlideSupplier glideSupplier = GlideBitmapFactory.GainmapDecoderWorkaroundStateCalculator.a;
        boolean needsWorkaround = false;
        // The probe runs only on API 34; other levels return false without allocating. A fresh
        // probe runs on every call, as nothing is cached here.
        if (Build.VERSION.SDK_INT == 34) {
            // A 1x1 ALPHA_8 bitmap is copied into HARDWARE config, and a null copy is taken to
            // mean the workaround is needed.
            Bitmap createBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            Bitmap copy = createBitmap.copy(Bitmap.Config.HARDWARE, false);
            // The source is recycled right after copying and the copy after logging, so neither
            // bitmap outlives the call.
            createBitmap.recycle();
            if (copy == null) {
                needsWorkaround = true;
            }
            // Level 2 is Log.VERBOSE, so the result is logged only when verbose logging is enabled
            // for this tag.
            if (Log.isLoggable("GainmapWorkaroundCalc", 2)) {
                Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=" + needsWorkaround);
            }
            if (copy != null) {
                copy.recycle();
            }
        }
        return Boolean.valueOf(needsWorkaround);
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double value) {
        switch (kind) {
            case 15:
                float[] encodeConstants = ColorSpaces.a;
                // Kind 15 is the sRGB encoding curve: 12.92·x below 0.0031308, else
                // 1.055·x^(1/2.4) − 0.055, written as division by 1/1.055. Working on the
                // magnitude and restoring the sign with copySign mirrors the curve for negative
                // inputs. Worked: 0.5^0.41667 = 0.7492, minus 0.05213 = 0.6971, divided by 0.94787
                // = 0.7354.
                double magnitude = Math.abs(value);
                return Math.copySign(magnitude >= 0.0031308049535603718d ? (Math.pow(magnitude, 0.4166666666666667d) - 0.05213270142180095d) / 0.9478672985781991d : magnitude / 0.07739938080495357d, value);
            case 16:
                float[] decodeConstants = ColorSpaces.a;
                // Kind 16 is the inverse: x/12.92 below 0.04045, else ((x + 0.055)/1.055)^2.4,
                // with the sign mirrored the same way. Worked: 0.94787·0.5 + 0.05213 = 0.52607,
                // which raised to 2.4 gives about 0.2140.
                double absolute = Math.abs(value);
                return Math.copySign(absolute >= 0.04045d ? Math.pow((0.9478672985781991d * absolute) + 0.05213270142180095d, 2.4d) : absolute * 0.07739938080495357d, value);
            case 17:
                // Kinds 17 to 20 delegate to ColorSpaces helpers with ColorSpaces.c or
                // ColorSpaces.d, and any other kind returns the value unchanged.
                return ColorSpaces.b(ColorSpaces.c, value);
            case 18:
                return ColorSpaces.a(ColorSpaces.c, value);
            case 19:
                return ColorSpaces.d(ColorSpaces.d, value);
            case 20:
                return ColorSpaces.c(ColorSpaces.d, value);
            default:
                return value;
        }
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        // Kinds 0, 1 and 2 forward the flag to three different InstrumentManager methods, 27 to
        // FacebookSdk.g, and every other kind to FacebookSdk.f.
        switch (kind) {
            case 0:
                InstrumentManager.b(enabled);
                return;
            case 1:
                InstrumentManager.a(enabled);
                return;
            case 2:
                InstrumentManager.c(enabled);
                return;
            case 27:
                FacebookSdk.g(enabled);
                return;
            default:
                FacebookSdk.f(enabled);
                return;
        }
    }

    public DispatchHandler(Object target, int kind) {
        this.kind = kind;
    }
}
