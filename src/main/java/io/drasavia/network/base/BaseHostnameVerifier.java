/*
 * Lets an HTTPS client check server hostnames by delegating each check to BaseApi.verifyHostname
 * and returning its answer unchanged.
 */
package io.drasavia.network.base;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class BaseHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        boolean verified;
        verified = BaseApi.verifyHostname(hostname, session);
        return verified;
    }
}
