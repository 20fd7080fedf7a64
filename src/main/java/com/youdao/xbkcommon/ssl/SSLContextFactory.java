/*
 * Builds an SSLSocketFactory whose trust decisions all come from the platform's default X509 trust
 * manager, wrapped only to log each check when info logging is on. A HostnameVerifier field
 * likewise logs, then delegates to HttpsURLConnection's default verifier.
 */
package com.youdao.xbkcommon.ssl;

import android.util.Log;

import com.youdao.xbkcommon.log.LogUtils;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLContextFactory {

    private static final String TAG = "Xbk/SSL";

    /**
     * Initialising the factory with a null KeyStore makes it use the system's default trust store.
     * The first X509TrustManager found is returned, and an IllegalStateException is thrown if
     * there is none.
     */
    private static X509TrustManager getDefaultTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static SSLSocketFactory getSSLSocketFactory() throws Exception {

        if (LogUtils.logInfoAble()) {
            Log.i(TAG, "<getSSLSocketFactory>");
        }

        // Each callback forwards its arguments unchanged, so a chain the default manager rejects
        // still fails with that manager's CertificateException.
        final X509TrustManager defaultTrustManager = getDefaultTrustManager();
        TrustManager[] trustManagers = new TrustManager[]{
                new X509TrustManager() {

                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

                        if (LogUtils.logInfoAble()) {
                            Log.i(TAG, "<checkClientTrusted>");
                        }

                        defaultTrustManager.checkClientTrusted(chain, authType);
                    }


                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

                        if (LogUtils.logInfoAble()) {
                            Log.i(TAG, "<checkServerTrusted>");
                        }

                        defaultTrustManager.checkServerTrusted(chain, authType);
                    }


                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return defaultTrustManager.getAcceptedIssuers();
                    }
                }
        };
        SSLContext sslContext = SSLContext.getInstance("SSL");
        // Every call builds a new SSLContext around a new wrapper and a fresh SecureRandom, so
        // callers get a separate factory each time.
        sslContext.init(null, trustManagers, new SecureRandom());

        return sslContext.getSocketFactory();
    }

    /**
     * This is an instance field while getSSLSocketFactory is static, so an SSLContextFactory
     * object must be created to use it. Its answer is exactly the default verifier's answer.
     */
    public final HostnameVerifier mIgnoreSecurityAuthen = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {

            if (LogUtils.logInfoAble()) {
                Log.i(TAG, "<HostnameVerifier> verify");
            }

            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
}
