/*
 * Empty setup type returned by AdapterConfigProvider for an adapter; it holds no state.
 */
package adapter;

public class AdapterSetup {
}
