/*
 * Chat menu events; eventsFor offers MASS_DELIVERY only for mass-group chats.
 */
package app.common2;

public enum MenuItem2 {
    MASS_DELIVERY;
}
