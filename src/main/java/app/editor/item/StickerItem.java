/*
 * Editor item that wraps one sticker text view; it stays null until setSticker is called, and
 * passing null clears it.
 */
package app.editor.item;

import com.lib.picture_editor.IMGStickerTextView;

public class StickerItem extends EditorItem {
    private IMGStickerTextView sticker = null;

    public IMGStickerTextView getSticker() {
        return sticker;
    }

    public void setSticker(IMGStickerTextView imgStickerTextView) {
        sticker = imgStickerTextView;
    }
}
