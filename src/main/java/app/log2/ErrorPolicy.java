/*
 * Two error-handling choices: discard on error, or recover on error.
 */
package app.log2;

public enum ErrorPolicy {
 OnErrorDiscard,
 OnErrorRecover
}
