/*
 * Builds a SASL client for the first mechanism in the caller's list that it recognises, trying
 * names in array order. Only PLAIN and DIGEST-MD5 are matched; any other name is skipped, and null
 * is returned when nothing matches.
 */
package app.auth;

import java.util.Map;

import org.a.a.a.a.b.c;

public final class SaslClientFactory {
    public static c createSaslClient(final String[] mechanisms, final String authorizationId, final String protocol, final String serverName, final Map properties, final org.a.a.a.a.a.a.b handler) {
        c client;
        // Client is reset to null at the top of each pass, so running past the end returns null;
        // for {"CRAM-MD5", "PLAIN"} the first name is skipped and the PLAIN client is returned.
        for (int length = mechanisms.length, i = 0; ; ++i) {
            client = null;
            if (i < length) {
                final String mechanism = mechanisms[i];
                if ("PLAIN".equals(mechanism)) {
                    client = new org.a.b.a.a.a.a_2(authorizationId, handler);
                    break;
                }
                if ("DIGEST-MD5".equals(mechanism)) {
                    client = alvoVan.a.a.a.b.a(authorizationId, protocol, serverName, properties, handler);
                    break;
                }
                continue;
            }
            break;
        }
        return client;
    }
}
