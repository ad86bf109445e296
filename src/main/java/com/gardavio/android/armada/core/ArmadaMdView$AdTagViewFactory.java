/*
 * Factory block that ArmadaMdView passes to its lazy ad tag value; invoke builds a new ImageView
 * with that view's context.
 */
package com.gardavio.android.armada.core;

import android.widget.ImageView;

import app.tracking.ResultBlock;
import app.tracking.LambdaBase;

final class ArmadaMdView$AdTagViewFactory extends LambdaBase implements ResultBlock {
   /**
    * Owning view, read for its context on each creation.
    */
   final ArmadaMdView mdView;

   @Override
   public Object invoke() {
      return this.createImageView();
   }

   public final ImageView createImageView() {
      return new ImageView(this.mdView.getContext());
   }

   ArmadaMdView$AdTagViewFactory(ArmadaMdView view) {
      super(0);
      this.mdView = view;
   }
}
