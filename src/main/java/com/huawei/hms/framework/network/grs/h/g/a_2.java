/*
 * Sets up TLS for network requests. It holds one shared hostname verifier and builds an SSL socket
 * factory. The factory's trust manager is loaded from a keystore asset whose name is the brand
 * string from GrsApp followed directly by "grs_sp.bks". It is paired with a SecureRandom picked by
 * EncryptUtil's flag.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.encrypt.utils.b_2;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class a_2 {
    /**
     * Created once when the class loads and returned by a(), so every caller shares this one
     * verifier instance.
     */
    private static final HostnameVerifier a = new StrictHostnameVerifier();

    public static HostnameVerifier a() {
        return a;
    }

    public static SSLSocketFactory a(Context ctx) {
        try {
            String brand = "/";
            // The stream comes from the app's assets. A missing asset raises IOException, which
            // the catch below handles.
            SecureX509TrustManager trustManager = new SecureX509TrustManager(ctx.getAssets()
                    .open(GrsApp.getInstance().getBrand(brand) + "grs_sp.bks"));
            // Uses the platform's strong SecureRandom unless EncryptUtil's flag selects its own generator
            SecureRandom secureRandom;
            if (!EncryptUtil.a) {
                try {
                    secureRandom = SecureRandom.getInstanceStrong();
                } catch (NoSuchAlgorithmException e) {
                    b_2.a("EncryptUtil", "genSecureRandom: NoSuchAlgorithmException");
                    secureRandom = null;
                }
            } else {
                secureRandom = EncryptUtil.a();
            }
            return new SecureSSLSocketFactoryNew(trustManager, secureRandom);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // Asset, algorithm and key-setup failures all leave as an unchecked AssertionError
            // carrying the cause, so callers never receive a partly built factory.
            throw new AssertionError(e);
        }
    }
}
