// Stand-in for RecyclerViewIndicator's CirclePageIndicator (com.hhl.recyclerviewindicator): a plain view
// (the project only declares it).
package com.hhl.recyclerviewindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {
    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
