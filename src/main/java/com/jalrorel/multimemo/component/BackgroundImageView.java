package com.jalrorel.multimemo.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.jalrorel.multimemo.Paper;
import com.jalrorel.multimemo.R;

/**
 * Layer 1. It draws one bitmap stretched to the full display size.
 */
public class BackgroundImageView extends ImageView{
	
	private Context mContext;
	private Bitmap m_Bitmap;
	private Bitmap m_TempBitmap;		// for sampling bitmap to small bitmap
	private Paint m_BitmapPaint;
	
	public ComponentStorage m_storage = new ComponentStorage();
	
	public BackgroundImageView (Context context)
	{
		super (context);
		mContext = context;
		
		// The resource is decoded at full size and then scaled. The decoded copy is recycled once
		// the scaled bitmap exists, unless createScaledBitmap handed it back because it already
		// has the display size.
		m_TempBitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.memo_bg_01));
	    m_Bitmap = Bitmap.createScaledBitmap(m_TempBitmap, Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT, true);
	    
	    m_BitmapPaint = new Paint();
	    m_BitmapPaint.setColor(Color.WHITE);
	    m_BitmapPaint.setAntiAlias(true);
	    m_BitmapPaint.setFilterBitmap(true);
	    
	    if(m_Bitmap != m_TempBitmap) m_TempBitmap.recycle();
	}
	
	/**
	 * This constructor leaves m_Bitmap null, so setBackgroundImage must be called before the view
	 * is drawn.
	 */
	public BackgroundImageView (Context context, AttributeSet attrs)
	{
		super (context, attrs);
		mContext = context;
	}
	
	public void onDraw(Canvas canvas)   
	{
		super.onDraw(canvas);
		canvas.drawBitmap(m_Bitmap, 0.0f, 0.0f, m_BitmapPaint);
		
	}
	
	/**
	 * The caller keeps ownership of _bitmap. Only the scaled copy is kept, and the argument is not
	 * recycled here. A bitmap already at display size comes back from createScaledBitmap itself,
	 * so it is copied.
	 */
	public void setBackgroundImage(Bitmap _bitmap)
	{
		m_Bitmap = Bitmap.createScaledBitmap(_bitmap, Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT, true);
		if(m_Bitmap == _bitmap) m_Bitmap = _bitmap.copy(_bitmap.getConfig(), false);
		invalidate();
	}
	
	public void setBackgroundImage(int resourceID)
	{
		m_TempBitmap = BitmapFactory.decodeStream(mContext.getResources().openRawResource(resourceID));
	    m_Bitmap = Bitmap.createScaledBitmap(m_TempBitmap, Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT, true);
	    if(m_Bitmap != m_TempBitmap) m_TempBitmap.recycle();
	    invalidate();
	}
	
	/**
	 * Calling this twice is harmless, because each bitmap is recycled only when it is non-null and
	 * not yet recycled.
	 */
	public void onDestroyView() {
		Log.d("MULTIMEMO", "BackgroundImageView=>onDestroyView");
		
		if( m_Bitmap != null && m_Bitmap.isRecycled() == false)
		{
			m_Bitmap.recycle();
			m_Bitmap = null;
		}
		
		if( m_TempBitmap != null && m_TempBitmap.isRecycled() == false) {
			m_TempBitmap.recycle();
			m_TempBitmap = null;
		}
	}
	
	/**
	 * These accessors only read and write m_storage. They do not move or resize the view.
	 */
	public int getPositionX()
	{
		return m_storage.m_posX;
	}
	
	public int getPositionY()
	{
		return m_storage.m_posY;
	}
	
	public int getViewWidth()
	{
		return m_storage.m_width;
	}
	
	public int getViewHeight()
	{
		return m_storage.m_height;
	}
	
	public void setPositionX(int _x)
	{
		m_storage.m_posX = _x;
	}
	
	public void setPositionY(int _y)
	{
		m_storage.m_posY = _y;
	}
	
	public void setViewWidth(int _width)
	{
		m_storage.m_width = _width;
	}
	
	public void setViewHeight(int _height)
	{
		m_storage.m_height = _height;
	}

}
