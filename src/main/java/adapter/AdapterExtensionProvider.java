package adapter;

import quickadapter.MessageAdapter;

/**
 * Supplies an AdapterExtension for a given message adapter.
 */
public interface AdapterExtensionProvider {
  AdapterExtension getExtension(MessageAdapter<?, ?> adapter);
}
