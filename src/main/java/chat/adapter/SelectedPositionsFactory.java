/*
 * Returns a new empty integer list on each invoke. Its shared INSTANCE is the lazy initializer for
 * the selected-positions list in BaseAdapter.
 */
package chat.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class SelectedPositionsFactory extends Lambda<ArrayList<Integer>> implements Function0<ArrayList<Integer>> {
    public static final SelectedPositionsFactory INSTANCE = new SelectedPositionsFactory();

    SelectedPositionsFactory() {
        super(0);
    }

    @Override
    public final ArrayList<Integer> invoke() {
        return new ArrayList<>();
    }
}
