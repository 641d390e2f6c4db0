/*
 * Static geometry helpers for two kinds of movable on-screen objects, ImagesView and
 * KeyboardTextView: they hit-test corner handles, rotate, resize, and test whether a touch lies
 * inside the rotated box. Each view keeps an unrotated box (position, width, height and a length
 * used as its diagonal) plus four corner points. The rotate methods rebuild all four corners from
 * that box and an angle, and the handle and inside tests read only those corners. The resize
 * methods change the box and position but never write corners, so corner-based tests reflect the
 * box as of the last rotate call.
 */
package com.jalrorel.multimemo.util;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.jalrorel.multimemo.Paper;
import com.jalrorel.multimemo.component.ImagesView;
import com.jalrorel.multimemo.component.KeyboardTextView;

/**
 * Holds no state of its own; every result is written into the views and rects passed in, and each
 * text variant mirrors its image counterpart except where its own comments say otherwise.
 */
public class ImageUtil {
	/**
	 * Compared with getType() in resizeImage; for this type the grow and shrink limits are
	 * fractions of Paper.DISPLAY_WIDTH.
	 */
	public final static  int PHOTO = 300;		//이미지 뷰 포토 상수값
	/**
	 * For this type resizeImage takes its limits from the width of the view's original bitmap
	 * instead of the display width.
	 */
	public final static int FINGERTEXT = 400;	//이미지 뷰 필적 상수값
	/**
	 * Half the side of a handle square, so each handle is 40 px wide and centered on its corner;
	 * Rect.contains accepts the left and top edges but not the right and bottom, so a touch hits
	 * from corner-20 through corner+19.
	 */
	public static final int TRSIZE = 20;	//트래커 사각형 사이즈 
	
	//트래커 사각형 좌표값을 구하는 로직
	public static void GetTrackerRect(ImagesView view, int nTrack, Rect trt)
	{
		// Only indices 1, 3 and 8 read a corner. Any other index has no handle and gets an empty
		// rect, which contains no point.
		int tx = 0;
		int ty = 0;
		switch (nTrack)
		{		
		case 1:	{
				tx = view.getViewLeftTopPoint().x;
				ty = view.getViewLeftTopPoint().y;
			}
			break; //좌측상단

		case 3:{
				tx = view.getViewRightTopPoint().x;
				ty = view.getViewRightTopPoint().y;
			}
			break; //우측상단

		case 8:{
				tx = view.getViewRightBottomPoint().x;
				ty = view.getViewRightBottomPoint().y;
			}
			break; //우측하단

		default:
			trt.setEmpty();
			return;
		}

		// Example: a corner at (100,60) yields the rect (80,40)-(120,80).
		trt.set(tx - TRSIZE, ty - TRSIZE, tx + TRSIZE, ty + TRSIZE);
	}
	
	//트래커 영역 선택 하는 로직
	public static int TrackerHitTest(ImagesView view, int _x, int _y)
	{
		// Walks indices 1 to 8 and returns the first whose handle rect holds the point, so with
		// the rects from GetTrackerRect the result is only 0, 1, 3 or 8; where two handles overlap
		// the lower index wins.
		Rect rt = new Rect();
		Point pt = new Point();
		
		pt.x = _x;
		pt.y = _y;

		for (int i = 1; i <= 8; i++)
		{
			GetTrackerRect(view, i, rt); if (rt.contains(pt.x, pt.y)) 
				return i;
		}

		// 0 means the point is on no handle.
		return 0;
	}
	
