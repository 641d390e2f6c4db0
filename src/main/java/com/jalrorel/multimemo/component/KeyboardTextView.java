/*
 * Holds up to six lines of text, measures them glyph by glyph with a Paint, and draws them rotated
 * about the centre of a square view. The setKeyboardText methods build m_textString,
 * m_maxTextWidth and m_lineCount, and when asked they also size the view; onDraw later reads these
 * values and the same m_storage to place each line. One setKeyboardText variant wraps any line
 * that would reach Paper.DISPLAY_WIDTH, and the other keeps only the line breaks already in the
 * text. While the text is selected, and the save menu is not, onDraw also draws delete and rotate
 * icons and opens the shared sliding panel.
 */
package com.jalrorel.multimemo.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrorel.multimemo.MultiMemoActivity;
import com.jalrorel.multimemo.Paper;
import com.jalrorel.multimemo.menu.SettingStorage;

public class KeyboardTextView extends TextView implements ComponentProperty {
	public static final int MAX_TEXT_SIZE = 50;
	public static final int MIN_TEXT_SIZE = 20;

	/**
	 * Line feed code, compared both as an int in indexOf and cast to char when scanning.
	 */
	private final int NEW_LINE_CHAR = 0x0a;
	private final int TEXT_BOX_MARGIN = 5;
	private final int m_nIconSize = 40;
	/**
	 * Added twice to the length computed in setKeyboardText, and setViewLength adds it twice more,
	 * so a view gets 200 pixels beyond the box diagonal.
	 */
	private final int m_margenLength = 50;

	private Context mContext = null;
	private Paint m_TextPaint = null;
	private Canvas m_TextCanvas = null;

	/**
	 * Shared geometry of the box; every position, size and angle accessor below reads or writes
	 * this object.
	 */
	public ComponentStorage m_storage = new ComponentStorage();

	private String m_textString = "Test String!";
	private int m_textSize = 25;
	private int m_maxTextWidth = 0;
	/**
	 * Kept between 1 and m_maxline by the setKeyboardText methods.
	 */
	private int m_lineCount = 1;
	private final int m_maxline = 6;

	/**
	 * Shift the text start in onDraw and are subtracted twice from the height in getTextIsValid.
	 */
	private int m_extraMarginX = 0;
	private int m_extraMarginY = 0;
	public boolean m_bSelectedText = false;

	/**
	 * Coordinates of the last ACTION_DOWN, recorded by onTouchEvent.
	 */
	private float m_backupX = 0.0f;
	private float m_backupY = 0.0f;
	public EditText m_Editor = null;

