/*
 * Draws a light grey full ring, then a main-color arc from the top clockwise over currentProgress
 * hundredths of the circle, with the number and "%" centred. Stroke, radius and text size all
 * scale with the smaller side, so the ring stays round in a non-square view.
 */
package com.belvodex.fleet.ifam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvodex.fleet.ifam.R;

/**
 * Ring filled clockwise from the top to the current percent, with the percent in the middle.
 */
public class RingProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * 当前进度（0~100）
     */
    private int currentProgress;

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.maincolor));
    }

    /**
     * 只记录进度，可在任意线程调用，随后 postInvalidate 重绘
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 200 x 300 view gives size 200, stroke 20 and radius 90, so the stroke's outer
        // edge sits at 100 and stays inside the view.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = (size - stroke) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(getResources().getColor(R.color.maincolor));
        // An angle of -90 is the top of the circle; 360f keeps the math in float, so progress 25
        // sweeps exactly 90 degrees.
        canvas.drawArc(oval, -90, 360f * currentProgress / 100, false, ringPaint);
        textPaint.setTextSize(size / 5);
        // ascent is negative and descent positive, so half their sum moves the baseline to put the
        // text's middle on cy.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(currentProgress + "%", cx, baseline, textPaint);
    }
}