	//회전 변환 로직
	public static void rotateImage(ImagesView view,int downX,int downY,int moveX,int moveY){
		//회전 시작
		//회전해도 이미지 값 그대로 좌표 값으로 놓고 회전변환 행렬을 곱한다.
		//회전 변화해도 처음 만들어진 값 그대로 가지고 있기 때문
		int left = view.getPositionX()+(view.getViewLength()-view.getViewWidth())/2; // 회전 시키기 때문에 제일 길이가 긴 대각선을 기준으로 회전
		// The box is centered in a square of side viewLength that starts at the position. Example:
		// position (10,10), width 100, height 50, length 111 gives left 10+11/2 = 15, top 10+61/2
		// = 40, right 115 and bottom 90.
		int top = view.getPositionY()+(view.getViewLength()-view.getViewHeight())/2; //상동
		int right =  view.getViewWidth()+view.getPositionX()+(view.getViewLength()-view.getViewWidth())/2; //좌측상단 좌표에 좌우의 갭 만큼 더해 준다.
		int bottom = view.getViewHeight()+view.getPositionY()+(view.getViewLength()-view.getViewHeight())/2;//좌측상단 좌표에 상하의 갭 만큼 더해준다.
		int width = view.getViewWidth(); // 이미지의 넓이 
		int height = view.getViewHeight(); //이미지의 높이 
		// With the numbers above the center is (65,65); for odd sizes integer division drops the
		// half pixel.
		Point origin = new Point(width/2 + left,height/2 + top); // 이미지의 중심을 지난다.
				
		double oa = Math.PI; //파이 상수 값
		double radiansToDegrees = 180/oa; //라디안을 각도로 바꾸는 값
		double dStartAngle, dSetDegree;
		//그릴 때 시작 각 
		dStartAngle = Math.atan2((double) downY-origin.y,
				(double) downX-origin.x)*radiansToDegrees; //처음 눌렀던 지점(다운 지점)이 원점에 대해 이루는 각, 라디안이기때문에 각도로 변환
		// Both angles come from atan2 in screen coordinates, where y grows downward, so a positive
		// difference is a clockwise drag; the matrix below uses the same axes and so turns the
		// corners the same way the finger went.
		dSetDegree = Math.atan2((double) moveY-origin.y,
				(double) moveX-origin.x)*radiansToDegrees;//변환된 지점이 원점에 대해 이루는 각
		
		//ACTION_MOVE 되는 값들의 변화를 측정한다.
		double modifyAngle = (dSetDegree-dStartAngle)%360+view.getViewTempAngle(); //증가된 각 값
		// The difference lies in -360..360 and Java's % keeps the sign, so only exactly plus or
		// minus 360 folds to 0. Adding the temp angle makes the result absolute: base angle plus
		// the sweep since the down point. A negative total is lifted by 360 once, e.g. a sweep of
		// -30 on a base of 10 gives -20, stored as 340. Totals above 360 are kept as they are and
		// still work through sin and cos.
		if(modifyAngle<0)
		{
			modifyAngle+=360;
			view.setViewAngle(modifyAngle);
		}
		else
		{
			view.setViewAngle(modifyAngle);	
		}
		
		// The corners are always rotated from the unrotated box and never from the previous
		// corners, so repeated move events with the same down point do not compound.
		Point point =new Point(); 
		point.x = left;	//회전 전 좌표
		point.y = top;
		
		// Same point as origin, because right-left equals the width and bottom-top the height.
		Point rotatePoint=new Point(left+(Math.abs(left-right)/2), //회전 중심
				top+(Math.abs(top-bottom)/2));//회전 중심
		
		double dRotate = Math.toRadians(view.getViewAngle());//변환된 각 값을 라디안으로 변형한다.
		
		double cosq=Math.cos(dRotate); //라디안 값을 2차원 회전변환 행렬에 집어넣기 위한 처리(1)
		double sinq=Math.sin(dRotate);//라디안 값을 2차원 회전변환 행렬에 집어 넣기 위한 처리(2)

		//좌측 상단 좌표
		double rx= (double) (point.x-rotatePoint.x)*cosq
					- (double) (point.y-rotatePoint.y)*sinq + (double) rotatePoint.x;
		double ry= (double) (point.x-rotatePoint.x)*sinq
					+ (double) (point.y-rotatePoint.y)*cosq + (double) rotatePoint.y;
		// Example with center (50,25), corner (0,0) and 90 degrees (cos 0, sin 1): rx = -50*0 -
		// (-25)*1 + 50 = 75 and ry = -50*1 + (-25)*0 + 25 = -25, so the corner moves to (75,-25).
		Point pResultPoint = new Point();
		// Rounding instead of truncating keeps each integer corner within half a pixel of the
		// exact one.
		pResultPoint.x = (int)Math.round(rx);
		pResultPoint.y = (int)Math.round(ry);
		view.setViewLeftTopPoint(pResultPoint);
		
		//오른쪽 상단 좌표
		point.x = right;
		point.y = top;
	
		rx= (double) (point.x-rotatePoint.x)*cosq
				- (double) (point.y-rotatePoint.y)*sinq + (double) rotatePoint.x;
		ry= (double) (point.x-rotatePoint.x)*sinq
				+ (double) (point.y-rotatePoint.y)*cosq + (double) rotatePoint.y;
		pResultPoint.x = (int)Math.round(rx);
		pResultPoint.y = (int)Math.round(ry);
		view.setViewRightTopPoint(pResultPoint);
		
		point.x = left;
		point.y = bottom;
		
		//왼쪽 하단 좌표
		rx= (double) (point.x-rotatePoint.x)*cosq
				- (double) (point.y-rotatePoint.y)*sinq + (double) rotatePoint.x;
		ry= (double) (point.x-rotatePoint.x)*sinq
				+ (double) (point.y-rotatePoint.y)*cosq + (double) rotatePoint.y;
		pResultPoint.x = (int)Math.round(rx);
		pResultPoint.y = (int)Math.round(ry);
		view.setViewLeftBottomPoint(pResultPoint);
		
		//오른쪽 하단 좌표
		point.x = right;
		point.y = bottom;
		
		rx= (double) (point.x-rotatePoint.x)*cosq
				- (double) (point.y-rotatePoint.y)*sinq + (double) rotatePoint.x;
		ry= (double) (point.x-rotatePoint.x)*sinq
				+ (double) (point.y-rotatePoint.y)*cosq + (double) rotatePoint.y;
		pResultPoint.x = (int)Math.round(rx);
		pResultPoint.y = (int)Math.round(ry);
		view.setViewRightBottomPoint(pResultPoint);
	}
	
