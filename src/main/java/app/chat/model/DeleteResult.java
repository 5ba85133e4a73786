/*
 * Three delete outcomes, SUCCESS, MESSAGE_DELETED and UNKNOWN, carrying no data.
 */
package app.chat.model;

public enum DeleteResult {
    SUCCESS, MESSAGE_DELETED, UNKNOWN
}
