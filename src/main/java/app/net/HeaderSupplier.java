/*
 * Supplies request headers as a concurrent map; building them may throw
 * UnsupportedEncodingException.
 */
package app.net;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

public interface HeaderSupplier {
    ConcurrentHashMap<String, String> getHeaders() throws UnsupportedEncodingException;
}
