// Stand-in for the picture editor module's IMGStickerTextView (com.lib.picture_editor): a plain text view.
package com.lib.picture_editor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IMGStickerTextView extends AppCompatTextView {
    public IMGStickerTextView(Context context) {
        super(context);
    }

    public IMGStickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
