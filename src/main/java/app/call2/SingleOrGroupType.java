/*
 * Whether a call is one-to-one or a group; CallStatusHelper tests these.
 */
package app.call2;

public enum SingleOrGroupType {

    single,

    group,
}
