/*
 * Draws a dial: a top and a bottom text line around the centre, a ring of short white ticks swept
 * clockwise from startAngle over allAngle degrees, and a red dot on the ring at c_procexx_precent
 * percent of that sweep. XML attributes are read once in init, and the plain setters change fields
 * without redrawing. startAnimation runs the progress from 0 to m_precent, each frame calling
 * setprogress, which stores the value and posts an invalidate so onDraw places the dot anew.
 */
package com.belvodex.fleet.ifam.view;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.belvodex.fleet.ifam.R;
import com.lanvino.ttandroid.util.TTStringUtil;

/**
 * Gauge drawn as an arc of tick marks, with a dot marking the progress and
 * a top and a bottom text line around the centre.
 */
public class ScaleView1 extends View {

    private int scirclr_color = Color.WHITE;
    private int stexttopColor = Color.WHITE;
    private int stextbuttomColor = Color.WHITE;

    private int sbarStartColor = Color.WHITE;
    private int sbarEndColor = Color.WHITE;
    /**
     * Percent that places the dot: 0 puts it at startAngle, 100 at startAngle + allAngle. Values
     * are not clamped, so 150 puts it half a sweep past the end.
     */
    private int c_procexx_precent = 1;
    private float stexttopSize = 50;
    private float stextbuttomSize = 80;
    private String stexttop = "";
    private String stextbuttom = "";
    private float startAngle = 240;//设置开始的角度，0度表示竖直点向上
    private float allAngle = 240;//设置总的角度
    /**
     * Degrees between neighbouring ticks; with the defaults 240 / 4 gives 60 ticks. Zero makes the
     * loop bound in onDraw infinite, and a negative value draws no ticks.
     */
    private float roateAngle = 4;
    /**
     * Dot size in pixels: the dot's radius is twice this, its centre sits this far inside the
     * dial's edge, and the ticks move 2 × this + 2 pixels inward to clear it.
     */
    float cpointwidth = 1;

