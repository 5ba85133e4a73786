// Stand-in for kotlin.jvm.functions.Function1 under an invented name (a callback taking one value); extends it.
package functions;

import kotlin.jvm.functions.Function1;

public interface ValueCallback<P, R> extends Function1<P, R> {
}
