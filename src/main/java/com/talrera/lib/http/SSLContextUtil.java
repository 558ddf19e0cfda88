/*
 * Builds TLS contexts for HTTPS in two ways. One uses a trust manager whose checks have empty
 * bodies. The other trusts only one certificate read from the app's assets. Both return null
 * instead of throwing when anything fails, so a caller must check the result before using it.
 */
package com.talrera.lib.http;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSLContext工具
 */
public class SSLContextUtil {

    /**
     * 信任所有证书的SSLContext (服务器用自签名证书)
     */
    public static SSLContext getDefaultSLLContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, new SecureRandom());
            return context;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as TLS being unavailable, ends in null.
            return null;
        }
    }

    /**
     * 信任assets中名为cerName的证书的SSLContext
     */
    public static SSLContext getSSLContext(Context context, String cerName) {
        // Declared outside the try so the finally block can close the asset stream on every path,
        // including failures.
        InputStream in = null;
        try {
            in = context.getAssets().open(cerName);
            // generateCertificate reads a single X.509 certificate, so only the first one in the
            // asset is used.
            Certificate cer = CertificateFactory.getInstance("X.509").generateCertificate(in);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore. A keystore must be loaded before
            // setCertificateEntry is allowed.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", cer);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Trust managers built from this store accept only chains that lead to the one stored
            // certificate.
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            return sslContext;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    // A failure while closing is ignored, so it cannot replace the context already
                    // built or the null already chosen.
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
