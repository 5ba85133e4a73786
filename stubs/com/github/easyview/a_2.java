// Stand-in for EasyView's styleable table under its renamed name (com.github.easyview.a_2 = its
// R.styleable): J is the EasyView attribute set, the other fields the indices of its attributes
// (declared in src/main/res/values/attrs_stubs.xml).
package com.github.easyview;

public final class a_2 {
    public static final int[] J = com.im.bbc.R.styleable.EasyView;
    public static final int O = com.im.bbc.R.styleable.EasyView_easy_radius;
    public static final int N = com.im.bbc.R.styleable.EasyView_easy_leftTopRadius;
    public static final int U = com.im.bbc.R.styleable.EasyView_easy_rightTopRadius;
    public static final int P = com.im.bbc.R.styleable.EasyView_easy_leftBottomRadius;
    public static final int M = com.im.bbc.R.styleable.EasyView_easy_rightBottomRadius;
    public static final int S = com.im.bbc.R.styleable.EasyView_easy_topLeftRadius;
    public static final int T = com.im.bbc.R.styleable.EasyView_easy_topRightRadius;
    public static final int L = com.im.bbc.R.styleable.EasyView_easy_bottomLeftRadius;
    public static final int K = com.im.bbc.R.styleable.EasyView_easy_bottomRightRadius;
    public static final int R = com.im.bbc.R.styleable.EasyView_easy_strokeWidth;
    public static final int Q = com.im.bbc.R.styleable.EasyView_easy_strokeColor;

    private a_2() {
    }
}
