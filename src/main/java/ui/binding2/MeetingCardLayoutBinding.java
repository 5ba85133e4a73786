/*
 * Wraps an inflated meeting-card layout whose root is a ConstraintLayout and holds direct
 * references to its seventeen required child views, so callers read fields instead of repeating id
 * lookups. The inflate methods build the view tree from LayoutIds.meetingCardLayout and hand its
 * root to bind. bind resolves every child in a fixed order and either builds the binding or throws
 * on the first id it cannot find. Every field is final and set once by the private constructor,
 * and only bind calls that constructor, so a binding always holds non-null views from the tree it
 * was bound to.
 */
package ui.binding2;

import app.meeting.LayoutIds;
import app.meeting.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MeetingCardLayoutBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind obtains it by casting the view it was given, so it is the
     * same object the caller passed in or inflated.
     */
    private final ConstraintLayout root;

    public final View dividerFirst;

    public final View dividerSecond;

    public final View dividerThird;

    /**
     * Filled from the view carrying ViewIds.divider; there is no separate dividerFourth id in the
     * lookup.
     */
    public final View dividerFourth;

    public final ConstraintLayout panelFirst;

    public final ConstraintLayout panelSecond;

    public final CardView cardFirst;

    public final FrameLayout frameFirst;

    public final RelativeLayout relativeFirst;

    public final CardView cardSecond;

    public final FrameLayout frameSecond;

    public final RelativeLayout relativeSecond;

    public final View spacerFirst;

    public final View spacerSecond;

    /**
     * Filled from the view carrying ViewIds.bottomDivider. MeetingCellBinding,
     * MeetingTopBarBinding and MeetingVideoBinding also look up this id in their own layouts.
     */
    public final View spacerThird;

    public final AppCompatTextView labelText;

    public final ConstraintLayout footerLayout;

    /**
     * Private, so every instance comes from bind, which has already checked each argument for
     * null; the constructor only stores them.
     */
    private MeetingCardLayoutBinding(ConstraintLayout root, View dividerFirst, View dividerSecond,
            View dividerThird, View dividerFourth, ConstraintLayout panelFirst,
            ConstraintLayout panelSecond, CardView cardFirst, FrameLayout frameFirst,
            RelativeLayout relativeFirst, CardView cardSecond, FrameLayout frameSecond,
            RelativeLayout relativeSecond, View spacerFirst, View spacerSecond, View spacerThird,
            AppCompatTextView labelText, ConstraintLayout footerLayout) {
        this.root = root;
        this.dividerFirst = dividerFirst;
        this.dividerSecond = dividerSecond;
        this.dividerThird = dividerThird;
        this.dividerFourth = dividerFourth;
        this.panelFirst = panelFirst;
        this.panelSecond = panelSecond;
        this.cardFirst = cardFirst;
        this.frameFirst = frameFirst;
        this.relativeFirst = relativeFirst;
        this.cardSecond = cardSecond;
        this.frameSecond = frameSecond;
        this.relativeSecond = relativeSecond;
        this.spacerFirst = spacerFirst;
        this.spacerSecond = spacerSecond;
        this.spacerThird = spacerThird;
        this.labelText = labelText;
        this.footerLayout = footerLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false, so the container only supplies layout parameters for the
     * new root. The root is added to the container here only when isExistingContainer is true, and
     * that path needs a non-null container. bind runs after the add, so a bind failure leaves the
     * root already attached.
     */
    public static MeetingCardLayoutBinding inflateInto(LayoutInflater inflater, ViewGroup container,
            boolean isExistingContainer) {
        View root = inflater.inflate(LayoutIds.meetingCardLayout, container, false);
        if (isExistingContainer) {
            container.addView(root);
        }
        return bind(root);
    }

    /**
     * Passes no parent, so the root gets no layout parameters from a parent until the caller adds
     * it somewhere.
     */
    public static MeetingCardLayoutBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * Looks up each required child beneath rootView in declaration order, keeping the id of the
     * lookup in progress in id. The labeled block lets any null result break straight to the error
     * path while id still names that child. Example: if the first three dividers exist but
     * ViewIds.divider does not, the block exits with id equal to ViewIds.divider, and the message
     * names that resource. A view whose type does not match its cast, or a root that is not a
     * ConstraintLayout, raises ClassCastException instead.
     */
    public static MeetingCardLayoutBinding bind(View rootView) {
        int id = ViewIds.dividerFirst;

        missingId:
        {
            View dividerFirst = (View) ViewBindings.findChildViewById(rootView, id);
            if (dividerFirst != null) {

                // id moves forward only after the previous view is found, so it always names the
                // next lookup and never one that already succeeded.
                id = ViewIds.dividerSecond;
            } else {
                break missingId;
            }

            View dividerSecond = (View) ViewBindings.findChildViewById(rootView, id);
            if (dividerSecond != null) {

                id = ViewIds.dividerThird;
            } else {
                break missingId;
            }

            View dividerThird = (View) ViewBindings.findChildViewById(rootView, id);
            if (dividerThird != null) {

                id = ViewIds.divider;
            } else {
                break missingId;
            }

            View dividerFourth = (View) ViewBindings.findChildViewById(rootView, id);
            if (dividerFourth != null) {

                id = ViewIds.panelFirst;
            } else {
                break missingId;
            }

            ConstraintLayout panelFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelFirst != null) {

                id = ViewIds.panelSecond;
            } else {
                break missingId;
            }

            ConstraintLayout panelSecond = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelSecond != null) {

                id = ViewIds.cardFirst;
            } else {
                break missingId;
            }

            CardView cardFirst = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardFirst != null) {

                id = ViewIds.frameFirst;
            } else {
                break missingId;
            }

            FrameLayout frameFirst = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameFirst != null) {

                id = ViewIds.relativeFirst;
            } else {
                break missingId;
            }

            RelativeLayout relativeFirst = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (relativeFirst != null) {

                id = ViewIds.cardSecond;
            } else {
                break missingId;
            }

            CardView cardSecond = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardSecond != null) {

                id = ViewIds.frameSecond;
            } else {
                break missingId;
            }

            FrameLayout frameSecond = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameSecond != null) {

                id = ViewIds.relativeSecond;
            } else {
                break missingId;
            }

            RelativeLayout relativeSecond = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (relativeSecond != null) {

                id = ViewIds.spacerFirst;
            } else {
                break missingId;
            }

            View spacerFirst = (View) ViewBindings.findChildViewById(rootView, id);
            if (spacerFirst != null) {

                id = ViewIds.spacerSecond;
            } else {
                break missingId;
            }

            View spacerSecond = (View) ViewBindings.findChildViewById(rootView, id);
            if (spacerSecond != null) {

                id = ViewIds.bottomDivider;
            } else {
                break missingId;
            }

            View spacerThird = (View) ViewBindings.findChildViewById(rootView, id);
            if (spacerThird != null) {

                id = ViewIds.labelText;
            } else {
                break missingId;
            }

            AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {

                id = ViewIds.footerLayout;
            } else {
                break missingId;
            }

            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout != null) {

                // Reached only when all seventeen lookups returned non-null views; the root cast
                // assumes the layout's top element is a ConstraintLayout.
                return new MeetingCardLayoutBinding((ConstraintLayout) rootView, dividerFirst, dividerSecond, dividerThird, dividerFourth, panelFirst, panelSecond, cardFirst, frameFirst, relativeFirst, cardSecond, frameSecond, relativeSecond, spacerFirst, spacerSecond, spacerThird, labelText, footerLayout);
            }
        }

        // A required child view is missing; id holds the one that was not found
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so callers must catch that type.
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