	//리사이즈 핸들 선택한 경우
	public static void resizeImage(ImagesView view,int distanceX,int distanceY,Point center,
			int downX,int downY,int moveX,int moveY){
		// At most one branch applies per call, because each one that resizes returns: horizontal
		// first, then vertical, then both axes together. A single-axis branch needs the handle's
		// distance from center to differ from distanceX or distanceY by more than 10 px. The
		// two-axis branch has no such threshold and uses only the X drag.
		//가로 방향 확대
		if(distanceX<Math.abs(center.x-moveX)){
			//최대 확대			
			if(Math.abs(distanceX-Math.abs(center.x-moveX))>10&&(((Paper.DISPLAY_WIDTH*0.9>view.getViewWidth())&&(view.getType()==PHOTO))|| 
					((view.m_photoBitmapOriginal.getWidth()*3>view.getViewWidth())&&(view.getType()==FINGERTEXT)))){
				// Growth limits: a PHOTO grows only while its width is under 90% of
				// Paper.DISPLAY_WIDTH, a FINGERTEXT only while its width is under three times the
				// original bitmap's width, and any other type never resizes. Only the width is
				// checked, even for tall boxes.
				float resizeWidth;
				float resizeHeight;
				// The longer side grows by the whole drag since the down point and the other side
				// follows the aspect ratio; a square takes the else path. Example: 200x100 with a
				// 40 px drag becomes 240 by round(100*240/200) = 120.
				if(view.getViewWidth()>view.getViewHeight()){
					resizeWidth = view.getViewWidth()+Math.abs(moveX-downX);
					resizeHeight = Math.round(view.getViewHeight()*resizeWidth/view.getViewWidth());
				}else{
					resizeHeight =(int) (view.getViewHeight()+(float)Math.abs(moveX-downX));
					resizeWidth= Math.round(view.getViewWidth()*resizeHeight/view.getViewHeight());
				}
				view.setViewWidth((int)resizeWidth);
				view.setViewHeight((int)resizeHeight);
				// The length is the diagonal, which the rotate code uses as the side of the square
				// the box is centered in; 240x120 gives sqrt(72000) = 268.
				int imgLength =(int)Math.sqrt((Math.pow(view.getViewWidth(), 2.0)+Math.pow(view.getViewHeight(), 2.0)));
				view.setViewLength(imgLength);
				// Scaling always starts from m_photoBitmapOriginal, so repeated resizes do not
				// stack resampling losses.
				Bitmap resizeImg1 = Bitmap.createScaledBitmap(view.m_photoBitmapOriginal, view.getViewWidth(), view.getViewHeight(),true);
				view.setImage(resizeImg1);
				// Moving the position up and left by half the drag on both axes makes the box grow
				// roughly about its center rather than from its top-left corner.
				view.setPositionX(view.getPositionX()-(Math.abs(moveX-downX)/2));
				view.setPositionY(view.getPositionY()-(Math.abs(moveX-downX)/2));
				return;
			}
		}else{
			//최소 축소
			if(Math.abs(distanceX-Math.abs(center.x-moveX))>10&&(((Paper.DISPLAY_WIDTH*0.2<view.getViewWidth())&&(view.getType()==PHOTO))||
					((view.m_photoBitmapOriginal.getWidth()+10<view.getViewWidth())&&(view.getType()==FINGERTEXT)))){
				// Shrink limits: a PHOTO shrinks only while its width is over 20% of
				// Paper.DISPLAY_WIDTH, a FINGERTEXT only while it is more than 10 px wider than
				// the original bitmap. As with growth, the drag is taken off the longer side and
				// the other side follows.
				float resizeWidth;
				float	resizeHeight;
				if(view.getViewWidth()>view.getViewHeight()){
					resizeWidth = (int) (view.getViewWidth()-(float)Math.abs(moveX-downX));
					resizeHeight = Math.round(view.getViewHeight()*resizeWidth/view.getViewWidth());
				}else{
					resizeHeight = view.getViewHeight()-Math.abs(moveX-downX);
					resizeWidth= Math.round(view.getViewWidth()*resizeHeight/view.getViewHeight());
				}
			
				view.setViewWidth((int)resizeWidth);
				view.setViewHeight((int)resizeHeight);
				int imgLength =(int)Math.sqrt((Math.pow(view.getViewWidth(), 2.0)+Math.pow(view.getViewHeight(), 2.0)));
				view.setViewLength(imgLength);
				Bitmap resizeImg1 = Bitmap.createScaledBitmap(view.m_photoBitmapOriginal, view.getViewWidth(), view.getViewHeight(),true);
				view.setImage(resizeImg1);
				// Shifting right and down by half the drag mirrors the growth case.
				view.setPositionX(view.getPositionX()+(Math.abs(moveX-downX)/2));
				view.setPositionY(view.getPositionY()+Math.abs(moveX-downX)/2);
				return;
			}
		}
		// Reached only when the X pass did not resize; same rules, driven by the vertical drag and
		// distanceY.
		if(distanceY<Math.abs(center.y-moveY)){
			//최대 확대
			if(Math.abs(distanceY-Math.abs(center.y-moveY))>10&&(((Paper.DISPLAY_WIDTH*0.9>view.getViewWidth())&&(view.getType()==PHOTO))|| 
					((view.m_photoBitmapOriginal.getWidth()*3>view.getViewWidth())&&(view.getType()==FINGERTEXT)))){
				float resizeWidth;
				float resizeHeight;
				if(view.getViewWidth()>view.getViewHeight()){
					resizeWidth = view.getViewWidth()+Math.abs(moveY-downY);
					resizeHeight = Math.round(view.getViewHeight()*resizeWidth/view.getViewWidth());
				}else{
					resizeHeight =(int) (view.getViewHeight()+(float)Math.abs(moveY-downY));
					resizeWidth= Math.round(view.getViewWidth()*resizeHeight/view.getViewHeight());
				}
				view.setViewWidth((int)resizeWidth);
				view.setViewHeight((int)resizeHeight);
				int imgLength =(int)Math.sqrt((Math.pow(view.getViewWidth(), 2.0)+Math.pow(view.getViewHeight(), 2.0)));
				view.setViewLength(imgLength);
				Bitmap resizeImg1 = Bitmap.createScaledBitmap(view.m_photoBitmapOriginal, view.getViewWidth(), view.getViewHeight(),true);
				view.setImage(resizeImg1);
				view.setPositionX(view.getPositionX()-Math.abs(moveY-downY)/2);
				view.setPositionY(view.getPositionY()-Math.abs(moveY-downY)/2);
				return;
			}
		}else{
			//최소 축소
			if(Math.abs(distanceY-Math.abs(center.y-moveY))>10&&(((Paper.DISPLAY_WIDTH*0.2<view.getViewWidth())&&(view.getType()==PHOTO))||
					((view.m_photoBitmapOriginal.getWidth()+10<view.getViewWidth())&&(view.getType()==FINGERTEXT)))){
				float resizeWidth ;
				float resizeHeight;
				if(view.getViewWidth()>view.getViewHeight()){
					resizeWidth = (int) (view.getViewWidth()-(float)Math.abs(moveY-downY));
					resizeHeight = Math.round(view.getViewHeight()*resizeWidth/view.getViewWidth());
				}else{
					resizeHeight = view.getViewHeight()-Math.abs(moveY-downY);
					resizeWidth= Math.round(view.getViewWidth()*resizeHeight/view.getViewHeight());
				}
				view.setViewWidth((int)resizeWidth);
				view.setViewHeight((int)resizeHeight);
				int imgLength =(int)Math.sqrt((Math.pow(view.getViewWidth(), 2.0)+Math.pow(view.getViewHeight(), 2.0)));
				view.setViewLength(imgLength);
				Bitmap resizeImg1 = Bitmap.createScaledBitmap(view.m_photoBitmapOriginal, view.getViewWidth(), view.getViewHeight(),true);
				view.setImage(resizeImg1);
				view.setPositionX(view.getPositionX()+Math.abs(moveY-downY)/2);
				view.setPositionY(view.getPositionY()+Math.abs(moveY-downY)/2);
				return;
			}
		}
		// The limits here are the same as in the single-axis passes, so this branch can act only
		// when those were stopped by the 10 px threshold, that is, when the handle moved a little
		// on both axes. An exact tie with distanceX or distanceY fails both cases and nothing
		// changes.
		if(distanceX<Math.abs(center.x-moveX)&&distanceY<Math.abs(center.y-moveY)){
			//최대 확대
			if(((Paper.DISPLAY_WIDTH*0.9>view.getViewWidth())&&(view.getType()==PHOTO))|| 
					((view.m_photoBitmapOriginal.getWidth()*3>view.getViewWidth())&&(view.getType()==FINGERTEXT))){
				float resizeWidth;
				float resizeHeight;
				if(view.getViewWidth()>view.getViewHeight()){
					resizeWidth = view.getViewWidth()+Math.abs(moveX-downX);
					resizeHeight = Math.round(view.getViewHeight()*resizeWidth/view.getViewWidth());
				}else{
					resizeHeight =(int) (view.getViewHeight()+(float)Math.abs(moveX-downX));
					resizeWidth= Math.round(view.getViewWidth()*resizeHeight/view.getViewHeight());
				}
				view.setViewWidth((int)resizeWidth);
				view.setViewHeight((int)resizeHeight);
				int imgLength =(int)Math.sqrt((Math.pow(view.getViewWidth(), 2.0)+Math.pow(view.getViewHeight(), 2.0)));
				view.setViewLength(imgLength);
				Bitmap resizeImg1 = Bitmap.createScaledBitmap(view.m_photoBitmapOriginal, view.getViewWidth(), view.getViewHeight(),true);
				view.setImage(resizeImg1);
				view.setPositionX(view.getPositionX()-(Math.abs(moveX-downX)/2));
				view.setPositionY(view.getPositionY()-(Math.abs(moveX-downX)/2));
				return;
			}
		}else if(distanceX>Math.abs(center.x-moveX)&&distanceY>Math.abs(center.y-moveY)){
			// Shrinks only when the handle is strictly nearer the center on both axes; the size
			// change still comes from the X drag alone.
			if(((Paper.DISPLAY_WIDTH*0.2<view.getViewWidth())&&(view.getType()==PHOTO))||
					((view.m_photoBitmapOriginal.getWidth()+10<view.getViewWidth())&&(view.getType()==FINGERTEXT))){
				float resizeWidth;
				float	resizeHeight;
				if(view.getViewWidth()>view.getViewHeight()){
					resizeWidth = (int) (view.getViewWidth()-(float)Math.abs(moveX-downX));
					resizeHeight = Math.round(view.getViewHeight()*resizeWidth/view.getViewWidth());
				}else{
					resizeHeight = view.getViewHeight()-Math.abs(moveX-downX);
					resizeWidth= Math.round(view.getViewWidth()*resizeHeight/view.getViewHeight());
				}
				view.setViewWidth((int)resizeWidth);
				view.setViewHeight((int)resizeHeight);
				int imgLength =(int)Math.sqrt((Math.pow(view.getViewWidth(), 2.0)+Math.pow(view.getViewHeight(), 2.0)));
				view.setViewLength(imgLength);
				Bitmap resizeImg1 = Bitmap.createScaledBitmap(view.m_photoBitmapOriginal, view.getViewWidth(), view.getViewHeight(),true);
				view.setImage(resizeImg1);
				view.setPositionX(view.getPositionX()+(Math.abs(moveX-downX)/2));
				view.setPositionY(view.getPositionY()+Math.abs(moveX-downX)/2);
				return;
			}
		}
	
	}
	
	
	//위치 이동 충돌 검사  로직
	public static boolean crashTest(ImagesView view,int _nDwonX,int _nDownY){
		// Point-in-convex-quadrilateral test over the four rotated corners. For each edge, Nvec is
		// the edge vector turned 90 degrees; a projects onto it the next corner round the box, and
		// b projects the touch point. Opposite signs mean the touch lies on the far side of that
		// edge's line from the box, so it is outside.
		Point Nvec = new Point();
		Point vec2[] = new Point[4];
		for(int i =0 ; i<4; i++)
		{	
			vec2[i] = new Point();
		}
		// Edges are taken as LT to RT, LB to LT, RB to LB and RT to RB, each paired with the
		// corner that follows it; because each test compares against a real corner rather than a
		// fixed sign, it holds whichever way the corners wind.
		vec2[0].x = view.getViewRightTopPoint().x-view.getViewLeftTopPoint().x;
		vec2[0].y = view.getViewRightTopPoint().y-view.getViewLeftTopPoint().y;
		vec2[1].x = view.getViewLeftBottomPoint().x-view.getViewLeftTopPoint().x;
		vec2[1].y = view.getViewLeftBottomPoint().y-view.getViewLeftTopPoint().y;
		vec2[2].x = _nDwonX-view.getViewLeftTopPoint().x;
		vec2[2].y = _nDownY-view.getViewLeftTopPoint().y;
		
		Nvec.x = -1*vec2[0].y;
		Nvec.y = vec2[0].x;
		
		// a and b are int dot products; multiplying them as floats keeps the product's sign right
		// even where an int product of two large values would overflow.
		float a = Nvec.x*vec2[1].x+Nvec.y*vec2[1].y;
		float b = Nvec.x*vec2[2].x+Nvec.y*vec2[2].y;

		// Example, unrotated box LT(0,0), RT(100,0), LB(0,50): the edge (100,0) gives Nvec (0,100)
		// and a = 5000; touch (50,-10) gives b = -1000, so the product is negative and the touch
		// is above the box. A touch on an edge line makes b 0 and counts as inside.
		if(a*b<0)
			return false;
		
		vec2[0].x = view.getViewLeftTopPoint().x-view.getViewLeftBottomPoint().x;
		vec2[0].y = view.getViewLeftTopPoint().y-view.getViewLeftBottomPoint().y;
		vec2[1].x = view.getViewRightBottomPoint().x-view.getViewLeftBottomPoint().x;
		vec2[1].y = view.getViewRightBottomPoint().y-view.getViewLeftBottomPoint().y;
		vec2[2].x = _nDwonX-view.getViewLeftBottomPoint().x;
		vec2[2].y = _nDownY-view.getViewLeftBottomPoint().y;
		Nvec.x = -1*vec2[0].y;
		Nvec.y = vec2[0].x;

		a = Nvec.x*vec2[1].x+Nvec.y*vec2[1].y;
		b = Nvec.x*vec2[2].x+Nvec.y*vec2[2].y;


		if(a*b<0)
			return false;

		vec2[0].x = view.getViewLeftBottomPoint().x-view.getViewRightBottomPoint().x;
		vec2[0].y = view.getViewLeftBottomPoint().y-view.getViewRightBottomPoint().y;
		vec2[1].x = view.getViewRightTopPoint().x-view.getViewRightBottomPoint().x;
		vec2[1].y = view.getViewRightTopPoint().y-view.getViewRightBottomPoint().y;
		vec2[2].x = _nDwonX-view.getViewRightBottomPoint().x;
		vec2[2].y = _nDownY-view.getViewRightBottomPoint().y;
		Nvec.x = -1*vec2[0].y;
		Nvec.y = vec2[0].x;

		a = Nvec.x*vec2[1].x+Nvec.y*vec2[1].y;
		b = Nvec.x*vec2[2].x+Nvec.y*vec2[2].y;


		if(a*b<0)
			return false;

		vec2[0].x = view.getViewRightBottomPoint().x-view.getViewRightTopPoint().x;
		vec2[0].y = view.getViewRightBottomPoint().y-view.getViewRightTopPoint().y;
		vec2[1].x = view.getViewLeftTopPoint().x-view.getViewRightTopPoint().x;
		vec2[1].y = view.getViewLeftTopPoint().y-view.getViewRightTopPoint().y;
		vec2[2].x = _nDwonX-view.getViewRightTopPoint().x;
		vec2[2].y = _nDownY-view.getViewRightTopPoint().y;
		Nvec.x = -1*vec2[0].y;
		Nvec.y = vec2[0].x;

		a = Nvec.x*vec2[1].x+Nvec.y*vec2[1].y;
		b = Nvec.x*vec2[2].x+Nvec.y*vec2[2].y;


		// When all four corners coincide every a is 0, so no test fails and any point counts as
		// inside.
		if(a*b<0)
			return false;
		else
			return true;
		
	}
	//위치 이동 충돌 검사  로직
			public static boolean crashTestText(KeyboardTextView view,int _nDwonX,int _nDownY){
				// Same four edge-side tests as crashTest, read from the corners of a
				// KeyboardTextView.
				Point Nvec = new Point();
				Point vec2[] = new Point[4];
				for(int i =0 ; i<4; i++)
				{	
					vec2[i] = new Point();
				}
				vec2[0].x = view.getViewRightTopPoint().x-view.getViewLeftTopPoint().x;
				vec2[0].y = view.getViewRightTopPoint().y-view.getViewLeftTopPoint().y;
				vec2[1].x = view.getViewLeftBottomPoint().x-view.getViewLeftTopPoint().x;
				vec2[1].y = view.getViewLeftBottomPoint().y-view.getViewLeftTopPoint().y;
				vec2[2].x = _nDwonX-view.getViewLeftTopPoint().x;
				vec2[2].y = _nDownY-view.getViewLeftTopPoint().y;
				
				Nvec.x = -1*vec2[0].y;
				Nvec.y = vec2[0].x;
				
				float a = Nvec.x*vec2[1].x+Nvec.y*vec2[1].y;
				float b = Nvec.x*vec2[2].x+Nvec.y*vec2[2].y;

				if(a*b<0)
					return false;
				
				vec2[0].x = view.getViewLeftTopPoint().x-view.getViewLeftBottomPoint().x;
				vec2[0].y = view.getViewLeftTopPoint().y-view.getViewLeftBottomPoint().y;
				vec2[1].x = view.getViewRightBottomPoint().x-view.getViewLeftBottomPoint().x;
				vec2[1].y = view.getViewRightBottomPoint().y-view.getViewLeftBottomPoint().y;
				vec2[2].x = _nDwonX-view.getViewLeftBottomPoint().x;
				vec2[2].y = _nDownY-view.getViewLeftBottomPoint().y;
				Nvec.x = -1*vec2[0].y;
				Nvec.y = vec2[0].x;

				a = Nvec.x*vec2[1].x+Nvec.y*vec2[1].y;
				b = Nvec.x*vec2[2].x+Nvec.y*vec2[2].y;

				if(a*b<0)
					return false;

				vec2[0].x = view.getViewLeftBottomPoint().x-view.getViewRightBottomPoint().x;
				vec2[0].y = view.getViewLeftBottomPoint().y-view.getViewRightBottomPoint().y;
				vec2[1].x = view.getViewRightTopPoint().x-view.getViewRightBottomPoint().x;
				vec2[1].y = view.getViewRightTopPoint().y-view.getViewRightBottomPoint().y;
				vec2[2].x = _nDwonX-view.getViewRightBottomPoint().x;
				vec2[2].y = _nDownY-view.getViewRightBottomPoint().y;
				Nvec.x = -1*vec2[0].y;
				Nvec.y = vec2[0].x;

				a = Nvec.x*vec2[1].x+Nvec.y*vec2[1].y;
				b = Nvec.x*vec2[2].x+Nvec.y*vec2[2].y;

				if(a*b<0)
					return false;

				vec2[0].x = view.getViewRightBottomPoint().x-view.getViewRightTopPoint().x;
				vec2[0].y = view.getViewRightBottomPoint().y-view.getViewRightTopPoint().y;
				vec2[1].x = view.getViewLeftTopPoint().x-view.getViewRightTopPoint().x;
				vec2[1].y = view.getViewLeftTopPoint().y-view.getViewRightTopPoint().y;
				vec2[2].x = _nDwonX-view.getViewRightTopPoint().x;
				vec2[2].y = _nDownY-view.getViewRightTopPoint().y;
				Nvec.x = -1*vec2[0].y;
				Nvec.y = vec2[0].x;

				a = Nvec.x*vec2[1].x+Nvec.y*vec2[1].y;
				b = Nvec.x*vec2[2].x+Nvec.y*vec2[2].y;


				if(a*b<0)
					return false;
				else
					return true;
				
			}

