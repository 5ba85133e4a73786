package app.qr.strategy;

/**
 * @Description 二维码默认分为4个色
 */
public enum QrColor {
    /**
     * colorOf has no branch for black; it relies on the opaque-black fallback.
     */
    black,  // 黑色
    green,  // 绿色
    blue,   // 蓝色
    orange  // 橙色
}
