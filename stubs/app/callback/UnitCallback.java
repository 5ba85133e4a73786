// Stand-in for kotlin.jvm.functions.Function0 under an invented name (a callback returning R, usually Unit); extends it.
package app.callback;

import kotlin.jvm.functions.Function0;

public interface UnitCallback<R> extends Function0<R> {
}
