/*
 * Draws concentric white ring outlines around the view's centre, one ring for each entry in two
 * parallel string lists that hold each ring's alpha and radius. Each onDraw paints every ring.
 * While running, it then fades and widens each ring by one step, appends a fresh ring and drops
 * the oldest. Finally it invalidates itself, so drawing repeats every frame. startWave and
 * stopWave only toggle the running flag, so a stopped view keeps redrawing its rings frozen in
 * place.
 */
package com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public final class CPEarthquakeWaveView extends View {
   private Paint paint;
   private final int maxAlpha;
   /**
    * Index i here pairs with index i of startWidthList, and the two lists are always added to and
    * removed from together. The constructors seed them with one ring (alpha 255, radius 0), so
    * neither list is ever empty.
    */
   private final ArrayList<String> alphaList;
   private final ArrayList<String> startWidthList;
   private boolean running;

   public CPEarthquakeWaveView(Context context) {
      super(context);
      this.maxAlpha = 255;
      this.alphaList = new ArrayList();
      this.startWidthList = new ArrayList();
      this.paint = new Paint();
      Paint currentPaint = this.paint;
      if (currentPaint != null) {
         currentPaint.setStrokeWidth(4.0F);
      }

      currentPaint = this.paint;
      if (currentPaint != null) {
         currentPaint.setStyle(Paint.Style.STROKE);
      }

      currentPaint = this.paint;
      if (currentPaint != null) {
         // -1 is opaque white; onDraw overwrites its alpha separately for each ring.
         currentPaint.setColor(-1);
      }

      this.alphaList.add("255");
      this.startWidthList.add("0");
   }

   public CPEarthquakeWaveView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.maxAlpha = 255;
      this.alphaList = new ArrayList();
      this.startWidthList = new ArrayList();
      this.paint = new Paint();
      Paint currentPaint = this.paint;
      if (currentPaint != null) {
         currentPaint.setStrokeWidth(4.0F);
      }

      currentPaint = this.paint;
      if (currentPaint != null) {
         currentPaint.setStyle(Paint.Style.STROKE);
      }

      currentPaint = this.paint;
      if (currentPaint != null) {
         currentPaint.setColor(-1);
      }

      this.alphaList.add("255");
      this.startWidthList.add("0");
   }

   // Each ring fades and grows by one step per frame; a new ring starts once the newest one
   // reaches a fifth of the limit, and the oldest is dropped when three are present.
   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      this.setBackgroundColor(0);
      int i = 0;

      for(int count = this.alphaList.size(); i < count; ++i) {
         String valueText = (String)this.alphaList.get(i);
         int alpha = Integer.parseInt(valueText);
         valueText = (String)this.startWidthList.get(i);
         int startWidth = Integer.parseInt(valueText);
         Paint currentPaint = this.paint;
         if (currentPaint != null) {
            currentPaint.setAlpha(alpha);
         }

         if (canvas != null) {
            float centerX = (float)this.getWidth() * 1.0F / (float)2;
            float centerY = (float)this.getHeight() * 1.0F / (float)2;
            float radius = (float)startWidth * 1.0F;
            Paint circlePaint = this.paint;

            canvas.drawCircle(centerX, centerY, radius, circlePaint);
         }

         // A ring stops changing once its alpha reaches 0 or its radius reaches 255, which keeps
         // both values in 0..255.
         if (this.running && alpha > 0 && startWidth < this.maxAlpha) {
            this.alphaList.set(i, String.valueOf(alpha - 1));
            this.startWidthList.set(i, String.valueOf(startWidth + 1));
         }
      }

      if (this.running) {
         ArrayList<String> widths = this.startWidthList;
         String lastWidth = (String)widths.get(widths.size() - 1);
         // Since 255 / 5 = 51, a new ring starts once the newest ring has grown for 51 running
         // frames; the new ring is first drawn on the next frame.
         if (Integer.parseInt(lastWidth) == this.maxAlpha / 5) {
            this.alphaList.add("255");
            this.startWidthList.add("0");
         }
      }

      // Dropping at three leaves two rings. When the second ring reaches 51 the first is at 102
      // and is removed, so while running the oldest ring is discarded at radius 102.
      if (this.running && this.startWidthList.size() == 3) {
         this.startWidthList.remove(0);
         this.alphaList.remove(0);
      }

      this.invalidate();
   }

   public final void startWave() {
      this.running = true;
   }

   public final void stopWave() {
      this.running = false;
   }
}
