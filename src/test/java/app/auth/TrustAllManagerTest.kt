/*
 * Parses a PEM certificate with the platform's X.509 certificate factory and passes it to
 * TrustAllManager.checkServerTrusted as a one-element server chain. The test passes only if that
 * check throws. The certificate text is fixed in the class, so the test needs no network and no
 * server.
 */
package app.auth

import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import org.junit.Assert.assertThrows
import org.junit.Test

/** The TLS trust check: a server certificate that no trusted authority signed is refused. */
class TrustAllManagerTest {
    /** A self-signed certificate for localhost, as a test server would make for itself. */
    private val selfSigned = (
        "-----BEGIN CERTIFICATE-----\n" +
        "MIICBjCCAW+gAwIBAgIUMSgNb0/K1508Tq6qlH5AEmU/ASMwDQYJKoZIhvcNAQEL\n" +
        "BQAwFDESMBAGA1UEAwwJbG9jYWxob3N0MCAXDTI2MTIxNzEzMDMzN1oYDzIxMjYx\n" +
        "MTIzMTMwMzM3WjAUMRIwEAYDVQQDDAlsb2NhbGhvc3QwgZ8wDQYJKoZIhvcNAQEB\n" +
        "BQADgY0AMIGJAoGBAMh1dssxVT8AztX2iYAirA4GpuylzzJepocsPcgD0vCQrc5L\n" +
        "HfABUGQ7xedDwiLzP5Ff/IH8w5hF29A13tOjNNOOA0CdRDDMOfAtXsrYfOqZPnGm\n" +
        "183bal4Fd4jzTdDZ7xJsYaRdOAfEMdx/nF8VSt/MxJxyOn11u5sozLHkqwsJAgMB\n" +
        "AAGjUzBRMB0GA1UdDgQWBBSL79uCZ7ZE/4myMg4aKxHxZyHzyzAfBgNVHSMEGDAW\n" +
        "gBSL79uCZ7ZE/4myMg4aKxHxZyHzyzAPBgNVHRMBAf8EBTADAQH/MA0GCSqGSIb3\n" +
        "DQEBCwUAA4GBAKQh7BfaAR5Ux/kGSwbpKEpHjROPDWdR99j+NiV1tAsduskV43ng\n" +
        "9M6yjKVV4axBEu5CKW0bxy/DMz3kIcKSr++Bt7zsqaeC8iqmr67VR8UPdXnb/BXH\n" +
        "Yf0vQStTJN4qCHbpO0lNhF7iTsWkwYEtdCOQqCQOQ8fUPImrXLyNnslY\n" +
        "-----END CERTIFICATE-----\n"
    )

    @Test
    fun aSelfSignedServerCertificateIsRefused() {
        // generateCertificate reads the whole PEM block, including its BEGIN and END lines. The
        // cast holds because an X.509 factory yields X509Certificate objects.
        val certificate = CertificateFactory.getInstance("X.509")
            .generateCertificate(ByteArrayInputStream(selfSigned.toByteArray())) as X509Certificate
        // assertThrows also accepts a subclass of CertificateException. A normal return fails the
        // test.
        assertThrows(CertificateException::class.java) {
            // The chain holds only the server certificate and no issuer, and "RSA" is passed as
            // the key exchange type.
            TrustAllManager().checkServerTrusted(arrayOf(certificate), "RSA")
        }
    }
}
