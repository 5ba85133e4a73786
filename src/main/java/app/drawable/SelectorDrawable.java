package app.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.HashMap;

/**
 * Keeps a side map from the exact state arrays used in addState to their drawables, so the getters
 * can return what each setter installed.
 */
public class SelectorDrawable extends StateListDrawable {

    private static final int[] pressedState = {android.R.attr.state_pressed};
    private static final int[] checkedState = {android.R.attr.state_checked};
    /**
     * The negated attribute matches when the view is not enabled.
     */
    private static final int[] disabledState = {-android.R.attr.state_enabled};
    private static final int[] focusedState = {android.R.attr.state_focused};
    private static final int[] selectedState = {android.R.attr.state_selected};
    /**
     * An empty state set matches any state, so it acts as the fallback; the parent checks states
     * in the order they were added, so set this one last.
     */
    private static final int[] emptyState = {};

    // Keyed by the state array instances above, so lookups match by identity.
    private final HashMap<int[], Drawable> stateDrawables = new HashMap<>();

    @Override
    public void addState(int[] stateSet, Drawable drawable) {
        // The state is registered with the parent even for a null drawable; only the side map
        // skips nulls, so a getter returns the first non-null drawable set for that state, which
        // is the one the parent matches and shows.
        super.addState(stateSet, drawable);
        if (drawable == null || stateDrawables.containsKey(stateSet)) {
            return;
        }
        // Keys are array instances, and arrays hash by identity, so only the shared arrays above
        // ever match; an equal array built elsewhere goes in as a separate key.
        stateDrawables.put(stateSet, drawable);
    }

    public Drawable getCheckedDrawable() {
        // Returns null when no non-null drawable was set for this state.
        return stateDrawables.get(checkedState);
    }

    public Drawable getEmptyDrawable() {
        return stateDrawables.get(emptyState);
    }

    public Drawable getDisabledDrawable() {
        return stateDrawables.get(disabledState);
    }

    public Drawable getFocusedDrawable() {
        return stateDrawables.get(focusedState);
    }

    public Drawable getPressedDrawable() {
        return stateDrawables.get(pressedState);
    }

    public Drawable getSelectedDrawable() {
        return stateDrawables.get(selectedState);
    }

    public void setCheckedDrawable(Drawable drawable) {
        addState(checkedState, drawable);
    }

    public void setEmptyDrawable(Drawable drawable) {
        addState(emptyState, drawable);
    }

    public void setDisabledDrawable(Drawable drawable) {
        addState(disabledState, drawable);
    }

    public void setFocusedDrawable(Drawable drawable) {
        addState(focusedState, drawable);
    }

    public void setPressedDrawable(Drawable drawable) {
        addState(pressedState, drawable);
    }

    public void setSelectedDrawable(Drawable drawable) {
        addState(selectedState, drawable);
    }
}
