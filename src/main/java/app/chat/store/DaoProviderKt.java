package app.chat.store;

import java.util.Collections;
import java.util.List;

/** The type converters DaoProvider needs: none. */
public final class DaoProviderKt {
    private DaoProviderKt() {
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
