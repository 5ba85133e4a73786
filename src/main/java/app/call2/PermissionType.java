/*
 * Permission kinds that a PermissionResult can report.
 */
package app.call2;

public enum PermissionType {

    MICROPHONE,

    CAMERA,
}
