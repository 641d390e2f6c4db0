package com.jalrorel.multimemo.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.jalrorel.multimemo.MultiMemoActivity;
import com.jalrorel.multimemo.Paper;
import com.jalrorel.multimemo.R;
import com.jalrorel.multimemo.menu.SettingStorage;
import com.jalrorel.multimemo.util.ImageUtil;

/**
 * ViewGroup whose children are all ImagesView: the touch, layout and height code casts every child
 * to ImagesView, so adding any other view type fails there. Children later in the list are drawn
 * on top and are hit-tested first.
 */
public class Image extends ViewGroup{
	// for handling touch event 
	private static int m_CurrentPositionX = 0;
	private static int m_CurrentPositionY = 0;
	private static int m_CurrentMovePositionX = 0;
	private static int m_CurrentMovePositionY = 0;
	// menu item.
	private final int m_nIconSize = 40; // icon size
	/**
	 * Static, and replaced each time an Image is built. ImagesView.onDraw draws them for a
	 * selected photo, so an Image must exist before any photo is drawn selected.
	 */
	public static Bitmap m_icon_delete;
	public static Bitmap m_icon_rotate;
	public static Bitmap m_icon_resize;
	
	private Context m_context;
	private int m_selected_photoIndex;
	private int m_selected_editIcon;
	private ImagesView m_imagesview;
	
	public int m_nphotoCount = 0 ;
	private final int maxPhotoCount = 3;
	
	private boolean m_hitTest = false;
	
	public SlidingDrawer m_SlidingDrawer = null;
	
	public Image(Context _context){
		super(_context);
	    
		m_context = _context;
		
	    
	    // 드로어블 리소스를 비트맵이미지로 변경한다.
        Bitmap tempBitmap = 
            BitmapFactory.decodeResource(getResources(), R.drawable.mm_but_text_delete);
        
        // 원하는 크기에 맞춰서 비트맵이미지를 새로 만든다.
        m_icon_delete = Bitmap.createScaledBitmap(tempBitmap, m_nIconSize, m_nIconSize, true);
        
        // 드로어블 리소스를 비트맵이미지로 변경한다.
        tempBitmap = 
            BitmapFactory.decodeResource(getResources(), R.drawable.mm_but_rotate);
        
        // 원하는 크기에 맞춰서 비트맵이미지를 새로 만든다.
        m_icon_rotate = Bitmap.createScaledBitmap(tempBitmap, m_nIconSize, m_nIconSize, true);
        
        // 드로어블 리소스를 비트맵이미지로 변경한다.
        tempBitmap = 
            BitmapFactory.decodeResource(getResources(), R.drawable.mm_but_enlarge);
        
        // 원하는 크기에 맞춰서 비트맵이미지를 새로 만든다.
        m_icon_resize = Bitmap.createScaledBitmap(tempBitmap, m_nIconSize, m_nIconSize, true);
	}
	
