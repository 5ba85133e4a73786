/*
 * A contract for turning an AtUser into a Spannable and for attaching to an ImEditText.
 */
package chat.span;

import android.text.Spannable;

import com.im.bbchat.widget.ImEditText;

import mention.AtUser;

public interface EditTextSpanner {
    Spannable buildSpannable(AtUser atUser);
    void attach(ImEditText editText);
}
