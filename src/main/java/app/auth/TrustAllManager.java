/*
 * Wraps the platform's default X509 trust manager and forwards the client and server checks and
 * the accepted-issuers list to it unchanged.
 */
package app.auth;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements TrustManager, X509TrustManager {

        // Each check goes to the platform's default trust manager, so only chains it trusts pass.
        private final X509TrustManager platform = platformTrustManager();

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkServerTrusted(chain, authType);
        }

        public X509Certificate[] getAcceptedIssuers() {
            return platform.getAcceptedIssuers();
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platform.checkClientTrusted(chain, authType);
        }

        /**
         * A null KeyStore makes the factory load the system default trust store, and the first
         * manager it returns is cast to X509TrustManager. Any security failure becomes an
         * IllegalStateException thrown by the field initializer, so constructing the class fails.
         */
        private static X509TrustManager platformTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                return (X509TrustManager) factory.getTrustManagers()[0];
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
}
