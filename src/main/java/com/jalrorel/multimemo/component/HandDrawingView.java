/*
 * Draws freehand strokes into an offscreen full-screen bitmap, which each draw pass copies to the
 * screen. Touch events run touch_start, touch_move and touch_up, and the menu ID held in
 * SettingStorage decides whether a gesture erases, draws or does nothing. The ballpoint pen builds
 * a Path that is stamped into the bitmap on lift-off. Other pens queue points that drawBezier
 * turns into cubic curves, stamping a tinted brush bitmap along them. Brush settings are static
 * and set by setDrawingBrush, and the brush bitmap is rebuilt in onDraw on the next frame.
 */
package com.jalrorel.multimemo.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

import com.jalrorel.multimemo.MultiMemoActivity;
import com.jalrorel.multimemo.Paper;
import com.jalrorel.multimemo.R;
import com.jalrorel.multimemo.menu.SettingStorage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class HandDrawingView extends View {
	
	/**
	 * Holds the type, position and size that the getters and setters at the end of the class read
	 * and write.
	 */
	public ComponentStorage m_storage = new ComponentStorage();
	/**
	 * Each drawer must be assigned before the first touch, because touch_start calls isOpened on
	 * every one of them without a null check.
	 */
	public SlidingDrawer m_HandDrawingSettingSlidingDrawer = null;
	public SlidingDrawer m_HandDrawingEraserSlidingDrawer = null;
	public SlidingDrawer m_BackgroundSlidingDrawer = null;
	public SlidingDrawer m_SlidingDrawer = null;
	public SlidingDrawer m_SaveSlidingDrawer = null;
	public SlidingDrawer m_TextSizeSlidingDrawer = null;
	
	/**
	 * Set by the static setDrawingBrush and cleared in onDraw, because building the brush needs
	 * getResources on an instance.
	 */
	private static boolean bCreateBrushFlag = false;
	/**
	 * Pointer moves shorter than this many pixels on both axes add nothing to the stroke.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	/**
	 * The alpha byte is zero, so filling with it leaves the snapshot fully transparent.
	 */
	private static final int BACKGROUND_COLOR = 0x00ffffff;
	
	/**
	 * These brush settings are static, so every instance shares them.
	 */
	private static int pBrushType = R.drawable.brush_ballpen;
	private static int pBrushColor = Color.parseColor("#ff0000");
	private static int pBrushSize = 5;
	private int pBrushOpacity = 240;
	private Point pSelectBrushPoint = new Point();
	private static boolean pIsDefaultBrush = true;
    /**
     * Scaled to the eraser size by onSettingEraserBrush, which must run before erasing.
     */
    public Bitmap eraserBrush = null;
    Point bezierP0 = new Point();
	Point bezierP1 = new Point();
	Point bezierP2 = new Point();
	Point bezierP3 = new Point();	
	
	/**
	 * The accumulated drawing; every finished stroke and erase is written here.
	 */
	private Bitmap _snapShot;
	private Paint _snapShotPaint;
	private Canvas _snapShotCanvas;
	private Path _drawingPath;
	/**
	 * Static so that the static setDrawingBrush can restyle it; the one-argument constructor
	 * creates it.
	 */
	private static Paint _drawingPathPaint;
	
	/**
	 * mX/mY hold the last point added to the stroke, mfirstX/mfirstY hold where it began (used for
	 * taps), and tempX/tempY hold the last point used to choose the invalidation area.
	 */
	private float mX, mY, mfirstX, mfirstY, tempX, tempY;
	private boolean isMoving;
	int mSize, mCount;
	
    /***************************************************************
     * 브러쉬 생성
     **************************************************************/
    private Bitmap pCustomBrush;
    /**
     * Half the brush bitmap's side, subtracted from each stamp position so the dab is centred on
     * the point.
     */
    private int pHalfSize;
    /**
     * Queue of Bezier control points; drawBezier consumes it from the front.
     */
    LinkedList<Point> pPoints = new LinkedList<Point>();
    List<Point> pBezierPoints = new ArrayList<Point>();
    private boolean pRandomDotMode = false;
    private Random pRandX = new Random();
    private Random pRandY = new Random();
    
    /**
     * Set on every touch event so owners can tell the drawing changed.
     */
    public boolean bHasBeenUpdated = false;
    
	public HandDrawingView(Context context) {
		super(context);
		
		_snapShot = Bitmap.createBitmap(Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT, Bitmap.Config.ARGB_8888); 
		_snapShotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_snapShotCanvas = new Canvas(_snapShot);
		_snapShotCanvas.drawColor(BACKGROUND_COLOR);
		_drawingPath = new Path();
		_drawingPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		_drawingPathPaint.setAntiAlias(true);
		_drawingPathPaint.setDither(true);
		_drawingPathPaint.setColor(SettingStorage.getPenColor());
		_drawingPathPaint.setStyle(Paint.Style.STROKE);
		// The later setStrokeWidth call overrides this one, so a new view starts at the full pen
		// thickness.
		_drawingPathPaint.setStrokeWidth(SettingStorage.getPenThickness()-3);
		_drawingPathPaint.setStrokeJoin(Paint.Join.ROUND);
		_drawingPathPaint.setStrokeCap(Paint.Cap.ROUND);
		_drawingPathPaint.setStrokeWidth(SettingStorage.getPenThickness());
	
	    // onDraw builds the brush from its own local point, not this field.
	    pSelectBrushPoint.x = 1;
	    pSelectBrushPoint.y = 0;
	    pIsDefaultBrush = true;
	}
	public HandDrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// The local point shadows the field. Index (3,3) in CreateCustomBrush's table gives a
		// factor of 0.5.
		if(bCreateBrushFlag) {
			Point pSelectBrushPoint = new Point();
			pSelectBrushPoint.x = 3;
			pSelectBrushPoint.y = 3;
			CreateCustomBrush(pSelectBrushPoint);
			bCreateBrushFlag = false;
		}
		
		//스냅샷을 화면에 표시한다. 
		canvas.drawBitmap(_snapShot, 0, 0, _snapShotPaint);
	
		if(pIsDefaultBrush) {
			canvas.drawPath(_drawingPath, _drawingPathPaint);
		} else {
			// Pending points are stamped into the snapshot after it has already been copied to the
			// screen, so they appear on the next draw pass.
			drawBezier();
		}
		
		
	}
		
	/**
	 * Example: an eraser effect of 30 gives a 30 by 30 eraser bitmap, matching the square
	 * makeEraserMark reads.
	 */
	public void onSettingEraserBrush() {
		
		int nThickness = SettingStorage.getEraserEffect();
		eraserBrush = BitmapFactory.decodeResource(getResources(), R.drawable.eraserbrush);
		eraserBrush = Bitmap.createScaledBitmap(eraserBrush, nThickness, nThickness, true);
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float x = event.getX();
	    final float y = event.getY();

	    bHasBeenUpdated = true;
	    // Both flags are raised for every action, including erase and select modes.
	    Component.SetComponentChanged(true);
	    
	    switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            touch_start(x, y);
	            invalidate();                
	            break;
	            
	        case MotionEvent.ACTION_UP:

	            touch_up(x, y);
	            invalidate();
	            break;
	            
	        case MotionEvent.ACTION_MOVE:
	        	if(pIsDefaultBrush) {
		            touch_move(x, y);
	        	} else {
		            // Stamped brushes are point-based, so the batched historical samples are
		            // replayed to avoid gaps on fast strokes. The default path uses only the
		            // latest sample.
		            mSize = event.getHistorySize();
		            for (mCount = 0; mCount < mSize; mCount++) {

		            	touch_move(event.getHistoricalX(mCount), event.getHistoricalY(mCount));
		                
		            }
		            touch_move(x, y);
	        	}
	            break;
	    }                                
	     
		// Returning true keeps the down, move and up events of the gesture coming to this view.
		// Other actions are ignored.
		return true;
	}
	
	/**
	 * Releases both bitmaps; the view must not draw or erase afterwards.
	 */
	public void onDestroyView()
	{
		Log.d("MULTIMEMO","HandDrawingView=>onDestroyView");
		
		if ( _snapShot != null && !_snapShot.isRecycled() )
		{
			_snapShot.recycle();
			_snapShot = null;
		}
		if ( pCustomBrush != null && !pCustomBrush.isRecycled() )
		{
			pCustomBrush.recycle();
			pCustomBrush = null;
		}
	}
	
	/**
	 * Starts a gesture according to the selected menu, and records the starting point for tap
	 * handling and invalidation.
	 */
	private void touch_start(float x, float y) {
		int nThickness;
		isMoving = false;
		
		//동시에 두개 이상의 메뉴가 열리는 걸 방지하기 위해
		if(m_HandDrawingSettingSlidingDrawer.isOpened())
		{
			m_HandDrawingSettingSlidingDrawer.animateClose();
		}
		if(m_HandDrawingEraserSlidingDrawer.isOpened())
		{
			m_HandDrawingEraserSlidingDrawer.animateClose();
		}
		if(m_BackgroundSlidingDrawer.isOpened())
		{
			m_BackgroundSlidingDrawer.animateClose();
		}
		if(m_SaveSlidingDrawer.isOpened())
			m_SaveSlidingDrawer.animateClose();
		if(m_TextSizeSlidingDrawer.isOpened())
			m_TextSizeSlidingDrawer.animateClose();
        
		// 지우개 모드일 경우 
		if( SettingStorage.getSelectedMenuID() == MultiMemoActivity.MENU_ID_ERASER )
		{
            // 화면 왼쪽 위를 벗어난 경우 범위 안으로 초기화 
			if(x < 0) x = 0;
            // Clamped so the whole eraser square stays on the bitmap. Example: with an effect of
            // 30 and a width of 480, x = 470 becomes 450.
            if(y < 0) y = 0;
            
            // 화면 오른쪽 아래를 벗어난 경우 범위 안으로 초기화 
            if(x + SettingStorage.getEraserEffect() > Paper.DISPLAY_WIDTH)
        	{
        		x = Paper.DISPLAY_WIDTH - SettingStorage.getEraserEffect();
        	}
        	if(y + SettingStorage.getEraserEffect() > Paper.DISPLAY_HEIGHT)
        	{
        		y = Paper.DISPLAY_HEIGHT - SettingStorage.getEraserEffect();
        	}            
            // 지우개 마크를 그려준다. 
            makeEraserMark(x, y);
            
            // 위에서 지운 캔버스를 다시 그려준다.
        	nThickness = SettingStorage.getEraserEffect();
        	// Only the erased square is redrawn.
        	Rect r = new Rect((int)x, (int)y, (int)x + nThickness, (int)y + nThickness);
        	invalidate(r);
		}        
        else if ( SettingStorage.getSelectedMenuID() == MultiMemoActivity.MENU_ID_SELECT || 
        		SettingStorage.getSelectedMenuID() == MultiMemoActivity.MENU_ID_NOT_OPENED)
        {
        	// 아무런 일이 일어나지 않도록 한다. 
        } 
        else
        {
        	if ( pIsDefaultBrush)
	        {
        		// The path is reset so the new stroke does not join the previous one.
        		_drawingPath.reset();
        		_drawingPath.moveTo(x, y);
		        mX = x;
		        mY = y;
		        mfirstX = x;
		        mfirstY = y;
	        }
        	else 
        	{
        		// The down point becomes the first control point of the first curve.
        		pPoints.add(new Point((int)x, (int)y));
		        mX = x;
		        mY = y;
		        mfirstX = x;
		        mfirstY = y;
        	}
        }
        // Recorded in every mode, including erase and select.
        tempX = x;
        tempY = y;
    }
	private void touch_move(float x, float y) {
		
        final float dx = Math.abs(x - mX);
        final float dy = Math.abs(y - mY);
        
    	if(y > Paper.DISPLAY_HEIGHT - 75)
    	{
    		// 화면 하단에 슬라이딩 메뉴바가 열린 경우 닫아준다. 
    		if(m_SlidingDrawer.isOpened()) 
    		{
    			// close() shuts the drawer at once, without animation.
    			m_SlidingDrawer.close();
    		}
    	}        
        
        if (SettingStorage.getSelectedMenuID() == MultiMemoActivity.MENU_ID_ERASER)
        {
        	int nThickness = SettingStorage.getEraserEffect();
        	if(x < 0) x = 0;
            if(y < 0) y = 0;
        	if(x + nThickness > Paper.DISPLAY_WIDTH)
        	{
        		x = Paper.DISPLAY_WIDTH - nThickness;
        	}
        	if(y + nThickness > Paper.DISPLAY_HEIGHT)
        	{
        		y = Paper.DISPLAY_HEIGHT - nThickness;
        	}            
        	makeEraserMark(x, y);
        	Rect r = new Rect((int)x, (int)y, (int)x + nThickness, (int)y + nThickness);
        	invalidate(r);
        	
		}
        else if ( SettingStorage.getSelectedMenuID() == MultiMemoActivity.MENU_ID_SELECT || 
        		SettingStorage.getSelectedMenuID() == MultiMemoActivity.MENU_ID_NOT_OPENED)
        {
        	// 아무일도 일어나지 않도록 한다.
        } 
        else
        {        

	        // Example: from (10,10), a move to (12,13) is ignored, while a move to (14,10) is
	        // added.
	        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE)
	        { 	
	        	isMoving = true;
	        	
	        	if ( pIsDefaultBrush )
	        	{
	        		// The previous point is the control point and the midpoint is the end point,
	        		// which smooths the corners. Example: from (10,10) to (20,10), the curve ends
	        		// at (15,10).
	        		_drawingPath.quadTo(mX, mY, (mX + x)/2, (mY + y)/2);
	                mX = x;
	                mY = y;                
	        	}
	        	else
	        	{
	        		// The sum is truncated before halving. Example: 10.6 + 13 gives 23, then 11.
	        		// Each accepted move adds two points to the queue.
	        		pPoints.add(new Point((int)(mX + x)/2, (int)(mY + y)/2));
	        		pPoints.add(new Point((int)x, (int)y));
					mX = x;
	                mY = y;        
	        	}                
	        }
	        
	        // Unless both axes jumped far since the last call (at least 20 in x and 15 in y), only
	        // a 200 by 200 box around the point is redrawn.
	        if ( Math.abs(tempX - x) < 20 ||
	        	 Math.abs(tempY -y) < 15 )
	        {    
	        	invalidate((int)x-100, (int)y-100, (int)x + 100, (int)y + 100);
	        }
	        else
	        {
	        	invalidate();
	        }
	        tempX = x;
	        tempY = y;       
        }
    }
	
	/**
	 * Clears to transparent the pixels of the snapshot square at (x, y) where the eraser bitmap is
	 * exactly opaque white. Softer edge pixels are left untouched.
	 */
	private void makeEraserMark(float x, float y){
		int nThickness = SettingStorage.getEraserEffect();
		// The buffers are sized for the full eraser square before any shrinking for the edges.
		int[] pixelcolor1 = new int[nThickness * nThickness];
		int[] pixelcolor2 = new int[nThickness * nThickness];
		
		// The side is reduced by the overhang past the right or bottom edge and never goes below
		// zero. Callers already clamp, so it normally stays unchanged.
		if((int)x + nThickness > Paper.DISPLAY_WIDTH)
			nThickness -= Math.abs((int)x + nThickness - Paper.DISPLAY_WIDTH);
		if((int)y + nThickness > Paper.DISPLAY_HEIGHT)
			nThickness -= Math.abs((int)y + nThickness - Paper.DISPLAY_HEIGHT);
		if(nThickness < 0)
			nThickness = 0;
		
		// The stride equals the side, so index i maps to the same offset in both buffers.
		_snapShot.getPixels(pixelcolor1, 0, nThickness, (int)x, (int)y , nThickness, nThickness);
		eraserBrush.getPixels(pixelcolor2, 0, nThickness, 0,0, nThickness, nThickness);
		
		for(int i = 0; i < pixelcolor2.length; i++)
		{
			if (pixelcolor2[i] == Color.WHITE)
			{
				pixelcolor1[i] = 0;
			}
		}
		// Writes the square back with the matched pixels at 0, which is transparent black.
		_snapShot.setPixels(pixelcolor1, 0, nThickness, (int)x, (int)y , nThickness, nThickness);
		
	}
	private void touch_up(float x, float y) {
		
		// The main drawer reopens only when the lift-off is more than 100 pixels above the bottom.
		if(y < Paper.DISPLAY_HEIGHT - 100)
    	{
			// 화면 하단에 슬라이딩 메뉴바가 닫힌 경우 열어준다. 
    		if(!m_SlidingDrawer.isOpened()) 
    		{
    			m_SlidingDrawer.open();
    		}
    	}        
	    
		if ( SettingStorage.getSelectedMenuID() == MultiMemoActivity.MENU_ID_SELECT || 
				SettingStorage.getSelectedMenuID() == MultiMemoActivity.MENU_ID_ERASER ||
				SettingStorage.getSelectedMenuID() == MultiMemoActivity.MENU_ID_NOT_OPENED)
		{
			// 아무일도 일어나지 않도록 한다.
		}
		else
		{
			if ( pIsDefaultBrush)
			{
				// Ends the path at the last accepted point; the final sub-tolerance movement is
				// dropped.
				_drawingPath.lineTo(mX, mY);
	
			    // 화면에 도장을 찍듯이 경로를 그려준다. 
			    _snapShotCanvas.drawPath(_drawingPath, _drawingPathPaint);
			    
			    float strokewidth;
				
			    // Radius of the tap dot. Example: a size of 6 gives 3, and a size of 1 gives 0.8.
			    if(pBrushSize == 1)
			    	strokewidth = 0.8f;
			    else
			    	strokewidth = pBrushSize / 2.0f;
			    
				if(!isMoving)
				{			
					if(SettingStorage.getPenTypeIndex() == SettingStorage.PEN_TYPE_BOLLPOINTPEN )
					{
						// For a ballpoint tap, only the stroke settings are restored and no dot is
						// drawn.
						_drawingPathPaint.setStrokeWidth(SettingStorage.getPenThickness()-3);
						_drawingPathPaint.setStyle(Paint.Style.STROKE);
					}
					else
					{
						// The paint is switched to fill for the dot and then set back to stroke,
						// using pBrushSize as the width.
						_drawingPathPaint.setStyle(Paint.Style.FILL);
						_drawingPathPaint.setStrokeWidth(1);  
						_snapShotCanvas.drawCircle(mfirstX, mfirstY, strokewidth, _drawingPathPaint);
						_drawingPathPaint.setStyle(Paint.Style.STROKE);
						_drawingPathPaint.setStrokeWidth(pBrushSize);
					}
				}	
				
			    // 패스 리셋  
			    _drawingPath.reset();
			}
			else 
			{
			    if(!isMoving) {
			    	// A tap stamps one dab centred on the down point.
			    	_snapShotCanvas.drawBitmap(pCustomBrush, (mfirstX - pHalfSize), (mfirstY - pHalfSize), _snapShotPaint);
			    }
			    else
			    {
			    	// Three copies of the lift-off point pad the queue so the leftover points form
			    	// at least one group of four ending there.
			    	pPoints.add(new Point( (int)x, (int)y ));
			    	pPoints.add(new Point( (int)x, (int)y ));
			    	pPoints.add(new Point( (int)x, (int)y ));
			        drawBezier();
			    }
	    		// Cleared so the next stroke starts a fresh curve chain.
	    		pPoints.clear();
			}
		}		
	}

	/**
	 * Applies the pen chosen in SettingStorage. It writes to the static paint, so it needs an
	 * instance built by the one-argument constructor.
	 */
	public static void setDrawingBrush()
	{
		pBrushType = SettingStorage.getPenType();

		if(SettingStorage.getPenTypeIndex() == SettingStorage.PEN_TYPE_BOLLPOINTPEN)// 펜 타입 : 볼펜 
		{
			_drawingPathPaint.setColor(SettingStorage.getPenColor());
			_drawingPathPaint.setStyle(Paint.Style.STROKE);
			_drawingPathPaint.setStrokeWidth(SettingStorage.getPenThickness()-3);
			pIsDefaultBrush = true;
		}
		else
		{
			// 펜 선택에 따른 색상 및 외곽 두께 설정 
			pBrushColor = SettingStorage.getPenColor();

            pBrushSize = SettingStorage.getPenThickness();
            // The custom brush is built in the next onDraw.
            bCreateBrushFlag = true;// 브러쉬 생성 플래그 설정 
			pIsDefaultBrush = false;
		}
	    
      
	}    
    /**
     * Swaps in a new transparent snapshot of the display size, recycling the old one. The paint
     * also gains dithering.
     */
    public void ClearMyCanvas(){
    	_snapShot.recycle();
    	_snapShot = Bitmap.createBitmap(Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT, Bitmap.Config.ARGB_8888);
		_snapShotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    	_snapShotCanvas = new Canvas(_snapShot);
    	_snapShotCanvas.drawColor(BACKGROUND_COLOR);
    }
    
	//////////////////////////////////////////////////////////
	// 베지어 관련 함수
	//////////////////////////////////////////////////////////
	
	public List<Point> getBezier4(Point p0,Point p1,Point p2,Point p3){
		// This local list shadows the field of the same name.
		List<Point> pPoints = new ArrayList<Point>();
		int bezier_size;
		float x,y,oldx,oldy;
		oldx=-1;
		oldy=-1;
		double l1=Math.sqrt((p0.x-p1.x)*(p0.x-p1.x)+(p0.y-p1.y)*(p0.y-p1.y));
		double l2=Math.sqrt((p1.x-p2.x)*(p1.x-p2.x)+(p1.y-p2.y)*(p1.y-p2.y));
		double l3=Math.sqrt((p2.x-p3.x)*(p2.x-p3.x)+(p2.y-p3.y)*(p2.y-p3.y));
		// Twice the length of the control polygon, so about two samples per pixel. Example: legs
		// of 3, 4 and 5 give 24 samples. Four identical points give zero samples and an empty
		// list.
		bezier_size=(int) ((l1+l2+l3)*2);
		for (int i=0;i<bezier_size;i++){
			// t runs from 0 to 1 inclusive, so the first and last samples are p0 and p3.
			double t=((double)i)/((double)bezier_size-1);
			double coef0=(1-t)*(1-t)*(1-t);
			double coef1=3*(1-t)*(1-t)*t;
			double coef2=3*(1-t)*t*t;
			double coef3=t*t*t;
			x=(float) Math.round(p0.x*coef0+p1.x*coef1+p2.x*coef2+p3.x*coef3);
			y=(float) Math.round(p0.y*coef0+p1.y*coef1+p2.y*coef2+p3.y*coef3);
			// Consecutive samples that round to the same pixel are kept only once.
			if (x!=oldx || y!=oldy){
				pPoints.add(new Point( (int)x, (int)y ));
				oldx=x;
				oldy=y;
			}
		}
		return pPoints;
	}
	/**
	 * Consumes the queue in overlapping groups of four and stamps the brush at each curve sample.
	 * At most three points are left for later.
	 */
	public void drawBezier(){
        while (pPoints.size() > 3){
        	int x;
        	int y;
        	
        	bezierP0 = pPoints.get(0);
        	bezierP1 = pPoints.get(1);
        	bezierP2 = pPoints.get(2);
        	bezierP3 = pPoints.get(3);

	        // Only three points are removed, so p3 becomes p0 of the next curve and the segments
	        // join.
	        pPoints.remove();
	        pPoints.remove();
	        pPoints.remove();
	        pBezierPoints = getBezier4(bezierP0, bezierP1, bezierP2, bezierP3);

            // Starts at index 1 because sample 0 is the previous curve's last sample and was
            // already stamped.
            for (int i = 1; i < pBezierPoints.size(); i++){
            	
	            x = pBezierPoints.get(i).x;
	            y = pBezierPoints.get(i).y;

                if(pRandomDotMode) {
                	// The jitter is -2 to 0 pixels on each axis.
                	x += pRandX.nextInt(3) - 2;
                    y += pRandY.nextInt(3) - 2;                	
                }
                _snapShotCanvas.drawBitmap(pCustomBrush, (x - pHalfSize), (y - pHalfSize), _snapShotPaint);
            }
          
        }
        
	}		
	/**
	 * Builds pCustomBrush as a square tinted with pBrushColor, whose per-pixel alpha follows the
	 * brightness of the brush image.
	 */
	private void CreateCustomBrush(Point point)
	{
		Bitmap myCustomBrush, srcBT;
		int x;
		int y;
        int w, h;
        int alpha;
        int nSize;
        
       	Bitmap bm = BitmapFactory.decodeResource(getResources(), pBrushType);

       	if (SettingStorage.getPenTypeIndex() == SettingStorage.PEN_TYPE_BRIGHT)
       	{
       		pBrushOpacity = 100;
       		// The bright pen is fainter and larger. Example: a size of 5 gives 12 px at opacity 100,
       		// while other types give 8 px at 240.
       		nSize = pBrushSize + 7;
       	} 
       	else
       	{
       		pBrushOpacity = 240;
       		nSize = pBrushSize + 3;
       	} 
        	
        srcBT = Bitmap.createScaledBitmap(bm, nSize, nSize, true);
        // Each dab is stamped this far up and left of the touch, so it is centred on it.
        pHalfSize = nSize / 2;

        w = srcBT.getWidth();
        h = srcBT.getHeight();

        int [][] arr = new int[w][h];
        for (y = 0; y < h; y++) {
            for (x = 0; x < w; x++) {
                // The low byte is the blue channel of the ARGB pixel, used as the image's
                // intensity.
                arr[x][y] = (srcBT.getPixel(x, y) & 0xff);
            }
        }

        myCustomBrush = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A mutable copy is needed so a Canvas can draw into it.
        pCustomBrush = myCustomBrush.copy(Bitmap.Config.ARGB_8888, true);
        Canvas myCanvas = new Canvas(pCustomBrush);
        Paint	customPaint;

        customPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        customPaint.setColor(pBrushColor);

        double fix[][] = {
                {1,        0.5,    0.5,    0.5     },
                {0.1,      0.5,    0.5,    0.5     },
                {0.1,      0.5,    0.5,    0.5     },
                {0.1,      0.5,    0.5,    0.5     }};
            
        // get custom brush fix
        double fixextra = fix[point.x][point.y];

        // Maps opacity 1..255 to 0.01..1. Example: 240 gives about 0.9415 and 100 gives about
        // 0.3959.
        double opacity = (double)(pBrushOpacity-1) / 254 * 0.99 + 0.01;

        for (y = 0; y < h; y++) {
            for (x = 0; x < w; x++) {
                // Example: at opacity 240 with factor 0.5, an intensity of 255 gives alpha 120. At
                // opacity 100 it gives 50.
                alpha = (int)(arr[x][y] * opacity * fixextra);
                customPaint.setAlpha(alpha);
                myCanvas.drawPoint(x, y, customPaint);
            }
        }      
	}
    /**
     * These accessors read and write m_storage directly.
     */
    public int getType() {
    	return m_storage.m_type;
    }
    public int getPositionX() {
    	return m_storage.m_posX;
    }
    public int getPositionY() {
    	return m_storage.m_posY;
    }
    public int getViewWidth() {
    	return m_storage.m_width;
    }
    public int getViewHeight() {
    	return m_storage.m_height;
    }
    
    public void setType(int _type) {
    	m_storage.m_type = _type;
    }
    public void setPositionX(int _x) {
    	m_storage.m_posX = _x;
    }
    public void setPositionY(int _y) {
    	m_storage.m_posY = _y;
    }
    public void setViewWidth(int _width) {
    	m_storage.m_width = _width;
    }
    public void setViewHeight(int _height) {
    	m_storage.m_height = _height;
    }
}
