// Stand-in for the picture editor module's uCrop entry (com.lib.picture_editor.UCrop): the same as
// com.yalantis.ucrop.UCrop, made from a source and a destination only.
package com.lib.picture_editor;

import android.net.Uri;

public class UCrop extends com.yalantis.ucrop.UCrop {
    protected UCrop(Uri source, Uri destination) {
        super(source, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }
}
