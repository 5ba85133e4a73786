/*
 * Describes one row type for MultiTypeAdapter through its layout, its matcher and a factory for
 * its holder.
 */
package multitype;

import android.view.View;

import java.lang.reflect.ParameterizedType;

public abstract class ItemBinder<MODEL, VIEW extends ItemViewHolder> {

    public abstract VIEW createViewHolder(View itemView);

    public abstract int getLayoutRes();

    public abstract ItemMatcher<MODEL> getMatcher();

    public int getViewType(MODEL model, int position) {
        return -1;
    }

    /**
     * Reads the first type argument of the direct superclass, so a subclass must extend ItemBinder
     * with a concrete model class.
     */
    public Class<MODEL> getModelClass() {
        return (Class<MODEL>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

}
