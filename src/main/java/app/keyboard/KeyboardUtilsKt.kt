/*
 * Focuses an EditText and asks for the soft keyboard, either at once through the view's insets
 * controller or later through InputMethodManager in a runnable posted on the view.
 */
package app.keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.isImeVisible(): Boolean {
    val controller = ViewCompat.getWindowInsetsController(this)
    // True only when a controller exists and its systemBarsBehavior is nonzero; a null controller
    // gives false.
    return controller != null && controller.systemBarsBehavior != 0
}


fun EditText.showKeyboard(delayMillis: Long = 300) {
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()

    if (isImeVisible()) {
        // Insets controller available -> show immediately
        ViewCompat.getWindowInsetsController(this)
            ?.show(WindowInsetsCompat.Type.ime())
    } else {
        // Runs on the view's message queue after delayMillis, 300 ms by default.
        postDelayed({
            showKeyboardNow()
        }, delayMillis)
    }
}

private fun EditText.showKeyboardNow() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, 0)
}
