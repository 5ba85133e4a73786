/*
 * Callback receiving the EventData delivered to a GroupUsersEvent instance.
 */
package chat2;

public interface GroupUsersListener {
    void onEvent(GroupUsersEvent.EventData event);
}