	public KeyboardTextView(Context context) {
		super(context);
		mContext = context;
		m_TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DITHER_FLAG);
	}

	public KeyboardTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		m_TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DITHER_FLAG);
	}

	/**
	 * Size, typeface and colour are set on the paint first, because setKeyboardText measures the
	 * glyphs with this same paint before sizing the view.
	 */
	public KeyboardTextView(Context context, String text) {
		super(context);
		mContext = context;

		m_TextPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DITHER_FLAG);
		m_TextPaint.setTextSize(m_textSize);
		m_TextPaint.setTypeface(Typeface.DEFAULT);
		m_TextPaint.setColor(SettingStorage.getPenColor());

		// SmoothingFilter
		m_TextPaint.setFilterBitmap(true);

		setKeyboardText(text, m_TextPaint, true);
	}

	/**
	 * Returns false even for ACTION_DOWN, so Android delivers no later events of that gesture to
	 * this view.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			m_backupX = event.getX();
			m_backupY = event.getY();
		}

		return false;
	}

	public void onDraw(Canvas canvas) {
		int nTextStartIndex = 0;
		int nTextEndIndex = 0;
		// The text box is centred in the square view: a length of 300 and a width of 200 start the
		// text at x = 50.
		int nTextStartPos_X = ((m_storage.m_viewLength - m_storage.m_width) / 2 + m_extraMarginX);
		int nTextStartPos_Y = ((m_storage.m_viewLength - m_storage.m_height) / 2 + m_extraMarginY);
		int nLineCount = 1;

		m_TextPaint.setTextSize(m_textSize);

		int anNewLineIndex = m_textString.indexOf(NEW_LINE_CHAR);

		// Rotating first makes the text and the icons turn together about the view centre.
		canvas.rotate((float) m_storage.m_angle, m_storage.m_viewLength / 2,
				m_storage.m_viewLength / 2);

		if (anNewLineIndex != -1) {
			for (int i = 0; i < m_textString.length(); i++) {
				char c = m_textString.charAt(i);

				if (c == (char) NEW_LINE_CHAR) {
					nTextEndIndex = i;
					canvas.drawText(m_textString, nTextStartIndex,
							nTextEndIndex, nTextStartPos_X,
							nTextStartPos_Y + ((m_textSize + TEXT_BOX_MARGIN) * nLineCount),
							m_TextPaint);

					nTextStartIndex = i + 1;
					nLineCount++;
				}
			}

			// Draws the part after the last line feed; if the text ends with a line feed, this
			// draws an empty string.
			canvas.drawText(m_textString, nTextStartIndex,
					m_textString.length(), nTextStartPos_X,
					nTextStartPos_Y + ((m_textSize + TEXT_BOX_MARGIN) * nLineCount),
					m_TextPaint);
		} else {
			// A single line is placed one text size below the start, without TEXT_BOX_MARGIN.
			canvas.drawText(m_textString, nTextStartPos_X,
					(nTextStartPos_Y + (m_textSize * nLineCount)), m_TextPaint);
		}

		if (SettingStorage.getSelectedMenuID() != MultiMemoActivity.MENU_ID_SAVE) {
			if (m_bSelectedText == true) {
				Paint selectPaint = new Paint();
				selectPaint.setColor(0xff5d5d5d);
				selectPaint.setStrokeWidth(1.0f);
				selectPaint.setStyle(Paint.Style.STROKE);
				selectPaint.setAntiAlias(true);
				selectPaint.setFilterBitmap(true);
				// Delete and rotate icons sit centred on the top corners of the text box
				canvas.drawBitmap(Image.m_icon_delete, (m_storage.m_viewLength - m_storage.m_width) / 2 - (m_nIconSize / 2),
										(m_storage.m_viewLength - m_storage.m_height) / 2 - (m_nIconSize / 2),
										m_TextPaint);
												
				// Left edge plus width minus half an icon: with left 50, width 200 and icon 40, x
				// is 230, so the icon spans 230 to 270 around the corner at 250.
				canvas.drawBitmap(Image.m_icon_rotate, (m_storage.m_viewLength - m_storage.m_width) / 2 + m_storage.m_width - m_nIconSize + (m_nIconSize / 2),
										(m_storage.m_viewLength - m_storage.m_height) / 2 - (m_nIconSize / 2),
										m_TextPaint);

				Component.m_KeyboardText.setMarkPosition(m_textSize);
				
				// Checked first so that repeated draws do not start the opening animation again.
				if (KeyboardText.m_Sliding.isOpened() == false) {
					KeyboardText.m_Sliding.animateOpen();
				}
			}
		}
	}

	/**
	 * Returns the widest line in pixels at the given size, restarting the sum at each '\n'; the
	 * int += float truncates after each glyph, so two glyphs of 10.6 sum to 20.
	 */
	private int calulateTextWidthWithSize(int size) {
		Paint textPaint = new Paint();
		textPaint.setTextSize(size);
		textPaint.setTypeface(Typeface.DEFAULT);

		float afWidth[] = new float[m_textString.length()];
		textPaint.getTextWidths(m_textString, afWidth);

		int nWidth = 0;
		int nMaxWidth = 0;
		int nLineCount = 1;

		for (int i = 0; i < m_textString.length(); i++) {

			if (m_textString.charAt(i) == '\n') {
				if (nWidth > nMaxWidth) {
					nMaxWidth = nWidth;
				}
				nWidth = 0;

				nLineCount++;
			} else {
				nWidth += afWidth[i];
			}
		}

		if (nWidth > nMaxWidth) {
			nMaxWidth = nWidth;
		}

		return nMaxWidth;
	}

	public void setKeyboardText(String text, boolean bSetArea) {
		setKeyboardText(text, m_TextPaint, bSetArea);
	}

	public void setKeyboardTextNoAddedNewLine(String text, boolean bSetArea) {
		setKeyboardTextNoAddedNewLine(text, m_TextPaint, bSetArea);
	}

	/**
	 * Same measuring as setKeyboardText, except that no line feeds are inserted for width, so a
	 * long line can run past the display width.
	 */
	public void setKeyboardTextNoAddedNewLine(String text, Paint textPaint,
			boolean bSetArea) {
		String tempString = text;
		float afWidth[] = new float[tempString.length()];
		textPaint.getTextWidths(tempString, afWidth);

		int nWidth = 0;
		StringBuilder sb = new StringBuilder();

		m_maxTextWidth = 0;
		m_lineCount = 1;
		m_textString = "";

		// Because nothing is inserted in this variant, j always equals i.
		for (int i = 0, j = 0; i < tempString.length(); i++, j++) {

			if (tempString.charAt(i) == '\n') {
				if (nWidth > m_maxTextWidth) {
					m_maxTextWidth = nWidth;
				}
				nWidth = 0;

				m_lineCount++;
			} else {
				nWidth += afWidth[i];
			}

			sb.insert(j, tempString.charAt(i));

			// On reaching a seventh line, the text is cut at j, which drops the line feed that
			// started it, and the count goes back to six.
			if (m_lineCount > m_maxline) {
				m_textString = sb.substring(0, j);
				m_lineCount--;
				break;
			}
		}

		if (nWidth > m_maxTextWidth) {
			m_maxTextWidth = nWidth;
		}

		// An empty string here means no cut happened, so the whole builder is used; empty input
		// leaves the text empty.
		if (m_textString.length() == 0)
			m_textString = sb.toString();

		// The width plus its margin is capped at the display width.
		if ((m_maxTextWidth + TEXT_BOX_MARGIN) > Paper.DISPLAY_WIDTH) {
			m_maxTextWidth = Paper.DISPLAY_WIDTH;
		} else {
			m_maxTextWidth += TEXT_BOX_MARGIN;
		}

		if (bSetArea == true) {
			// Uses the box diagonal so that the box fits at any angle: width 205, size 25 and one
			// line give sqrt(210² + 35²) = 212, plus 100, and setViewLength then adds another 100,
			// for 412.
			setViewLength((int) Math.sqrt(Math.pow(
					m_maxTextWidth + (double) TEXT_BOX_MARGIN, 2)
					+ Math.pow(m_textSize + m_lineCount * 10, 2))
					+ (m_margenLength * 2));

			setViewWidth(m_maxTextWidth + TEXT_BOX_MARGIN);
			setViewHeight((m_textSize + 10) * m_lineCount);

			int nPosX = getPositionX();
			int nPosY = getPositionY();
			// Lays the view out as a square of the new length at the stored position.
			onLayout(true, nPosX, nPosY, getPositionX() + getViewLength(),
					getPositionY() + getViewLength());
		}
	}

	public void setKeyboardText(String text, Paint textPaint, boolean bSetArea) {
		String tempString = text;
		float afWidth[] = new float[tempString.length()];
		textPaint.getTextWidths(tempString, afWidth);

		int nWidth = 0;
		StringBuilder sb = new StringBuilder();

		m_maxTextWidth = 0;
		m_lineCount = 1;
		m_textString = "";

		for (int i = 0, j = 0; i < tempString.length(); i++, j++) {

			if (tempString.charAt(i) == '\n') {
				if (nWidth > m_maxTextWidth) {
					m_maxTextWidth = nWidth;
				}
				nWidth = 0;

				m_lineCount++;
			} else {
				// Wraps only when bSetArea is true: with nWidth 470 and a 15 pixel glyph against a
				// width of 480, the sum 485 is at least 480, so a '\n' goes before the glyph and
				// the new line starts at 15.
				if ((nWidth + afWidth[i]) >= Paper.DISPLAY_WIDTH) {
					if (bSetArea) {
						Log.d("MultiMemo", "Width Overflow=> "
								+ tempString.charAt(i) + " length=>"
								+ (nWidth + afWidth[i]));
						sb.insert(j, '\n');
						// j skips past the inserted line feed so that the glyph is added after it.
						j++;

						if (nWidth > m_maxTextWidth) {
							m_maxTextWidth = nWidth;
						}
						m_lineCount++;
						nWidth = 0;
					}
				}

				nWidth += afWidth[i];
			}

			sb.insert(j, tempString.charAt(i));

			// A line added by wrapping also counts toward the six-line cap.
			if (m_lineCount > m_maxline) {
				m_textString = sb.substring(0, j);
				m_lineCount--;
				break;
			}
		}

		if (nWidth > m_maxTextWidth) {
			m_maxTextWidth = nWidth;
		}

		if (m_textString.length() == 0)
			m_textString = sb.toString();

		if ((m_maxTextWidth + TEXT_BOX_MARGIN) > Paper.DISPLAY_WIDTH) {
			m_maxTextWidth = Paper.DISPLAY_WIDTH;
		} else {
			m_maxTextWidth += TEXT_BOX_MARGIN;
		}

		if (bSetArea == true) {
			setViewLength((int) Math.sqrt(Math.pow(
					(double) (m_maxTextWidth + TEXT_BOX_MARGIN), 2)
					+ Math.pow(m_textSize + m_lineCount * 10, 2))
					+ (m_margenLength * 2));

			setViewWidth(m_maxTextWidth + TEXT_BOX_MARGIN);
			setViewHeight((m_textSize + 10) * m_lineCount);

			int nPosX = getPositionX();
			int nPosY = getPositionY();
			onLayout(true, nPosX, nPosY, getPositionX() + getViewLength(),
					getPositionY() + getViewLength());
		}
	}

	public String toString() {
		return m_textString;
	}

	public int getKeyboardTextSize() {
		return m_textSize;
	}

	/**
	 * Measures with a fresh paint of the new size; m_TextPaint is left alone, and onDraw applies
	 * m_textSize to it on each draw.
	 */
	public void setKeyboardTextSizeNoAddedNewLine(int sp) {
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		textPaint.setTextSize(sp);
		// m_textSize is assigned before re-measuring, so the area set inside that call is computed
		// from the new size.
		m_textSize = sp;

		setKeyboardTextNoAddedNewLine(m_textString, textPaint, true);
	}

	/**
	 * Integer-divides the given box's height, less margins, by this view's line count; the result
	 * must lie in 20..50. For example, a height of 210 over 6 lines gives 34, which is valid.
	 */
	public boolean getTextIsValid(KeyboardTextView rect) {
		boolean bIsValid = true;

		if (((rect.getViewHeight() - (m_extraMarginY * 2)) - TEXT_BOX_MARGIN) / m_lineCount > MAX_TEXT_SIZE
				|| ((rect.getViewHeight() - (m_extraMarginY * 2)) - TEXT_BOX_MARGIN) / m_lineCount < MIN_TEXT_SIZE) {
			bIsValid = false;
		}

		if (rect.getPositionX() < 0) {
			bIsValid = false;
		}

		if (rect.getPositionY() < 0) {
			bIsValid = false;
		}

		// Uses >= so that a box touching the right edge counts as invalid; the bottom edge works
		// the same way.
		if (rect.getPositionX() + rect.getViewWidth() >= Paper.DISPLAY_WIDTH) {
			bIsValid = false;
		}

		if (rect.getPositionY() + rect.getViewHeight() >= Paper.DISPLAY_HEIGHT) {
			bIsValid = false;
		}

		return bIsValid;
	}

	public void onDestroyView() {
		Log.d("MULTIMEMO", "KeyboardTextView=>onDestroyView");
	}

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

	public double getViewAngle() {
		return m_storage.m_angle;
	}

	public double getViewTempAngle() {
		return m_storage.m_tempAngle;
	}

	public int getViewLength() {
		return m_storage.m_viewLength;
	}

	public Point getViewLeftTopPoint() {
		return m_storage.m_left_topPoint;
	}

	public Point getViewRightTopPoint() {
		return m_storage.m_right_topPoint;
	}

	public Point getViewLeftBottomPoint() {
		return m_storage.m_left_bottomPoint;
	}

	public Point getViewRightBottomPoint() {
		return m_storage.m_right_bottomPoint;
	}

	public void setType(int _type) {
		this.m_storage.m_type = _type;
	}

	public void setPositionX(int _x) {
		this.m_storage.m_posX = _x;
	}

	public void setPositionY(int _y) {
		this.m_storage.m_posY = _y;
	}

	public void setViewWidth(int _width) {
		this.m_storage.m_width = _width;
	}

	public void setViewHeight(int _height) {
		this.m_storage.m_height = _height;
	}

	public void setViewAngle(double _angle) {
		this.m_storage.m_angle = _angle;
	}

	public void setViewTempAngle(double _angle) {
		this.m_storage.m_tempAngle = _angle;
	}

	/**
	 * Adds 2 × m_margenLength on top of the passed length.
	 */
	public void setViewLength(int _length) {
		m_storage.m_viewLength = _length + (m_margenLength * 2);
	}

	/**
	 * Copies the coordinates into the stored Point, so later changes to the argument do not move
	 * the stored corner.
	 */
	public void setViewLeftTopPoint(Point point) {
		this.m_storage.m_left_topPoint.x = point.x;
		this.m_storage.m_left_topPoint.y = point.y;
	}

	public void setViewRightTopPoint(Point point) {
		this.m_storage.m_right_topPoint.x = point.x;
		this.m_storage.m_right_topPoint.y = point.y;
	}

	public void setViewLeftBottomPoint(Point point) {
		this.m_storage.m_left_bottomPoint.x = point.x;
		this.m_storage.m_left_bottomPoint.y = point.y;
	}

	public void setViewRightBottomPoint(Point point) {
		this.m_storage.m_right_bottomPoint.x = point.x;
		this.m_storage.m_right_bottomPoint.y = point.y;
	}
}
