/*
 * Draws a continuously redrawn shower of rotating pictures. The constructor decodes four drawables
 * into bitmaps, onMeasure builds thirty drops once from the measured size and randomly chosen
 * bitmaps, and onDraw paints each drop, moves it down by its speed, turns it by its rotation speed
 * and calls invalidate so the next frame follows.
 */
package com.lorsalin.scratch.coin.money.go.win.web.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.ArrayList;

import app.tracking.DropLook;
import app.tracking.ScratchCardFactory;

public final class CpDropPicView extends View {
    public static final Companion Companion = new Companion();
    private static int[] dropDrawables = new int[]{R.drawable.lh, R.drawable.li, R.drawable.lj, R.drawable.lk};

    public CpDropPicView(Context ctx) {
        this(ctx, null);
    }

    public CpDropPicView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public CpDropPicView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        for (int res : dropDrawables) {
            bitmaps.add(BitmapFactory.decodeResource(getResources(), res));
        }
    }

    private ArrayList<DropLook> drops = new ArrayList<>();
    private final Matrix matrix = new Matrix();
    private int viewWidth = 0;
    private int viewHeight = 0;
    private Paint paint = null;
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取view的宽和高
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            viewWidth = getSuggestedMinimumWidth();
        }

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            viewHeight = getSuggestedMinimumHeight();
        }

        setMeasuredDimension(viewWidth, viewHeight);

        // 创建掉落图片，并将其初始化
        if (drops.size() == 0 && bitmaps.size() > 0) {
            for (int i = 0; i <= 29; i++) {
                // Math.random() is below 1, so with four bitmaps the product lies in 0 to just
                // under 4 and the cast picks index 0 to 3.
                int bitmapIndex = (int) (Math.random() * bitmaps.size());
                Bitmap bitmap = bitmaps.get(bitmapIndex);
                drops.add(ScratchCardFactory.Companion.createCard(viewWidth, viewHeight, bitmap));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // 遍历所有掉落图片
        for (int i = 0; i <= 29; i++) {
            if (drops.size() > 0) {
                DropLook look = drops.get(i);
                // These three steps rotate the bitmap about its own centre: a 40x20 bitmap at x
                // 100, y 50 is shifted by -20,-10, rotated about the origin, then shifted by
                // 120,60, so its centre lands at 120,60.
                matrix.setTranslate(-look.getWidth() / 2, -look.getHeight() / 2);
                matrix.postRotate(look.getRotation());
                matrix.postTranslate(look.getWidth() / 2 + look.getX(), look.getHeight() / 2 + look.getY());
                canvas.drawBitmap(look.getBitmap(), matrix, paint);
                // 修改掉落图片的坐标，使其向下移动
                look.setY(look.getY() + look.getSpeed());
                // 修改掉落图片的旋转角度
                look.setRotation(look.getRotation() + look.getRotationSpeed());
            }
        }
        canvas.restore();
        // Requesting another draw from inside onDraw keeps frames coming, which is what advances
        // the drops.
        invalidate();
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
