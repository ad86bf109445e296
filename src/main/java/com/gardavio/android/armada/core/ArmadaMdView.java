/*
 * Hosts one native ad inside a custom view group. setNativeAd, or setEmbeddedMaterial which
 * derives the frame ratio from the ad, replaces all children with a loading image view, the ad's
 * content view and a container holding a hidden ad tag icon, then requests layout. onMeasure and
 * onLayout share widthHeightRatio, contentAspectRatio and fitType: they size the frame, stretch
 * the loading view and tag container over it, and scale and center the content. draw can mask the
 * children to rounded corners through two cached offscreen bitmaps, which release frees together
 * with the ad holder. mediaStyle only affects ads set after it changes.
 */
package com.gardavio.android.armada.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.tracking.LazyFactory;
import app.tracking.LazyValue;
import app.tracking.NullPointerError;
import app.tracking.Reflection;
import app.tracking.Checks;
import app.tracking.PropertyReference;
import app.tracking.AdMaterial;
import support.shared.core.lib.R;
import app.tracking.NativeAdView;
import app.tracking.AdVersionFlags;
import app.tracking.BannerAdWrapper;
import app.tracking.DelegatingAd;
import app.tracking.ImageRequestManager;
import app.tracking.NativeAd2;
import app.tracking.AdViewHolder2;
import app.tracking.StringDecoder;
import app.tracking.PropertyRef;

public final class ArmadaMdView extends ViewGroup implements NativeAdView {
   private boolean cornerOnLeftBottom;
   private float cornerRadius;
   private AdViewHolder2 adViewHolder;
   private Bitmap roundedBitmap;
   private boolean cornerOnRightBottom;
   private RelativeLayout adChoiceContainer;
   private boolean cornerOnRightTop;
   private View contentView;
   private boolean cornerOnLeftTop;
   private ArmadaLoadingView loadingView;
   /**
    * Frame width divided by height, used to derive whichever dimension is not given exactly in
    * onMeasure.
    */
   private float widthHeightRatio = (float)1.9;
   /**
    * Content height divided by width, taken from the ad, e.g. 0.5 means the content is half as
    * tall as it is wide.
    */
   private float contentAspectRatio = 0.5f;
   /**
    * 0 scales content to fit inside the frame; any other value scales it to cover the frame,
    * cropping the overflow.
    */
   private int fitType = 1;

   private Bitmap contentBitmap;
   private int mediaStyle = AdVersionFlags.Companion.FullWidthStyle();
   /**
    * Copied onto each loading view when setNativeAd creates it, so changing it later does not
    * affect the current one.
    */
   private boolean needAnimation = true;
   /**
    * Holds the ad tag ImageView, built by the factory only when getMAdTagView first reads it.
    */
   private final LazyValue adTagViewLazy = LazyFactory.create(new ArmadaMdView$AdTagViewFactory(this));

   @Override
   public View getView() {
      return (View)this;
   }

   public View getAdChoiceView() {
      return (View)this.getMAdTagView();
   }

   private final void readAttributes(Context context, AttributeSet attrs) {
      // Unset attributes keep the defaults below: no rounding, all corners square, fit type 1 and
      // full width style.
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ArmadaMdView);
      this.cornerRadius = array.getDimension(R.styleable.ArmadaMdView_fluytCornerRadius, 0.0f);
      this.cornerOnLeftTop = array.getBoolean(R.styleable.ArmadaMdView_fluytCornerOnLeftTop, false);
      this.cornerOnRightTop = array.getBoolean(R.styleable.ArmadaMdView_fluytCornerOnRightTop, false);
      this.cornerOnLeftBottom = array.getBoolean(R.styleable.ArmadaMdView_fluytCornerOnLeftBottom, false);
      this.cornerOnRightBottom = array.getBoolean(R.styleable.ArmadaMdView_fluytCornerOnRightBottom, false);
      this.fitType = array.getInt(R.styleable.ArmadaMdView_sdkFitType, 1);
      this.mediaStyle = array.getInt(R.styleable.ArmadaMdView_sdkMediaStyle, AdVersionFlags.Companion.FullWidthStyle());
      // Portrait image style always forces fit-inside, overriding any sdkFitType attribute.
      if (this.mediaStyle == AdVersionFlags.Companion.PortraitImageStyle()) {
         this.fitType = 0;
      }

