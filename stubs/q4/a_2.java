// Stand-in for BRVAH 4's renamed LoadState (q4.a_2, sealed in BRVAH): holds the real com.chad.library.adapter4.loadState.LoadState.
package q4;

import com.chad.library.adapter4.loadState.LoadState;

public class a_2 {
    public final LoadState state;
    public a_2(LoadState state) { this.state = state; }

    /** LoadState.NotLoading(endReached) */
    public static final class c_2 extends a_2 {
        public c_2(boolean endReached) { super(new LoadState.NotLoading(endReached)); }
    }
}
