/*
 * Plain holder of one component's type, position, size, angles, corners and length; the corner
 * points start as non-null points at 0,0.
 */
package com.jalrorel.multimemo.component;

import android.graphics.Point;

class ComponentStorage
{
	public int m_type;
	public int m_posX;
	public int m_posY;
	public int m_width;
	public int m_height;
	public double m_angle;
	public double m_tempAngle;
	
	public Point m_left_topPoint = new Point();
	public Point m_right_topPoint = new Point();
	public Point m_left_bottomPoint = new Point();
	public Point m_right_bottomPoint = new Point();
	
	public int m_viewLength;
}
