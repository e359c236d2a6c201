// Stand-in for Facebook's Graph API (a sign-in service, not rebuilt): a "me" request gets the
// profile that the test set in `me`, on the main thread, as the SDK's GraphRequest.executeAsync
// hands it over; any other request, or none set, goes on as the SDK sends it.
package com.belrofen.taxi.signin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Handler;
import android.os.Looper;

import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(value = GraphRequest.class, isInAndroidSdk = false)
public class ShadowGraphRequest {

    /** The signed-in user's profile, as the Graph API answers it (id, first_name, last_name, email). */
    public static JSONObject me;

    @RealObject
    private GraphRequest request;

    @Implementation
    protected GraphRequestAsyncTask executeAsync() {
        JSONObject profile = me;
        if (profile == null || !"me".equals(request.getGraphPath()))
            return reflector(Sdk.class, request).executeAsync();
        new Handler(Looper.getMainLooper()).post(() ->
                request.getCallback().onCompleted(new GraphResponse(request, null, profile.toString(), profile)));
        return null;
    }

    @ForType(GraphRequest.class)
    interface Sdk {
        @Direct
        GraphRequestAsyncTask executeAsync();
    }
}
