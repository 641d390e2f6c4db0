/*
 * A container that adds a BaseMenu as its first child and stretches it over the whole display.
 */
package com.jalrorel.multimemo.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrorel.multimemo.Paper;

public class SettingMenu extends ViewGroup{  

	static final int LAYER1_BASE_MENU = 0;
	static final int LAYER2_FURTHRE_MENU = 1;
	
	public SettingMenu(Context context)
	{
		super(context);	
		BaseMenu m_BaseMenu = new BaseMenu(context);
		addView(m_BaseMenu, LAYER1_BASE_MENU);
	}
	
	protected void onLayout (boolean changed, int l, int t, int r, int b) {
		 
			// Child 0 is the BaseMenu added in the constructor; the bounds passed in give way to
			// Paper's display size.
			final View m_base = this.getChildAt(0);
			
			m_base.layout(0,0,Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT);
	 
	}
	
}
