/*
 * Declares a predicate that reports whether an int index is accepted.
 */
package filter;

public interface IndexFilter {

    boolean accepts(int i);

}