    /**
     * Target percent for startAnimation, set through setM_precent beforehand.
     */
    private int m_precent=0;
    public ScaleView1(Context context) {
        super(context);
    }
    AttributeSet attrs;
    public ScaleView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public ScaleView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public ScaleView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Reads the ScaleView1 styleable attributes; scirclr_color is not read. The
     * context-only constructor skips this method, so its fields keep their declared defaults.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ScaleView1);
        stexttop = typedArray.getString(R.styleable.ScaleView1_stexttop);
        stexttopColor = typedArray.getColor(R.styleable.ScaleView1_stexttopColor, stexttopColor);
        stexttopSize= typedArray.getDimension(R.styleable.ScaleView1_stexttopSize, stexttopSize);

        stextbuttom = typedArray.getString(R.styleable.ScaleView1_stextbuttom);
        stextbuttomColor = typedArray.getColor(R.styleable.ScaleView1_stextbuttomColor, stextbuttomColor);
        stextbuttomSize= typedArray.getDimension(R.styleable.ScaleView1_stextbuttomSize, stextbuttomSize);

        sbarStartColor= typedArray.getColor(R.styleable.ScaleView1_sbarStartColor, sbarStartColor);
        sbarEndColor= typedArray.getColor(R.styleable.ScaleView1_sbarEndColor, sbarEndColor);
        c_procexx_precent= typedArray.getInt(R.styleable.ScaleView1_c_procexx_precent, c_procexx_precent);
        startAngle= typedArray.getFloat(R.styleable.ScaleView1_startAngle, startAngle);
        allAngle= typedArray.getFloat(R.styleable.ScaleView1_allAngle, allAngle);
        roateAngle= typedArray.getFloat(R.styleable.ScaleView1_roateAngle, roateAngle);
        cpointwidth= typedArray.getDimension(R.styleable.ScaleView1_cpointwidth, cpointwidth);
        typedArray.recycle();
        Log.i("stextbuttom",String.valueOf(stextbuttom));
        // getString returns null for an absent attribute; a single space replaces null or empty
        // text so onDraw hands getRect and drawText a non-null string.
        if(TTStringUtil.isNullorEmpty(stextbuttom)){
            stextbuttom =" ";
        }
        if(TTStringUtil.isNullorEmpty(stexttop)){
            stexttop =" ";
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //宽度和高度应该根据布局文件中的建议,和我们自己的需求来双重决定
        //测量宽度，要根据模式来看一下,从中提出宽度数值
        int defaultWidth = 100;
        int defaultHeight = 100;
        int width = getMySize(defaultWidth, widthMeasureSpec);
        int height = getMySize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * AT_MOST (wrap_content) and EXACTLY both take the size the parent offers, so wrap_content
     * fills the available space; only UNSPECIFIED falls back to the 100 pixel default.
     */
    private int getMySize(int defaultSize, int measureSpec) {

        int mysize = defaultSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int myspecsize = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                mysize = defaultSize;
                break;
            case MeasureSpec.AT_MOST: //一般属于WRAP_CONTENT
                mysize = myspecsize;
                break;
            case MeasureSpec.EXACTLY: // 具体的值和match_parent
                mysize = myspecsize;
                break;

        }
        return mysize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();//得到宽度和高度
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int offset = Math.min(width, height);//宽度和高度不一样的时候，我们取一个最小的正方形
        // The canvas is the view's own, so the centre is measured from its padding edge, and the
        // smaller side gives the vertical offset so the dial fits a square.
        // Example: paddingLeft 0, width 300 gives cx = 150.
        int cx = width / 2 + getPaddingLeft();//圆心要加上左边的偏移
        int cy = offset / 2 + getPaddingTop();//上面距离的偏移
        canvas.save();
        Paint textpaint = new Paint();
        textpaint.setAntiAlias(true);
        textpaint.setStyle(Paint.Style.FILL);
        textpaint.setTextAlign(Paint.Align.LEFT);
        textpaint.setStrokeWidth(5);
        textpaint.setTextSize(stextbuttomSize);
        textpaint.setColor(stextbuttomColor);
        textpaint.setStyle(Paint.Style.FILL);
        // With LEFT alignment, starting at cx minus half the measured width centres the text:
        // bounds 80 px wide and cx 150 start it at x 110. The bottom line's baseline sits one text
        // height below cy.
        Rect textrct = getRect(stextbuttom, textpaint);
        canvas.drawText(stextbuttom,cx - textrct.width() / 2,(cy+textrct.height()),textpaint);



        Paint textpaint_title = new Paint();
        textpaint_title.setAntiAlias(true);
        textpaint_title.setStyle(Paint.Style.FILL);
        textpaint_title.setTextAlign(Paint.Align.LEFT);
        textpaint_title.setStrokeWidth(5);
        textpaint_title.setTextSize(stexttopSize);
        textpaint_title.setColor(stexttopColor);
        textpaint_title.setStyle(Paint.Style.FILL);
        Rect textrct_title = getRect(stexttop, textpaint_title);
        // The top line's baseline sits one text height above cy, so the two lines straddle the
        // centre.
        canvas.drawText(stexttop,cx-textrct_title.width()/2,cy-textrct_title.height(),textpaint_title);


        canvas.restore();

        canvas.save();
        // After translate and rotate, the tick rectangle points straight up from the origin and
        // each turn moves it clockwise, so the first tick lies startAngle degrees clockwise from
        // vertical.
        canvas.translate(cx, cy);
        //也可以不移动，那么后面要减去。
        canvas.rotate(startAngle);
        Paint tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.WHITE);

        int h=0;
        if(cpointwidth>0){
            h= (int) (cpointwidth*2+2);
        }

        // tickTop is -offset/2 + h and tickBottom 20 px lower, so each tick is 20 px long,
        // starting h inside the radius. Example: offset 300 and cpointwidth 5 give h 12 and a tick
        // from y -138 to -118.
        int tickTop = getPaddingTop() - cy+h;
        int tickBottom = 20 - cy + getPaddingTop()+h;
        Rect tickRect = new Rect(-2, tickTop, 2, tickBottom);
        // The bound is a float, so a fractional quotient rounds up: 240 / 7 ≈ 34.3 draws 35 ticks.
        // With the defaults the ticks sit at 0, 4 … 236 degrees past the start, none exactly at
        // the sweep's end.
        for (int i = 0; i < allAngle / roateAngle; i++) {
            canvas.drawRect(tickRect, tickPaint);
            canvas.rotate(roateAngle);
        }
        canvas.restore();
        // The restore dropped the tick transform, so the origin moves to the dial centre again,
        // unrotated, for the dot.
        canvas.translate(cx,cy);
        Paint dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.RED);
        // Turns the clockwise-from-up angle θ = startAngle + allAngle·p/100 into a standard angle
        // anticlockwise from +x, 450 − θ. Example: defaults and p 50 give θ 360 and 90, the dot
        // straight above the centre; p 0 gives 210, at the first tick.
        double dotAngle=(450-startAngle-allAngle*c_procexx_precent/100.0);
        // The radius is offset/2 − cpointwidth; y is negated because canvas y grows downward, so a
        // positive sine moves the dot up.
        float fy = (float) ((0.0f-(cy - getPaddingTop() - cpointwidth) * (Math.sin(Math.toRadians( dotAngle)))));
        float fx = (float) ((cy - getPaddingTop() - cpointwidth) * (Math.cos(Math.toRadians( dotAngle))));
        canvas.drawCircle(fx,fy,cpointwidth*2,dotPaint);

    }

    /**
     * Fills a new Rect with the text's pixel bounds at the paint's size; s must be non-null
     * because its length is read.
     */
    private Rect getRect(String s, Paint textpaint) {
        Rect rect = new Rect();
        textpaint.getTextBounds(s, 0, s.length(), rect);
        return rect;
    }

    public int getM_precent() {
        return m_precent;
    }

    public void setM_precent(int m_precent) {
        this.m_precent = m_precent;
    }
    ValueAnimator valueAnimator;
    /**
     * Resets the dot to 0 and cancels a running animator before starting a new one, so two
     * animators do not drive the progress at once.
     */
    public void startAnimation(){
        setprogress(0);
         cancelAnimate();
        valueAnimator = ValueAnimator.ofObject(new IntEvaluator(), 0, m_precent);
        // Scales as two seconds per 100: m_precent 45 gives 900 ms. A negative target gives a
        // negative duration, which ValueAnimator.setDuration rejects with an exception.
        int duration=(2000*m_precent)/100;
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                Log.i("ScaleView1", "onAnimationUpdate: ="+value);
                setprogress(value);
            }
        });
        valueAnimator.start();
    }
    /**
     * Cancels only while running; the reference is kept and the dot stays at the last value set.
     */
    public void stoptAnimation(){
        if (valueAnimator!=null&&valueAnimator.isRunning()){
            valueAnimator.cancel();
        }
    }
    public void cancelAnimate() {
        if (valueAnimator!=null&&valueAnimator.isRunning()){
            valueAnimator.cancel();
        }
    }
    /**
     * postInvalidate schedules onDraw from any thread, so the animator's listener or other code
     * can move the dot.
     */
    public void setprogress(int progress) {
        c_procexx_precent = progress;
        postInvalidate();
    }



    /**
     * None of these setters redraws or checks its value; the change shows on the next onDraw, and
     * setC_procexx_precent differs from setprogress only in not scheduling one.
     */
    public void setScirclr_color(int scirclr_color) {
        this.scirclr_color = scirclr_color;
    }

    public void setStexttopColor(int stexttopColor) {
        this.stexttopColor = stexttopColor;
    }

    public void setStextbuttomColor(int stextbuttomColor) {
        this.stextbuttomColor = stextbuttomColor;
    }

    public void setSbarStartColor(int sbarStartColor) {
        this.sbarStartColor = sbarStartColor;
    }

    public void setSbarEndColor(int sbarEndColor) {
        this.sbarEndColor = sbarEndColor;
    }

    public void setC_procexx_precent(int c_procexx_precent) {
        this.c_procexx_precent = c_procexx_precent;
    }

    public void setStexttopSize(float stexttopSize) {
        this.stexttopSize = stexttopSize;
    }

    public void setStextbuttomSize(float stextbuttomSize) {
        this.stextbuttomSize = stextbuttomSize;
    }

    /**
     * Unlike init, these text setters do not replace null or empty text; onDraw passes the value
     * to getRect, which reads its length.
     */
    public void setStexttop(String stexttop) {
        this.stexttop = stexttop;
    }

    public void setStextbuttom(String stextbuttom) {
        this.stextbuttom = stextbuttom;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setAllAngle(float allAngle) {
        this.allAngle = allAngle;
    }

    public void setRoateAngle(float roateAngle) {
        this.roateAngle = roateAngle;
    }

    public void setCpointwidth(float cpointwidth) {
        this.cpointwidth = cpointwidth;
    }

    public int getScirclr_color() {
        return scirclr_color;
    }

    public int getStexttopColor() {
        return stexttopColor;
    }

    public int getStextbuttomColor() {
        return stextbuttomColor;
    }

    public int getSbarStartColor() {
        return sbarStartColor;
    }

    public int getSbarEndColor() {
        return sbarEndColor;
    }

    public int getC_procexx_precent() {
        return c_procexx_precent;
    }

    public float getStexttopSize() {
        return stexttopSize;
    }

    public float getStextbuttomSize() {
        return stextbuttomSize;
    }

    public String getStexttop() {
        return stexttop;
    }

    public String getStextbuttom() {
        return stextbuttom;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getAllAngle() {
        return allAngle;
    }

    public float getRoateAngle() {
        return roateAngle;
    }

    public float getCpointwidth() {
        return cpointwidth;
    }
}
