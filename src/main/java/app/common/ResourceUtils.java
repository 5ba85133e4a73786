/*
 * Wraps resource lookups against the application context from Utils.getApp() and applies the
 * results to views. The two drawable setters size the drawable to its minimum width and height
 * before placing it. The other three compound slots are taken from the text view's relative
 * drawables.
 */
package app.common;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

public final class ResourceUtils {
    /**
     * Id 0 returns null without any lookup, and the drawable setters treat that null as clearing
     * their slot.
     */
    public static final Drawable getDrawable(final int $this$getDrawable) {
        return ($this$getDrawable == 0) ? null : ContextCompat.getDrawable(Utils.getApp(), $this$getDrawable);
    }

    public static final String getString(final int $this$getString) {
        final String string = Utils.getApp().getString($this$getString);
        return string;
    }

    public static final void setStartDrawable(final AppCompatTextView $this$setStartDrawable, final int id) {
        final Drawable drawable = getDrawable(id);
        if (drawable != null) {
            // Bounds are set here because setCompoundDrawables draws each drawable with the bounds
            // it already has.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // A null drawable from id 0 clears the first slot, while the other three keep what they
        // held.
        $this$setStartDrawable.setCompoundDrawables(drawable, $this$setStartDrawable.getCompoundDrawablesRelative()[1], $this$setStartDrawable.getCompoundDrawablesRelative()[2], $this$setStartDrawable.getCompoundDrawablesRelative()[3]);
    }

    public static final void setEndDrawable(final AppCompatTextView $this$setEndDrawable, final int id) {
        final Drawable drawable = getDrawable(id);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            $this$setEndDrawable.setCompoundDrawables($this$setEndDrawable.getCompoundDrawablesRelative()[0], $this$setEndDrawable.getCompoundDrawablesRelative()[1], drawable, $this$setEndDrawable.getCompoundDrawablesRelative()[3]);
        } else {
            // With no drawable, the third slot is cleared, the same result as passing null through
            // the first branch.
            $this$setEndDrawable.setCompoundDrawables($this$setEndDrawable.getCompoundDrawablesRelative()[0], $this$setEndDrawable.getCompoundDrawablesRelative()[1], null, $this$setEndDrawable.getCompoundDrawablesRelative()[3]);
        }
    }

    public static final void setTextColorRes(final TextView $this$setTextColorRes, final int id) {
        $this$setTextColorRes.setTextColor(Utils.getApp().getColor(id));
    }

    public static final void setBackgroundRes(final View $this$setBackgroundRes, final int id) {
        $this$setBackgroundRes.setBackgroundResource(id);
    }
}
