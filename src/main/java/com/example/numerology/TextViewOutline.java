package com.example.numerology;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import v4.StyleableRes;

public class TextViewOutline extends AppCompatTextView {
   public int strokeColor;
   public int strokeWidth;
   public float shadowRadius;
   public float shadowDx;
   public float shadowDy;
   public int shadowColor;
   public int fillColor;

   public TextViewOutline(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.setAttributes(attrs);
   }

   private void setAttributes(AttributeSet attrs) {
      this.strokeWidth = 0;
      this.strokeColor = 0;
      // The fill starts as the color the superclass resolved from XML, so a plain textColor
      // attribute still fills the text.
      this.fillColor = this.getCurrentTextColor();
      if(attrs != null) {
         TypedArray array = null;

         try {
            array = this.getContext().obtainStyledAttributes(attrs, StyleableRes.TextViewOutline);
            if(array.hasValue(StyleableRes.TextViewOutline_strokeWidth)) {
               // The dimension is cut to whole pixels, so 2.6px becomes 2.
               this.strokeWidth = (int)array.getDimension(StyleableRes.TextViewOutline_strokeWidth, 0.0F);
            }

            if(array.hasValue(StyleableRes.TextViewOutline_strokeColor)) {
               this.strokeColor = array.getColor(StyleableRes.TextViewOutline_strokeColor, 0);
            }

            // the shadow is read only when at least one of its attributes is set
            if(array.hasValue(StyleableRes.TextViewOutline_shadowRadius) || array.hasValue(StyleableRes.TextViewOutline_shadowDx) || array.hasValue(StyleableRes.TextViewOutline_shadowDy) || array.hasValue(StyleableRes.TextViewOutline_shadowColor)) {
               this.shadowRadius = array.getFloat(StyleableRes.TextViewOutline_shadowRadius, 0.0F);
               this.shadowDx = array.getFloat(StyleableRes.TextViewOutline_shadowDx, 0.0F);
               this.shadowDy = array.getFloat(StyleableRes.TextViewOutline_shadowDy, 0.0F);
               this.shadowColor = array.getColor(StyleableRes.TextViewOutline_shadowColor, 0);
            }
         } catch (UnsupportedOperationException e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            array.recycle();
         }
      }

   }

   @Override
   public void onDraw(Canvas canvas) {
      // Each frame draws the text twice: an outline in strokeColor with no shadow, then the fill
      // in fillColor with the shadow. The fill goes on top and covers the inner half of the
      // stroke.
      this.applyStroke();
      super.onDraw(canvas);
      this.applyFill();
      super.onDraw(canvas);
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Measuring uses the same stroke paint state as the first draw pass.
      this.applyStroke();
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public void setTextColor(int color) {
      super.setTextColor(color);
      // The fill color is recorded here so that the next applyFill restores it after the stroke
      // pass.
      this.fillColor = color;
   }

   public final void applyStroke() {
      TextPaint tp = this.getPaint();
      tp.setStyle(Paint.Style.STROKE);
      tp.setStrokeWidth(this.strokeWidth);
      // This calls the superclass setter, not the override, so fillColor is not replaced by the
      // stroke color.
      super.setTextColor(this.strokeColor);
      super.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
   }

   public final void applyFill() {
      TextPaint tp = this.getPaint();
      tp.setStyle(Paint.Style.FILL);
      tp.setStrokeWidth(0.0F);
      super.setTextColor(this.fillColor);
      super.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, this.shadowColor);
   }
}
