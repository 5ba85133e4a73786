// Stand-in for Glide's renamed Key (h3.f_2): its CHARSET constant is com.bumptech.glide.load.Key.CHARSET.
package h3;

import com.bumptech.glide.load.Key;
import java.nio.charset.Charset;

public interface f_2 {
    Charset a = Key.CHARSET;
}
