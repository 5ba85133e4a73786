/*
 * Finds the four corners of a region of set pixels in a BitMatrix by growing a box outward from a
 * small seed square. detect pushes the box's right, bottom, left and top edges outward in that
 * order, and repeats the round while any edge moved over set pixels. It then searches each corner
 * of the box along short diagonals for the nearest set pixel, and finally nudges the four points
 * by one pixel. The fields fix the seed square at construction and detect works on local copies,
 * so it can be called more than once.
 */
package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class BorderDetector {
  private final BitMatrix image;
  private final int height;
  private final int width;
  private final int left;
  private final int right;
  private final int top;
  private final int bottom;

  /**
   * Uses a 10-pixel square at the image centre. getWidth() is used as the width and getHeight() as the height.
   */
  public BorderDetector(BitMatrix image) throws NotFoundException {
    // For a 100x80 image the seed spans x 45..55 and y 35..45, around the centre (50, 40).
    this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
  }

  public BorderDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
    this.image = image;
    height = image.getHeight();
    width = image.getWidth();
    // Halving rounds an odd initSize down, so initSize 11 gives the same square as 10, which spans
    // 11 pixels inclusive.
    int halfsize = initSize / 2;
    left = x - halfsize;
    right = x + halfsize;
    top = y - halfsize;
    bottom = y + halfsize;
    // The seed square must lie fully inside the image, with its far edges strictly below height
    // and width.
    if (top < 0 || left < 0 || bottom >= height || right >= width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  private ResultPoint[] expandCorners(ResultPoint bte, ResultPoint tbl, ResultPoint brt, ResultPoint ltb) {
    float bteX = bte.getX();
    float bteY = bte.getY();
    float tblX = tbl.getX();
    float tblY = tbl.getY();
    float brtX = brt.getX();
    float brtY = brt.getY();
    float ltbX = ltb.getX();
    float ltbY = ltb.getY();
    // The shift direction on each axis depends on whether the first argument lies left of the
    // image's horizontal middle. The result is ordered from the fourth, second, third and first
    // arguments.
    if (bteX < width / 2.0f) {
      return new ResultPoint[]{new ResultPoint(ltbX - 1.0f, ltbY + 1.0f), new ResultPoint(tblX + 1.0f, tblY + 1.0f), new ResultPoint(brtX - 1.0f, brtY - 1.0f), new ResultPoint(bteX + 1.0f, bteY - 1.0f)};
    }
    return new ResultPoint[]{new ResultPoint(ltbX + 1.0f, ltbY + 1.0f), new ResultPoint(tblX + 1.0f, tblY - 1.0f), new ResultPoint(brtX - 1.0f, brtY + 1.0f), new ResultPoint(bteX - 1.0f, bteY - 1.0f)};
  }

  /**
   * With isFixedVertical true it scans x from..to along row steady; with false it scans y from..to
   * down column steady. Both ends are included, and it stops at the first set pixel.
   */
  private boolean hasSetPixel(int from, int to, int steady, boolean isFixedVertical) {
    if (isFixedVertical) {
      for (int point = from; point <= to; point++) {
        if (image.get(point, steady)) {
          return true;
        }
      }
    } else {
      for (int point = from; point <= to; point++) {
        if (image.get(steady, point)) {
          return true;
        }
      }
    }
    return false;
  }

  private ResultPoint findSetPixelOnSegment(float aX, float aY, float bX, float bY) {
    // Samples dist rounded points from a toward b, leaving b itself out. For a=(10,20) and
    // b=(12,18), dist is round(2.83)=3, and the samples are (10,20), (11,19) and (11,19).
    int dist = MathUtils.round(MathUtils.distance(aX, aY, bX, bY));
    float xStep = (bX - aX) / dist;
    float yStep = (bY - aY) / dist;
    for (int i = 0; i < dist; i++) {
      int x = MathUtils.round(i * xStep + aX);
      int y = MathUtils.round(i * yStep + aY);
      if (image.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }
    return null;
  }

  public ResultPoint[] detect() throws NotFoundException {
    int toCountLeft = this.left;
    int toCountRight = this.right;
    int toCountTop = this.top;
    int toCountBottom = this.bottom;
    boolean badRange = false;
    boolean foundOnRight = false;
    boolean foundOnBottom = false;
    boolean foundOnLeft = false;
    boolean foundOnTop = false;
    boolean inCounting = true;
    // Push each side outwards while it still touches set pixels, until all four sides are clear
    while (inCounting) {
      inCounting = false;
      boolean rightBlack = true;
      // Until the first set column is met, the edge keeps moving over clear columns. After that,
      // it stops at the first clear column, which becomes the new right edge.
      while ((rightBlack || !foundOnRight) && toCountRight < this.width) {
        rightBlack = hasSetPixel(toCountTop, toCountBottom, toCountRight, false);
        if (rightBlack) {
          toCountRight++;
          foundOnRight = true;
          // Any growth sets inCounting, so another full round rechecks every side, because a wider
          // box may now touch set pixels on a side already handled.
          inCounting = true;
        } else if (!foundOnRight) {
          toCountRight++;
        }
      }
      // Reaching any image edge aborts the whole detection with NotFoundException.getNotFoundInstance().
      if (toCountRight >= this.width) {
        badRange = true;
        break;
      }
      boolean bottomBlack = true;
      while ((bottomBlack || !foundOnBottom) && toCountBottom < this.height) {
        bottomBlack = hasSetPixel(toCountLeft, toCountRight, toCountBottom, true);
        if (bottomBlack) {
          toCountBottom++;
          foundOnBottom = true;
          inCounting = true;
        } else if (!foundOnBottom) {
          toCountBottom++;
        }
      }
      if (toCountBottom >= this.height) {
        badRange = true;
        break;
      }
      boolean leftBlack = true;
      while ((leftBlack || !foundOnLeft) && toCountLeft >= 0) {
        leftBlack = hasSetPixel(toCountTop, toCountBottom, toCountLeft, false);
        if (leftBlack) {
          toCountLeft--;
          foundOnLeft = true;
          inCounting = true;
        } else if (!foundOnLeft) {
          toCountLeft--;
        }
      }
      if (toCountLeft < 0) {
        badRange = true;
        break;
      }
      boolean topBlack = true;
      while ((topBlack || !foundOnTop) && toCountTop >= 0) {
        topBlack = hasSetPixel(toCountLeft, toCountRight, toCountTop, true);
        if (topBlack) {
          toCountTop--;
          foundOnTop = true;
          inCounting = true;
        } else if (!foundOnTop) {
          toCountTop--;
        }
      }
      if (toCountTop < 0) {
        badRange = true;
        break;
      }
    }
    if (badRange) {
      throw NotFoundException.getNotFoundInstance();
    }
    // magtitude, the box width, caps the diagonal length for each corner search.
    int magtitude = toCountRight - toCountLeft;
    ResultPoint xLUB = null;
    int skip = 1;
    while (true) {
      if (xLUB != null || skip >= magtitude) {
        break;
      }
      // Each try walks a diagonal that cuts off the bottom-left corner, skip pixels along each
      // axis, so the first hit is the set pixel nearest that corner.
      xLUB = findSetPixelOnSegment(toCountLeft, toCountBottom - skip, toCountLeft + skip, toCountBottom);
      skip++;
    }
    if (xLUB == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    ResultPoint xLUF = null;
    int skip2 = 1;
    while (true) {
      if (xLUF != null || skip2 >= magtitude) {
        break;
      }
      xLUF = findSetPixelOnSegment(toCountLeft, toCountTop + skip2, toCountLeft + skip2, toCountTop);
      skip2++;
    }
    if (xLUF == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    ResultPoint xRUF = null;
    int skip3 = 1;
    while (true) {
      if (xRUF != null || skip3 >= magtitude) {
        break;
      }
      xRUF = findSetPixelOnSegment(toCountRight, toCountTop + skip3, toCountRight - skip3, toCountTop);
      skip3++;
    }
    if (xRUF == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    ResultPoint xRUB = null;
    int skip4 = 1;
    while (true) {
      if (xRUB != null || skip4 >= magtitude) {
        break;
      }
      xRUB = findSetPixelOnSegment(toCountRight, toCountBottom - skip4, toCountRight - skip4, toCountBottom);
      skip4++;
    }
    if (xRUB == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    // The arguments are the bottom-right, bottom-left, top-right and top-left points found above,
    // in that order.
    return expandCorners(xRUB, xLUB, xRUF, xLUF);
  }
}
