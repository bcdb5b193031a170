package com.brirelor.android;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The https socket factory of the SDK's clients; with no trust store given, it trusts the
 * platform's.
 */
class SNSSSLSocketFactory extends SSLSocketFactory {

    SNSSSLSocketFactory() throws GeneralSecurityException {
        super((KeyStore) null);
    }
}
