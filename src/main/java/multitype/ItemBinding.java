/*
 * Pairs a registered binder with its tag, matcher, model class and optional listener. It also
 * caches the model and position of the item that last matched, which MultiTypeAdapter writes in
 * getItemViewType and reads while creating a holder.
 */
package multitype;

final class ItemBinding<MODEL, VIEW extends ItemViewHolder<MODEL>> {

    private String tag;

    private ItemBinder<MODEL, VIEW> binder;

    private ItemMatcher<MODEL> matcher;

    private OnItemEventListener<MODEL> listener;

    /**
     * Overwritten on each match, so this holds only the most recently matched item.
     */
    private MODEL model;

    private Class<MODEL> modelClass;

    private int position;

    ItemBinding(String tag, ItemBinder<MODEL, VIEW> binder, ItemMatcher<MODEL> matcher, Class<MODEL> modelClass) {
        this.tag = tag;
        this.binder = binder;
        this.matcher = matcher;
        this.modelClass = modelClass;
    }

    ItemBinding(String tag, ItemBinder<MODEL, VIEW> binder, ItemMatcher<MODEL> matcher, Class<MODEL> modelClass, OnItemEventListener<MODEL> listener) {
        this.tag = tag;
        this.binder = binder;
        this.matcher = matcher;
        this.modelClass = modelClass;
        this.listener = listener;
    }

    ItemBinder<MODEL, VIEW> getBinder() {
        return binder;
    }

    OnItemEventListener<MODEL> getListener() {
        return listener;
    }

    MODEL getModel() {
        return model;
    }

    String getTag() {
        return tag;
    }

    int getPosition() {
        return position;
    }

    void setModel(MODEL model) {
        this.model = model;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /**
     * The class test is exact, so an instance of a subclass of modelClass never matches, and a
     * null matcher rejects every item. item must be non-null.
     */
    boolean matches(int position, Object item) {
        if (item.getClass().equals(modelClass)) {
            return matcher == null ? false : matcher.matches(position, (MODEL) item);
        } else {
            return false;
        }
    }


}
