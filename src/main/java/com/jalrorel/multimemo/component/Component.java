/*
 * Stacks five full-display layers (background image, photo images, hand drawing, finger text and
 * keyboard text) in one absolute layout and lays each over the whole display. The layers are held
 * in static fields, so each new Component replaces the ones other classes reach through Component,
 * and onDestroyView releases them. onChangeLayer reorders the children by the selected menu, so
 * drawing order depends on the last menu change. onResetChildren clears the drawing, keyboard text
 * and images, and a static flag records whether the memo was changed.
 */
package com.jalrorel.multimemo.component;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.jalrorel.multimemo.MultiMemoActivity;
import com.jalrorel.multimemo.Paper;
import com.jalrorel.multimemo.menu.SettingStorage;

public class Component extends AbsoluteLayout{
	
	/**
	 * Used as addView indices; adding them in ascending order puts each layer at its own position,
	 * 0 at the bottom and 4 on top.
	 */
	static final int LAYER1_BACKGROUND_IMAGE  = 0;
	static final int LAYER2_IMAGE = 1;
	static final int LAYER3_HAND_DRAWING  = 2;
	static final int LAYER4_FINGER_TEXT = 3;
	static final int LAYER5_KEYBOARD_TEXT = 4;
	
	public static BackgroundImageView m_BackgroundImageView;		// Layer 1
	public static HandDrawingView m_HandDrawingView;						// Layer 3
	public static FingerText m_FingerText;										// Layer 4
	public static KeyboardText m_KeyboardText;									// Layer 5
	public static Image m_Image;																	// Layer 2
	public Context con;
	
	/**
	 * Shared by every instance; FingerText sets it when handwriting is committed to the image
	 * layer, and callers read and reset it through the static accessors.
	 */
	private static boolean m_bComponentChanged = false;
	
	public Component(Context context) { 
		super(context); 
		con = context;
		
		m_BackgroundImageView = new BackgroundImageView(context);		
		m_HandDrawingView = new HandDrawingView(context);
		m_FingerText = new FingerText(context);
		m_KeyboardText = new KeyboardText(context);
		m_Image = new Image(context);
			
		addView(m_BackgroundImageView, LAYER1_BACKGROUND_IMAGE);
		m_Image.setId(100);
		addView(m_Image, LAYER2_IMAGE);
		m_HandDrawingView.setId(200);
		addView(m_HandDrawingView, LAYER3_HAND_DRAWING);
		addView(m_FingerText, LAYER4_FINGER_TEXT);
		addView(m_KeyboardText, LAYER5_KEYBOARD_TEXT);
		m_KeyboardText.setId(300);
		
		m_BackgroundImageView.setPositionX(0);
		m_BackgroundImageView.setPositionY(0);
		m_BackgroundImageView.setViewWidth(Paper.DISPLAY_WIDTH);
		m_BackgroundImageView.setViewHeight(Paper.DISPLAY_HEIGHT);
		// A transparent background on these full-size layers lets whatever lies beneath show
		// through wherever nothing is drawn.
		m_BackgroundImageView.setBackgroundColor(Color.TRANSPARENT);
		
		m_HandDrawingView.setPositionX(0);
		m_HandDrawingView.setPositionY(0);
		m_HandDrawingView.setViewWidth(Paper.DISPLAY_WIDTH);
		m_HandDrawingView.setViewHeight(Paper.DISPLAY_HEIGHT);
		m_HandDrawingView.setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		final int left_margin = 0;
		final int top_margin = 0;
		
		// Children are read by position, not through the fields, and every one gets the same
		// rectangle from 0,0 to the display size, so reordering changes only drawing order; the
		// child at index 1 must still be a ViewGroup for the cast to hold.
		final View bg_image = getChildAt(0);
		final ViewGroup photo_image =  (ViewGroup) getChildAt(1);
		final View hand_drawing = getChildAt(2);
		final View finger_text = getChildAt(3);
		final View edit_text = getChildAt(4);

		bg_image.layout(left_margin, top_margin, Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT);
		photo_image.layout(left_margin, top_margin, Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT); 
		hand_drawing.layout(left_margin, top_margin, Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT); 
		finger_text.layout(left_margin, top_margin, Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT); 
		edit_text.layout(left_margin, top_margin, Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT); 
	}
	
	public void onResetChildren()
	{
		m_HandDrawingView.ClearMyCanvas();
		m_KeyboardText.removeAllViews();
		m_Image.removeAllViews();
		invalidate();
	}
	
	/**
	 * Removing and re-adding a view appends it as the last child, which raises it to the top. For
	 * handwriting, keyboard and select the keyboard text ends above the images. Other menu ids
	 * leave the order unchanged.
	 */
	public void onChangeLayer()
	{
		// bring the layers used by the selected menu to the top
		switch(SettingStorage.getSelectedMenuID())
	    {
	    case MultiMemoActivity.MENU_ID_PEN:
	    case MultiMemoActivity.MENU_ID_PENTYPE:
	    case MultiMemoActivity.MENU_ID_ERASER:
	        {
	        	    removeView(m_HandDrawingView);
	        	    addView(m_HandDrawingView);
	    	}
	    	break;
	    case MultiMemoActivity.MENU_ID_HANDDRAWING:
	    case MultiMemoActivity.MENU_ID_KEYBOARD:
	    case MultiMemoActivity.MENU_ID_SELECT:
	    	{
	    		removeView(m_Image);
	    		addView(m_Image);
	    		removeView(m_KeyboardText);
	    		addView(m_KeyboardText);
	    	}
	    	break;
	    }
	}
	
	/**
	 * Never consumes a touch itself, so an event that no child took goes back up to the parent.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		return false;
		
	}
	
	public static boolean getComponentChanged()
	{
		return m_bComponentChanged;
	}
	
	public static void SetComponentChanged(boolean bChanged)
	{
		m_bComponentChanged = bChanged;
	}
	
	/**
	 * Each layer frees its own resources before all children are detached; the static fields still
	 * point at the released layers until a new Component is built.
	 */
	public void onDestroyView() {
		Log.d("MULTIMEMO", "Component=>onDestroyView");
		m_BackgroundImageView.onDestroyView();
		m_HandDrawingView.onDestroyView();
		m_FingerText.onDestroyView();
		m_KeyboardText.onDestroyView();		
		m_Image.onDestroyView();

		removeAllViews();
	}
}
