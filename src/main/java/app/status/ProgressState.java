/*
 * Lists five progress states, each paired with a fixed integer code returned by getCode.
 */
package app.status;

public enum ProgressState {
    Success(100),
    Failed(800),
    Wait(600),
    Pause(700),
    Default(400);
    
    private int code;

    ProgressState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
