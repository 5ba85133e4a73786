package app.res2;

import android.view.View;
import android.view.ViewStub;

/** Inflates its ViewStub the first time the view is asked for, then hands out that view. */
public final class LazyViewStub<T extends View> {
    private final ViewStub stub;
    private T view;

    public LazyViewStub(ViewStub stub) {
        this.stub = stub;
    }

    public boolean isInflated() {
        return view != null;
    }

    @SuppressWarnings("unchecked")
    public T getView() {
        if (view == null && stub != null) {
            view = (T) stub.inflate();
        }
        return view;
    }
}
