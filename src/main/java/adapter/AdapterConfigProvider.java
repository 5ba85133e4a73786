package adapter;

import quickadapter.MessageAdapter;

/**
 * Supplies the AdapterSetup for a given message adapter.
 */
public interface AdapterConfigProvider {
    AdapterSetup getConfig(MessageAdapter<?, ?> adapter);
}
