package adapter;

/**
 * Returned by AdapterExtensionProvider; has no members.
 */
public class AdapterExtension {
}
