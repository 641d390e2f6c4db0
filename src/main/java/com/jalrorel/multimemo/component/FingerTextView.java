/*
 * Turns finger handwriting into a strip of small text images laid out in note lines. The inner
 * FingerWritingPanel draws strokes into a full-width bitmap 197px high and tracks how far they
 * reach left and right. When onUpdateView runs, as onEnterSpace and onEnterNewLine do first, the
 * written span is cropped and passed through setWritingImage and onNextBlock. That scales it to
 * one note line and draws it at the cursor in wideBuffer. The cursor is wide_width across and
 * wide_lines down; it wraps when a block would reach the display width, and wideBuffer grows as
 * lines are added. getHandWritingBuffer returns the written area and resets the cursor.
 */
package com.jalrorel.multimemo.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.jalrorel.multimemo.Paper;
import com.jalrorel.multimemo.R;
import com.jalrorel.multimemo.menu.SettingStorage;

public class FingerTextView extends View implements ComponentProperty {
	public ComponentStorage m_storage = new ComponentStorage();
	/**
	 * Static, so all instances share one panel; each one-argument constructor replaces it with a
	 * panel bound to the new view.
	 */
	public static FingerWritingPanel m_FingerWritingPanel;
    private Bitmap wideBuffer		= null;
    private Bitmap smallBuffer		= null;
    private Bitmap sendBitmap		= null;
    private Bitmap smallBitmap		= null;
    
    /**
     * Cursor state: wide_width is the x where the next block goes, wide_height is the bottom of
     * the current line, wide_lines is its row index, and wide_max_width is the widest x reached so
     * far.
     */
    private int wide_width 		= 0;
    private int wide_height		= Paper.NOTE_LINE_HEIGHT;
    private int wide_lines		= 0;
    private int wide_max_width	= 0;
    
    private boolean bArrowIconShow = false;
    private Paint wideBufferPaint;
    private Canvas wideBufferCanvas;
    private Bitmap mIconOrigin;
    private Bitmap mIcon;
    
    public static final int BITMAP_PIECE = 4;
    private static final int BACKGROUND_COLOR = 0xFFFFFF;
	
