/*
 * Abstract parent of the list states that adds no members to ListState.
 */
package app.conversation.state;

public abstract class BaseListState implements ListState {
}
