/*
 * Keeps a layer of KeyboardTextView text items on the memo page and edits them by touch: a down
 * event hit-tests the children from the top of the stack down, selects and raises the first hit,
 * and clears selection on the photo layer. Later move events drag, delete or rotate that item
 * according to the edit-icon code ImageUtil returned. An EditText, hosted in a layout handed over
 * by onKeyboardTextSelected, edits text; hiding it writes the text back into the edited item, or
 * into a new one. The drawer, touch point and editor-open flag are static and so shared by every
 * instance. onKeyboardTextSelected must run before touches or editing, since those paths use the
 * views it stores.
 */
package com.jalrorel.multimemo.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.jalrorel.multimemo.MultiMemoActivity;
import com.jalrorel.multimemo.Paper;
import com.jalrorel.multimemo.menu.SettingStorage;
import com.jalrorel.multimemo.util.ImageUtil;

public class KeyboardText extends ViewGroup implements View.OnClickListener
{
	/**
	 * Code from ImageUtil.TrackerHitTestText: in selecteEditIcon 0 drags, 1 deletes and 3 rotates,
	 * other codes do nothing there, and on a down event 8 also records the distance to the view's
	 * left-top point.
	 */
	private int m_selected_editIcon;
	/**
	 * Index of the child that onLayout positions; stays -1 until a down event hits a child, and
	 * after a raise it is the last index.
	 */
	private int m_selected_textIndex = -1;
	/**
	 * Whether the last down event hit a text item; it is also the value onTouchEvent returns.
	 */
	private boolean m_hitTest =false;
	private int m_distanceX ;
	private int m_distanceY ;
	private int editPosX = 0;
	private int editPosY = 0;
	/**
	 * Last touch point, set on each down event and after each drag step, so a drag moves the item
	 * by the change since the previous event.
	 */
	private static int m_CurrentPositionY ;
	private static int m_CurrentPositionX ; 
	public static Bitmap m_icon_delete;
	public static Bitmap m_icon_resize;
	public static Bitmap m_icon_rotate;
	
	private RelativeLayout m_ParentLayout = null;
	private EditText m_EditText = null;
	private AbsoluteLayout m_Layout = null;
	public static SlidingDrawer m_Sliding = null;
	private ImageButton m_Mark = null;
	
	/**
	 * Set during a move with a hit and cleared again once the selected child is found; ACTION_UP
	 * uses it to pick that child as the edit target.
	 */
	private boolean m_bNeedToEdit = false;
	/**
	 * Static, so it is shared across instances; showEditor sets it and hideEditor clears it, and
	 * while it is set touches no longer update editPosX and editPosY.
	 */
	private static boolean m_bEditorOpen = false;
	private boolean m_bFocusedViewSelected = false;
	/**
	 * Item whose text is in the editor; when it is null, hideEditor turns the typed text into a
	 * new item.
	 */
	private KeyboardTextView m_EditView = null;
	private KeyboardTextView m_TextView = null;
	private final int m_nIconSize = 20;
	Context m_context;
	Point center = new Point();
	public static int currentFocusTextSize;
	/**
	 * Item hit by the latest down event; ACTION_UP marks it selected.
	 */
	private KeyboardTextView m_keyboardtextview;
	
	public KeyboardText(Context context) 
	{
		super(context);
	    m_context = context;		
	}
	
