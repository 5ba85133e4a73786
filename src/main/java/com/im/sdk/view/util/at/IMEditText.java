/*
 * An edit text that reports delete-key presses to a registered listener and colors any text pasted
 * into it. Its input connection is wrapped, so both real DEL key events and single-character
 * deletes from soft keyboards pass through one check. That check calls the DelKeyEventListener
 * before the key is forwarded. For a paste, the clipboard's first item is first rewritten as
 * colored text, and then the default paste inserts it.
 */
package com.im.sdk.view.util.at;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;

import app.chat.res.ColorRes;

public class IMEditText extends AppCompatEditText {

	private DelKeyEventListener delKeyEventListener;
	public IMEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public IMEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMEditText(Context context) {
		super(context);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection connection = super.onCreateInputConnection(outAttrs);
		// Mutable is true, so InputConnectionWrapper allows the wrapped target to be replaced
		// later with setTarget.
		return new DelKeyInputConnection(connection, true);
	}

	private class DelKeyInputConnection extends InputConnectionWrapper {

		public DelKeyInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// Some keyboards delete a single character this way instead of sending a DEL key event
			if (beforeLength == 1 && afterLength == 0) {
				// The synthesized down event goes through this wrapper's own sendKeyEvent, so the
				// listener fires just as it does for a real DEL key; deletes of any other size
				// skip the listener.
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			}
			return super.deleteSurroundingText(beforeLength, afterLength);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			// Only the down half of a DEL event notifies, so a press with its matching up event
			// gives one callback, and the listener runs before the event is forwarded to the
			// target.
			if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && delKeyEventListener != null){
				delKeyEventListener.onDelKey();
			}
			return super.sendKeyEvent(event);
		}
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		if(id == android.R.id.paste){
			// Restyle the clipboard text before the default paste runs
			ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = clipboardManager != null ? clipboardManager.getPrimaryClip() : null;
			CharSequence message = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
			if (message != null) {
				SpanUtils builder = new SpanUtils();
				builder.append(message).setForegroundColor(ColorUtils.getColor(ColorRes.pasteTextColor));
				// The clipboard itself is overwritten with the colored copy of the first item's
				// text, so the default paste below inserts the styled text and later pastes see it
				// too.
				clipboardManager.setText(builder.create());
			}
		}
		return super.onTextContextMenuItem(id);
	}

	public void setDelKeyEventListener(DelKeyEventListener delKeyEventListener) {
		this.delKeyEventListener = delKeyEventListener;
	}

	public interface DelKeyEventListener{
		void onDelKey();
	}
}
