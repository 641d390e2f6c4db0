/*
 * Contract for a placed component: a type, position, size, a rotation angle plus a temporary
 * angle, the four corner points and a length, each with a getter and a setter. ComponentStorage
 * holds a field for each of these values.
 */
package com.jalrorel.multimemo.component;

import android.graphics.Point;

public interface ComponentProperty
{
	public int getType();
	public int getPositionX();
	public int getPositionY();
	public int getViewWidth();
	public int getViewHeight();
	public double getViewAngle();
	public double getViewTempAngle();
	
	public void setType(int type);
	public void setPositionX(int x);
	public void setPositionY(int y);
	public void setViewWidth(int w);
	public void setViewHeight(int h);
	public void setViewAngle(double a);
	public void setViewTempAngle(double a);
	
	public Point getViewLeftTopPoint();
	public Point getViewRightTopPoint();
	public Point getViewLeftBottomPoint();
	public Point getViewRightBottomPoint();
	
	public void setViewLeftTopPoint(Point pt);
	public void setViewRightTopPoint(Point pt);
	public void setViewLeftBottomPoint(Point pt);
	public void setViewRightBottomPoint(Point pt);
	
	public int getViewLength();
	public void setViewLength(int len);
}
