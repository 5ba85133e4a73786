// Stand-in for BRVAH 4's renamed QuickAdapterHelper (n4.g_2): hands on to com.chad.library.adapter4.QuickAdapterHelper.
package n4;

import com.chad.library.adapter4.QuickAdapterHelper;
import androidx.recyclerview.widget.ConcatAdapter;

public final class g_2 {
    public final QuickAdapterHelper helper;
    public g_2(QuickAdapterHelper helper) { this.helper = helper; }
    /** setLeadingLoadState(state) */
    public void c(q4.a_2 state) { helper.setLeadingLoadState(state.state); }
    /** setTrailingLoadState(state) */
    public void d(q4.a_2 state) { helper.setTrailingLoadState(state.state); }
    public ConcatAdapter getAdapter() { return helper.getAdapter(); }
}
