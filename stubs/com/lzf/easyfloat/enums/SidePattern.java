// Stand-in for EasyFloat's SidePattern (com.lzf.easyfloat.enums): which screen edge a float window keeps to.
package com.lzf.easyfloat.enums;

public enum SidePattern { DEFAULT, LEFT, RIGHT, TOP, BOTTOM, RESULT_HORIZONTAL, RESULT_VERTICAL, RESULT_SIDE }
