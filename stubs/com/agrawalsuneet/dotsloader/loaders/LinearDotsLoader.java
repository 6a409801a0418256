/*
 * Stand-in for com.agrawalsuneet.dotsloader.loaders.LinearDotsLoader (library "dotsloader", not
 * served): a row of dots in which one selected dot (1-based) steps along every animDur ms, by the
 * app's DotsAnimationTask, while the view is shown, optionally larger (expandOnSelect) and trailed
 * by two shadow dots. Only the setters the app calls.
 */
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ui.dots.DotsAnimationTask;

public class LinearDotsLoader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int defaultColor = 0xFF90CAF9, selectedColor = 0xFF1565C0;
    private int firstShadowColor = 0xFFBBDEFB, secondShadowColor = 0xFFE3F2FD;
    private boolean expandOnSelect, showRunningShadow;
    public boolean isSingleDir = true, isFwdDir = true;
    private int radius = 12, selRadius = 16, dotsDistance = 20, animDur = 250;
    public int noOfDots = 3, selectedDotPos = 1;
    private final DotsAnimationTask step = new DotsAnimationTask(this);

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            step.run();
            if (isShown()) {
                postDelayed(this, animDur);
            }
        }
    };

    public LinearDotsLoader(Context context) {
        super(context);
    }

    /**
     * attrs goes only to View: the library reads its loader attributes from it, but here XML
     * settings are ignored and the defaults above hold.
     */
    public LinearDotsLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultColor(int color) { defaultColor = color; invalidate(); }
    public void setSelectedColor(int color) { selectedColor = color; invalidate(); }
    public void setSingleDir(boolean single) { isSingleDir = single; }
    public void setNoOfDots(int dots) { noOfDots = dots; selectedDotPos = 1; requestLayout(); }
    public void setSelRadius(int r) { selRadius = r; requestLayout(); }
    public void setExpandOnSelect(boolean expand) { expandOnSelect = expand; requestLayout(); }
    public void setRadius(int r) { radius = r; requestLayout(); }
    public void setDotsDistance(int distance) { dotsDistance = distance; requestLayout(); }
    public void setAnimDur(int ms) { animDur = ms; }
    public void setShowRunningShadow(boolean show) { showRunningShadow = show; invalidate(); }
    public void setFirstShadowColor(int color) { firstShadowColor = color; }
    public void setSecondShadowColor(int color) { secondShadowColor = color; }

    private int maxRadius() {
        return expandOnSelect ? Math.max(radius, selRadius) : radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = noOfDots * 2 * maxRadius() + (noOfDots - 1) * dotsDistance;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(2 * maxRadius(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int r = maxRadius();
        for (int i = 0; i < noOfDots; i++) {
            int behind = isSingleDir || isFwdDir ? (selectedDotPos - 1 - i + noOfDots) % noOfDots : (i - selectedDotPos + 1 + noOfDots) % noOfDots;
            paint.setColor(behind == 0 ? selectedColor : showRunningShadow && behind == 1 ? firstShadowColor
                    : showRunningShadow && behind == 2 ? secondShadowColor : defaultColor);
            float cx = r + i * (2 * r + dotsDistance);
            canvas.drawCircle(cx, r, behind == 0 && expandOnSelect ? selRadius : radius, paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        removeCallbacks(advance);
        if (isShown()) {
            postDelayed(advance, animDur);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
