package app.common;

import yc.f_2;
import yc.h_2;
import yc.n_2;

public final class JsonSerializer {
    /**
     * On any conversion failure this prints the stack trace and returns an empty object rather
     * than throwing.
     */
    public static final n_2 toJsonObject(final Object $this$toJsonObject) {
        try {
            final n_2 json = new f_2().e().c().x($this$toJsonObject).e();
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return new n_2();
        }
    }

    /**
     * Unlike toJsonObject, failures here propagate to the caller.
     */
    public static final h_2 toJsonArray(final Object $this$toJsonArray) {
        final h_2 jsonArray = new f_2().e().c().x($this$toJsonArray).c();
        return jsonArray;
    }
}