	//회전 변환 로직
			public static void rotateImageText(KeyboardTextView view,int downX,int downY,int moveX,int moveY){
				//회전 시작
				//회전해도 이미지 값 그대로 좌표 값으로 놓고 회전변환 행렬을 곱한다.
				//회전 변화해도 처음 만들어진 값 그대로 가지고 있기 때문
				int left = view.getPositionX()+(view.getViewLength()-view.getViewWidth())/2; // 회전 시키기 때문에 제일 길이가 긴 대각선을 기준으로 회전
				// Same rotation as rotateImage for a KeyboardTextView: the box is centered in a
				// square of side viewLength, the angle is the temp angle plus the drag sweep
				// around the center, and all four corners are rebuilt from the unrotated box.
				int top = view.getPositionY()+(view.getViewLength()-view.getViewHeight())/2; //상동
				int right =  view.getViewWidth()+view.getPositionX()+(view.getViewLength()-view.getViewWidth())/2; //좌측상단 좌표에 좌우의 갭 만큼 더해 준다.
				int bottom = view.getViewHeight()+view.getPositionY()+(view.getViewLength()-view.getViewHeight())/2;//좌측상단 좌표에 상하의 갭 만큼 더해준다.
				int width = view.getViewWidth(); // 이미지의 넓이 
				int height = view.getViewHeight(); //이미지의 높이 
				Point origin = new Point(width/2 + left,height/2 + top); // 이미지의 중심을 지난다.
						
				double oa = Math.PI; //파이 상수 값 (원래는 3.1415926 ..)
				double radiansToDegrees = 180/oa; //라디안을 각도로 바꾸는 값
				double dStartAngle, dSetDegree;
				//그릴 때 시작 각 
				dStartAngle = Math.atan2((double) downY-origin.y,
						(double) downX-origin.x)*radiansToDegrees; //처음 눌렀던 지점(다운 지점)이 원점에 대해 이루는 각, 라디안이기때문에 각도로 변환
				dSetDegree = Math.atan2((double) moveY-origin.y,
						(double) moveX-origin.x)*radiansToDegrees;//변환된 지점이 원점에 대해 이루는 각
				
				//ACTION_MOVE 되는 값들의 변화를 측정한다.
				double modifyAngle = (dSetDegree-dStartAngle)%360+view.getViewTempAngle(); //증가된 각 값
				// Only a negative total is lifted by 360; a total above 360 is stored unchanged.
				if(modifyAngle<0)
				{
					modifyAngle+=360;
					view.setViewAngle(modifyAngle);
				}
				else
				{
					view.setViewAngle(modifyAngle);	
				}
				   
				Point point =new Point(); 
				point.x = left;	//회전 전 좌표
				point.y = top;
				
				Point rotatePoint=new Point(left+(Math.abs(left-right)/2), //회전 중심
						top+(Math.abs(top-bottom)/2));//회전 중심
				
				double dRotate = Math.toRadians(view.getViewAngle());//변환된 각 값을 라디안으로 변형한다.


				double cosq=Math.cos(dRotate); //라디안 값을 2차원 회전변환 행렬에 집어넣기 위한 처리(1)
				double sinq=Math.sin(dRotate);//라디안 값을 2차원 회전변환 행렬에 집어 넣기 위한 처리(2)

				//좌측 상단 좌표
				double rx= (double) (point.x-rotatePoint.x)*cosq
							- (double) (point.y-rotatePoint.y)*sinq + (double) rotatePoint.x;
				double ry= (double) (point.x-rotatePoint.x)*sinq
							+ (double) (point.y-rotatePoint.y)*cosq + (double) rotatePoint.y;
				// Corners are written as left-top, right-top, left-bottom, right-bottom, the four
				// points crashTestText and GetTrackerRectText read.
				Point pResultPoint = new Point();
				pResultPoint.x = (int)Math.round(rx);
				pResultPoint.y = (int)Math.round(ry);
				view.setViewLeftTopPoint(pResultPoint);
				
				//오른쪽 상단 좌표
				point.x = right;
				point.y = top;
			
				rx= (double) (point.x-rotatePoint.x)*cosq
						- (double) (point.y-rotatePoint.y)*sinq + (double) rotatePoint.x;
				ry= (double) (point.x-rotatePoint.x)*sinq
						+ (double) (point.y-rotatePoint.y)*cosq + (double) rotatePoint.y;
				pResultPoint.x = (int)Math.round(rx);
				pResultPoint.y = (int)Math.round(ry);
				view.setViewRightTopPoint(pResultPoint);
				
				point.x = left;
				point.y = bottom;
				
				//왼쪽 하단 좌표
				rx= (double) (point.x-rotatePoint.x)*cosq
						- (double) (point.y-rotatePoint.y)*sinq + (double) rotatePoint.x;
				ry= (double) (point.x-rotatePoint.x)*sinq
						+ (double) (point.y-rotatePoint.y)*cosq + (double) rotatePoint.y;
				pResultPoint.x = (int)Math.round(rx);
				pResultPoint.y = (int)Math.round(ry);
				view.setViewLeftBottomPoint(pResultPoint);
				
				//오른쪽 하단 좌표
				point.x = right;
				point.y = bottom;
				
				rx= (double) (point.x-rotatePoint.x)*cosq
						- (double) (point.y-rotatePoint.y)*sinq + (double) rotatePoint.x;
				ry= (double) (point.x-rotatePoint.x)*sinq
						+ (double) (point.y-rotatePoint.y)*cosq + (double) rotatePoint.y;
				pResultPoint.x = (int)Math.round(rx);
				pResultPoint.y = (int)Math.round(ry);
				view.setViewRightBottomPoint(pResultPoint);
			}

