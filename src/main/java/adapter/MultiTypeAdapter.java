package adapter;

import java.util.List;

/** The multi-type list adapter under the name the popups, the chat views and the country list use. */
public class MultiTypeAdapter extends MessageAdapter {
    public MultiTypeAdapter() {
        super();
    }

    public MultiTypeAdapter(List<?> items) {
        super(items);
    }
}
