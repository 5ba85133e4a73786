// Stand-in for a renamed Glide transformation (rh.a_2): a circle crop with a border of the given width
// and colour, which is the project's own app.image2.CircleCropWithBorder; it hands on to that class.
package rh;

import app.image2.CircleCropWithBorder;

public class a_2 extends CircleCropWithBorder {
    public a_2(int borderWidth, int color) {
        super(borderWidth, color);
    }
}
