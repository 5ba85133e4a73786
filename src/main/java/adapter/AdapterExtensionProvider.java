/*
 * Interface that supplies an AdapterExtension for a given quick adapter.
 */
package adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface AdapterExtensionProvider {
  AdapterExtension getExtension(BaseQuickAdapter<?, ?> adapter);
}
