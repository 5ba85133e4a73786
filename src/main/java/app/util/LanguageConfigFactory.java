/*
 * Zero-argument function object that the lazy holder in LanguageConfig calls to build its single
 * instance. The arity passed to Lambda matches invoke, which takes no parameters.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

final class LanguageConfigFactory extends Lambda<LanguageConfig> implements Function0<LanguageConfig> {

    public static final LanguageConfigFactory INSTANCE = new LanguageConfigFactory();

    LanguageConfigFactory() {
        super(0);
    }

    @Override
    public final LanguageConfig invoke() {
        // A new object on each call. The lazy holder calls this only once.
        return new LanguageConfig((DefaultConstructorMarker) null);
    }
}