      // The TypedArray must be recycled after reading and must not be used afterwards.
      array.recycle();
   }

   @Override
   public void setCorners(float radius, boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
      // Values are only read during the next draw; no redraw is requested here.
      this.cornerRadius = radius;
      this.cornerOnLeftTop = leftTop;
      this.cornerOnRightTop = rightTop;
      this.cornerOnLeftBottom = leftBottom;
      this.cornerOnRightBottom = rightBottom;
   }

   @Override
   public void draw(Canvas canvas) {
      Checks.checkParameterNotNull((Object)canvas, StringDecoder.decode(""));

      try {
         AdViewHolder2 adViewHolder = this.adViewHolder;
         // Rounded drawing needs an ad whose holder supports it and a positive radius; otherwise
         // the children draw normally.
         if (this.contentView != null && adViewHolder != null && adViewHolder.supportsRoundedCorners() && this.cornerRadius > 0.0f) {
            this.drawRoundedContent(canvas);
         } else {
            super.draw(canvas);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   // Draws the children into an offscreen bitmap and masks it with a rounded rectangle;
   // corners whose flag is off are filled back in so they stay square.
   private final void drawRoundedContent(Canvas canvas) {
      int w = this.getWidth();
      int h = this.getHeight();
      // With a zero width or height nothing is drawn at all, because a bitmap cannot be created
      // with those sizes.
      if (w > 0 && h > 0) {
         // Both bitmaps are created at the first rounded draw and reused afterwards until release
         // clears them.
         if (this.contentBitmap == null) {
            this.contentBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
         }

         if (this.roundedBitmap == null) {
            this.roundedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
         }

         Bitmap content = this.contentBitmap;
         Bitmap rounded = this.roundedBitmap;
         if (content != null && rounded != null) {
            Canvas mask = new Canvas(rounded);
            // Renders the view's normal output into the content bitmap, while the mask is drawn
            // into the rounded bitmap.
            super.draw(new Canvas(content));
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            RectF roundRect = new RectF(0.0f, 0.0f, (float)w, (float)h);
            mask.drawRoundRect(roundRect, this.cornerRadius, this.cornerRadius, paint);
            // Each disabled corner gets a radius-sized square painted back in, e.g. radius 12
            // fills 0,0 to 12,12 at top left, which cancels the rounding there.
            if (!this.cornerOnLeftTop) {
               mask.drawRect(new Rect(0, 0, (int)this.cornerRadius, (int)this.cornerRadius), paint);
            }

            if (!this.cornerOnRightTop) {
               mask.drawRect(new Rect((int)((float)w - this.cornerRadius), 0, w, (int)this.cornerRadius), paint);
            }

            if (!this.cornerOnLeftBottom) {
               mask.drawRect(new Rect(0, (int)((float)h - this.cornerRadius), (int)this.cornerRadius, h), paint);
            }

            if (!this.cornerOnRightBottom) {
               mask.drawRect(new Rect((int)((float)w - this.cornerRadius), (int)((float)h - this.cornerRadius), w, h), paint);
            }

            // SRC_IN keeps content pixels only where the mask is already painted, which cuts the
            // rounded corners out of the content.
            paint.setXfermode((Xfermode)(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)));
            mask.drawBitmap(content, 0.0f, 0.0f, paint);
            canvas.drawBitmap(rounded, 0.0f, 0.0f, (Paint)null);
            // Schedules another draw after about 100 ms, so changes in the children keep appearing
            // while this path is used.
            this.postInvalidateDelayed(100L);
         }

      }
   }

   @Override
   public void setEmbeddedMaterial(AdMaterial material) {
      Checks.checkParameterNotNull((Object)material, StringDecoder.decode(""));
      // Banner wrappers are ignored; other material types that are neither native nor delegating
      // are ignored too.
      if (!(material instanceof BannerAdWrapper)) {
         if (material instanceof NativeAd2) {
            NativeAd2 n = (NativeAd2)material;
            // Inverting the content ratio gives the frame ratio, e.g. aspect 0.5 yields
            // widthHeightRatio 2, so the frame matches the content exactly.
            this.setNativeAd((NativeAd2)material, 1 / n.getAspectRatio());
         } else if (material instanceof DelegatingAd) {
            NativeAd2 n = ((DelegatingAd)material).getDelegate();
            this.setNativeAd(n, 1 / n.getAspectRatio());
         }
      }

   }

   public final void setNeedAnimation(boolean needAnimation) {
      this.needAnimation = needAnimation;
   }

   public final void setNativeAd(NativeAd2 nativeAd, float widthHeightRatio) {
      Checks.checkParameterNotNull((Object)nativeAd, StringDecoder.decode(""));
      // Clears the previous ad's loading view, content and tag container before anything is
      // rebuilt.
      this.removeAllViews();
      this.widthHeightRatio = widthHeightRatio;
      this.contentAspectRatio = nativeAd.getAspectRatio();
      AdViewHolder2 adViewHolder2 = nativeAd.createAdView(this.getContext(), this.mediaStyle);
      this.contentView = adViewHolder2.getView();
      if (this.contentView != null) {
         // prepare is only called when the holder produced a view.
         adViewHolder2.prepare();
      }

      this.adViewHolder = adViewHolder2;
      Object loadingViewCompanion = ArmadaLoadingView.Companion;
      // Added before the content so the content draws on top of the loading image.
      ArmadaLoadingView loadingView = new ArmadaLoadingView(this.getContext());
      loadingView.setNeedAnimation(this.needAnimation);
      loadingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      this.addView((View)loadingView);
      this.loadingView = loadingView;
      View contentView = this.contentView;
      if (contentView != null) {
         // A view can only have one parent, so content still attached elsewhere is detached before
         // being added here.
         if (contentView.getParent() != null) {
            ViewParent parent = contentView.getParent();
            if (parent == null) {
               throw new NullPointerError(StringDecoder.decode(""));
            }

            ((ViewGroup)parent).removeView(contentView);
         }

         this.addView(contentView);
      }

      // Called after the content is added so the tag container is the last child and draws over
      // everything.
      this.setupAdChoice();
      String bgImageUrl = nativeAd.getImageUrl();
      // The ad's image is loaded into the loading view, which serves as the background behind the
      // content.
      if (!TextUtils.isEmpty((CharSequence)bgImageUrl) && bgImageUrl != null) {
         ImageRequestManager.INSTANCE.loadImage(nativeAd, (ImageView)this.loadingView, bgImageUrl);
      }

      // The new ratios only take effect through a fresh measure and layout pass.
      this.requestLayout();
   }

   private final void setupAdChoice() {
      // The single tag view must leave its old container before it can join the new one.
      if (this.adChoiceContainer != null) {
         this.adChoiceContainer.removeView((View)this.getMAdTagView());
      }
      this.adChoiceContainer = new RelativeLayout(this.getContext());
      this.addView((View)this.adChoiceContainer);
      Resources res = this.getResources();
      this.getMAdTagView().setImageDrawable(res.getDrawable(R.drawable.ad_choice));
      int size = res.getDimensionPixelSize(R.dimen.facebook_ad_choice_size);
      RelativeLayout.LayoutParams adChoiceLp = new RelativeLayout.LayoutParams(size, size);
      // Rules 11 and 10 are ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP, pinning the icon to the top
      // right corner inside equal right and top margins.
      adChoiceLp.addRule(11);
      adChoiceLp.addRule(10);
      adChoiceLp.rightMargin = adChoiceLp.topMargin = res.getDimensionPixelSize(R.dimen.ad_choice_margin);
      this.getMAdTagView().setLayoutParams((ViewGroup.LayoutParams)adChoiceLp);
      RelativeLayout container = this.adChoiceContainer;
      if (container != null) {
         container.addView((View)this.getMAdTagView());
      }

      // The icon starts hidden; nothing here makes it visible again.
      this.getMAdTagView().setVisibility(View.GONE);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int sizeW = MeasureSpec.getSize(widthMeasureSpec);
      int sizeH = MeasureSpec.getSize(heightMeasureSpec);
      int modeH = MeasureSpec.getMode(heightMeasureSpec);
      int modeW = MeasureSpec.getMode(widthMeasureSpec);
      // 1073741824 is MeasureSpec.EXACTLY; AT_MOST and UNSPECIFIED sizes count as unknown, i.e.
      // zero.
      if (modeH != 1073741824) {
         sizeH = 0;
      }

      if (modeW != 1073741824) {
         sizeW = 0;
      }

      int scaledSize;
      // One exact side derives the other from widthHeightRatio, e.g. exact width 380 with ratio
      // 1.9 gives height 200; with both unknown the view measures as 0 by 0.
      if (sizeW > 0 && sizeH == 0) {
         scaledSize = (int)((float)sizeW / this.widthHeightRatio);
         sizeH = scaledSize;
      } else if (sizeH > 0 && sizeW == 0) {
         scaledSize = (int)((float)sizeH * this.widthHeightRatio);
         sizeW = scaledSize;
      }

      this.sizeView((View)this.loadingView, sizeW, sizeH);
      this.sizeView((View)this.adChoiceContainer, sizeW, sizeH);
      int width = sizeW;
      int height = sizeH;
      int scaledHeight;
      // With height over width 200/380 of about 0.526, above the default content ratio 0.5, fit
      // type 0 gives content 380 by 190 and fill gives 400 by 200.
      if (sizeW > 0 && sizeH > 0) {
         if ((float)height / (float)width > this.contentAspectRatio) {
            if (this.fitType == 0) {
               scaledSize = sizeW;
               scaledHeight = (int)((float)width * this.contentAspectRatio);
            } else {
               scaledSize = (int)((float)height / this.contentAspectRatio);
               scaledHeight = sizeH;
            }
         } else if (this.fitType == 0) {
            scaledSize = (int)((float)height / this.contentAspectRatio);
            scaledHeight = sizeH;
         } else {
            scaledSize = sizeW;
            scaledHeight = (int)((float)width * this.contentAspectRatio);
         }

         width = scaledSize;
         height = scaledHeight;
      }

      // The content's layout params may exceed the frame; onLayout centers it and child clipping
      // hides the overflow.
      this.sizeView(this.contentView, width, height);
      this.setMeasuredDimension(sizeW, sizeH);
      // Children are measured last, after sizeView has written their fixed layout params.
      this.measureChildren(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      // Layout repeats the measure scaling from the actual bounds instead of reading the content's
      // measured size.
      int w = right - left;
      int h = bottom - top;
      ArmadaLoadingView loadingView = this.loadingView;
      if (loadingView != null) {
         loadingView.layout(0, 0, w, h);
      }

      RelativeLayout container = this.adChoiceContainer;
      if (container != null) {
         container.layout(0, 0, w + 0, h + 0);
      }

      int width = w - 0;
      int height = h - 0;
      int x = 0;
      int y = 0;
      int contentWidth;
      int contentHeight;
      // Only reached when one side is zero, in which case the other side is derived from
      // contentAspectRatio instead of widthHeightRatio.
      if (width > 0 && height <= 0) {
         contentHeight = (int)((float)width * this.contentAspectRatio);
         contentWidth = width;
      } else if (height > 0 && width <= 0) {
         contentWidth = (int)((float)height / this.contentAspectRatio);
         contentHeight = height;
      } else {
         contentWidth = width;
         contentHeight = height;
      }

      if (contentWidth > 0 && contentHeight > 0) {
         if ((float)contentHeight / (float)contentWidth > this.contentAspectRatio) {
            if (this.fitType == 0) {
               contentHeight = (int)((float)contentWidth * this.contentAspectRatio);
            } else {
               contentWidth = (int)((float)contentHeight / this.contentAspectRatio);
            }
         } else if (this.fitType == 0) {
            contentWidth = (int)((float)contentHeight / this.contentAspectRatio);
         } else {
            contentHeight = (int)((float)contentWidth * this.contentAspectRatio);
         }
      }

      View cntView = this.contentView;
      if (cntView != null) {
         // center the content inside the view
         x += (width - contentWidth) / 2;
         // Offsets go negative when content is larger, e.g. 400 wide in a 380 frame starts at x
         // -10 and overhangs both sides equally.
         y += (height - contentHeight) / 2;
         cntView.layout(x, y, x + contentWidth, y + contentHeight);
      }

   }

   private final void sizeView(View view, int width, int height) {
      // Null views are skipped; existing params are modified in place rather than replaced.
      if (view != null) {
         Object layoutParams = view.getLayoutParams();
         if (layoutParams != null) {
            ((ViewGroup.LayoutParams)layoutParams).width = width;
            ((ViewGroup.LayoutParams)layoutParams).height = height;
         } else {
            layoutParams = new ViewGroup.LayoutParams(width, height);
         }

         view.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
      }
   }

   @Override
   public void setFitType(int fitType) {
      // Neither setter triggers a new layout; fitType is read at the next measure and layout.
      this.fitType = fitType;
   }

   @Override
   public void setMediaStyle(int mediaStyle) {
      // Only read when setNativeAd builds the next ad view.
      this.mediaStyle = mediaStyle;
   }

   public void release() {
      // Destroys the ad holder, then recycles and clears both offscreen bitmaps; the next rounded
      // draw allocates fresh ones.
      AdViewHolder2 holder = this.adViewHolder;
      if (holder != null) {
         holder.destroy();
      }

      Bitmap bitmap = this.contentBitmap;
      if (bitmap != null && !bitmap.isRecycled()) {
         bitmap.recycle();
      }

      this.contentBitmap = (Bitmap)null;
      bitmap = this.roundedBitmap;
      if (bitmap != null && !bitmap.isRecycled()) {
         bitmap.recycle();
      }

      this.roundedBitmap = (Bitmap)null;
   }

   private final ImageView getMAdTagView() {
      LazyValue lazy = this.adTagViewLazy;
      PropertyRef property = delegatedProperties[0];
      // Every call returns the value held by the lazy wrapper, which is created through the
      // factory on first access.
      return (ImageView)lazy.getValue();
   }

   static final PropertyRef[] delegatedProperties = new PropertyRef[]{(PropertyRef)Reflection.propertyReference(new PropertyReference(Reflection.classReference(ArmadaMdView.class), StringDecoder.decode(""), StringDecoder.decode("")))};

   public ArmadaMdView(Context context) {
      super(context);
      Checks.checkParameterNotNull((Object)context, StringDecoder.decode(""));
      // View groups skip their own drawing by default; clearing that flag makes the overridden
      // draw run.
      this.setWillNotDraw(false);
      // Clips oversized, centered content to this view's bounds.
      this.setClipChildren(true);
   }

   public ArmadaMdView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Checks.checkParameterNotNull((Object)context, StringDecoder.decode(""));
      Checks.checkParameterNotNull((Object)attrs, StringDecoder.decode(""));
      this.setWillNotDraw(false);
      this.readAttributes(context, attrs);
      this.setClipChildren(true);
   }

   public ArmadaMdView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Checks.checkParameterNotNull((Object)context, StringDecoder.decode(""));
      Checks.checkParameterNotNull((Object)attrs, StringDecoder.decode(""));
      this.setWillNotDraw(false);
      this.setClipChildren(true);
      this.readAttributes(context, attrs);
   }
}
