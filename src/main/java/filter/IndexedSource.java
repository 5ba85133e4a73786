/*
 * Declares a sized source that maps a position to another int index through resolveIndex.
 */
package filter;

public interface IndexedSource {

    int size();
    int resolveIndex(int i);

}
