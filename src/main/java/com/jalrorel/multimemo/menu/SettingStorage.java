/*
 * Holds the drawing and saving settings in static fields shared by every caller, alongside tables
 * of the choices the menus can offer. Setters store values as given, except the saving type, which
 * is range-checked; getters return what was last stored. Constructing an instance resets the pen,
 * eraser, background and menu settings to their defaults, overwriting anything set before.
 */
package com.jalrorel.multimemo.menu;

import android.graphics.Color;

import com.jalrorel.multimemo.R;

public class SettingStorage {

	private static int nPenType;
	private static int nPenThickness;
	private static int nEraserThickness;
	private static int nSavingType;
	private static int nCurrentSelectedMenu;
	private static String sBackgroundFile;
	
	public static final int PEN_TYPE_PENCIL = 0;
	public static final int PEN_TYPE_BOLLPOINTPEN = 1;
	public static final int PEN_TYPE_BRIGHT = 2;		
	
	/**
	 * Drawable ids indexed by the PEN_TYPE_* constants, so PEN_TYPE_BRIGHT (2) selects
	 * brush_bright.
	 */
	public static final int[] PEN_TYPE = 
	{ 
		R.drawable.brush_pencil,
		R.drawable.brush_ballpen,
		R.drawable.brush_bright	
	};
		
	
	/**
	 * Pen widths; the constructor picks index 1, a width of 6.
	 */
	public static final int[] PEN_THICKNESS = 
	{ 
		3, 6, 9, 12, 15
	};
	
	
	public static final int[] PEN_COLOR = 
	{
		Color.parseColor("#ff0000"),
		Color.parseColor("#f25100"), 
		Color.parseColor("#ff9c00"),
		Color.parseColor("#ffcc99"), 
		Color.parseColor("#f2f200"), 
		Color.parseColor("#8df200"),
		Color.parseColor("#00cc33"),
		Color.parseColor("#288300"), 
		Color.parseColor("#40b3ff"), 
		Color.parseColor("#0033ff"), 
		Color.parseColor("#ee59ff"),
		Color.parseColor("#ff00ea"), 
		Color.parseColor("#8533ff"),
		Color.parseColor("#ffffff"), 
		Color.parseColor("#909090"), 
		Color.parseColor("#000000"),	
	};
	
	/**
	 * Eraser widths; the constructor picks index 5 / 2 = 2, a width of 30.
	 */
	public static final int[] ERASER_THICKNESS = 
	{ 
		10, 20, 30, 40, 50
	};

	/**
	 * Defaults to the ballpoint entry of PEN_TYPE.
	 */
	private static int	nPenTypeIndex = PEN_TYPE_BOLLPOINTPEN;
	/**
	 * Starts as the last PEN_COLOR entry, the same value the constructor assigns.
	 */
	private static int 	nPenColor = Color.parseColor("#000000");
	
	// save jpg image file
	// save our format file ?
	// save swf flash file
	public static final int SAVE_JPEG = 0;
	public static final int SAVE_OUR_FORMAT = 1;
	public static final int SAVE_SWF = 2;
	/**
	 * nPenType is taken from the current nPenTypeIndex, which this constructor does not reset; the
	 * other settings take fixed defaults.
	 */
	public SettingStorage()
	{	
		nPenType = PEN_TYPE[nPenTypeIndex];
		nPenThickness = PEN_THICKNESS[1];
		nPenColor = PEN_COLOR[PEN_COLOR.length -1];
		nEraserThickness = ERASER_THICKNESS[ ERASER_THICKNESS.length / 2];
		
		sBackgroundFile = "memo_bg_01.png";
		
		nCurrentSelectedMenu = 0;
	}
	
	/**
	 * Defaults to 15, the last of the 16 colours; setPenColor does not update it.
	 */
	public static int nPenColorIndex = PEN_COLOR.length -1;
	
	public static void setPenType(int nType){
		nPenType = nType;
	}
	
	/**
	 * No range check here; getPenType indexes PEN_TYPE with this value, so anything outside 0 to 2
	 * throws ArrayIndexOutOfBoundsException there.
	 */
	public static void setPenTypeIndex(int nTypeIndex)
	{
		nPenTypeIndex = nTypeIndex;
	}
	
	public static void setPenColor(int nColor){
		nPenColor = nColor;
	}
	
	public static void setPenThickness(int nThickness){
		nPenThickness = nThickness;
	}
	
	public static void setEraseEffect(int nThickness){
		nEraserThickness = nThickness;
	}
	
	public static void setBackgroundImgFile( String sFileName ){
		sBackgroundFile = sFileName;
	}
	
	public static void setSavingFieType(int nType){
		// Only the SAVE_* constants are kept. Anything else falls back to SAVE_JPEG.
		if( nType < SAVE_JPEG || nType > SAVE_SWF )
			nType = SAVE_JPEG;
		// E.g. 3 or -1 is stored as 0.
		nSavingType = nType;
	}
	
	public static void setSelectedMenuID(int nMenuId){
		nCurrentSelectedMenu = nMenuId;
	}
	
	/**
	 * Looks the drawable up by nPenTypeIndex, so the value passed to setPenType is not what this
	 * returns.
	 */
	public static int getPenType(){
		return PEN_TYPE[nPenTypeIndex];
	}
	
	public static int getPenTypeIndex(){
		return nPenTypeIndex;
	}
	
	public static int getPenThickness(){
		return nPenThickness;
	}
	
	public static int getPenColor(){
		return nPenColor;
	}
	public static int getEraserEffect(){
		return nEraserThickness;
	}
	public static String getBackgroundImmgFile(){
		return sBackgroundFile;
	}
	/**
	 * Before any call to setSavingFieType this is 0, SAVE_JPEG, the default for a static int.
	 */
	public static int getSavingFileType(){
		return nSavingType;
	}
	public static int getSelectedMenuID(){
		return nCurrentSelectedMenu;
	}
		
}
