// Stand-in for BRVAH 4's renamed BaseQuickAdapter (n4.f_2): its click listener is com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener.
package n4;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class f_2 {
    private f_2() {}

    public interface b_2<T> extends BaseQuickAdapter.OnItemClickListener<T> {
    }
}
