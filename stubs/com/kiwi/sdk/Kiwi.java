// Stand-in for the shield SDK (com.kiwi.sdk.Kiwi): Init takes the config string of the "encrypt"
// native stand-in ("kiwi1:" + the logical server names it may map); ServerToLocal maps one of those
// names to this machine's address and the port of its server stand-in, read from the Java system
// property "kiwi.server.<name>" = "host:port" (e.g. kiwi.server.im_pro=127.0.0.1:18080).
package com.kiwi.sdk;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class Kiwi {
    private static final String CONFIG_PREFIX = "kiwi1:";
    private static volatile Set<String> names;

    private Kiwi() {
    }

    /** 0 when the config is well formed, -1 otherwise. */
    public static synchronized int Init(String config) {
        if (config == null || !config.startsWith(CONFIG_PREFIX) || config.length() == CONFIG_PREFIX.length()) {
            return -1;
        }
        names = new HashSet<>(Arrays.asList(config.substring(CONFIG_PREFIX.length()).split(",")));
        return 0;
    }

    /** 0 with host and port written into the buffers; -1 before Init, -2 for an unknown name, -3 when unset. */
    public static int ServerToLocal(String name, StringBuffer host, StringBuffer port) {
        Set<String> known = names;
        if (known == null) {
            return -1;
        }
        if (name == null || !known.contains(name)) {
            return -2;
        }
        String value = System.getProperty("kiwi.server." + name);
        int colon = value == null ? -1 : value.lastIndexOf(':');
        if (colon <= 0 || colon == value.length() - 1) {
            return -3;
        }
        host.setLength(0);
        host.append(value, 0, colon);
        port.setLength(0);
        port.append(value.substring(colon + 1));
        return 0;
    }
}
