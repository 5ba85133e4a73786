// Stand-in for com.google.gson.reflect.TypeToken under a renamed name (f = getType). Gson's TypeToken only accepts direct
// subclasses, so this reads the type argument itself and hands it to TypeToken.get.
package fd;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;

public abstract class a_2<T> {
    private final Type type;

    protected a_2() {
        Type superclass = getClass().getGenericSuperclass();
        this.type = TypeToken.get(((ParameterizedType) superclass).getActualTypeArguments()[0]).getType();
    }

    public final Type f() {
        return this.type;
    }
}
