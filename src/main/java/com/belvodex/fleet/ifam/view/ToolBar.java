package com.belvodex.fleet.ifam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvodex.fleet.ifam.R;

/**
 * Bar built from R.layout.toolbar with two images and a title. Every setter returns this so calls
 * can be chained.
 */
public class ToolBar extends RelativeLayout {
    ImageView a  ;
     ImageView b ;
     EditText title;
    View view;
    RelativeLayout root;
    public ToolBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Colours the inflated inner root, not this view itself.
     */
    public ToolBar setBgtransparent() {
         root.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        return this;
    }

    private void init(Context context){
         LayoutInflater.from(context).inflate(R.layout.toolbar,this,true);
         a= (ImageView) findViewById(R.id.a);
         b= (ImageView) findViewById(R.id.b);
         root= (RelativeLayout) findViewById(R.id.root);
         title= (EditText) findViewById(R.id.title);
         // The title is an EditText kept disabled so it only displays text; setTitleFocusable(true)
         // turns editing back on.
         title.setEnabled(false);
    }

    public ToolBar setTitleFocusable(boolean focusable) {
        title.setEnabled(focusable);
        return this;
    }


    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * Takes a drawable resource id for image a.
     */
    public ToolBar setLeftsrc(int leftsrc) {
        a.setImageResource(leftsrc);
        return this;
    }


    public ToolBar setRightsrc(int rightsrc) {
        b.setImageResource(rightsrc);
        return this;
    }
    public ToolBar setLeftOnclick(OnClickListener onclick){
        a.setOnClickListener(onclick);
        return this;
    }
    public ToolBar setRightOnclick(OnClickListener onclick){
        b.setOnClickListener(onclick);
        return this;
    }
    public ToolBar setLeftOnlongclick(OnLongClickListener onclick){
        a.setOnLongClickListener(onclick);
        return this;
    }
    public ToolBar setRightlongOnclick(OnLongClickListener onclick){
        b.setOnLongClickListener(onclick);
        return this;
    }
    public ToolBar setTitle(String ttile){
        title.setText(ttile);
        return this;
    }
    /**
     * INVISIBLE rather than GONE keeps the image's space, so the title does not shift when an
     * image is hidden.
     */
    public ToolBar leftImageShow(boolean show){
        a.setVisibility(show? VISIBLE:INVISIBLE);
        return this;
    }
    public ToolBar rightImageShow(boolean show){
        b.setVisibility(show?VISIBLE:INVISIBLE);
        return this;
    }
    public ToolBar titleShow(boolean show){
        title.setVisibility(show?VISIBLE:INVISIBLE);
        return this;
    }

    public ImageView getA() {
        return a;
    }

    public ImageView getB() {
        return b;
    }

    public EditText getTitle() {
        return title;
    }
}
