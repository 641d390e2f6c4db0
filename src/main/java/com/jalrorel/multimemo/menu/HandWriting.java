/*
 * A bare View whose drawing is left to View.onDraw, so it shows only what the base class draws,
 * such as its background.
 */
package com.jalrorel.multimemo.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.jalrorel.multimemo.component.FingerTextView;

public class HandWriting extends View{
	
	public HandWriting(Context context, FingerTextView _FingerTextView) {
		super(context);
		
	}	
	
	public void onDraw(Canvas canvas){		
		super.onDraw(canvas);
	}
	
}
