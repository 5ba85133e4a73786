/*
 * Interface that maps a quick adapter to the AdapterSetup used to configure it.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface AdapterConfigProvider {
    AdapterSetup getConfig(BaseQuickAdapter<?, ?> adapter);
}