			//리사이즈 핸들 선택한 경우
			public static boolean resizeImageText(KeyboardTextView view,int distanceX,int distanceY,Point center,
					int downX,int downY,int moveX,int moveY){
				// The position is saved so a refused resize can be undone. The saved width and
				// height are the base of the X pass, and the view's sizes are only written at the
				// end, so neither pass reads a size set during this call.
				float backupWidth = view.getViewWidth();
				float backupHeight = view.getViewHeight();
				int backupXpos = view.getPositionX();
				int backupYpos = view.getPositionY();
				float xResizeWidth;
				float xResizeHeight;
				boolean resizeXIncrease;
				//가로 방향 확대
				if(distanceX<Math.abs(center.x-moveX)){
					//확대			
				
						float resizeWidth;
						float resizeHeight;
						// Unlike resizeImage there is no 10 px threshold and no width limit, and
						// the X pass never returns: its result always feeds the Y pass. Example:
						// 200x100 with a 40 px outward X drag becomes 240x120.
						if(view.getViewWidth()>view.getViewHeight()){
							resizeWidth = backupWidth+Math.abs(moveX-downX);
							resizeHeight = Math.round(backupHeight*resizeWidth/backupWidth);
						}else{
							resizeHeight = backupHeight+Math.abs(moveX-downX);
							resizeWidth= Math.round(backupWidth*resizeHeight/backupHeight);
						}
						xResizeWidth = resizeWidth;
						xResizeHeight = resizeHeight;
			
						// The position moves at once; the text-size check below restores it if the
						// resize is refused.
						view.setPositionX(view.getPositionX()-(Math.abs(moveX-downX)/2));
						view.setPositionY(view.getPositionY()-(Math.abs(moveX-downX)/2));
						resizeXIncrease = true;
				}else{
					//축소
						float resizeWidth;
						float	resizeHeight;
						if(view.getViewWidth()>view.getViewHeight()){
							resizeWidth = backupWidth-(float)Math.abs(moveX-downX);
							resizeHeight = Math.round(backupHeight*resizeWidth/backupWidth);
						}else{
							resizeHeight = backupHeight-Math.abs(moveX-downX);
							resizeWidth= Math.round(backupWidth*resizeHeight/backupHeight);
						}
						xResizeWidth = resizeWidth;
						xResizeHeight = resizeHeight;
						view.setPositionX(view.getPositionX()+(Math.abs(moveX-downX)/2));
						view.setPositionY(view.getPositionY()+Math.abs(moveX-downX)/2);
						resizeXIncrease = false;
				}
				//세로 방향은 가로 방향 결과를 기준으로 계산
				float resizeWidth;
				float resizeHeight;
				int imgLength;
				boolean resizeYIncrease;
				// The Y pass grows or shrinks the X result, but its longer-side test still reads
				// the view's unchanged size. Continuing the example, a 20 px outward Y drag gives
				// 260 by round(120*260/240) = 130, with length sqrt(84500) = 290.
				if(distanceY<Math.abs(center.y-moveY)){
					//확대
					if(view.getViewWidth()>view.getViewHeight()){
						resizeWidth = xResizeWidth+Math.abs(moveY-downY);
						resizeHeight = Math.round(xResizeHeight*resizeWidth/xResizeWidth);
					}else{
						resizeHeight = xResizeHeight+Math.abs(moveY-downY);
						resizeWidth= Math.round(xResizeWidth*resizeHeight/xResizeHeight);
					}
					imgLength =(int)Math.sqrt((Math.pow(resizeWidth, 2.0)+Math.pow(resizeHeight, 2.0)));
			
					// Across both passes the position moves by half of each drag; with the drags
					// above it shifts up and left by 20 + 10 = 30.
					view.setPositionX(view.getPositionX()-Math.abs(moveY-downY)/2);
					view.setPositionY(view.getPositionY()-Math.abs(moveY-downY)/2);
					resizeYIncrease = true;
				}else{
					//축소
						if(view.getViewWidth()>view.getViewHeight()){
							resizeWidth = xResizeWidth-(float)Math.abs(moveY-downY);
							resizeHeight = Math.round(xResizeHeight*resizeWidth/xResizeWidth);
						}else{
							resizeHeight = xResizeHeight-Math.abs(moveY-downY);
							resizeWidth= Math.round(xResizeWidth*resizeHeight/xResizeHeight);
						}
						imgLength =(int)Math.sqrt((Math.pow(resizeWidth, 2.0)+Math.pow(resizeHeight, 2.0)));
						view.setPositionX(view.getPositionX()+Math.abs(moveY-downY)/2);
						view.setPositionY(view.getPositionY()+Math.abs(moveY-downY)/2);
						resizeYIncrease = false;
				}
				//글자 크기 한계를 넘으면 위치를 되돌리고 크기를 바꾸지 않는다.
				if(!resizeXIncrease && !resizeYIncrease) {
					// The limit reads the current getKeyboardTextSize(), not a size derived from
					// the new box. Shrinking on both axes is refused below MIN_TEXT_SIZE, and any
					// growth is refused above MAX_TEXT_SIZE.
					if(view.getKeyboardTextSize() < KeyboardTextView.MIN_TEXT_SIZE) {
						view.setPositionX(backupXpos);
						view.setPositionY(backupYpos);
						return false;
					}
				} else if(view.getKeyboardTextSize() > KeyboardTextView.MAX_TEXT_SIZE) {
					view.setPositionX(backupXpos);
					view.setPositionY(backupYpos);
					return false;
				}
				// Sizes are written only once the checks pass; unlike resizeImage no bitmap is
				// rescaled, and the corners are not updated here.
				view.setViewWidth((int)resizeWidth);
				view.setViewHeight((int)resizeHeight);
				view.setViewLength(imgLength);
				// true tells the caller that the new box was applied.
				return true;
			}
	       