	public FingerTextView(Context context) {
		super(context);
		m_FingerWritingPanel = new FingerWritingPanel(context, this);
		// wideBuffer starts one note line tall and is replaced by a taller copy whenever
		// wide_height outgrows it.
		wideBuffer = Bitmap.createBitmap(Paper.DISPLAY_WIDTH, Paper.NOTE_LINE_HEIGHT, Bitmap.Config.ARGB_8888);
		wideBufferPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
		wideBufferPaint.setFilterBitmap(true);
		wideBufferCanvas = new Canvas(wideBuffer);
		wideBufferCanvas.drawColor(BACKGROUND_COLOR);
		mIconOrigin = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.cursor));
		// The cursor icon is scaled to 20x10 once, and the decoded original is recycled straight
		// away because only the scaled copy is drawn.
		mIcon = Bitmap.createScaledBitmap(mIconOrigin, 20, 10, true);
		mIconOrigin.recycle();
		mIconOrigin = null;
	}

	/**
	 * Only the one-argument constructor creates the buffers, icon and panel; this one leaves them
	 * unset.
	 */
	public FingerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The strip is drawn at the vertical offset returned by calculateMostBottomTextImage, and
		// 2px in from the left.
		int posY = Component.m_Image.calculateMostBottomTextImage();
		canvas.drawBitmap(wideBuffer, 2, posY, wideBufferPaint);
		if(bArrowIconShow)
		{
			// The icon sits at the cursor x with its bottom on the bottom of the current line
			// (wide_height, shifted by posY).
			canvas.drawBitmap(mIcon, wide_width, (wide_height + posY) - mIcon.getHeight(), wideBufferPaint);
		}
	}
    
	public void onNextBlock() {
		// Draws the block first and then advances the cursor by its scaled width; if the draw
		// wrapped, wide_width was reset to 0, so it ends up equal to that width.
		onApplyWideBuffer();
		wide_width += smallBitmap.getWidth();
		if(wide_max_width < wide_width) wide_max_width = wide_width;
	}
	
	public void setArrowIconShow(boolean bShow)
	{
		bArrowIconShow = bShow;
	}
	
	public void setInitializeWideBuffer() {
		wide_width 		= 0;
		wide_height		= Paper.NOTE_LINE_HEIGHT;
		wide_lines		= 0;
		wide_max_width	= 0;
	}
	public void setWritingImage(Bitmap writingImage) {
		smallBuffer = Bitmap.createBitmap(writingImage);
	}
	/**
	 * Returns null when nothing was written. Otherwise it returns a crop of wideBuffer that is
	 * wide_max_width wide and wide_height tall, with the height capped at DISPLAY_HEIGHT.
	 */
	public Bitmap getHandWritingBuffer() {
		sendBitmap = null;
		if(wide_width > 0 || wide_height > Paper.NOTE_LINE_HEIGHT) {
			if(sendBitmap != null && !sendBitmap.isRecycled()) {
				sendBitmap.recycle();
				sendBitmap = null;
			}
			if(wide_height > Paper.DISPLAY_HEIGHT) wide_height = Paper.DISPLAY_HEIGHT;
			if(wide_max_width > 0 && wide_height > 0) sendBitmap = Bitmap.createBitmap(wideBuffer, 0, 0, wide_max_width, wide_height);
		}
		// 자신의 버퍼를 내부적으로 초기화
		wideBuffer.recycle();
		wideBuffer = null;
		// The new buffer keeps the height that was reached, not one line. Only wide_width and
		// wide_height are reset; setInitializeWideBuffer resets all four cursor fields.
		wideBuffer = Bitmap.createBitmap(Paper.DISPLAY_WIDTH, wide_height, Bitmap.Config.ARGB_8888);
		wideBufferCanvas = new Canvas(wideBuffer);
		
		wide_width	= 0;
		wide_height	= Paper.NOTE_LINE_HEIGHT;
		
		return sendBitmap;
	}
    private void onApplyWideBuffer() {
		// scale the handwritten block (197px high) down to one note line
		int small_width = smallBuffer.getWidth();
		// Keeps the aspect ratio by scaling the width by NOTE_LINE_HEIGHT/HANDWRITING_BUFFER_HEIGHT
		// (197). A 394px wide block becomes 2*NOTE_LINE_HEIGHT wide. The 197 is used whatever the
		// input height is.
		smallBitmap = Bitmap.createScaledBitmap(smallBuffer, (Paper.NOTE_LINE_HEIGHT*small_width)/FingerWritingPanel.HANDWRITING_BUFFER_HEIGHT, Paper.NOTE_LINE_HEIGHT, true);
		// Wraps when the block would end at or past the display width. For example, with a width
		// of 480, wide_width 400 and a 90px block, 490 >= 480, so the block starts at x 0 on the
		// next row.
		if(wide_width + smallBitmap.getWidth() >= Paper.DISPLAY_WIDTH)
		{
			wide_width = 0;
			wide_height += Paper.NOTE_LINE_HEIGHT;
			wide_lines++;
			
			// Asks for one line more than the current bottom, so the next row already has room.
			Component.m_FingerText.onExtendMyHeight(wide_height + Paper.NOTE_LINE_HEIGHT);
		}
		// When the buffer is shorter than the new bottom, the old content is copied into a taller
		// bitmap at its original size and position.
		if(wideBuffer.getHeight() < wide_height) {
			int height = wideBuffer.getHeight();
        	Bitmap tempBitmap = Bitmap.createBitmap(wideBuffer);
        	wideBuffer = Bitmap.createBitmap(Paper.DISPLAY_WIDTH, wide_height, Bitmap.Config.ARGB_8888);
        	wideBufferCanvas = new Canvas(wideBuffer);
        	BitmapDrawable tempDrawable = new BitmapDrawable(tempBitmap);
        	tempDrawable.setBounds(0, 0, Paper.DISPLAY_WIDTH, height);
			tempDrawable.draw(wideBufferCanvas);
		}
		
		BitmapDrawable smallDrawable = new BitmapDrawable(smallBitmap);
		// The row's top is wide_lines*NOTE_LINE_HEIGHT, so the block lands on the row the cursor
		// is on.
		smallDrawable.setBounds(wide_width, wide_lines*Paper.NOTE_LINE_HEIGHT, wide_width + smallBitmap.getWidth(), (wide_lines+1)*Paper.NOTE_LINE_HEIGHT);
		smallDrawable.draw(wideBufferCanvas);
		invalidate();
    }
    
	/**
	 * Any pending handwriting is committed first, so it lands on the current line before the
	 * cursor moves down a row.
	 */
	public void onEnterNewLine() {
		m_FingerWritingPanel.onUpdateView();
		wide_width = 0;
		wide_height += Paper.NOTE_LINE_HEIGHT;
		wide_lines++;
		Component.m_FingerText.onExtendMyHeight(wide_height + Paper.NOTE_LINE_HEIGHT);
		if(wideBuffer.getHeight() < wide_height) {
			int height = wideBuffer.getHeight();
        	Bitmap tempBitmap = Bitmap.createBitmap(wideBuffer);
        	wideBuffer = Bitmap.createBitmap(Paper.DISPLAY_WIDTH, wide_height, Bitmap.Config.ARGB_8888);
        	wideBufferCanvas = new Canvas(wideBuffer);
        	BitmapDrawable tempDrawable = new BitmapDrawable(tempBitmap);
        	tempDrawable.setBounds(0, 0, Paper.DISPLAY_WIDTH, height);
			tempDrawable.draw(wideBufferCanvas);
		}
		invalidate();
	}
	public void onEnterSpace() {
		m_FingerWritingPanel.onUpdateView();
		// The blank block is NOTE_LINE_HEIGHT tall, not 197, yet it is scaled by the same ratio.
		// With a line height of 40, the 80px block becomes 80*40/197 = 16px wide after integer
		// division.
		Bitmap spacebitmap = Bitmap.createBitmap(Paper.NOTE_LINE_HEIGHT*2, Paper.NOTE_LINE_HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas spaceCanvas = new Canvas(spacebitmap);
		spaceCanvas.drawColor(BACKGROUND_COLOR);
		setWritingImage(spacebitmap);
		onNextBlock();
		invalidate();
	}
    
	/**
	 * Returns false so that touches are not handled here; strokes are captured by
	 * FingerWritingPanel.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}
    
	/**
	 * Recycles each bitmap this view owns, if it exists and is not already recycled, and then
	 * releases the panel's bitmap.
	 */
	public void onDestroyView() {
		
		if(wideBuffer != null && !wideBuffer.isRecycled()) {
			wideBuffer.recycle();
			wideBuffer = null;
		}
		
		if(smallBuffer != null && !smallBuffer.isRecycled()) {
			smallBuffer.recycle();
			smallBuffer = null;
		}
		
		if(sendBitmap != null && !sendBitmap.isRecycled()) {
			sendBitmap.recycle();
			sendBitmap = null;
		}
		
		if(smallBitmap != null && !smallBitmap.isRecycled()) {
			smallBitmap.recycle();
			smallBitmap = null;
		}
		
		m_FingerWritingPanel.onDestroyView();
	}
	
	
	public class FingerWritingPanel extends View
	{
		public final int HANDWRITING_BUFFER_WIDTH	= Paper.DISPLAY_WIDTH;
		public final static int HANDWRITING_BUFFER_HEIGHT	= 197;
		
		public final int HANDWRITING_MARGIN					= 5;
		private float _max_x								= 0f;
		/**
		 * _min_x starts at DISPLAY_WIDTH and _max_x at 0. Together these starting values mean
		 * "nothing written", which onUpdateView checks for.
		 */
		private float _min_x								= Paper.DISPLAY_WIDTH;
		
    	public Bitmap HandWritingBitmap;
    	private Canvas HandWritingCanvas;
		private Paint HandWritingPaint;
		
		private Path _drawingPath;
	    private Paint _drawingPathPaint;
	    private float _x, _y;
	    private static final float TOUCH_TOLERANCE 		= 4;
	    
		private FingerTextView m_FingerTextView;
		
		private static final int BACKGROUND_COLOR = 0xFFFFFF;
		private Boolean bMoveToNextBlock = false;
		
	
		public FingerWritingPanel(Context context, FingerTextView _m_FingerTextView)
		{
			super(context);
			
			m_FingerTextView = _m_FingerTextView;
			
			HandWritingBitmap = Bitmap.createBitmap(HANDWRITING_BUFFER_WIDTH, HANDWRITING_BUFFER_HEIGHT, Bitmap.Config.ARGB_8888);
			HandWritingPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
			HandWritingPaint.setFilterBitmap(true);
			HandWritingCanvas = new Canvas(HandWritingBitmap);
			HandWritingCanvas.drawColor(BACKGROUND_COLOR);
			
			_drawingPath = new Path();
			_drawingPathPaint = new Paint();
			_drawingPathPaint.setAntiAlias(true);
			_drawingPathPaint.setDither(true);
			_drawingPathPaint.setColor(SettingStorage.getPenColor());
			_drawingPathPaint.setStyle(Paint.Style.STROKE);
			_drawingPathPaint.setStrokeWidth(SettingStorage.getPenThickness());
			_drawingPathPaint.setStrokeJoin(Paint.Join.ROUND);
			_drawingPathPaint.setStrokeCap(Paint.Cap.ROUND);
			_drawingPathPaint.setFilterBitmap(true);
		}
		
		public void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			
			if(HandWritingBitmap != null)
			{
				canvas.drawBitmap(HandWritingBitmap, 0, 0, HandWritingPaint);
				canvas.drawPath(_drawingPath, _drawingPathPaint);
			}
		}
		
		public boolean onTouchEvent(MotionEvent event)
		{
	        switch (event.getAction())
	        {
		        case MotionEvent.ACTION_DOWN:
		        	// Pen colour and thickness are read again on each touch-down, so settings
		        	// changes take effect from the next stroke.
		        	_drawingPathPaint.setColor(SettingStorage.getPenColor());
		    		_drawingPathPaint.setStrokeWidth(SettingStorage.getPenThickness());
		        	onTouchStart(event.getX(), event.getY());
		            break;
		        case MotionEvent.ACTION_MOVE:
		        	onTouchMove(event.getX(), event.getY());
		            break;
		        case MotionEvent.ACTION_UP:
		        	onTouchUp();
		            break;
	        }
	        
	        return true;
		}
		
		public void onTouchStart(float x, float y)
		{
			_drawingPath.moveTo(x, y);
	        _x = x;
	        _y = y;
		}
		
		public void onTouchMove(float x, float y)
		{
			float dx = Math.abs(x - _x);
			float dy = Math.abs(y - _y);
			if(dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
			{
				// Each accepted point becomes a quadratic curve ending at the midpoint of the
				// previous and new points, which smooths the line. Moves under 4px on both axes
				// are ignored.
				_drawingPath.quadTo(_x, _y, (_x + x)/2, (_y + y)/2);
				invalidate();
	            _x = x;
	            _y = y;
	            
	            // The extent only counts accepted move points, so a tap with no movement leaves it
	            // unchanged, and onUpdateView then commits nothing.
	            if(_max_x < _x) _max_x = _x;
	    		if(_min_x > _x) _min_x = _x;
			}
		}
		
		public void onTouchUp()
		{
			// On release the live path is baked into HandWritingBitmap and cleared, so onDraw
			// shows only the in-progress stroke over the stored ink.
			HandWritingCanvas.drawPath(_drawingPath, _drawingPathPaint);
	        _drawingPath.reset();
			invalidate();
		}
		
		public void onClearView()
		{
			// Replaces the ink bitmap with a blank one and resets the extent to "nothing written".
			HandWritingBitmap.recycle();
			HandWritingBitmap = null;
			
			HandWritingBitmap = Bitmap.createBitmap(HANDWRITING_BUFFER_WIDTH, HANDWRITING_BUFFER_HEIGHT, Bitmap.Config.ARGB_8888);
            HandWritingPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
            HandWritingCanvas = new Canvas(HandWritingBitmap);
            HandWritingCanvas.drawColor(BACKGROUND_COLOR);
    		
    		_max_x	= 0;
    		_min_x 	= Paper.DISPLAY_WIDTH;
    		
    		invalidate();
		}
		
		public void onUpdateView()
		{
			if(_max_x != 0 || _min_x != Paper.DISPLAY_WIDTH)
			{
				// Widens the span by 5px on each side, clamped to 0..DISPLAY_WIDTH. For example,
				// strokes from 100 to 200 are cropped from 95 to 205, a width of 110.
				if(_max_x + HANDWRITING_MARGIN < Paper.DISPLAY_WIDTH) _max_x += HANDWRITING_MARGIN;
				else _max_x = Paper.DISPLAY_WIDTH;
				
				if(_min_x - HANDWRITING_MARGIN > 0) _min_x -= HANDWRITING_MARGIN;
				else _min_x = 0;
				
				float width	= _max_x - _min_x;

				if(width > 0)
				{
					Bitmap bitmap = Bitmap.createBitmap(HandWritingBitmap, (int)_min_x, 0, (int)(_max_x - _min_x), HANDWRITING_BUFFER_HEIGHT);
					m_FingerTextView.setWritingImage(bitmap);
					m_FingerTextView.onNextBlock();
					
					onClearView();
					
					bMoveToNextBlock = false;
					
					// The crop is recycled only after onNextBlock has scaled it and drawn it into
					// wideBuffer.
					bitmap.recycle();
				}
			}
		}
		
		public void onDestroyView()
		{
			Log.d("MULTIMEMO", "FingerTextView=>onDestroyView");
			
			if(!HandWritingBitmap.isRecycled()) {
				HandWritingBitmap.recycle();
				HandWritingBitmap = null;
			}
		}
	}
	
	/**
	 * These accessors read and write m_storage directly. The point getters return the stored Point
	 * objects themselves, not copies.
	 */
	@Override
	public int getType() {
		return m_storage.m_type;
	}

	@Override
	public int getPositionX() {
		return m_storage.m_posX;
	}

	@Override
	public int getPositionY() {
		return m_storage.m_posY;
	}

	@Override
	public int getViewWidth() {
		return m_storage.m_width;
	}

	@Override
	public int getViewHeight() {
		return m_storage.m_height;
	}
	
	@Override
	public double getViewAngle() {
		return m_storage.m_angle;
	}
	
	@Override
	public double getViewTempAngle() {
		return m_storage.m_tempAngle;
	}
	
	@Override
	public int getViewLength() {
		return m_storage.m_viewLength;
	}
	
	@Override
	public Point getViewLeftTopPoint() {
		return m_storage.m_left_topPoint;
	}
	
	@Override
	public Point getViewRightTopPoint() {
		return m_storage.m_right_topPoint;
	}
	
	@Override
	public Point getViewLeftBottomPoint() {
		return m_storage.m_left_bottomPoint;
	}
	
	@Override
	public Point getViewRightBottomPoint() {
		return m_storage.m_right_bottomPoint;
	}
	
	@Override
	public void setType(int _type) {
		m_storage.m_type = _type;
	}

	@Override
	public void setPositionX(int _x) {
		m_storage.m_posX = _x;
	}

	@Override
	public void setPositionY(int _y) {
		m_storage.m_posY = _y;
	}

	@Override
	public void setViewWidth(int _width) {
		m_storage.m_width = _width;
	}

	@Override
	public void setViewHeight(int _height) {
		m_storage.m_height = _height;
	}
	
	@Override
	public void setViewAngle(double _angle) {
		m_storage.m_angle = _angle;
	}
	
	@Override
	public void setViewTempAngle(double _angle) {
		m_storage.m_tempAngle = _angle;
	}
	
	@Override
	public void setViewLength(int _length) {
		m_storage.m_viewLength = _length;
	}
	
	/**
	 * The point setters copy x and y into the existing stored Point, so later changes to the
	 * caller's Point do not affect the stored one.
	 */
	@Override
	public void setViewLeftTopPoint(Point _point) {
		m_storage.m_left_topPoint.x = _point.x;
		m_storage.m_left_topPoint.y = _point.y;
	}
	
	@Override
	public void setViewRightTopPoint(Point _point) {
		m_storage.m_right_topPoint.x = _point.x;
		m_storage.m_right_topPoint.y = _point.y;
	}
	
	@Override
	public void setViewLeftBottomPoint(Point _point) {
		m_storage.m_left_bottomPoint.x = _point.x;
		m_storage.m_left_bottomPoint.y = _point.y;
	}
	
	@Override
	public void setViewRightBottomPoint(Point _point) {
		m_storage.m_right_bottomPoint.x = _point.x;
		m_storage.m_right_bottomPoint.y = _point.y;
	}
	
}
