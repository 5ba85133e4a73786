// Stand-in for Glide's renamed CenterCrop (q3.j_2): is com.bumptech.glide.load.resource.bitmap.CenterCrop.
package q3;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class j_2 extends CenterCrop {
}
