/*
 * Base for editor items, carrying an edit mode that starts as doodle and an opacity that starts at
 * 0, read and set by subclasses.
 */
package app.editor.item;

import com.lib.picture_editor.EditMode;

public class EditorItem {
    protected int opacity = 0;
    protected EditMode type = EditMode.DOODLE;

    public EditMode getType() {
        return type;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setType(EditMode objType) {
        type = objType;
    }

    public void setOpacity(int mosaicOpacity) {
        opacity = mosaicOpacity;
    }
}