	// 사진 추가
	public void addPhotoView(int _x, int _y, Uri _photoPathUri) {
		// Only photos added from a Uri count toward the limit of 3; a delete of a PHOTO view
		// frees a slot.
		if(m_nphotoCount < maxPhotoCount) {
			ImagesView addPhoto = new ImagesView(m_context, _photoPathUri);
			// A Uri that cannot be read or decoded gives no bitmap, and nothing is added.
			if(addPhoto.m_photoBitmapResize == null) return;
			// position
			addPhoto.setType(ImageUtil.PHOTO);
			// The view is a square of side getViewLength() with the bitmap centred in it, so
			// subtracting the margin puts the bitmap's left edge at _x. For a 288x216 bitmap the
			// side is 410, so posX = _x - 61.
			addPhoto.setPositionX(_x - (addPhoto.getViewLength()-addPhoto.getViewWidth())/2);
			addPhoto.setPositionY(_y - (addPhoto.getViewLength()-addPhoto.getViewHeight())/2 + 50);
			
			addPhoto.setSelected(true);
			m_hitTest = true;
			m_imagesview = addPhoto;
			addPhoto.m_bSelectedPhoto = true; 
			// ImageView unselected except current imageView
            for(int i=getChildCount() - 1; i>-1; i--) {
				ImagesView tempView = (ImagesView) getChildAt(i);
				if(tempView != addPhoto) {
					tempView.m_bSelectedPhoto = false;
					tempView.invalidate();
				}
			}
			
			// Bounds are always a square of side getViewLength() so the bitmap can rotate without
			// clipping.
			addPhoto.layout(addPhoto.getPositionX(), addPhoto.getPositionY(), addPhoto.getViewLength()+addPhoto.getPositionX(), addPhoto.getViewLength()+addPhoto.getPositionY());
			this.addView(addPhoto);
			
			SettingStorage.setSelectedMenuID(MultiMemoActivity.MENU_ID_SELECT);
			m_nphotoCount++;
			Component.SetComponentChanged(true);
		}
		else {
			// notify user
			Toast.makeText(m_context, R.string.photo_popup, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The _y argument is unused; the photo is stacked under the lowest handwriting image instead.
	 * These FINGERTEXT views are not counted against the photo limit.
	 */
	public void addPhotoView(int _x, int _y, Bitmap receivedBmp) {
		int targetXPos = _x;
        int targetYPos = calculateMostBottomTextImage();
        
		ImagesView addPhoto = new ImagesView(m_context, receivedBmp);
		
		targetXPos -= (addPhoto.getViewLength()-addPhoto.getViewWidth())/2;
        targetYPos -= (addPhoto.getViewLength()-addPhoto.getViewHeight())/2;
        
		// position
		addPhoto.setPositionX(targetXPos);
		addPhoto.setPositionY(targetYPos);
		addPhoto.setType(ImageUtil.FINGERTEXT);
		
		addPhoto.setSelected(true);
		addPhoto.m_bSelectedPhoto = true;
		 // ImageView unselected except current imageView
        for(int i=getChildCount() - 1; i>-1; i--) {
			ImagesView tempView = (ImagesView) getChildAt(i);
			if(tempView != addPhoto) {
				tempView.m_bSelectedPhoto = false;
				tempView.invalidate();
			}
		}
        
		addPhoto.layout(targetXPos, targetYPos, addPhoto.getViewLength() + targetXPos, addPhoto.getViewLength() + targetYPos);
		this.addView(addPhoto);
		
		SettingStorage.setSelectedMenuID(MultiMemoActivity.MENU_ID_SELECT);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {    
		float x = event.getX();
		float y = event.getY();
					
		switch(event.getAction()) {
		// 터치하는 순간 
			case MotionEvent.ACTION_DOWN: {
				m_CurrentPositionX = (int) x;
				m_CurrentPositionY = (int) y;
				
				// Walks from the topmost child down and stops at the first hit, so overlapping
				// photos resolve to the one drawn on top.
				for(int i = getChildCount() - 1; i > -1; i--) {
					ImagesView selectedView = (ImagesView) getChildAt(i);
					ImageUtil.rotateImage(selectedView, m_CurrentPositionX, m_CurrentPositionY, m_CurrentPositionX, m_CurrentPositionY);
					m_selected_editIcon = ImageUtil.TrackerHitTest(selectedView, m_CurrentPositionX, m_CurrentPositionY);
					
					// 3-1. crashTest를 통해 좌표가 이미지뷰안에 터치인식이 됬을경우.
					if(ImageUtil.crashTest(selectedView, m_CurrentPositionX, m_CurrentPositionY)) {
						m_imagesview = selectedView;
						m_selected_photoIndex = i;						
						// 4. 이전에 선택된 ContentView와 현재 선택된 ContentView의 isSelected값을 비교하여 이전것은 false 현재것은 true로 set
						m_hitTest = true;
						
						selectedView.m_bSelectedPhoto = true;
						
						// ImageView unselected except current imageView
                        for(int j=getChildCount() - 1; j>-1; j--) {
							ImagesView tempView = (ImagesView) getChildAt(j);
							if(j != m_selected_photoIndex) {
								tempView.m_bSelectedPhoto = false;
								tempView.invalidate();
							}
						}
                        
						// TextImage unselected
						KeyboardTextView tempTextImage;
						// Clears any selected text view too, so a text view and a photo are never
						// selected together.
						for(int j=Component.m_KeyboardText.getChildCount() - 1; j>-1; j--) {
							tempTextImage = (KeyboardTextView) Component.m_KeyboardText.getChildAt(j);
							if(tempTextImage.m_bSelectedText) {
								tempTextImage.m_bSelectedText = false;
								tempTextImage.invalidate();
							}
						}
                        
                        
						// 5. m_selectedPhotoIndex값이 ContentView의 총 갯수와 같거나 비교해서 m_selectedPhotoIndex값이 작을경우에만
						//		getChildAt(m_selectedPhotoIndex).bringToFront()
						if(m_selected_photoIndex < getChildCount() - 1) {
							selectedView.bringToFront();
							m_selected_photoIndex = getChildCount() - 1;
						}
						
						// 6. for the scale icon (8), keep the left-top point as the pivot
						//		and the touch distance from it
						
						if(m_selected_editIcon == 8) {
							center.x = selectedView.getViewLeftTopPoint().x;
							center.y = selectedView.getViewLeftTopPoint().y;
							m_distanceX = Math.abs(center.x - m_CurrentPositionX);
							m_distanceY = Math.abs(center.y - m_CurrentPositionY);
						}
						
						// 7. apply the action of the touched edit icon
						selecteEditIcon(selectedView,m_selected_editIcon, x, y);
						selectedView.invalidate();
						break;
					}
					// 7. 만약에 좌표가 이미지뷰안에 인식이 안되었다하더라도 조작 중일 가능성이 있을경우
					//		[삭제버튼, 회전스케일/회전/이동,버튼, 이동버튼]만 눌려졌을 경우
					//		(m_selectedEditIcon != 0) && ContentView.isSelected() == true일경우
					else if (m_selected_editIcon != 0 && selectedView.isSelected()) {
						// The drag that follows works on this photo too.
						m_selected_photoIndex = i;
						selecteEditIcon(selectedView, m_selected_editIcon, x, y);
						break;
					}
					else if (!ImageUtil.crashTest(selectedView, m_CurrentPositionX,m_CurrentPositionY) && m_selected_editIcon == 0) {
						m_hitTest = false;
						selectedView.m_bSelectedPhoto = false;
						selectedView.invalidate();
						selectedView.setSelected(false);
					}
				}

            	// An empty container consumes nothing.
            	if(this.getChildCount() == 0) {
            		m_hitTest = false;           		
            	}
				break;
			}
			// 터치 후 떼는 순간
			case MotionEvent.ACTION_UP: {
				// Open the drawer when released above the bottom area,
				// and keep the hit image selected with its current angle.
				if (y < Paper.DISPLAY_HEIGHT - 100) {
					if(!m_SlidingDrawer.isOpened()) m_SlidingDrawer.open();
				}
				if(m_imagesview != null && m_hitTest) {
					m_imagesview.setSelected(true);
					m_imagesview.setViewTempAngle(m_imagesview.getViewAngle());
				}
				break;
			}
			// 아무것도 하지 않고 다른곳으로 옮기는 순간
			case MotionEvent.ACTION_MOVE: {
				if (y > Paper.DISPLAY_HEIGHT - 100) {
					if(m_SlidingDrawer.isOpened()) m_SlidingDrawer.close();
				}
				if(m_hitTest) {
					// getChildAt returns null for an out-of-range index, such as after the
					// selected photo was deleted.
					ImagesView selectedview = (ImagesView) getChildAt(m_selected_photoIndex);
					if (selectedview != null) {
						selecteEditIcon(selectedview,m_selected_editIcon, x, y);
					}
						m_CurrentMovePositionX = (int) x;
						m_CurrentMovePositionY = (int) y;
				}
				break;
			}
		}
		// Returning false from ACTION_DOWN means this view gets no further MOVE or UP events for
		// that gesture.
		return this.m_hitTest;
	}

	@Override 
	// onLayout(boolean, int, int, int, int) x,y,r,b라는 것을 지정해줌.
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// * 이미지뷰가 다른곳으로 가서 레이아웃이 재계산될경우 좌상에 좌표를 갱신하기 위함.
		ImagesView selectedview = (ImagesView) getChildAt(m_selected_photoIndex);
		if(selectedview != null) {
				// While resizing, the stored position is left untouched and only the bounds
				// change.
				if(m_selected_editIcon != 8) {
					selectedview.setPositionX(l);
					selectedview.setPositionY(t);
				}
			selectedview.layout(l, t, r, b);
		}
	}
    
    //----------------------------------------------------------------------------------
    public void onDestroyView() {
        Log.d("MULTIMEMO", "ImagesView=>onDestroyView");
        int view_count = this.getChildCount();
        // Bitmaps are recycled before the views are removed; nothing may draw these children
        // afterwards.
        for(int i=0; i<view_count; i++) {
            ImagesView v = (ImagesView) getChildAt(i);
            v.onDestroyView();
        }
        this.removeAllViews();
    }
    
    //----------------------------------------------------------------------------------
	/// 회전 스케일 관련 변수 ///
	Point center = new Point();
	private int m_distanceX;
	private int m_distanceY;

//---------------------------------------------------------------------------//
	private void selecteEditIcon(final ImagesView _view, final int m_selectedEditIcon, float _cur_posX, float _cur_posY ){
		final Image parent = (Image) _view.getParent();
		int l,t,r,b;
		switch(m_selectedEditIcon){
			case 0 : // move	
				l = _view.getPositionX();
				// Adds the finger's movement since the last event. With posX 100, last touch 200
				// and current 215, l becomes 115.
				l = (int) _cur_posX - m_CurrentPositionX + l;
				t = _view.getPositionY();
				t = (int) _cur_posY - m_CurrentPositionY + t;
				r = l + _view.getViewLength();	
				b = t + _view.getViewLength();
						
				onLayout(true, l, t, r, b);
				// Resets the reference point so the next event adds only its own delta.
				m_CurrentPositionX = (int) _cur_posX;
				m_CurrentPositionY = (int) _cur_posY;
				
				// 화면과 컨텐츠 가장자리 사이의 거리 얼마만큼 이상 떨어지지 않게 하기 위함.
				if(_view.getPositionX() + (_view.getViewLength() - _view.getViewWidth())/2 <  -(_view.getViewWidth() * 0.8) ) { 
					_view.setPositionX(_view.getPositionX() + 10);
				}
				if(_view.getPositionY() + (_view.getViewLength() - _view.getViewHeight())/2 < -(_view.getViewHeight() * 0.5)) { 
					_view.setPositionY(_view.getPositionY() + 25);
				}
				if(_view.getPositionX() + (_view.getViewLength() - _view.getViewWidth())/2 >  Paper.DISPLAY_WIDTH - (_view.getViewWidth() * 0.3) ) { 
					_view.setPositionX(_view.getPositionX() - 10);
				}
				if(_view.getPositionY() + (_view.getViewLength() - _view.getViewHeight())/2 > Paper.DISPLAY_HEIGHT - (_view.getViewHeight() * 0.3)) { 
					_view.setPositionY(_view.getPositionY() - 25);
				}
				
			break;
				
			case 1 : // delete
			if(_view.isSelected() == true) {
	            parent.removeView(_view);
	            // only photos added from a Uri count toward m_nphotoCount
	            if(_view.getType() == ImageUtil.PHOTO) {            
		    		m_nphotoCount--;
				}
					parent.invalidate();
				}
			break;
			
			case 2 :
			break;
				
			case 3 : // rotate
			if(_view.isSelected() == true) {
				// The reference point is not updated here, so each rotation is measured from the
				// touch-down point.
				ImageUtil.rotateImage(_view, m_CurrentPositionX, m_CurrentPositionY, (int) _cur_posX, (int) _cur_posY);
				_view.invalidate();
			}
			
			break;
			
			case 4 : // rotate Circle Display
				
			break; 
		
			case 5 : // rotate Icon Long Push
			break; 
			
			case 6 : // rotate Icon Push			
				
			break; 
			
			case 7 : //arrowLeftTop
				
			break; 
				
			case 8 : //arrowRightBottom
				
			if(_view.isSelected() == true) {
				// After resizing, the view is laid out at its new side length, and the pivot,
				// distance and reference point are refreshed for the next event.
				ImageUtil.resizeImage(_view, m_distanceX, m_distanceY, center, m_CurrentPositionX, m_CurrentPositionY, (int) _cur_posX, (int) _cur_posY);			
				l = _view.getPositionX();
				t = _view.getPositionY();
				r = l + _view.getViewLength();
				b = t + _view.getViewLength();
				onLayout(true, l, t, r, b);
				center.x = _view.getViewLeftTopPoint().x;
				center.y = _view.getViewLeftTopPoint().y;
				m_distanceX = Math.abs(center.x - m_CurrentPositionX);
				m_distanceY = Math.abs(center.y - m_CurrentPositionY);
				m_CurrentPositionX = (int) _cur_posX;
				m_CurrentPositionY = (int) _cur_posY;
			}
			break;	
		}
	}
	
	/*
	 * 현재 이미지들이 위치한 곳 중, 가장 맨 아래의 Y좌표 값
	 */
    public int calculateMostBottomTextImage() {
        // With no handwriting images, the result is the header height.
        int nBottomY = Paper.PAPER_HEADER;
        int nNumofchild = getChildCount();
        int nNumofTextImage = 0;
        int i;
        
        for(i=0; i<nNumofchild; i++) {
            ImagesView mTempView = (ImagesView)getChildAt(i);
            if(mTempView.m_bImageFromHandWriting)
                nNumofTextImage++;
        }
        
        if(nNumofTextImage == 0) return nBottomY;
        
        ImagesView[] handWritingImage = new ImagesView[nNumofTextImage];
        int     j,
        tempY;
        for(i=0,j=0; i<nNumofchild; i++) {
            ImagesView mTempView = (ImagesView)getChildAt(i);
            
            if(mTempView.m_bImageFromHandWriting) {
                handWritingImage[j] = (ImagesView)this.getChildAt(i);
                tempY = handWritingImage[j].getPositionY();
                
                // An image counts only if its Y is within one note line of the previous bottom
                // minus the header. Each match moves the bottom to that bitmap's lower edge, so
                // children are chained in child order.
                if(Math.abs(tempY-nBottomY + Paper.PAPER_HEADER) < Paper.NOTE_LINE_HEIGHT)
                    nBottomY = tempY + mTempView.getViewHeight() + (mTempView.getViewLength()-mTempView.getViewHeight())/2;
            }
        }
        
        return nBottomY;
    }
    
}