	public void onClick(View v) 
	{
		int id = v.getId();
		switch(id)
		{
			default:
				break;
		}	
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		// Only the child at m_selected_textIndex is laid out; at -1 (nothing selected yet)
		// getChildAt gives null and nothing moves.
		KeyboardTextView view = (KeyboardTextView)getChildAt(m_selected_textIndex);
		if(view != null)
		{			
			view.layout(l, t, r, b);
			view.setPositionX(l);
			view.setPositionY(t);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		float x  = event.getX(); 
		float y = event.getY(); 
		
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		{
			Log.d("#@########", "1231231313123");
			m_CurrentPositionX = (int)x;
			m_CurrentPositionY = (int)y;
			// Walks from the last child, which is drawn on top, so the uppermost item under the
			// finger wins and the loop stops at the first hit.
			for(int i = getChildCount()-1; i > -1; --i)
			{
				KeyboardTextView selectedView = (KeyboardTextView)getChildAt(i);
				ImageUtil.rotateImageText(selectedView, m_CurrentPositionX, m_CurrentPositionY, m_CurrentPositionX, m_CurrentPositionY);
				m_selected_editIcon = ImageUtil.TrackerHitTestText(selectedView, m_CurrentPositionX, m_CurrentPositionY);
				if(ImageUtil.crashTestText(selectedView, m_CurrentPositionX, m_CurrentPositionY))
				{
					if(selectedView == this.m_keyboardtextview)
					{
						m_bFocusedViewSelected = true;
					}
					else
					{
						m_bFocusedViewSelected = false;
					}
					m_keyboardtextview = selectedView;
					m_selected_textIndex = i;
					m_hitTest = true;
					selectedView.m_bSelectedText = true;
					// deselect every other text view and every image view
					for (int j = getChildCount() - 1; j > -1; --j) {
						KeyboardTextView selectedKeyboardTextView = (KeyboardTextView) getChildAt(j);
						if (j != m_selected_textIndex) {
							selectedKeyboardTextView.m_bSelectedText = false;
							selectedKeyboardTextView.invalidate();
						}
					}
					// Photos on the image layer are deselected as well, so only one object stays
					// selected across both layers.
					for (int j = Component.m_Image.getChildCount() - 1; j > -1; --j) {
						ImagesView selectedImagesView = (ImagesView) Component.m_Image.getChildAt(j);
						if (selectedImagesView.m_bSelectedPhoto) {
							selectedImagesView.m_bSelectedPhoto = false;
							selectedImagesView.invalidate();
						}
					}
					// move the touched view to the top of the stack
					if(m_selected_textIndex < getChildCount()-1 )  
					{
						selectedView.bringToFront();
						// bringToFront moves the child to the last index, so the stored index
						// follows it: with 3 children a hit at index 0 becomes index 2.
						m_selected_textIndex = getChildCount() -1;
					}					
					// Example: a left-top at (100,50) and a touch at (130,90) store distances of
					// 30 and 40.
					if( m_selected_editIcon == 8)
					{
						center.x = selectedView.getViewLeftTopPoint().x;
						center.y = selectedView.getViewLeftTopPoint().y;
						m_distanceX = Math.abs( center.x - m_CurrentPositionX);
						m_distanceY = Math.abs(center.y - m_CurrentPositionY);
					}
					selecteEditIcon(selectedView, m_selected_editIcon, x, y);
					selectedView.invalidate();
					break;
				}
				else if(this.m_selected_editIcon != 0 && selectedView.isSelected())
				{
					selecteEditIcon(selectedView, m_selected_editIcon, x, y);					
					break;				
				}
				else if(ImageUtil.crashTestText(selectedView, m_CurrentPositionX, m_CurrentPositionY) == false && m_selected_editIcon == 0)
				{
					m_hitTest = false;
					selectedView.m_bSelectedText = false;
					selectedView.invalidate();
					selectedView.setSelected(false);
				}
			}
			
			if(getChildCount() == 0)
			{
				m_hitTest = false; 
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		{
			// Lifting the finger above the bottom 100 pixels opens the closed drawer; with a
			// display height of 800 that means any y below 700.
			if( y < Paper.DISPLAY_HEIGHT - 100 && !m_Sliding.isOpened() )
			{
				m_Sliding.open();
			}		
			KeyboardTextView view = m_keyboardtextview;
			if(view != null && m_hitTest)
			{
				view.setSelected(true);
				// The current angle is stored as the temp angle once the item becomes selected.
				view.setViewTempAngle(view.getViewAngle());
			}
			if(m_bNeedToEdit)
			{
				KeyboardTextView keyboardview = (KeyboardTextView)this.getChildAt(m_selected_textIndex);
				if(keyboardview != null)
				{
					m_EditView = keyboardview;
				}
			}
			break;
		}
		case MotionEvent.ACTION_MOVE:
		{
			// Moves act only after a down event that hit an item.
			if(m_hitTest)
			{
				KeyboardTextView view = (KeyboardTextView)this.getChildAt(m_selected_textIndex);
				m_bNeedToEdit = true;
				if(view != null)
				{
					selecteEditIcon(view, m_selected_editIcon, x, y);
					m_bNeedToEdit = false;
				}
			}		
			break;
		}		
		}		
		 
		// nothing is selected, so the text size drawer closes
		if(m_hitTest == false)
		{
			if( m_Sliding!=null && m_Sliding.isOpened() )
			{
				m_Sliding.animateClose();
			}
		}
		
		if( m_bEditorOpen == false )
		{
			editPosX = (int)x;
			editPosY = (int)y;
		}
		
		// Editor handling runs only for a pending edit target or a touch that hit nothing.
		if( (m_bNeedToEdit && m_EditView != null) || m_hitTest == false )
		{
			Log.d("MULTIMEMO", "[KeyboardText]-onTouch "+m_EditView);
			// The editor opens either on a miss while the keyboard menu is chosen or for a pending
			// edit view; the menu id is then reset to MENU_ID_NOT_OPENED.
			if( ( SettingStorage.getSelectedMenuID() == MultiMemoActivity.MENU_ID_KEYBOARD && m_hitTest == false ) ||
					(m_EditView != null && !m_bEditorOpen) )
			{
				if( m_EditView != null )
				{
					editPosX = m_EditView.getPositionX();
					editPosY = m_EditView.getPositionY();
					showEditor(m_EditView);
				}
				m_bNeedToEdit = false;
				SettingStorage.setSelectedMenuID(MultiMemoActivity.MENU_ID_NOT_OPENED);
			}
			else if( m_bEditorOpen && m_hitTest == false )
			{
				hideEditor(m_EditView);
				m_EditView = null;
			}
		}
		return m_hitTest;
	}
	
	/**
	 * Resizes the first child marked selected and returns true, also when none is. Growth is
	 * refused once the width passes the display width minus half the current size: with a width of
	 * 480, size 30 and a view width of 470 (more than 465), going to 32 returns false, while
	 * shrinking still applies.
	 */
	public boolean setFocusedChildTextSize( int textSize ) {
		for (int i = 0; i < this.getChildCount(); ++i) {
			KeyboardTextView view = (KeyboardTextView) this.getChildAt(i);
			if (view.m_bSelectedText) {
				if (textSize > view.getKeyboardTextSize() && view.getViewWidth() > (Paper.DISPLAY_WIDTH - view.getKeyboardTextSize() / 2)) {
					return false;
				}
				view.setKeyboardTextSizeNoAddedNewLine( textSize );
				view.invalidate();
				break;
			}
		}	
		return true;
	}
	
	public void onKeyboardTextSelected(RelativeLayout parent, AbsoluteLayout layout, EditText editText, SlidingDrawer sliding,ImageButton mark)
	{
		m_ParentLayout = parent;
		m_EditText = editText;
		m_Layout = layout;
		m_Sliding = sliding;
		m_Mark = mark;		
	}
	/**
	 * Shifts the size marker by 10 pixels per size step above 10: size 25 gives a left margin of
	 * 150, and sizes below 10 give a negative margin.
	 */
	public void setMarkPosition(int textsize)
	{
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)m_Mark.getLayoutParams();
		lp.setMargins((textsize-10)*10, 0, 0, 0);
		m_Mark.setLayoutParams(lp);
		m_Sliding.invalidate();
	}
	
	/**
	 * Only x is used; the vertical position comes from calculateMostBottomKeyboardText. Null or
	 * empty text returns null and the new view is never added.
	 */
	public KeyboardTextView onAddNewKeyboardTextView(int x, int y, String inputstring) 
	{
		KeyboardTextView keyboardTextView = new KeyboardTextView(m_context, inputstring);
		int posX = x;
		int posY = this.calculateMostBottomKeyboardText();
		if(inputstring == null || inputstring.length() == 0)
		{
			return null;
		}
		
		// The view is a square with a side of getViewLength, so the text is centred in it: a
		// length of 200 and a width of 120 shift the position left by 40.
		posX -= (keyboardTextView.getViewLength() - keyboardTextView.getViewWidth())/2;
		posY -= (keyboardTextView.getViewLength() - keyboardTextView.getViewHeight())/2;
		
		keyboardTextView.setPositionX(posX);
		keyboardTextView.setPositionY(posY);
		keyboardTextView.setSelected(true);
		m_hitTest = true;
		m_TextView = keyboardTextView;
		Component.m_KeyboardText.addView(keyboardTextView);
		
		// only the new view stays selected
		for(int j = getChildCount() - 1; j > -1; --j)
		{
			KeyboardTextView view = (KeyboardTextView)this.getChildAt(j);
			if(view != keyboardTextView)
			{
				view.m_bSelectedText = false;
				view.invalidate();
			}
		}
		keyboardTextView.layout(posX, posY, posX+keyboardTextView.getViewLength(), posY+keyboardTextView.getViewLength());
		Component.SetComponentChanged(true);
		Log.d("MULTIMEMO", "AddNewKeyboardTextView : "+x+" "+y+" "+keyboardTextView.getViewWidth()+" "+keyboardTextView.getViewHeight());
		return keyboardTextView;
	}
	
	/**
	 * Applies the edit-icon action to view; the drag case lays out the child at
	 * m_selected_textIndex, so that index must refer to view.
	 */
	private void selecteEditIcon(KeyboardTextView view, int selectItem, float x, float y)
	{
		KeyboardText myLayout = (KeyboardText)view.getParent();
		switch(selectItem)
		{
			case 0 :{ // drag the body
				// Example: a position of (100,200), a last touch of (150,250) and a touch now at
				// (160,245) give a new left-top of (110,195).
				int left_position = view.getPositionX()+((int)x-m_CurrentPositionX);
				int top_Position = view.getPositionY()+((int)y-m_CurrentPositionY);
				int right_bottom_left_Position = left_position+view.getViewLength();
				int right_bottom_top_Position = top_Position+view.getViewLength(); 		
				this.onLayout(true, left_position, top_Position, right_bottom_left_Position, right_bottom_top_Position);
				m_CurrentPositionX =(int)x;
				m_CurrentPositionY =(int)y;
				break;
			}			
			case 1: { // delete icon
				// After removal, the drawer stays or goes open if a remaining child is still
				// marked selected, and it closes otherwise.
				myLayout.removeView(view);
				if (myLayout.getChildCount() != 0) {
					boolean y_need_to_open = false;
					for (int i = 0; i < myLayout.getChildCount(); i++) {
						KeyboardTextView v = (KeyboardTextView) myLayout.getChildAt(i);
						if (v.m_bSelectedText) {
							if (!m_Sliding.isOpened()) {
								m_Sliding.animateOpen();
							}
							y_need_to_open = true;
							break;
						}
					}
					if (!y_need_to_open && m_Sliding.isOpened()) {
						m_Sliding.animateClose();
					}
				}
				else {
					if (m_Sliding.isOpened()) {
						m_Sliding.animateClose();
					}
				}
				myLayout.invalidate();
				break;
			}
			case 3: { // rotate icon
				// The touch point is not updated here, so during a move the rotation is measured
				// from the point of the down event.
				ImageUtil.rotateImageText(view, KeyboardText.m_CurrentPositionX,
				KeyboardText.m_CurrentPositionY, (int) x, (int) y);
				view.invalidate(); 
				break;
			}
			default:
			{
				break;
			}
		}	
	}
	
	/**
	 * The count is read before removeAllViews, and each child gets onDestroyView first.
	 */
	public void onDestroyView()
	{
		Log.d("MULTIMEMO", "KeyboardText=>onDestroyView");
		int view_count = this.getChildCount();
		for(int i = 0; i < view_count; ++i)
		{
			KeyboardTextView v = (KeyboardTextView) this.getChildAt(i);
			v.onDestroyView();
		}
		this.removeAllViews();
	}
	
	/**
	 * Opens the editor, first committing any editor already open. A new entry is placed at x 0
	 * below the existing text, and an existing item at the top-left of its text; the editor is
	 * half the display height tall.
	 */
	private void showEditor( KeyboardTextView view )
	{
		Log.d("MULTIMEMO", "[KeyboardText]-showEditor "+m_bEditorOpen);
		if( m_bEditorOpen )
		{
			hideEditor(m_EditView);
			m_EditView = null;
		}
		if( !m_bEditorOpen )
		{
			AbsoluteLayout.LayoutParams p;
			if( view == null )
			{
				int posY = this.calculateMostBottomKeyboardText();
				p = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT,
						Paper.DISPLAY_HEIGHT/2, 0, posY);
			}
			else
			{
				p = new AbsoluteLayout.LayoutParams( AbsoluteLayout.LayoutParams.FILL_PARENT,
						Paper.DISPLAY_HEIGHT/2,
						view.getPositionX()+(view.getViewLength()-view.getViewWidth())/2,
						view.getPositionY()+(view.getViewLength()-view.getViewHeight())/2);
			}
			// Two levels are added here, and hideEditor removes them in reverse order.
			m_ParentLayout.addView(m_Layout);
			m_Layout.addView( m_EditText, p );
			m_EditText.setTextColor(SettingStorage.getPenColor());
		    m_EditText.setEnabled(true);
		    m_EditText.setFocusable(true);
		    m_EditText.setFocusableInTouchMode(true);
		    if( view == null )
		    {
		    	m_EditText.setTextSize(25);
		    }
		    else
		    {
			    m_EditText.setTextSize(view.getKeyboardTextSize());
		    }
		    m_EditText.setCursorVisible(true);
		    if(view!=null)
		    {
		    	view.m_bSelectedText = false;
		    	// The item's text moves into the editor and the item is emptied, so while editing
		    	// the text shows only in the editor.
		    	m_EditText.setText( view.toString() );
		    	view.setKeyboardText("", false);
		    }
			m_EditText.requestFocus();
			InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(m_EditText, InputMethodManager.SHOW_FORCED);			
			m_bEditorOpen = true;
			
		    // The back key commits the text and closes the editor.
		    m_EditText.setOnKeyListener(new OnKeyListener() {
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean bRet = false;
					if(keyCode == KeyEvent.KEYCODE_BACK)
					{
						hideEditor( m_EditView );
						m_EditView = null;
						bRet = true;						
					}
					return bRet;
				}
		    });
		    
		    // Any touch on the editor field also commits and closes it.
		    m_EditText.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					hideEditor(m_EditView);
					m_EditView = null;
					return true;
				}
			});
		}
	}
	
	/**
	 * Without an edit target the text becomes a new item at x 2 below the existing text; otherwise
	 * it replaces the target's text, and the child at m_selected_textIndex is laid out with the
	 * target's bounds.
	 */
	public void addText( String text ) 
	{
		if( m_EditView == null )
		{
			onAddNewKeyboardTextView(2, 0, text);
		}
		else
		{
			m_EditView.setKeyboardText( text, true );
			m_EditView.m_bSelectedText = true;
			m_EditView.invalidate();
			int positionX = m_EditView.getPositionX();
			int positionY = m_EditView.getPositionY();
			int right = m_EditView.getPositionX()+m_EditView.getViewLength();
			int bottom = m_EditView.getPositionY()+m_EditView.getViewLength();
			onLayout(true, positionX, positionY, right, bottom);
		}
	}
	
	/**
	 * Does nothing when the editor is closed. It clears the field, hides the soft keyboard, then
	 * removes the editor without a layout request.
	 */
	private void hideEditor( KeyboardTextView view )
	{
		if( m_bEditorOpen )
		{
			Log.d("MULTIMEMO", "[KeyboardText]-hideEditor - "+view);
			Editable s = m_EditText.getText();
			m_EditText.setText("");
			// set cursor and focus
			m_EditText.setFocusable(false);
			m_EditText.setFocusableInTouchMode(false);
		    m_EditText.setCursorVisible(false);
		    m_EditText.setEnabled(false);
		    m_EditText.clearFocus();
			InputMethodManager imm = (InputMethodManager)m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(m_EditText.getWindowToken(), 0);
			m_bEditorOpen = false;
			
			m_Layout.removeViewInLayout(m_EditText);
			m_ParentLayout.removeViewInLayout(m_Layout);
			// With no target, empty text yields no item, because onAddNewKeyboardTextView returns
			// null for it.
			if( view == null )
			{
				onAddNewKeyboardTextView(2, 0, s.toString());
			}
			else
			{
				view.setKeyboardText( s.toString(), true );
				view.m_bSelectedText = true;
				view.invalidate();
				int positionX = view.getPositionX();
				int positionY = view.getPositionY();
				int right = view.getPositionX()+view.getViewLength();
				int bottom = view.getPositionY()+view.getViewLength();
				onLayout(true, positionX, positionY, right, bottom);
			}
		}
	}
	
	 /**
	  * Gives the y at which new text goes, starting from PAPER_HEADER. Children are checked in
	  * index order, and a child extends the chain only if its text top is within NOTE_LINE_HEIGHT
	  * of the running value minus PAPER_HEADER.
	  */
	 public int calculateMostBottomKeyboardText()
	    {
	    	int nBottomY = Paper.PAPER_HEADER;
	    	int nNumofchild = this.getChildCount();
	    	KeyboardTextView mTempView;
	    	
	    	if(nNumofchild == 0)
	    		return nBottomY;
	    	
	    	for(int index = 0 ; index < nNumofchild; ++index)
	    	{
	    		mTempView = (KeyboardTextView)this.getChildAt(index);
	    		int tempY = mTempView.getPositionY() + (mTempView.getViewLength() - mTempView.getViewHeight())/2;
	    		
	    		// Example with a header of 50 and a line height of 40: the first comparison is
	    		// against 0, so a text top of 20 passes (|20-50+50| = 20) and the bottom becomes
	    		// 20 plus its height.
	    		if(Math.abs(tempY - nBottomY + Paper.PAPER_HEADER)
	    				< Paper.NOTE_LINE_HEIGHT)
	    		{
	    			nBottomY = tempY + mTempView.getViewHeight();
	    		}
	    	}
	    	return nBottomY;
	    }
	 
}