			//리사이즈 핸들 좌표 
			public static void GetTrackerRectText(KeyboardTextView view, int nTrack, Rect trt)
			{
				// Only indices 1, 3 and 8 read a corner. Any other index has no handle and gets
				// an empty rect, which contains no point.
				int tx = 0;
				int ty = 0;
				switch (nTrack)
				{		
				case 1:	{
						tx = view.getViewLeftTopPoint().x;
						ty = view.getViewLeftTopPoint().y;
					}
					break; //좌측상단

				case 3:{
						tx = view.getViewRightTopPoint().x;
						ty = view.getViewRightTopPoint().y;
					}
					break; //우측상단

				case 8:{
						tx = view.getViewRightBottomPoint().x;
						ty = view.getViewRightBottomPoint().y;
					}
					break; //우측하단

				default:
					trt.setEmpty();
					return;
				}

				// Same 40 px handle square as GetTrackerRect, centered on the chosen corner of the
				// text view.
				trt.set(tx - TRSIZE, ty - TRSIZE, tx + TRSIZE, ty + TRSIZE);
			}

			public static int TrackerHitTestText(KeyboardTextView view,int _x, int _y)
			{
				// Returns 1, 3 or 8 for the first handle whose rect contains the point, with the
				// lower index winning where handles overlap, or 0 when no handle does.
				Rect rt = new Rect();
				Point pt = new Point();
				
				pt.x = _x;
				pt.y = _y;

				for (int i = 1; i <= 8; i++)
				{
					GetTrackerRectText(view, i, rt); 
					if (rt.contains(pt.x, pt.y)) 
						return i;
				}

				return 0;
			}

}
