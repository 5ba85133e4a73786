/*
 * Makes a copy of a bitmap with each corner rounded to its own radius, drawing into bitmaps
 * borrowed from a Glide BitmapPool. roundCorners passes a rounded-rectangle path drawer to
 * drawWithShader. drawWithShader settles the source config, paints the source through a
 * BitmapShader filling only that path, and returns the pooled result. The canvas work runs under a
 * static lock, which is a ReentrantLock only on the listed device models and a do-nothing lock on
 * all others.
 */
package image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class RoundedCornerUtil {
  private static final Paint antiAliasPaint = new Paint(6);
  
  private static final Paint maskPaint = new Paint(7);
  
  // Device models whose canvas drawing is serialized with a real lock.
  private static final Set<String> modelsNeedingLock = new HashSet<>(Arrays.asList(new String[] { 
          "XT1085", 
          "XT1092", 
          "XT1093", 
          "XT1094", 
          "XT1095", 
          "XT1096", 
          "XT1097", 
          "XT1098", 
          "XT1031", 
          "XT1028", 
          "XT937C", 
          "XT1032", 
          "XT1008", 
          "XT1033", 
          "XT1035", 
          "XT1034", 
          "XT939G", 
          "XT1039", 
          "XT1040", 
          "XT1042", 
          "XT1045", 
          "XT1063", 
          "XT1064", 
          "XT1068", 
          "XT1069", 
          "XT1072", 
          "XT1077", 
          "XT1078", 
          "XT1079" }));
  
  /**
   * Chosen once when the class loads from Build.MODEL. On unlisted models lock and unlock cost
   * nothing, so drawing is not serialized there.
   */
  private static final Lock bitmapLock = modelsNeedingLock.contains(Build.MODEL) ? new ReentrantLock() : new NoOpLock();
  
  private static final Paint overlayPaint = new Paint(7);
  
  static {
    overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
  }
  
  /**
   * Detaches the result bitmap from the temporary canvas once drawing is done.
   */
  private static void releaseCanvas(Canvas canvas) {
    canvas.setBitmap(null);
  }
  
  /**
   * Returns the same bitmap when its config already matches; otherwise returns a new copy, which
   * the caller must give back with pool.put.
   */
  private static Bitmap ensureConfig(BitmapPool pool, Bitmap bitmap) {
    Bitmap.Config config = pickConfig(bitmap);
    if (config.equals(bitmap.getConfig()))
      return bitmap; 
    Bitmap converted = pool.get(bitmap.getWidth(), bitmap.getHeight(), config);
    (new Canvas(converted)).drawBitmap(bitmap, 0.0F, 0.0F, null);
    return converted;
  }
  
  /**
   * Keeps RGBA_F16 and maps every other config, including null, to ARGB_8888. For example, an
   * RGB_565 source becomes ARGB_8888, which has an alpha channel for the transparent corners.
   */
  private static Bitmap.Config pickConfig(Bitmap bitmap) {
    Bitmap.Config config;
    if (Bitmap.Config.RGBA_F16.equals(bitmap.getConfig()))
      config = Bitmap.Config.RGBA_F16;
    else
      config = Bitmap.Config.ARGB_8888; 
    return config;
  }
  
  /**
   * Radii are in pixels of the source bitmap, and a radius of 0 leaves that corner square.
   */
  public static Bitmap roundCorners(BitmapPool pool, Bitmap bitmap, final float topLeft, final float topRight, final float bottomRight,final float bottomLeft) {
    return drawWithShader(pool, bitmap, new CornerPathDrawer() {
          @Override
          public void draw(Canvas canvas, Paint paint, RectF rect) {
            Path path = new Path();
            // Each corner takes an x and a y radius.
            float[] radii = { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft };
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.drawPath(path, paint);
          }
        });
  }
  
  private static Bitmap drawWithShader(BitmapPool pool, Bitmap source, CornerPathDrawer drawer) {
    Bitmap.Config config = pickConfig(source);
    Bitmap bitmap = ensureConfig(pool, source);
    // Uses the same config as pickConfig chose for the copy, so the shader source and the target
    // match.
    Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), config);
    // The corners left outside the path must be transparent, so the result has to be marked as
    // having alpha.
    result.setHasAlpha(true);
    // CLAMP on both axes repeats edge pixels, but since the rect matches the bitmap size, the
    // shader never samples outside it.
    Shader.TileMode tileMode1 = Shader.TileMode.CLAMP;
    Shader.TileMode tileMode2 = Shader.TileMode.CLAMP;
	BitmapShader bitmapShader = new BitmapShader(bitmap, tileMode1, tileMode2);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setShader(bitmapShader);
    RectF rectF = new RectF(0.0F, 0.0F, result.getWidth(), result.getHeight());
    bitmapLock.lock();
    try {
      Canvas canvas = new Canvas(result);
      // Wipes the result to fully transparent, so only pixels inside the rounded path carry image
      // data.
      canvas.drawColor(0, PorterDuff.Mode.CLEAR);
      drawer.draw(canvas, paint, rectF);
      releaseCanvas(canvas);
    } finally {
      bitmapLock.unlock();
    } 
    // Differs from source only when ensureConfig made a copy; only that copy goes to pool.put, never
    // the caller's source.
    if (!bitmap.equals(source))
      pool.put(bitmap); 
    return result;
  }
  
  private static interface CornerPathDrawer {
    void draw(Canvas canvas, Paint paint, RectF rect);
  }
  
  // Lock used on devices that need no synchronization.
  private static final class NoOpLock implements Lock {
    @Override
    public void lock() {}
    
    @Override
    public void lockInterruptibly() {}
    
    @Override
    public Condition newCondition() {
      // Throws, because no-op locking has no waiting state that a Condition could be built on.
      throw new UnsupportedOperationException("Should not be called");
    }
    
    @Override
    public boolean tryLock() {
      // Reports success at once, so any caller of tryLock proceeds as if it held the lock.
      return true;
    }
    
    @Override
    public boolean tryLock(long time, TimeUnit unit) {
      return true;
    }
    
    @Override
    public void unlock() {}
  }
}
