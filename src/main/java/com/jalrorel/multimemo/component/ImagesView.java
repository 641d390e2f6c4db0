/*
 * Holds and draws one bitmap, either a photo decoded from a content Uri or a handwriting bitmap,
 * rotated inside a square frame whose side is the bitmap's diagonal plus a 50px margin, so that
 * any angle still fits the frame. Position, size, angle, type and corner points live in a
 * ComponentStorage and are read and written through the ComponentProperty getters and setters. The
 * parent Image creates these views, lays them out from those values, and sets m_bSelectedPhoto to
 * choose which one draws the edit icons it shares statically. onDestroyView frees both bitmaps
 * when the parent tears down.
 */
package com.jalrorel.multimemo.component;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.jalrorel.multimemo.MultiMemoActivity;
import com.jalrorel.multimemo.Paper;
import com.jalrorel.multimemo.menu.SettingStorage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImagesView extends View implements ComponentProperty {
	public String m_photoPath;

	/**
	 * Read by onDraw to decide whether to draw the edit icons; Image sets it on the touched or
	 * added view and clears it on the others.
	 */
	public boolean m_bSelectedPhoto;	
	
	public ComponentStorage m_storage;
	
	/**
	 * Set only by the Bitmap constructor; Image.calculateMostBottomTextImage counts only views
	 * with this flag when stacking new handwriting.
	 */
	public boolean m_bImageFromHandWriting = false;
	/**
	 * The bitmap onDraw paints, sized to the stored width and height; it stays null when a Uri
	 * cannot be decoded.
	 */
	public Bitmap m_photoBitmapResize;
	public Bitmap m_photoBitmapOriginal;
	
	private final int m_nIconSize = 40; // icon size
	/**
	 * Added to the diagonal to get the frame side, by both bitmap constructors and by
	 * setViewLength.
	 */
	private final int m_margenLength = 50;
	
	/**
	 * Layout-inflation constructor: it only creates the storage and loads no bitmap.
	 */
	public ImagesView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        m_storage = new ComponentStorage();
    }

    @Override
    protected void onDraw(Canvas canvas) {		
		canvas.drawColor(0);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		// Rotates about the frame centre and then centres the bitmap in the frame. For a 300x400
		// bitmap the frame is 500+50 = 550, so the bitmap is drawn at (125, 75).
		canvas.rotate((float) m_storage.m_angle, m_storage.m_viewLength/2, m_storage.m_viewLength/2);
		canvas.drawBitmap(m_photoBitmapResize
				, (m_storage.m_viewLength-m_storage.m_width)/2, (m_storage.m_viewLength-m_storage.m_height)/2
				, paint);
		
		// Saving (MENU_ID_SAVE) hides the selection icons. Icons sit 20px outside the bitmap's corners:
		// delete at top-left, rotate at top-right, resize at bottom-right.
		if(this.m_bSelectedPhoto && SettingStorage.getSelectedMenuID() != MultiMemoActivity.MENU_ID_SAVE) {
		    final Paint selected = new Paint();
		    selected.setColor(Color.BLUE);
		    selected.setStrokeWidth(1);
            selected.setStyle(Paint.Style.STROKE);
		    selected.setAntiAlias(true);
		    canvas.drawBitmap(Image.m_icon_delete, (m_storage.m_viewLength-m_storage.m_width)/2-20, (m_storage.m_viewLength-m_storage.m_height)/2-20
                    ,paint);
            // With the same 300x400 bitmap the rotate icon's left edge is 125+300-40+20 = 405, so
            // the 40px icon overhangs the bitmap's right edge by 20px.
            canvas.drawBitmap(Image.m_icon_rotate, (m_storage.m_viewLength-m_storage.m_width)/2 + m_storage.m_width - m_nIconSize + 20, (m_storage.m_viewLength-m_storage.m_height)/2-20
                    ,paint);
            canvas.drawBitmap(Image.m_icon_resize, (m_storage.m_viewLength-m_storage.m_width)/2 + m_storage.m_width - m_nIconSize + 20, (m_storage.m_viewLength-m_storage.m_height)/2 + m_storage.m_height - m_nIconSize + 20
                    ,paint);
		}
    }
	
    /* for hand writing */
    public ImagesView(Context context, Bitmap bmp) {
	       super(context);
	       m_storage = new ComponentStorage();
	       m_bImageFromHandWriting = true; 

	       m_photoBitmapResize = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), true);
		   m_photoBitmapOriginal = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), true);
       
	       m_storage.m_width = m_photoBitmapResize.getWidth();
	       m_storage.m_height = m_photoBitmapResize.getHeight();
	       // For a 300x400 bitmap the diagonal is 500, giving a frame side of 550.
	       m_storage.m_viewLength = (int)Math.sqrt(Math.pow(m_storage.m_width,2) + Math.pow(m_storage.m_height,2)) + m_margenLength;
	}
	
    /**
     * Decodes the Uri in two passes (bounds only, then pixels with subsampling), then keeps a copy
     * fitted to 90% of the display and a drawn copy fitted to 60%.
     */
    public ImagesView(Context context, Uri _photoPathUri) {
		super(context);
		m_storage = new ComponentStorage();
		
		float resizerate = 0.9f;	
		float resizerateTemp = 0.6f;
		float width = Paper.DISPLAY_WIDTH * resizerate;
		float height = Paper.DISPLAY_HEIGHT * resizerate;
		float widthTemp = Paper.DISPLAY_WIDTH * resizerateTemp;
		float heightTemp = Paper.DISPLAY_HEIGHT * resizerateTemp;
		float resizeWidth,resizeHeight,resizeWidthTemp,resizeHeightTemp;
		Bitmap tempBitmap=null;
		Bitmap photoBitmap;
		
		ContentResolver resolver = this.getContext().getContentResolver();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass fills only outWidth and outHeight and returns no bitmap.
		opts.inJustDecodeBounds= true;
		InputStream is;
        boolean isScaledWithHeight;
		try {
			is = resolver.openInputStream(_photoPathUri);
			BitmapFactory.decodeStream(is, null, opts);
			is.close();
			Log.d("INFO", " width : " + opts.outWidth + ", height : " + opts.outHeight); 
			// Picks the side that differs more from the 90% box to base the sample ratio on. With
			// a 90% box of 648x1152, a 3000x4000 photo differs by 2352 in width and 2848 in
			// height, so height is used.
			isScaledWithHeight = (Math.abs(opts.outHeight - height) >= Math.abs(opts.outWidth - width));
		    // Images with at least 8192 pixels are decoded subsampled; smaller ones are decoded at
		    // full size.
		    if(opts.outHeight*opts.outWidth*2 >= 16*1024) {
		        opts.inJustDecodeBounds= false;
		        double sample = (isScaledWithHeight) ? opts.outHeight / height : opts.outWidth / width;
		        // Rounds the ratio down to a power of two. For 4000/1152 ≈ 3.47, log2 ≈ 1.79,
		        // floor 1, so every 2nd pixel is kept; a ratio below 1 gives 0, which
		        // BitmapFactory treats as 1.
		        opts.inSampleSize = (int) Math.pow(2, Math.floor((Math.log(sample)/Math.log(2))));
		        Log.d("SAMPLE", " sample : " + opts.inSampleSize);
		        opts.outHeight = 0;
		        opts.outWidth = 0;
                is = resolver.openInputStream(_photoPathUri);
                tempBitmap = BitmapFactory.decodeStream(is, null, opts);
                is.close();
		    }
		    else {
		        is = resolver.openInputStream(_photoPathUri);
		        tempBitmap = BitmapFactory.decodeStream(is);
		        is.close();
		    }
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		// Nothing was decoded: the view keeps no bitmap, and Image.addPhotoView leaves it out.
		if(tempBitmap == null) return;

		// Fits the decoded bitmap to the 90% box by its longer side, keeping the aspect ratio.
		// With a 648px-wide box, 2000x1000 becomes 648x324.
		if(tempBitmap.getWidth() > width || tempBitmap.getHeight() > height){	
			if(tempBitmap.getWidth() > tempBitmap.getHeight()){
				resizeWidth = width;
				resizeHeight = Math.round(resizeWidth * tempBitmap.getHeight()/tempBitmap.getWidth());
			}
			else{
				resizeHeight = height;
				resizeWidth = Math.round(resizeHeight * tempBitmap.getWidth()/tempBitmap.getHeight());
			}
		}
	
		else{
			resizeWidth = tempBitmap.getWidth();
			resizeHeight = tempBitmap.getHeight();
		}
		
		// Same fit against the 60% box; this size becomes the view's stored width and height and
		// therefore its on-screen size.
		if(tempBitmap.getWidth() > widthTemp || tempBitmap.getHeight() > heightTemp){	
			if(tempBitmap.getWidth() > tempBitmap.getHeight()){
				resizeWidthTemp = widthTemp;
				resizeHeightTemp = Math.round(resizeWidthTemp * tempBitmap.getHeight()/tempBitmap.getWidth());
			}
			else{
				resizeHeightTemp = heightTemp;
				resizeWidthTemp = Math.round(resizeHeightTemp * tempBitmap.getWidth()/tempBitmap.getHeight());
			}
		}
		else{
			resizeWidthTemp = tempBitmap.getWidth();
			resizeHeightTemp = tempBitmap.getHeight();
		}
		
		photoBitmap = Bitmap.createScaledBitmap(
				tempBitmap, (int)resizeWidth, (int)resizeHeight, true);
		// The 90% copy is kept in m_photoBitmapOriginal, while the drawn bitmap below is the
		// smaller 60% copy.
		m_photoBitmapOriginal = Bitmap.createScaledBitmap(
				photoBitmap, (int)resizeWidth, (int)resizeHeight, true);
		
		m_storage.m_width = (int)resizeWidthTemp;
		m_storage.m_height = (int)resizeHeightTemp;
		
		m_storage.m_viewLength = (int)Math.sqrt(Math.pow(m_storage.m_width,2) + Math.pow(m_storage.m_height,2)) + m_margenLength;
		
		m_photoBitmapResize = Bitmap.createScaledBitmap(
				photoBitmap, m_storage.m_width, m_storage.m_height, true);
		// Recycled only after both scaled copies exist, and only when neither of them is the
		// decoded bitmap itself (a photo within 90% of the display is not scaled).
		if(photoBitmap != tempBitmap) tempBitmap.recycle();
	}

    //--------------------------------------------------------------------------------------------
    public void setImage(Bitmap _bitmap) {
        // Replaces only the drawn bitmap; the stored width, height and frame side are unchanged,
        // and onDraw keeps using them for its offsets.
        m_photoBitmapResize = Bitmap.createBitmap(_bitmap);
    }
    
    //--------------------------------------------------------------------------------------------
    public void onDestroyView() {
        Log.d("MULTIMEMO", "ImagesView=>onDestroyView");
        if(m_photoBitmapResize != null && !m_photoBitmapResize.isRecycled()) {
            m_photoBitmapResize.recycle();
            m_photoBitmapResize = null;
        }
        
        if(m_photoBitmapOriginal != null && !m_photoBitmapOriginal.isRecycled()) {
            m_photoBitmapOriginal.recycle();
            m_photoBitmapOriginal = null;
        }
    }
    
    //--------------------------------------------------------------------------------------------
    @Override
	public int getType() { return m_storage.m_type; }

    @Override
	public int getPositionX() { return m_storage.m_posX; }

    @Override
	public int getPositionY() { return m_storage.m_posY; }
    
    @Override
	public int getViewWidth() { return m_storage.m_width; }

    @Override
	public int getViewHeight() { return m_storage.m_height; }

    @Override
	public double getViewAngle() { return m_storage.m_angle; }

    @Override
	public double getViewTempAngle(){ return m_storage.m_tempAngle;}

    @Override
	public int getViewLength(){ return m_storage.m_viewLength; }

    @Override
	public Point getViewLeftTopPoint(){ return m_storage.m_left_topPoint; }

    @Override
	public Point getViewRightTopPoint(){ return m_storage.m_right_topPoint; }

    @Override
	public Point getViewLeftBottomPoint(){ return m_storage.m_left_bottomPoint; }

    @Override
	public Point getViewRightBottomPoint(){ return m_storage.m_right_bottomPoint; }
    
    //--------------------------------------------------------------------------------------------
    @Override
	public void setType(int _type) { m_storage.m_type = _type; }

    @Override
	public void setPositionX(int _x) { m_storage.m_posX = _x; }

    @Override
	public void setPositionY(int _y) { m_storage.m_posY = _y; }
	
    @Override
	public void setViewWidth(int _width){ m_storage.m_width = _width; }

    @Override
	public void setViewHeight(int _height){ m_storage.m_height = _height; }

    @Override
	public void setViewAngle(double _angle) { m_storage.m_angle = _angle; }

    @Override
	public void setViewTempAngle(double _angle) { m_storage.m_tempAngle = _angle; }

    /**
     * Adds the margin itself, so callers pass the bare diagonal; getViewLength returns the value
     * with the margin included.
     */
    @Override
	public void setViewLength(int _length){ m_storage.m_viewLength = _length + m_margenLength; }

    /**
     * Copies the coordinates into the stored Point instead of keeping the caller's object, while
     * getViewLeftTopPoint returns the stored Point itself; Image copies its x and y into its own
     * Point.
     */
    @Override
	public void setViewLeftTopPoint(Point _point) { m_storage.m_left_topPoint.x = _point.x; m_storage.m_left_topPoint.y = _point.y; }

    @Override
	public void setViewRightTopPoint(Point _point) { m_storage.m_right_topPoint.x = _point.x; m_storage.m_right_topPoint.y = _point.y; }

    @Override
	public void setViewLeftBottomPoint(Point _point) { m_storage.m_left_bottomPoint.x = _point.x; m_storage.m_left_bottomPoint.y = _point.y; }

    @Override
	public void setViewRightBottomPoint(Point _point) { m_storage.m_right_bottomPoint.x = _point.x; m_storage.m_right_bottomPoint.y = _point.y; }
}
