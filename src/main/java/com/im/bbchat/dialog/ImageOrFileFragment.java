/*
 * Dialog fragment with three buttons: album, document and cancel. The two actions are no-argument
 * callbacks passed to FACTORY.newInstance and stored in fields. initView attaches a listener to
 * each button; the album and document listeners read their callback back through the static
 * getters, run it and dismiss the fragment. Cancel only dismisses.
 */
package com.im.bbchat.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.im.bbchat.base.BaseDialogFragment;

import ui.binding.FragmentDialogSelectImageOrFileBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ImageOrFileFragment extends BaseDialogFragment<FragmentDialogSelectImageOrFileBinding> {
   public static final ImageOrFileFragment.ImageOrFileFragmentFactory FACTORY = new ImageOrFileFragment.ImageOrFileFragmentFactory((DefaultConstructorMarker)null);
   /**
    * Either callback may be null: both listeners check before invoking, and the fragment is
    * dismissed whether or not a callback ran.
    */
   private Function0<Unit> albumCallback;
   private Function0<Unit> documentCallback;

   /**
    * Static accessors let AlbumClickListener and DocumentClickListener reach the private callback
    * fields from within the package.
    */
   public static final Function0 getAlbumCallback(ImageOrFileFragment fragment) {
      return fragment.albumCallback;
   }

   public static final Function0 getDocumentCallback(ImageOrFileFragment fragment) {
      return fragment.documentCallback;
   }

   /**
    * The static setters forward to private instance setters, and the factory uses them to install
    * the callbacks after construction.
    */
   public static final void setAlbumCallback(ImageOrFileFragment fragment, Function0 callback) {
      fragment.assignAlbumCallback(callback);
   }

   public static final void setDocumentCallback(ImageOrFileFragment fragment, Function0 callback) {
      fragment.assignDocumentCallback(callback);
   }

   private final void assignAlbumCallback(Function0<Unit> callback) {
      this.albumCallback = callback;
   }

   private final void assignDocumentCallback(Function0<Unit> callback) {
      this.documentCallback = callback;
   }

   @Override
   protected FragmentDialogSelectImageOrFileBinding onBindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      FragmentDialogSelectImageOrFileBinding binding = FragmentDialogSelectImageOrFileBinding.inflate(inflater, container, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
      return binding;
   }

   @Override
   public void initView() {
      View button = ((FragmentDialogSelectImageOrFileBinding)this.getBinding()).albumButton;
      Intrinsics.checkNotNullExpressionValue(button, "binding.tvAlbumBtn");
      // All three listeners share the 600 ms window value, but each tracks its own last tap.
      button.setOnClickListener((android.view.View.OnClickListener)(new AlbumClickListener(600L, this)));
      button = ((FragmentDialogSelectImageOrFileBinding)this.getBinding()).documentButton;
      Intrinsics.checkNotNullExpressionValue(button, "binding.tvDocumentBtn");
      button.setOnClickListener((android.view.View.OnClickListener)(new DocumentClickListener(600L, this)));
      button = ((FragmentDialogSelectImageOrFileBinding)this.getBinding()).cancelButton;
      Intrinsics.checkNotNullExpressionValue(button, "binding.tvCancel");
      button.setOnClickListener((android.view.View.OnClickListener)(new FileCancelClickListener(600L, this)));
   }

   public static final class ImageOrFileFragmentFactory {
      private ImageOrFileFragmentFactory() {
      }

      public final ImageOrFileFragment newInstance(Function0<Unit> albumClick, Function0<Unit> fileClick) {
         Bundle args = new Bundle();
         // The arguments Bundle stays empty, and the callbacks are kept only in fields, not in
         // saved state.
         ImageOrFileFragment fragment = new ImageOrFileFragment();
         fragment.setArguments(args);
         ImageOrFileFragment.setAlbumCallback(fragment, albumClick);
         ImageOrFileFragment.setDocumentCallback(fragment, fileClick);
         return fragment;
      }

      public ImageOrFileFragmentFactory(DefaultConstructorMarker marker) {
         this();
      }
   }
}
