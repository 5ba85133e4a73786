/*
 * Decides whether the item at a given adapter position belongs to a binder's row type.
 */
package multitype;

public interface ItemMatcher<MODEL> {

    boolean matches(int position, MODEL model);

}
