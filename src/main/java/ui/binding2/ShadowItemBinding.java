/*
 * View binding for the shadowItem layout, whose root is a ShadowLayout. inflate and inflateInto
 * inflate it detached, optionally add it to a parent, and pass the root to bind. bind finds the
 * cover image, info container, status text and chronometer by ID, throwing a NullPointerException
 * that names the first missing resource. The root is stored twice, as the root and as
 * shadowLayout.
 */
package ui.binding2;

import app.meeting.LayoutIds;
import app.meeting.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.im.meeting.view.meeting.view.MeetingChronometerView;
import com.lihang.ShadowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShadowItemBinding implements ViewBinding {

    private final ShadowLayout rootLayout;

    public final ShadowLayout shadowLayout;
    public final ShapeableImageView coverImage;
    public final LinearLayoutCompat infoContainer;
    public final AppCompatTextView statusTextView;
    public final MeetingChronometerView vCallTimer;

    /**
     * Parameter order differs from field order: the root comes first and shadowLayout fourth, so
     * callers must pass arguments by position exactly as bind does.
     */
    private ShadowItemBinding(
            ShadowLayout rootLayout,
            ShapeableImageView coverImage,
            LinearLayoutCompat infoContainer,
            ShadowLayout shadowLayout,
            AppCompatTextView statusTextView,
            MeetingChronometerView vCallTimer
    ) {
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.infoContainer = infoContainer;
        this.shadowLayout = shadowLayout;
        this.statusTextView = statusTextView;
        this.vCallTimer = vCallTimer;
    }

    @Override
    public ShadowLayout getRoot() {
        return rootLayout;
    }

    public static ShadowItemBinding inflate(LayoutInflater inflate) {
        return inflateInto(inflate, null, false);
    }

    public static ShadowItemBinding inflateInto(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.shadowItem, parent, false);
        // Needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ShadowItemBinding bind(View rootView) {
        // The cover image is bound to the avatar ID.
        ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView,ViewIds.avatar);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.avatar)));
        }

        LinearLayoutCompat infoContainer = ViewBindings.findChildViewById(rootView,ViewIds.infoContainer);
        if (infoContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.infoContainer)));
        }


        // Throws ClassCastException if the root is not a ShadowLayout. It runs after the first two
        // lookups, so their errors are reported first.
        ShadowLayout shadowLayout = (ShadowLayout) rootView;
        // statusTextView is bound to the statusText ID, not a title ID.
        AppCompatTextView statusTextView = ViewBindings.findChildViewById(rootView, ViewIds.statusText);
        if (statusTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.statusText)));
        }

        // The chronometer is resolved last, so its absence is reported only when every earlier
        // view is present.
        MeetingChronometerView vCallTimer = ViewBindings.findChildViewById(rootView,ViewIds.chronometer);
        if (vCallTimer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.chronometer));
        }

        // The root is passed in the first and fourth positions to fill both rootLayout and
        // shadowLayout.
        return new ShadowItemBinding(shadowLayout, coverImage, infoContainer, shadowLayout, statusTextView, vCallTimer);
    }
}
