/*
 * Enumerates four loading states: complete, loading, failed and ended.
 */
package loadmore;

public enum LoadState {
    Complete,
    Loading,
    Fail,
    End
}
