// Stand-in for the picture editor module's EditMode (com.lib.picture_editor): what a brush stroke draws.
package com.lib.picture_editor;

public enum EditMode {
    DOODLE,
    MOSAIC
}
