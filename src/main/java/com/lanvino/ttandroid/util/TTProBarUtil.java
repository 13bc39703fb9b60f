/*
 * Builds a determinate horizontal ProgressBar in code. Its filled part is an orange rounded
 * rectangle revealed from the left, drawn over the platform's standard horizontal progress
 * background.
 */
package com.lanvino.ttandroid.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * ProgressBar工具类
 *
 */
public class TTProBarUtil {
	
	/**
	 * 默认的圆角样式
	 * @return
	 */
	public static ProgressBar getProgressBar(Context mContext){
		// These are eight radii, one x/y pair for each of the four corners, all 5 pixels; the null
		// inner rectangle and radii make the shape solid.
		float[] outerR = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerR,
				null, null));
		drawable.getPaint().setColor(Color.parseColor("#FF881A"));
		// ClipDrawable shows a share of its width set by its level, and the ProgressBar derives
		// that level from progress/max, so progress 40 shows the left 40%.
		ClipDrawable clipDrawable = new ClipDrawable(drawable, Gravity.LEFT,
				ClipDrawable.HORIZONTAL);
		ProgressBar pbar = new ProgressBar(mContext, null,
				android.R.attr.progressBarStyleHorizontal);
		pbar.setIndeterminate(false);
		// With max 100, callers pass progress as a percentage from 0 to 100.
		pbar.setMax(100);
		pbar.setProgressDrawable(clipDrawable);
		pbar.setBackgroundDrawable(mContext.getResources().getDrawable(
				android.R.drawable.progress_horizontal));
		return pbar;
	}
}
