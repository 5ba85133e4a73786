/*
 * Lists three status outcomes, each carrying a fixed integer code read through getCode.
 */
package app.status;

public enum StatusCode {
    Success(1),
    Failed(8),
    Wait(6);
    
    private final int code;

    StatusCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
