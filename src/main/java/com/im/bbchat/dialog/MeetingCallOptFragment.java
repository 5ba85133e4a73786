/*
 * A dialog fragment offering audio, video and cancel actions for a meeting call.
 * Companion.newInstance creates the fragment and stores the two caller callbacks in private
 * fields. initView attaches one throttled click listener to each of the three buttons. The
 * listeners are separate classes, so they reach the callbacks through the static getters, run the
 * chosen one and then dismiss the fragment.
 */
package com.im.bbchat.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.im.bbchat.base.BaseDialogFragment;

import ui.binding.MeetingCallOptBinding;

import kotlin.jvm.functions.Function0;

public final class MeetingCallOptFragment extends BaseDialogFragment<MeetingCallOptBinding> {
    public static final MeetingCallOptFragment.Companion Companion = new MeetingCallOptFragment.Companion((DefaultConstructorMarker)null);
    /**
     * Either callback may be null. The listeners check for null and, in that case, only dismiss.
     */
    private Function0<Unit> audioCallback;
    private Function0<Unit> videoCallback;

    /**
     * These setters are private, so code outside this class reaches them only through the access$
     * forwarders below.
     */
    private void assignAudioCallback(Function0<Unit> callback) {
        this.audioCallback = callback;
    }

    private void assignVideoCallback(Function0<Unit> callback) {
        this.videoCallback = callback;
    }

    protected MeetingCallOptBinding onBindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        MeetingCallOptBinding viewBinding = MeetingCallOptBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(inflater, container, false)");
        return viewBinding;
    }

    public void initView() {
        View view = ((MeetingCallOptBinding)this.getBinding()).layoutMeetingAudio;
        Intrinsics.checkNotNullExpressionValue(view, "binding.layoutMeetingAudio");
        // Each button gets its own listener instance with a 600 ms interval. Throttle state is
        // therefore per button and not shared across the three.
        view.setOnClickListener((android.view.View.OnClickListener)(new MeetingAudioClickListener(600L, this)));
        view = ((MeetingCallOptBinding)this.getBinding()).layoutMeetingVideo;
        Intrinsics.checkNotNullExpressionValue(view, "binding.layoutMeetingVideo");
        view.setOnClickListener((android.view.View.OnClickListener)(new MeetingVideoClickListener(600L, this)));
        view = ((MeetingCallOptBinding)this.getBinding()).tvMeetingOptItemCancel;
        Intrinsics.checkNotNullExpressionValue(view, "binding.tvMeetingOptItemCancel");
        view.setOnClickListener((android.view.View.OnClickListener)(new MeetingCancelClickListener(600L, this)));
    }

    /**
     * The listener classes cannot see the private fields, so these static getters let them read
     * the callbacks when a click arrives.
     */
    public static final Function0 getVideoCallback(MeetingCallOptFragment fragment) {
        return fragment.videoCallback;
    }

    public static final Function0 getAudioCallback(MeetingCallOptFragment fragment) {
        return fragment.audioCallback;
    }

    /**
     * These forwarders are the path Companion.newInstance uses to reach the private setters.
     */
    public static final void access$assignAudioCallback(MeetingCallOptFragment fragment, Function0 callback) {
        fragment.assignAudioCallback(callback);
    }

    public static final void access$assignVideoCallback(MeetingCallOptFragment fragment, Function0 callback) {
        fragment.assignVideoCallback(callback);
    }

    /** Static forwarder of {@link Companion#newInstance}, for Kotlin callers (which cannot reach the nested class named like the field). */
    public static MeetingCallOptFragment newInstance(Function0<Unit> audioCallback, Function0<Unit> videoCallback) {
        return Companion.newInstance(audioCallback, videoCallback);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Either argument may be null. Nothing here checks them, and the listeners treat a null
         * callback as dismiss-only.
         */
        public final MeetingCallOptFragment newInstance(Function0<Unit> audioCallback, Function0<Unit> videoCallback) {
            Bundle bundle = new Bundle();
            MeetingCallOptFragment fragment = new MeetingCallOptFragment();
            // The arguments Bundle is left empty. The callbacks live only in instance fields and
            // are not part of the fragment's arguments.
            fragment.setArguments(bundle);
            MeetingCallOptFragment.access$assignAudioCallback((MeetingCallOptFragment)fragment, audioCallback);
            MeetingCallOptFragment.access$assignVideoCallback((MeetingCallOptFragment)fragment, videoCallback);
            return fragment;
        }

        /**
         * This only delegates to the private constructor. The static Companion field is created
         * through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
