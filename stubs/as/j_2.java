// Stand-in for kotlin.jvm.internal.FunctionAdapter (renamed getFunctionDelegate a()); extends it.
package as;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;

public interface j_2 extends FunctionAdapter {
    Function<?> a();

    @Override
    default Function<?> getFunctionDelegate() {
        return a();
    }
}
