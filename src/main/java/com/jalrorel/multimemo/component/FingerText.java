/*
 * Hosts the finger-writing view and wires it to the handwriting sliding drawer.
 * onRegisterSlidingDrawer must run before any menu toggle or touch, since both read the drawer it
 * stores. It finds the drawer's buttons, attaches the shared writing panel and binds the clear,
 * space, new-line and input actions. onSlidingMenuSelected either raises this layer as the drawer
 * opens, or, when the drawer closes, turns the written buffer into a photo view on the image
 * layer, marks the memo changed and clears the panel.
 */
package com.jalrorel.multimemo.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.jalrorel.multimemo.Paper;
import com.jalrorel.multimemo.R;

public class FingerText extends ViewGroup {
	
	/**
	 * Static, so a newly built FingerText replaces the view that every instance and all click
	 * handlers use.
	 */
	private static FingerTextView m_FingerTextView;
	private RelativeLayout m_HandWritingLayout;
	
	public SlidingDrawer m_HandWritingSlidingDrawer = null;
	public SlidingDrawer   m_HandDrawingSettingSlidingDrawer = null;
	public SlidingDrawer   m_HandDrawingEraserSlidingDrawer = null;
	public SlidingDrawer   m_BackgroundSlidingDrawer = null;
	public SlidingDrawer   m_SaveSlidingDrawer = null;
	public SlidingDrawer m_TextSizeSlidingDrawer = null;
	
	private ImageView m_ClearButton = null;
	private ImageView m_EnterButton = null;
	private ImageView m_ModeButton = null;
	private ImageView m_InputButton = null;
	
	public FingerText(Context context) { 
		super(context); 
		m_FingerTextView = new FingerTextView(context);
		addView(m_FingerTextView);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The two-pixel left offset applies only here; onExtendMyHeight lays the same view out
		// again starting at 0,0.
		final int left_margin = 2;
		final int top_margin = 0;
		final int width = Paper.DISPLAY_WIDTH;
		final int height = Paper.DISPLAY_HEIGHT;
		
		m_FingerTextView.layout(left_margin, top_margin, width, height);
	}
	
	public FingerTextView onCreateView (Context context)
	{
		return m_FingerTextView;
	}
	
	public void onExtendMyHeight(int extendHeight)
	{
		m_FingerTextView.layout(0, 0, Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT);
	}
	
	public void AddFingerText()
	{
		// Needs the parent to be a Component; raising this layer puts the finger text above every
		// other layer until onChangeLayer re-adds layers on top of it.
		Component parent = (Component)this.getParent();
		parent.bringChildToFront(this);
		Log.d("MULTIMEMO", "FingerText => AddFingerText");

	}
	
	public void RemoveFingerText()
	{
		Log.d("MULTIMEMO", "FingerText => RemoveFingerText");
		
	}
	
	public void onDestroyView() {
		Log.d("MULTIMEMO", "FingerText=>onDestroyView");
		
		if ( m_ClearButton != null )
			m_ClearButton.setBackgroundDrawable(null);
		
		if ( m_EnterButton != null )
			m_EnterButton.setBackgroundDrawable(null);
		
		if ( m_ModeButton != null )
			m_ModeButton.setBackgroundDrawable(null);
		
		if ( m_InputButton != null )
			m_InputButton.setBackgroundDrawable(null);
		
		m_FingerTextView.onDestroyView();
	}

	public void onRegisterSlidingDrawer(SlidingDrawer drawer)
	{
		m_HandWritingSlidingDrawer = drawer;
		
		m_ClearButton = (ImageView)m_HandWritingSlidingDrawer.findViewById(R.id.clear_btn);
		m_EnterButton = (ImageView)m_HandWritingSlidingDrawer.findViewById(R.id.enter_btn);
		m_ModeButton = (ImageView)m_HandWritingSlidingDrawer.findViewById(R.id.mode_btn);
		m_InputButton = (ImageView)m_HandWritingSlidingDrawer.findViewById(R.id.input_btn);
		m_HandWritingLayout = (RelativeLayout)m_HandWritingSlidingDrawer.findViewById(R.id.context_handwriting_icon_bar);
		
		// Each call moves a child to the end of the layout's list, so after these four calls the
		// input button draws on top and the clear button lowest of the four.
		m_HandWritingLayout.bringChildToFront(m_ClearButton);
		m_HandWritingLayout.bringChildToFront(m_ModeButton);
		m_HandWritingLayout.bringChildToFront(m_EnterButton);
		m_HandWritingLayout.bringChildToFront(m_InputButton);
		
		RelativeLayout r = (RelativeLayout)m_HandWritingSlidingDrawer.findViewById(R.id.content_handwriting_buffer);
		// The panel is a single static view, so this registration can run only once; a second
		// addView of a view that already has a parent throws.
		r.addView(FingerTextView.m_FingerWritingPanel);
		
		m_ClearButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FingerTextView.m_FingerWritingPanel.onClearView();
				m_FingerTextView.invalidate();
				Log.d("MULTIMEMO", "FingerText => m_ClearButton clicked");
				}
			});
		
		m_ModeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_FingerTextView.onEnterSpace();
				Log.d("MULTIMEMO", "FingerText => m_ModeButton clicked");
				}
			});
		
		m_EnterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				m_FingerTextView.onEnterNewLine();
				Log.d("MULTIMEMO", "FingerText => m_EnterButton clicked");
				}
			});
		
		m_InputButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FingerTextView.m_FingerWritingPanel.onUpdateView();
				Log.d("MULTIMEMO", "FingerText => m_InputButton clicked");
				}
			});
	}
	
	public void onSlidingMenuSelected(SlidingDrawer drawer)
	{
		// The drawer's state before the toggle picks the branch: open means writing is being
		// finished, closed means it is starting.
		if (m_HandWritingSlidingDrawer.isOpened()) {
			Component.SetComponentChanged(true);
			m_FingerTextView.setArrowIconShow(false);
			// A null buffer skips the photo, but the panel is still cleared, so nothing written is
			// kept.
			Bitmap bitmap = m_FingerTextView.getHandWritingBuffer();
			if (bitmap != null) {
				Component.m_Image.addPhotoView(2, 0, bitmap);		// add handWritingBuffer(bitmap) to Image

			}
			RemoveFingerText();
			FingerTextView.m_FingerWritingPanel.onClearView();
			
        } else {
    		m_FingerTextView.setArrowIconShow(true);
        	m_FingerTextView.setInitializeWideBuffer();
    		AddFingerText();
    	}
		m_HandWritingSlidingDrawer.animateToggle();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean b = false;
		
		// All five other drawer fields are dereferenced here, so they must be assigned before a
		// touch arrives while handwriting is open; with handwriting closed, the touch is left
		// unconsumed.
		if (m_HandWritingSlidingDrawer.isOpened()) {
			
			if(m_HandDrawingSettingSlidingDrawer.isOpened()) {
				m_HandDrawingSettingSlidingDrawer.animateClose();
			} 
			
			if(m_HandDrawingEraserSlidingDrawer.isOpened()) {
				m_HandDrawingEraserSlidingDrawer.animateClose();
			} 
			
			if(m_BackgroundSlidingDrawer.isOpened()) {
				m_BackgroundSlidingDrawer.animateClose();
			} 
			
			if(m_SaveSlidingDrawer.isOpened()) {
				m_SaveSlidingDrawer.animateClose();
			} 
			
			if(m_TextSizeSlidingDrawer.isOpened()) {
				m_TextSizeSlidingDrawer.animateClose();
			} 
			
			b = true;
		}
		
		return b;
	}

}
