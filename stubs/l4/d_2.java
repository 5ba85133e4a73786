// Stand-in for BRVAH 3's renamed LoadMoreModule (l4.d_2): is com.chad.library.adapter.base.module.LoadMoreModule.
package l4;

import com.chad.library.adapter.base.module.LoadMoreModule;

public interface d_2 extends LoadMoreModule {
}
