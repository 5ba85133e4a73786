/*
 * Sets up an ImEditText for span-aware editing. attach installs a SpanEditableFactory built from
 * SpanType, leaves editor actions unconsumed, and sends delete-key presses to
 * MentionDeleteHandler. buildSpannable turns an AtUser into its display text with spans attached
 * by SpanUtils.
 */
package im.chat.input

import android.text.Spannable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import chat.factory.SpanFactory
import chat.model.SpanType
import chat.span.EditTextSpanner
import chat.span.MentionDeleteHandler
import chat.span.SpanEditableFactory
import chat.span.SpanUtils
import mention.AtUser
import com.im.bbchat.widget.ImEditText

/**
 * Attaches span-aware editing to an [ImEditText] and builds spannables for users.
 */
internal class ImEditTextBinder : EditTextSpanner {
  /**
   * Editor actions are never consumed here.
   */
  private fun onEditorAction(
    target: TextView,
    actionId: Int,
    event: KeyEvent?
  ): Boolean {
    return false
  }

  // Lets the span-aware handler process a pressed delete key
  private fun onDeleteKey(
    v: View,
    keyCode: Int,
    event: KeyEvent
  ): Boolean {
    // Only the key-down of a delete is handled, so the key-up and every other key return false and
    // get the view's default handling.
    if (keyCode != KeyEvent.KEYCODE_DEL || event.action != KeyEvent.ACTION_DOWN) {
      return false
    }

    val editText = v as EditText
    val editable = editText.text
    // Whatever the handler returns is passed back to the listener: true consumes the delete, and
    // false lets the EditText delete normally.
    return MentionDeleteHandler.handleDelete(editable)
  }

  override fun attach(editText: ImEditText) {
    val factory = SpanEditableFactory(SpanFactory(SpanType::class))
    editText.setEditableFactory(factory)

    editText.setOnEditorActionListener { v, actionId, event ->
      onEditorAction(v, actionId, event)
    }

    editText.setOnKeyListener { v, keyCode, event ->
      onDeleteKey(v, keyCode, event)
    }
  }

  override fun buildSpannable(userVo: AtUser): Spannable {
    return SpanUtils.instance.withSpans(userVo.displayText(), userVo)
  }
}
