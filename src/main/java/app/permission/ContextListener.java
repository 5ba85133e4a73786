/*
 * Receives a Context through init, for setup that needs one.
 */
package app.permission;

import android.content.Context;

public interface ContextListener {
    void init(Context context);
}
