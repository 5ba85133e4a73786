/*
 * Three message kinds: MESSAGE, FILE and UNKNOWN, with no fields or behaviour.
 */
package app.chat;

public enum MessageKind {
    MESSAGE,
    FILE,
    UNKNOWN
}
