/*
 * Link listener for remark text that opens a tapped link in WebViewActivity, passing an empty
 * string for a null link; long clicks and presses do nothing.
 */
package multitype;

import com.im.bbchat.activity.WebViewActivity;
import com.im.sdk.view.link.textview.QMUILinkTextView;

public final class LinkClickListener implements QMUILinkTextView.OnLinkClickListener {

    @Override
    public void onLinkClick(String link) {
        WebViewActivity.Companion.start(link == null ? "" : link, "", "", 0, false, true, false);
    }

    @Override
    public void onLinkLongClick(String link) {
        return;
    }

    @Override
    public void onLinkPress(String link) {
        return;
    }

    LinkClickListener() {
        return;
    }
}
