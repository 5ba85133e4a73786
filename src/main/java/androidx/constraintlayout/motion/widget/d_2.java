/*
 * Abstract base with shared fields: a and b start at the static f (-1), c holds a regex that
 * f(String) tests names against, and c(d_2) copies all five fields from another instance.
 * Subclasses implement d, e, a and clone, while l, k and j turn an Object into an int, float or
 * boolean.
 */
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.HashSet;

public abstract class d_2 {
   public static int f = -1;
   protected int d;
   HashMap<String, androidx.constraintlayout.widget.ConstraintAttribute> e;
   int a;
   int b;
   String c;

   public d_2() {
      this.b = this.a = f;
      this.c = null;
   }

   abstract void d(HashSet<String> keys);

   public void h(HashMap<String, Integer> map) {
   }

   public d_2 i(int targetId) {
      this.b = targetId;
      return this;
   }

   abstract void e(Context context, AttributeSet attrs);

   /**
    * Copies the map reference e, so both instances then share one HashMap.
    */
   public d_2 c(d_2 other) {
      this.a = other.a;
      this.b = other.b;
      this.c = other.c;
      this.d = other.d;
      this.e = other.e;
      return this;
   }

   @Override
   public abstract d_2 clone();

   boolean f(String name) {
      String pattern = this.c;
      // matches needs the whole name to fit, so pattern "ab" fails on "abc"; a null pattern or
      // name gives false.
      return pattern != null && name != null ? name.matches(pattern) : false;
   }

   int l(Object value) {
      return value instanceof Integer ? (Integer)value : Integer.parseInt(value.toString());
   }

   float k(Object value) {
      return value instanceof Float ? (Float)value : Float.parseFloat(value.toString());
   }

   boolean j(Object value) {
      return value instanceof Boolean ? (Boolean)value : Boolean.parseBoolean(value.toString());
   }

   public abstract void a(HashMap<String, androidx.constraintlayout.motion.utils.ViewSpline> values);

   public void g(int framePosition) {
      this.a = framePosition;
   }
}
