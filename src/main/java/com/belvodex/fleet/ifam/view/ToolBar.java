/*
 * Header bar that inflates a fixed layout holding a left and a right ImageView and a title
 * EditText, disabled by default. Every configuring method returns this, so calls chain, e.g.
 * setTitle(..).setLeftsrc(..).leftImageShow(true). getA and getB hand out the left and right
 * images for anything the chain does not cover.
 */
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

public class ToolBar extends RelativeLayout {
    ImageView leftImage  ;
     ImageView rightImage ;
     EditText title;
    View view;
    RelativeLayout root;
    public ToolBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Sets the root layout's background to the transparent color resource, replacing the
     * background the layout gave it.
     */
    public ToolBar setBgtransparent() {
         root.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        return this;
    }

    private void init(Context context){
         LayoutInflater.from(context).inflate(R.layout.toolbar,this,true);
         leftImage= (ImageView) findViewById(R.id.a);
         rightImage= (ImageView) findViewById(R.id.b);
         root= (RelativeLayout) findViewById(R.id.root);
         title= (EditText) findViewById(R.id.title);
         // The title is an EditText kept disabled so it only displays text; setTitleFocusable(true)
         // turns editing back on.
         title.setEnabled(false);
    }

    /**
     * Toggles enabled, not focusability: false makes the title display-only again.
     */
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
     * Takes a drawable resource id for the left image.
     */
    public ToolBar setLeftsrc(int leftsrc) {
        leftImage.setImageResource(leftsrc);
        return this;
    }


    public ToolBar setRightsrc(int rightsrc) {
        rightImage.setImageResource(rightsrc);
        return this;
    }
    /**
     * Click and long-click listeners attach to the two images only; the title gets none here.
     */
    public ToolBar setLeftOnclick(OnClickListener onclick){
        leftImage.setOnClickListener(onclick);
        return this;
    }
    public ToolBar setRightOnclick(OnClickListener onclick){
        rightImage.setOnClickListener(onclick);
        return this;
    }
    public ToolBar setLeftOnlongclick(OnLongClickListener onlongclick){
        leftImage.setOnLongClickListener(onlongclick);
        return this;
    }
    public ToolBar setRightlongOnclick(OnLongClickListener onlongclick){
        rightImage.setOnLongClickListener(onlongclick);
        return this;
    }
    public ToolBar setTitle(String titleText){
        title.setText(titleText);
        return this;
    }
    /**
     * The show methods use INVISIBLE, not GONE, so a hidden image or title keeps its space in the
     * layout.
     */
    public ToolBar leftImageShow(boolean show){
        leftImage.setVisibility(show? VISIBLE:INVISIBLE);
        return this;
    }
    public ToolBar rightImageShow(boolean show){
        rightImage.setVisibility(show?VISIBLE:INVISIBLE);
        return this;
    }
    public ToolBar titleShow(boolean show){
        title.setVisibility(show?VISIBLE:INVISIBLE);
        return this;
    }

    public ImageView getA() {
        return leftImage;
    }

    public ImageView getB() {
        return rightImage;
    }

    public EditText getTitle() {
        return title;
    }
}
