/*
 * Runs the memo editing screen: it builds a Paper drawing surface, wires the menu icons, sliding
 * drawers and pen, colour, thickness, eraser and background buttons into the static Component
 * layers and SettingStorage, and writes the memo out as a JPEG. onCreate calls SetPaperView, which
 * reads the launching intent's extras and sets every view, drawer and field the later handlers
 * use. Menu icons all go through onMenuIconClicked, which stores the selected menu ID, closes open
 * drawers and then acts on that ID. Saving runs through saveFile and saveOkExit. The ways out
 * shown start the next screen and call finish when a 600 ms CountDownTimer ends.
 */
package com.jalrorel.multimemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrorel.multimemo.component.Component;
import com.jalrorel.multimemo.component.FingerTextView;
import com.jalrorel.multimemo.component.HandDrawingView;
import com.jalrorel.multimemo.component.ImagesView;
import com.jalrorel.multimemo.component.KeyboardTextView;
import com.jalrorel.multimemo.dialog.CheckDialog;
import com.jalrorel.multimemo.dialog.FinishOfInputFileNameDialog;
import com.jalrorel.multimemo.dialog.InputFileNameDialog;
import com.jalrorel.multimemo.menu.HandWriting;
import com.jalrorel.multimemo.menu.SettingStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Acts as its own click listener for the two text-size buttons and its own touch listener for the
 * size mark; every other button gets an anonymous listener.
 */
public class MultiMemoActivity extends Activity implements OnClickListener, OnTouchListener {
	
	/**
	 * Counts filled in when the matching button lists are registered: type, colour and pen
	 * thickness in popupPenSetting, eraser thickness and background in onMenuIconClicked. They
	 * stay 0 until then, and the click handlers loop up to them.
	 */
	public int TOTAL_TYPE_IMAGES = 0;
	public int TOTAL_COLOR_IMAGES = 0;
	public int TOTAL_THICKNESS_IMAGES = 0;
	public int TOTAL_BACKGROUND_IMAGES = 0;
	
	// <Pops>
	private SlidingDrawer m_SlidingDrawer;
	/**
	 * The eraser thickness buttons are looked up inside this drawer, which is how they differ from
	 * the pen thickness buttons that use the same resource IDs inside m_handdrawing.
	 */
	public static SlidingDrawer m_eraserthickness;
	private SlidingDrawer m_handdrawing;
	private SlidingDrawer m_handwritingSliding;
	private SlidingDrawer m_saveSliding;
	private SlidingDrawer m_backgroudnSliding;
	private SlidingDrawer m_TextSizeSliding;
	private ImageButton	m_MinusButton = null;
	private ImageButton	m_PlusButton = null;	
	private ImageButton	m_Mark = null;
	private int		 currentMarkX	= 0;
	private int      mark_clicked_pos = 0;
	/**
	 * Bounds for the size mark's left margin in pixels; under the size formula margin / 10 + 10
	 * they span text sizes 17 to 35.
	 */
	private static int      LEFT_MARK_POS = 70, RIGHT_MARK_POS = 250; 	
	public RelativeLayout				m_HandWritingLayout;				// Hand Writing Button Layout
	public TextView						m_TimeTextView = null;
	public static HandWriting					m_HandWriting;
	private Paper						m_Paper;
	public FingerTextView				m_FingerTextView;
	private Component 					m_Component;
	public Button						m_save_btn = null;
	public Button 						m_send_email_btn = null;
	public ImageView 					m_savepostit_bg = null;
	
	/**
	 * The paper container; SetPaperView inserts the Paper at child index 0, so this layout's other
	 * children draw above it.
	 */
	public static ViewGroup 				m_Base;	
	public static TextView 					m_CategoryTextView = null;	
	public static ImageView					click_e; 
	
	
	/**
	 * Dialog kinds stored in m_DialogType before a dialog is shown; DIALOG_NONE is the starting
	 * value.
	 */
	public final static int DIALOG_SAVE_CONFIRM	= 0;
	public final static int DIALOG_RESET_CONFIRM	= 1;
	public final static int DIALOG_SAVE= 2;
	public final static int DIALOG_SAVE_FINISH= 3;
	public final static int DIALOG_NONE			= 255;
	
	/**
	 * Menu IDs passed to onMenuIconClicked and stored through SettingStorage.setSelectedMenuID.
	 * The values have gaps, so they are not array indexes; MENU_ID_NOT_OPENED is stored before the
	 * memo is sent by mail.
	 */
	public final static int MENU_ID_PEN			= 0;
	public final static int MENU_ID_PENTYPE		= 1;
	public final static int MENU_ID_HANDDRAWING	= 2;
	public final static int MENU_ID_KEYBOARD	= 3;
	public final static int MENU_ID_ERASER	    = 4;
	public final static int MENU_ID_SELECT	    = 5;
	public final static int MENU_ID_PHOTO		= 7;
	public final static int MENU_ID_BACKGROUND	= 9;
	public final static int MENU_ID_SAVE	    = 12;
	public final static int MENU_ID_RESET	    = 13;
	public final static int MENU_ID_CATEGORY	= 14;
	public final static int MENU_ID_NOT_OPENED	= 255;
	
	ArrayList<View> aIconList = new ArrayList<View>();
	
	/**
	 * Set to nIconResourceId.length in SetPaperView; finish walks aIconList with the same index to
	 * clear the icon images.
	 */
	public static int TOTAL_ICON_IMAGES = 0;	
	int []			nIconResourceId= {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5, 
										R.id.icon6, R.id.icon8, R.id.icon10, R.id.icon13, R.id.icon14};
	
	/**
	 * This array runs parallel to nIconResourceId: the icon at position i fires menu_id[i]. Both
	 * hold ten entries.
	 */
	int []	menu_id = {
		MENU_ID_PEN,
		MENU_ID_PENTYPE,
	    MENU_ID_HANDDRAWING,
		MENU_ID_KEYBOARD,
		MENU_ID_ERASER,
		MENU_ID_SELECT,
		MENU_ID_PHOTO,
		MENU_ID_BACKGROUND,
		MENU_ID_SAVE,
		MENU_ID_RESET };
	
	/**
	 * Pen type buttons in the pen drawer; a button's position in aTypeList is the index stored
	 * with setPenTypeIndex and used to read SettingStorage.PEN_TYPE.
	 */
	ArrayList<View> aTypeList = new ArrayList<View>();
	int[] nTypeResourceId = new int [] {
		R.id.pentype_pencil_btn,
		R.id.pentype_ballpen_btn,
		R.id.pentype_highlighter_btn,
	};
	
	ArrayList<View> aColorList = new ArrayList<View>();
	/**
	 * Sixteen colour buttons; a button's position indexes SettingStorage.PEN_COLOR.
	 * popupPenSetting marks position 15 at start, and the third background button forces position
	 * 13.
	 */
	int[] nColorResourceId = new int [] {
		R.id.color_btn1, 
		R.id.color_btn2,
		R.id.color_btn3,
		R.id.color_btn4,
		R.id.color_btn5,
		R.id.color_btn6,
		R.id.color_btn7,
		R.id.color_btn8,
		R.id.color_btn9, 
		R.id.color_btn10,
		R.id.color_btn11,
		R.id.color_btn12,
		R.id.color_btn13,
		R.id.color_btn14,
		R.id.color_btn15,
		R.id.color_btn16, };
	
	/**
	 * The background drawable chosen last; SetPaperView reads it from preferences and a background
	 * button click writes it back.
	 */
	public static int		selectedBackgroundResourceID = R.drawable.memo_bg_01;
	private final String BackgroundKey = "MM_Background";
	ArrayList<View>	aBackgroundList	= new ArrayList<View>();
	
	/**
	 * Two halves of nine: entries 0..8 are button IDs in the background drawer and entries 9..17
	 * are the drawables they apply, so button i uses entry i + 9; the first button maps to
	 * memo_bg_01.
	 */
	int[] nBackgroundResourceId = new int [] {
			R.id.background1_btn,
			R.id.background2_btn,
			R.id.background3_btn,
			R.id.background4_btn,
			R.id.background5_btn,
			R.id.background6_btn,
			R.id.background7_btn,
			R.id.background8_btn,
			R.id.background9_btn,
			R.drawable.memo_bg_01,
			R.drawable.memo_bg_02,
			R.drawable.memo_bg_03,
			R.drawable.memo_bg_04,
			R.drawable.memo_bg_05,
			R.drawable.memo_bg_06,
			R.drawable.memo_bg_07,
			R.drawable.memo_bg_08,
			R.drawable.memo_bg_09,
		};
	
	/**
	 * Filled from the same ID array but in different drawers; each handler looks its clicked view
	 * up in its own list to get the thickness index.
	 */
	ArrayList<View>	aPenThicknessList	= new ArrayList<View>();
	ArrayList<View>	aEraserThicknessList	= new ArrayList<View>();
	int[] nThicknessResourceId = new int [] {
		R.id.thickness1_btn, 
		R.id.thickness3_btn, 
		R.id.thickness5_btn, 
		R.id.thickness7_btn, 
		R.id.thickness9_btn,
		};
	
	
	
	
	// </Pops>
	
	
	
	// 메모지 안의 글들을 다루기 위한 숫자 변수
	private final int CHECK_TEXT_LINES = 1;
	
	/**
	 * Read at the end of onCreate; the keyboard menu refuses new text once the lowest keyboard
	 * text lies below 90 percent of this height.
	 */
	private int mWindowHeight;   // 윈도의 전체 높이
	
	// 현재 메뉴의 상태변수
	private int m_category_select; 
	/**
	 * Static; set to DIALOG_RESET_CONFIRM before the reset dialog and to DIALOG_SAVE_FINISH when
	 * Back's save prompt is confirmed. This class does not read it back.
	 */
	public static int m_DialogType = DIALOG_NONE;	
	Context context;
	/**
	 * Date parts filled by ShowTime and used only to build the time label.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	
	/**
	 * Category title passed to the name dialogs and compared by saveFile to pick the numbered
	 * subfolder; ShowCategory derives it from m_scPath.
	 */
	private String mMemoTitle = null;	
	/**
	 * Position of the opened memo in memoPath, copied from MemoSelectActivity for a saved memo;
	 * ShowTime reads that file's modification time.
	 */
	private int mImageIndex = -1;			
	/**
	 * Path of the opened memo's image from the BG extra. Non-empty means an existing memo, which
	 * makes saving overwrite through saveFile instead of asking for a name.
	 */
	private String m_TextPath = null;
	private static String[] memoPath = null;
	/**
	 * Category index from the SC extra; 4 selects the category5 string, any other value indexes
	 * ThumbnailActivity.FOLDER_NAME.
	 */
	public static int m_scPath;
	/**
	 * Category sent as SC when leaving without saving; saveFile sets it to m_scPath once a save
	 * succeeds.
	 */
	public static int nosave_exmcPath;
	/**
	 * Request code for SelectFolderActivity; it differs from 0, used for the photo pick, and 5,
	 * used for the mail chooser.
	 */
	private final int PICK_CHANGED_FOLDER_NAME = 1;   //카테고리 변환 시 result를 받기 위한 변수
	
	
	
	
    /**
     * The title feature must be requested before setContentView. ThumbnailActivity.mmNumSrc() runs
     * before SetPaperView, and the save handlers later compare ThumbnailActivity.mmNum against 20.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.basemenu);
    	   
       
        ThumbnailActivity.mmNumSrc();
        Log.d("All Memo Number of MemoAct", "mmNum == " + ThumbnailActivity.mmNum);
        SetPaperView();   //paper, category, save button 등 그려주는 메소드 call
        
	// 이전 화면에서 전달된 정보 받기
        m_scPath = getIntent().getIntExtra("SC",0);
        m_category_select = getIntent().getIntExtra("CSM", 0);		
        nosave_exmcPath = getIntent().getIntExtra("NSCN", 0);	
        Log.d("main + multimemo 2nd","category mode??? == " + m_category_select);		
        Log.d("main + multimemo 2nd","exmcPath == " + m_scPath);	
        Log.d("main + multimemo 2nd","no save category --??? " + nosave_exmcPath);
        // Starts unchanged, so Back with no edits leaves without the save prompt; onActivityResult
        // sets it to true when the folder changes.
        Component.SetComponentChanged(false);
        
	//키보드 입력 초기화
	    mKeyPadInputArea = (EditText)findViewById(R.id.keypad_input);
	    // The keypad is a separate input row: OK adds the typed text to the keyboard text layer
	    // and Cancel drops it. Both hide the soft keyboard and the row and stop the line check
	    // that MENU_ID_KEYBOARD started.
	    mKeyPadInputOK = (Button)findViewById(R.id.keypad_ok);
	    mKeyPadInputOK.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// mIMM is assigned further down in onCreate, which is enough because this body
				// runs only on a later click.
				mIMM.hideSoftInputFromWindow(mKeyPadInputArea.getWindowToken(), 0);
				// The text must be read here before the field is cleared on the next line.
				Component.m_KeyboardText.addText(mKeyPadInputArea.getText().toString());
				mKeyPadInputArea.setText("");
				findViewById(R.id.keypad_layout).setVisibility(View.GONE);
				// Without this the check in mTextCheckHandler would keep re-posting itself after
				// the row is hidden.
				mTextCheckHandler.removeMessages(CHECK_TEXT_LINES);
			}
		});
	    
	    
	    
	    mKeyPadInputCancel = (Button)findViewById(R.id.keypad_cancel);
	    mKeyPadInputCancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				mIMM.hideSoftInputFromWindow(mKeyPadInputArea.getWindowToken(), 0);
				mKeyPadInputArea.setText("");
				findViewById(R.id.keypad_layout).setVisibility(View.GONE);
				mTextCheckHandler.removeMessages(CHECK_TEXT_LINES);
			}
		});
	     mIMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
         mWindowHeight = getWindowManager().getDefaultDisplay().getHeight();      
    }
    

    
 /**
  * Builds the whole editing screen and loads the memo the intent describes. Every later handler
  * depends on the views, drawers, lp and m_Component it sets, so it runs once from onCreate before
  * any input arrives.
  */
 public void SetPaperView() {
    	context= this;    
    	// paper 생성    	
		final int w = getWindowManager().getDefaultDisplay().getWidth();
		final int h = getWindowManager().getDefaultDisplay().getHeight();
		// The Paper is sized to the full display; m_Component, taken from it, is the tree that
		// saveFile draws into the JPEG.
		m_Paper = new Paper(this,w,h);		    	
		m_Base		= (RelativeLayout)findViewById(R.id.paper);
    	m_Component	= m_Paper.getComponent(); 
    	
    	// Registering Icons 
        TOTAL_ICON_IMAGES = nIconResourceId.length;
        for(int i=0; i<TOTAL_ICON_IMAGES; i++)
        {
        	ImageView tImageView = (ImageView)findViewById(nIconResourceId[i]); 
        	aIconList.add(tImageView);
        	tImageView.setOnClickListener(new OnClickListener()
        	{
				public void onClick(View v) {
					// The icon's position in aIconList picks the menu ID from the parallel menu_id
					// array; the seventh icon, R.id.icon8, fires MENU_ID_PHOTO.
					int index = aIconList.indexOf(v);
					MultiMemoActivity.this.onMenuIconClicked(menu_id[index]);	
				}
        	});
        }
        
      // Default Background  
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // memo_bg_01 is the default when nothing is stored under BackgroundKey.
        selectedBackgroundResourceID = sp.getInt(BackgroundKey, R.drawable.memo_bg_01);
        // A stored ID outside memo_bg_01..memo_bg_09 is replaced by memo_bg_01 before it is
        // used.
        if(selectedBackgroundResourceID < R.drawable.memo_bg_01 || selectedBackgroundResourceID > R.drawable.memo_bg_09)
        		selectedBackgroundResourceID = R.drawable.memo_bg_01;   		
    
        m_SlidingDrawer		= (SlidingDrawer)findViewById(R.id.slidingdrawer);
        // The main menu drawer starts open; the Menu key toggles it later.
        m_SlidingDrawer.animateOpen();  
		m_eraserthickness	= (SlidingDrawer)findViewById(R.id.sliding_eraser);
		m_handwritingSliding		 = (SlidingDrawer)findViewById(R.id.sliding_handwriting);
		m_saveSliding       = (SlidingDrawer)findViewById(R.id.sliding_save);
		m_handdrawing		= (SlidingDrawer)findViewById(R.id.sliding_handdrawing);
		m_savepostit_bg     = (ImageView)findViewById(R.id.save_bg_slide);
		// Picks the save popup image by the exact default locale string; with any other locale the
		// view keeps whatever background its layout gives it.
		if(Locale.getDefault().toString().equals("ko_KR"))
		{
			m_savepostit_bg.setBackgroundResource(R.drawable.popup_sound_k);
		}else if(Locale.getDefault().toString().equals("ja_JP"))
		{
			m_savepostit_bg.setBackgroundResource(R.drawable.popup_sound_j);
		}else if(Locale.getDefault().toString().equals("en_US"))
		{
			m_savepostit_bg.setBackgroundResource(R.drawable.popup_sound_e);
		}
		m_backgroudnSliding		= (SlidingDrawer)findViewById(R.id.sliding_background);
		
		m_TextSizeSliding = (SlidingDrawer)findViewById(R.id.sliding_textsize);
		// +,-  
		m_MinusButton = (ImageButton)findViewById(R.id.textsize_minus_button);
		m_PlusButton = (ImageButton)findViewById(R.id.textsize_plus_button);
		m_MinusButton.setOnClickListener(this);
		m_PlusButton.setOnClickListener(this);
		m_Mark = (ImageButton)findViewById(R.id.textsize_mark_button);
		m_Mark.setOnTouchListener(this);
		// lp is the mark's own layout params object, kept and edited in place by onTouch and
		// onClick. The start margin of 150 corresponds to size 150 / 10 + 10 = 25 under their
		// formula.
		lp = (RelativeLayout.LayoutParams) m_Mark.getLayoutParams();
		lp.setMargins(150, 0, 0, 0);
		m_Mark.setLayoutParams(lp);
		// Later overwritten by onTouch with touch X positions inside the mark, not margins.
		currentMarkX = lp.leftMargin;
		
		
		// Stores the drawers in fields of the static Component layers, which can then open or
		// close them from their own code.
		Component.m_FingerText.m_HandDrawingSettingSlidingDrawer = m_handdrawing;
		Component.m_FingerText.m_HandDrawingEraserSlidingDrawer = m_eraserthickness;
		Component.m_HandDrawingView.m_HandDrawingSettingSlidingDrawer = m_handdrawing;
		Component.m_HandDrawingView.m_HandDrawingEraserSlidingDrawer = m_eraserthickness;
		Component.m_FingerText.m_SaveSlidingDrawer = m_saveSliding;
		Component.m_HandDrawingView.m_SaveSlidingDrawer = m_saveSliding;
		Component.m_FingerText.m_BackgroundSlidingDrawer = m_backgroudnSliding;
		Component.m_HandDrawingView.m_BackgroundSlidingDrawer = m_backgroudnSliding;
		Component.m_FingerText.m_TextSizeSlidingDrawer = m_TextSizeSliding;
		Component.m_HandDrawingView.m_TextSizeSlidingDrawer = m_TextSizeSliding;
        Component.m_HandDrawingView.m_SlidingDrawer =  m_SlidingDrawer;
        Component.m_Image.m_SlidingDrawer	     		  =  m_SlidingDrawer;
		
	// 키보드 입력을 위한 Layout
    	keyboardTextLayout = (AbsoluteLayout)findViewById(R.id.keyboard_board);
		// The keyboard text board and its editor are detached here but kept in fields; they are
		// handed to onKeyboardTextSelected each time the keyboard menu is chosen.
		m_keyboardTextEditor = (EditText)findViewById(R.id.keyboard_text);
		keyboardTextParentLayout = (RelativeLayout)keyboardTextLayout.getParent();
		// The editor is taken off the board before the board is taken off its parent;
		// removeViewInLayout does not request a new layout pass.
		keyboardTextLayout.removeViewInLayout(m_keyboardTextEditor);
		keyboardTextParentLayout.removeViewInLayout(keyboardTextLayout);
		//키보드 초기화 까지
		
		popupPenSetting();
		// popupPenSetting, just above, looks its buttons up inside the pen and eraser drawers
		// found earlier, so it has to follow them. Index 0 then places the Paper below the
		// container's other children.
		m_Base.addView(m_Paper, 0);
		
		Component.m_FingerText.onRegisterSlidingDrawer(m_handwritingSliding);
		
	// Date 창과 Category 창 출력 시 사용되는 변수들
		m_TimeTextView		= (TextView)findViewById(R.id.multi_time_show_view);
		m_CategoryTextView	= (TextView)findViewById(R.id.multi_category_show_view);
		m_CategoryTextView.setSelected(true);
		click_e = (ImageView)findViewById(R.id.click_event); 
		click_e.setBackgroundResource(R.drawable.title_bg_arrow);
		
		// category button 다시 눌릴 시
	    m_CategoryTextView.setOnClickListener(new OnClickListener() {
	    	// Marks the title as pressed and asks SelectFolderActivity for a new category, passing
	    	// the current one; the answer arrives in onActivityResult under
	    	// PICK_CHANGED_FOLDER_NAME.
	    	public void onClick(View v) {	    		
	    		m_CategoryTextView.setTextColor(0xFF00AEFF);
	    		click_e.setBackgroundResource(R.drawable.title_bg_arrow_press);
	    		Intent i = new Intent(context, SelectFolderActivity.class);
	    		i.putExtra("SC", m_scPath);
	    		startActivityForResult(i, PICK_CHANGED_FOLDER_NAME);
	    	}			
	    });
	    
	    m_save_btn = (Button)findViewById(R.id.save_btn_sliding);
	    m_save_btn.setOnClickListener(new Button.OnClickListener(){
	    	public void onClick(View v) {
	    		Log.d("Mutimemo Number", "Number == " + ThumbnailActivity.mmNum);	      
	    		Log.d("All Memo Number of MemoAct after Save btn click", "mmNum == " + ThumbnailActivity.mmNum);
	    		// A memo opened with a path is overwritten in place: close the drawer, write the
	    		// JPEG, then return to the memo list. A new memo needs a name first, so a dialog
	    		// is shown instead.
	    		if(m_TextPath != null && m_TextPath.length() > 0)
				{
					if(m_saveSliding.isOpened())
						m_saveSliding.animateClose();
					saveFile();				
					saveOkExit();				
				}
	    		else 
	    		{   
	    			// In freeMode, once ThumbnailActivity.mmNum reaches 20 no name dialog appears;
	    			// the alert's only button opens infoActivity and this screen closes 600 ms
	    			// later.
	    			if(ThumbnailActivity.freeMode == false) {
	    				InputFileNameDialog dialog = new InputFileNameDialog(MultiMemoActivity.this, m_Component, mMemoTitle );				
	    				dialog.show();
	    			}
	    			else {
	    				if(ThumbnailActivity.mmNum >= 20) {
	    					AlertDialog dlg = new AlertDialog.Builder(MultiMemoActivity.this).create();											
	    					dlg.setTitle(R.string.info);
	    					dlg.setMessage(getString(R.string.xxxxx));
	    					dlg.setButton( getString(R.string.info)
	    							, new DialogInterface.OnClickListener() {											
	    						public void onClick(DialogInterface dialog, int whichButton) {
	    							Intent i = new Intent(MultiMemoActivity.this, infoActivity.class);
	    							startActivity(i);	
	    							// The 200 ms ticks do nothing; only onFinish matters, so
	    							// finish runs about 600 ms after infoActivity is started.
	    							CountDownTimer cdt = new CountDownTimer(600, 200)
	    							{
	    								public void onTick(long millisUntilFinished)
	    								{							
	    								}
	    								public void onFinish()
	    								{
	    									MultiMemoActivity.this.finish();
	    								}
	    							};
	    							cdt.start();
	    						}											
	    					});
	    					dlg.show();
	    				}
	    				else {
	    					InputFileNameDialog dialog = new InputFileNameDialog(MultiMemoActivity.this, m_Component, mMemoTitle );	    				
	    					dialog.show();		
	    				}
	    			}
	    		}
	    	}
	    });
	    
	    m_send_email_btn = (Button)findViewById(R.id.send_email);
	    m_send_email_btn.setOnClickListener(new Button.OnClickListener(){
	    	public void onClick(View v) {
	    			// Mailing always writes the same name, temp/Mostit.jpg under MEMO_PATH, so
	    			// each send overwrites the previous file; mkdir creates the temp folder when
	    			// it is missing.
	    			File tempdir = new File(ThumbnailActivity.MEMO_PATH + "temp/");
	    			if (!tempdir.exists()) {
	    				tempdir.mkdir();
	    			}
	    			String mFullFilePath = null;
	    			String mTempName = null;
	    			String name = "Mostit";

	    			if (name != null && !name.equals("")) {
	    				mTempName = name;
	    			}
	    			
	    			// Renders the static component tree at display size into a new bitmap, the
	    			// same way saveFile does.
	    			Bitmap saveBitmap = Bitmap.createBitmap(Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT, Bitmap.Config.ARGB_8888);
	    			Canvas saveBitmapCanvas = new Canvas(saveBitmap);			
	    			Paper.m_Component.draw(saveBitmapCanvas);
	    			

	    			SettingStorage.setSelectedMenuID(MENU_ID_NOT_OPENED);
	    			
	    			File dir = new File(ThumbnailActivity.MEMO_PATH + "temp/");// 빈 객체 생성 후 
	    			if (!dir.exists())// 폴더 존재하는 지 
	    			{
	    				dir.mkdir();// 폴더 없으면 폴더 생성 
	    			} 
	    			 
	    			FileOutputStream pFileOut = null;
	    			try 
	    			{	    				
	    				mFullFilePath = ThumbnailActivity.MEMO_PATH + "temp/" + mTempName + ".jpg";
	    				pFileOut = new FileOutputStream(mFullFilePath);				
	    				if(!saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, pFileOut))
	    					throw new IOException("JPEG not written: " + mFullFilePath);
	    				Log.d("MULTIMEMO", "MultiMemoActivity => Save OK! => " + mFullFilePath);
	    			} catch (Exception e) 
	    			{    		
	    				Log.d("MULTIMEMO", e.toString());
	    				// Nothing is shared without the image.
	    				return;
	    			} finally 
	    			{
	    				if (null != pFileOut) 
	    				{
	    					try 
	    					{
	    						pFileOut.close();
	    					} catch (IOException e) 
	    					{
	    						Log.d("MULTIMEMO", e.toString());
	    					}
	    				}
	    			}		
	    			
	    			// Shares the JPEG as a file URI through the chooser. Request code 5 matches no
	    			// case in onActivityResult, so the result is ignored. When no app can take it,
	    			// a toast says so and the code still goes on to close the drawer.
	    			final Intent i = new Intent(Intent.ACTION_SEND);
	    					  i.setType("image/*");
	    					  i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + (mFullFilePath)));
	    					  
	    					  try {
	    						  startActivityForResult(Intent.createChooser(i, "Send mail..."),5);
	    					  } catch (android.content.ActivityNotFoundException ex) {
	    						  Toast.makeText(MultiMemoActivity.this,"There are no email clients installed.", Toast.LENGTH_SHORT).show();
	    					  }
	    					  
	    					  // close() hides the save drawer at once, without animation.
	    					  if(m_saveSliding.isOpened())
	    					  {
	    						  m_saveSliding.close();
	    					  }				
	    	}	    	
	    });
	    
	    // Brings the view with ID 200 inside the Paper's first child to the front; MENU_ID_PEN
	    // does the same.
	    m_Paper.getChildAt(0).findViewById(200).bringToFront();
	    String bgPath = getIntent().getStringExtra("BG");
	    // A non-empty BG extra marks an existing memo: it becomes m_TextPath, the file saveFile
	    // overwrites, and is also loaded below as the background.
	    m_TextPath = bgPath;
	    m_scPath = getIntent().getIntExtra("SC", 0);  
        m_category_select = getIntent().getIntExtra("CSM", 0);		
        nosave_exmcPath = getIntent().getIntExtra("NSCN", 0);	
        Log.d("main + multimemo 1st","category mode??? == " + m_category_select);		
        Log.d("main + multimemo 1st","exmcPath == " + m_scPath);	
        Log.d("main + multimemo 1st","no save category --??? " + nosave_exmcPath);
        
        // Category 4 takes its title from the category5 string instead of FOLDER_NAME;
        // ShowCategory below repeats this and also sets the label text.
        if(m_scPath != 4 ) {
        	mMemoTitle = ThumbnailActivity.FOLDER_NAME[m_scPath];
        	m_CategoryTextView.setBackgroundResource(R.drawable.op15030);
        }
        else {
        	mMemoTitle = getString(R.string.category5);
        	m_CategoryTextView.setBackgroundResource(R.drawable.op15030);
        }
        if(bgPath != null && bgPath.length() > 0)
		{
			SettingStorage.setBackgroundImgFile(bgPath);
    		// The saved JPEG is decoded and set as the background, so editing continues on top of
    		// the earlier image; the bitmap is recycled as soon as setBackgroundImage returns.
    		Bitmap bitmap = BitmapFactory.decodeFile(SettingStorage.getBackgroundImmgFile());
    		Component.m_BackgroundImageView.setBackgroundImage(bitmap);
    		bitmap.recycle();
    		Component.m_HandDrawingView.m_SlidingDrawer		     		  =  m_SlidingDrawer;
			
		}
		else
    	{
    		// A new memo uses the drawable chosen from preferences.
    		Component.m_BackgroundImageView.setBackgroundImage(selectedBackgroundResourceID);
		}
        
        // For a saved memo the path array, position and title come from MemoSelectActivity's
        // statics; ShowTime needs memoPath and mImageIndex, so this must come before it.
        if(isAlreadySavedMemo()) 
		{
			memoPath = MemoSelectActivity.memoPath;
			mImageIndex = MemoSelectActivity.mIndex;
			mMemoTitle= MemoSelectActivity.mTitleIndex;
		}        
      
	  Log.d("=================================", "___________________________________________");
	  // ShowCategory sets mMemoTitle again from m_scPath, replacing the title just copied;
	  // ShowTime then fills the date label.
	  ShowCategory();
	  ShowTime();
   }
   
   
   /**
    * 그린 메모 파일을 JPG로 저장
    */
   public void saveFile() 
   {
   // Draws all layers into a display-sized JPEG at quality 100 and writes it under the opened
   // memo's file name, in the folder of the current category. Every caller shown calls it only
   // when m_TextPath is non-empty, which supplies that name. Errors are logged and not rethrown,
   // so callers go on to saveOkExit even when writing failed.
   String mTempNameString = "";
   String mFullFileNameString = "";
   String mFolderName = "";   
   File f = null;
   SettingStorage.setSelectedMenuID(MENU_ID_SAVE);
   
   Bitmap saveBitmap = Bitmap.createBitmap(Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT, Bitmap.Config.ARGB_8888);
   Canvas saveBitmapCanvas = new Canvas(saveBitmap);			
   m_Component.draw(saveBitmapCanvas);
   
   //저장될 폴더 모드 구분
   for(int i=0; i<4; i++)
   {
	   // Folder names count from 1: a title equal to FOLDER_NAME[2] gives folder "3". A title
	   // matching none of the first four, such as the category5 title, leaves mFolderName empty.
	   if(mMemoTitle.compareTo(ThumbnailActivity.FOLDER_NAME[i]) == 0)
	   {
		   mFolderName = String.valueOf(i + 1);
	   }
   }
   
   // 원래 파일명을 구하고 원래 파일을 삭제
   if(isAlreadySavedMemo())
   {
	   f = new File(m_TextPath);   
	   boolean findseperator = false;   
	   // Scans back from the end to the last '/' and keeps what follows it; for "1/memo.jpg" the
	   // name is "memo.jpg". The loop stops at the first separator it meets.
	   for(int index = m_TextPath.length()-1; findseperator == false; index--)
	   {
		   if(m_TextPath.charAt(index) == '/')
		   {   			  
			   mTempNameString = m_TextPath.substring(index+1);
			   findseperator = true;
		   }		  
	   }
	   
   }
   
   // With a folder the file goes to MEMO_PATH + folder + "/" + name, otherwise directly under
   // MEMO_PATH; folder 3 and memo.jpg give MEMO_PATH + "3/memo.jpg".
   if(mFolderName.length() > 0)
   {
   mFullFileNameString= ThumbnailActivity.MEMO_PATH + mFolderName + "/" + mTempNameString;
   }
   else
   {
	   mFullFileNameString= ThumbnailActivity.MEMO_PATH +  mTempNameString;
   }
   Log.d("SAVE FILE", "Saved file name=>" + mFullFileNameString);
   FileOutputStream pFileOut = null;
   try 
   {
	   pFileOut = new FileOutputStream(mFullFileNameString);	
	   if(!saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, pFileOut))
		   throw new IOException("JPEG not written: " + mFullFileNameString);
	   // The old file is deleted only once the new one is written, so a failed save keeps it,
	   // and only when it is another file: changing category moves the memo instead of copying it.
	   if(f != null && !f.getCanonicalPath().equals(new File(mFullFileNameString).getCanonicalPath()))
		   f.delete();
   
	   Toast.makeText(this, getString(R.string.saved), 500).show();	    		
   Log.d("MULTIMEMO", "MultiMemoActivity => Save OK! => " + mFullFileNameString);
   // After this, leaving without a further save returns to this memo's category.
   MultiMemoActivity.nosave_exmcPath = m_scPath;   	
   } catch (Exception e) 
   {    		
	   Log.d("MULTIMEMO", e.toString());
   } finally 
   {
	   // The bitmap is recycled on success and on failure; the stream is closed last.
	   if (null != saveBitmap) 
	   {
		   saveBitmap.recycle();
	   }	
	    if (null != pFileOut) 
	    {
	    	try 
	    	{
	    		pFileOut.close();
	    	} catch (IOException e) 
	    	{
	    		Log.d("MULTIMEMO", e.toString());
	    	}
	    }
   }
   
   }
   
   
   /**
    * Returns to the memo list of the current category: SC and NSCN both carry m_scPath and CSM is
    * 1, the same extras this activity reads at start. finish runs when the 600 ms timer ends,
    * after the list has been started.
    */
   public void saveOkExit() 
   {
	   Intent i = new Intent(this, MemoSelectActivity.class);
		i.putExtra("SC", m_scPath);
		i.putExtra("NSCN", m_scPath);
		i.putExtra("CSM", 1);			    				
		startActivity(i);
		CountDownTimer cdt = new CountDownTimer(600, 200)
		{
			public void onTick(long millisUntilFinished)
			{							
			}
			public void onFinish()
			{
				MultiMemoActivity.this.finish();
			}
		};
		cdt.start();
   }
   
   /**
    * <pre>
    * 호출된 액티비티에서 리턴된 결과를 처리한다.
    * 이미지 추가, 폴더 변경시 호출된다.
    * </pre>
    * @param
    *             requestCode - 요청 종류
    *             resultCode - 결과 종류
    *             data - 파라미터
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {
          super.onActivityResult(requestCode, resultCode, data);
          
          // Two request codes are handled; the mail chooser's code 5 and any other code are
          // ignored.
          switch(requestCode)
          {
                 case PICK_CHANGED_FOLDER_NAME:
                		 if (resultCode == Activity.RESULT_OK) 
                         {
                                // m_scPath is replaced from the result, and ShowCategory then
                                // derives the shown title from that index, so the label follows
                                // SC. Marking the component changed makes Back offer to save, and
                                // a later save writes into the new category's folder.
                                String changedFolderName = data.getStringExtra("SELECTFOLDER"); 
                                m_scPath = data.getIntExtra("SC", 0);
                                Component.SetComponentChanged(true);
                                mMemoTitle = changedFolderName;                                
                                ShowCategory();
                                
                         }
                         break;
                 // Image(Photo) 처리                
                 case 0: 
	       	 			// Code 0 is the image pick started by MENU_ID_PHOTO; the chosen image's
	       	 			// URI is added at position 0, 0.
	       	 			if(resultCode == Activity.RESULT_OK)
	       	 			{
	       	 				// Image 그릴 부분
	       	 				Component.m_Image.addPhotoView(0, 0, data.getData());
	       	 				Component component = Paper.m_Component;
	       	 				// Removing and re-adding moves a layer to the end of the child list,
	       	 				// so images draw above the earlier layers and keyboard text above
	       	 				// images.
	       	 				component.removeView(Component.m_Image);
	       	 				component.addView(Component.m_Image);
	       	 				component.removeView(Component.m_KeyboardText);
	       	 				component.addView(Component.m_KeyboardText);
	       	 			}
	       	 			break;    
	       }
       }
   
   
 // ------------ Map Icon Clicked ------------ //
   
   void onMenuIconClicked(int id)
   {
	   	// Common entry for every menu icon: it stores the ID, lets the component switch layers,
	   	// closes any open drawer and clears image and text selection, then acts on the ID.
	   	SettingStorage.setSelectedMenuID(id);
	   	Paper.m_Component.onChangeLayer();
	   	
		if( m_handdrawing.isOpened() )
		{
			m_handdrawing.animateClose();
		}
		// The handwriting drawer is handled through FingerText's own onSlidingMenuSelected rather
		// than animateClose; for MENU_ID_PEN the ID is stored again after that call.
		if( m_handwritingSliding.isOpened())
		{
			
			Component.m_FingerText.onSlidingMenuSelected(m_handwritingSliding);
			if(id == MENU_ID_PEN)
			{
				SettingStorage.setSelectedMenuID(id);	
			}
		}
		if( m_saveSliding.isOpened())
		{
			m_saveSliding.animateClose();
		}
		if( m_backgroudnSliding.isOpened())
		{
			m_backgroudnSliding.animateClose();
		}
		if( m_eraserthickness.isOpened())
		{
			m_eraserthickness.animateClose();
		}
		if( m_TextSizeSliding.isOpened())
		{
			m_TextSizeSliding.animateClose();
		}
		// 이미지 select 시 점선 사라지도록 //
		if(MENU_ID_SELECT != id && MENU_ID_SAVE != id){
			// Every child of the image layer must be an ImagesView, and every child of the
			// keyboard layer a KeyboardTextView, for these casts.
			for(int i=Component.m_Image.getChildCount()-1; i > -1; i--)
			{
				ImagesView view = (ImagesView)Paper.m_Component.m_Image.getChildAt(i);
				if(view.m_bSelectedPhoto)
				{
					view.m_bSelectedPhoto = false;
					view.invalidate();
				}
			}
			for(int i=Component.m_KeyboardText.getChildCount()-1; i > -1; i--)
			{
				KeyboardTextView keyboardview = (KeyboardTextView)Paper.m_Component.m_KeyboardText.getChildAt(i);
				if(keyboardview.m_bSelectedText)
				{
					keyboardview.m_bSelectedText = false;
					keyboardview.invalidate();
				}
			}
		}
		String str = String.format("<------ onClick : Icon Clicked => %d ", id );
		Log.d("MERCURY", str );
		
		switch( id)
		{
			case MENU_ID_PEN:		// 펜
				m_Paper.getChildAt(0).findViewById(200).bringToFront();
				break;
			
			case MENU_ID_PENTYPE:  // 펜 설정
				if( false == m_handdrawing.isOpened() )
					m_handdrawing.animateToggle();
				else
					m_handdrawing.animateClose();
				break;
				
			case MENU_ID_HANDDRAWING: // 필기인식
				
				
				Component.m_FingerText.onSlidingMenuSelected(m_handwritingSliding);
				break;
			case MENU_ID_KEYBOARD:  // 키보드 입력
				
				// New keyboard text is refused when the lowest existing text ends below 90 percent
				// of the window height; with an 800-pixel window the limit is 720.
				if(Component.m_KeyboardText.calculateMostBottomKeyboardText() > mWindowHeight *0.9) {
					Toast.makeText(this, getString(R.string.area_bottom), 100).show();
				} else { 
					// The ID is stored and the layer switched once more before the keypad row is
					// shown and the soft keyboard forced open.
					SettingStorage.setSelectedMenuID(id);
				
					Paper.m_Component.onChangeLayer();
					
					findViewById(R.id.keypad_layout).setVisibility(View.VISIBLE);
					mIMM.showSoftInput(mKeyPadInputArea, InputMethodManager.SHOW_FORCED);
				
					Component.m_KeyboardText.onKeyboardTextSelected(keyboardTextParentLayout, keyboardTextLayout, m_keyboardTextEditor, 
							m_TextSizeSliding, m_Mark);
					// Sends the first CHECK_TEXT_LINES message at once; from then on the handler
					// keeps the keypad text within six lines.
					mTextCheckHandler.sendEmptyMessage(CHECK_TEXT_LINES);
				}
				break;
			case MENU_ID_ERASER:  // 지우개 설정
				
				// Each time this menu is chosen the five buttons are appended to
				// aEraserThicknessList again and get new listeners; indexOf returns the first
				// match, so the index stays within 0..4.
				TOTAL_THICKNESS_IMAGES = nThicknessResourceId.length;
		        for(int i=0; i<TOTAL_THICKNESS_IMAGES; i++)
				{	        	
					ImageButton img_btn_thickness; 
					img_btn_thickness = (ImageButton)m_eraserthickness.findViewById(nThicknessResourceId[i]);			        	
					aEraserThicknessList.add(img_btn_thickness);				
			 
					// Clears the marks on all eraser buttons, then, for the clicked position,
					// stores ERASER_THICKNESS, rebuilds the eraser brush, marks the button and
					// toggles the drawer.
					img_btn_thickness.setOnClickListener(new OnClickListener()
					{ 
						public void onClick(View v) 
						{
							// 아래 codes 반복 호출되는 것 개선 필요.									
							for(int j=0; j<TOTAL_THICKNESS_IMAGES; j++)
							{
								ImageButton img_btn_thickness;
								img_btn_thickness = (ImageButton)m_eraserthickness.findViewById(nThicknessResourceId[j]);
								if(img_btn_thickness.isSelected())
								{
									img_btn_thickness.setSelected(false);
								}
							}
							
							if(v.isSelected())
							{
								v.setSelected(false);
							}
							else
							{
								int index = aEraserThicknessList.indexOf(v);
								SettingStorage.setEraseEffect(SettingStorage.ERASER_THICKNESS[index]);
								Component.m_HandDrawingView.onSettingEraserBrush();
								v.setSelected(true);
								m_eraserthickness.animateToggle();
								
							}
						}
					});
				}
		        // Opens the eraser drawer, or closes it if the toggle finds it already open.
		        m_eraserthickness.animateToggle();
				break;
			case MENU_ID_PHOTO: // Photo 불러오기
				// Picks an image with ACTION_PICK; request code 0 routes the result to the photo
				// case in onActivityResult.
				Intent intent = new Intent();
		 		 intent.setAction(Intent.ACTION_PICK);
		 		 intent.setType("image/*");				 		
		 		 startActivityForResult(intent, 0);
				break;
				
			case MENU_ID_BACKGROUND:  // 배경 설정
				TOTAL_BACKGROUND_IMAGES = nBackgroundResourceId.length;
		        // Only the first nine entries are buttons; as with the eraser, each visit appends
		        // them to aBackgroundList again, and indexOf keeps the first-match index 0..8.
		        for(int i=0; i<TOTAL_BACKGROUND_IMAGES - 9; i++)
				{	        	
					ImageButton img_btn_background;
					img_btn_background = (ImageButton)m_backgroudnSliding.findViewById(nBackgroundResourceId[i]);			        	
					aBackgroundList.add(img_btn_background);				
			 
					img_btn_background.setOnClickListener(new OnClickListener()
					{ 
						public void onClick(View v) 
						{
							// The pen colour follows the background: all colour marks are cleared
							// first so only the applied slot stays marked, then that slot is
							// selected and the brush rebuilt.
							int index = aBackgroundList.indexOf(v);
							
							// 펜 색상 선택 표시를 배경에 맞게 다시 설정
							for(int j=0; j<TOTAL_COLOR_IMAGES; j++) {
								ImageButton img_btn_color;
								img_btn_color = (ImageButton)m_handdrawing.findViewById(nColorResourceId[j]);
								if(img_btn_color.isSelected()) {
									img_btn_color.setSelected(false);
								}
							}
							
							// The third background forces colour slot 13; any other restores the
							// colour last picked by hand, kept in SettingStorage.nPenColorIndex.
							if(index == 2) {
								ImageButton img_btn_color;
								img_btn_color = (ImageButton)m_handdrawing.findViewById(nColorResourceId[13]);
								img_btn_color.setSelected(true);
								SettingStorage.setPenColor(SettingStorage.PEN_COLOR[13]);
								HandDrawingView.setDrawingBrush();
							} else {
								ImageButton img_btn_color;
								img_btn_color = (ImageButton)m_handdrawing.findViewById(nColorResourceId[SettingStorage.nPenColorIndex]);
								img_btn_color.setSelected(true);
								SettingStorage.setPenColor(SettingStorage.PEN_COLOR[SettingStorage.nPenColorIndex]);
								HandDrawingView.setDrawingBrush();
							}
							// Button index plus nine gives its drawable, so index 2 maps to
							// memo_bg_03; the choice is saved in preferences, and SetPaperView
							// applies it to the next new memo.
							selectedBackgroundResourceID = nBackgroundResourceId[index + 9];
				    		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
				    		SharedPreferences.Editor e = sp.edit();
				    		e.putInt(BackgroundKey, selectedBackgroundResourceID);
				    		e.commit();
				    		
					Component.m_BackgroundImageView.setBackgroundImage(nBackgroundResourceId[index + 9]);
					m_backgroudnSliding.animateClose();		
											
						}
					});
				}
		        m_backgroudnSliding.animateToggle();
				break;
			case MENU_ID_SAVE:  // 메모 저장
				// Outside freeMode the save drawer holds the save and mail buttons, so this menu
				// only toggles it. In freeMode it saves directly, along the same path as the
				// drawer's save button.
				if(ThumbnailActivity.freeMode == false)
					m_saveSliding.animateToggle();
				else { 
					if(m_TextPath != null && m_TextPath.length() > 0)
					{
						SettingStorage.setSelectedMenuID(MENU_ID_SAVE);
						if(m_saveSliding.isOpened())
							m_saveSliding.animateClose();
						saveFile();				
						saveOkExit();
					}
					else {
						if(ThumbnailActivity.freeMode == false) {
							InputFileNameDialog dialog = new InputFileNameDialog(MultiMemoActivity.this, m_Component, mMemoTitle );				
							dialog.show();
						}
						else {
							if(ThumbnailActivity.mmNum >= 20) {
								AlertDialog dlg = new AlertDialog.Builder(this).create();											
								dlg.setTitle(R.string.info);
								dlg.setMessage(getString(R.string.xxxxx));
								dlg.setButton( getString(R.string.info)
										, new DialogInterface.OnClickListener() {											
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent i = new Intent(MultiMemoActivity.this, infoActivity.class);
										startActivity(i);
										CountDownTimer cdt = new CountDownTimer(600, 200)
										{
											public void onTick(long millisUntilFinished)
											{							
											}
											public void onFinish()
											{
												MultiMemoActivity.this.finish();
											}
										};
										cdt.start();
									}											
								});
								dlg.show();
							}
							else {
								InputFileNameDialog dialog = new InputFileNameDialog(MultiMemoActivity.this, m_Component, mMemoTitle );	    				
								dialog.show();		
							}
						}
					}
				}				 
				break;
				
			case MENU_ID_RESET:  // 메모 리셋
				// m_DialogType is set before the CheckDialog is built; the dialog receives
				// m_Component and the reset confirm text.
				m_DialogType = DIALOG_RESET_CONFIRM;
				CheckDialog resetCommentDialog = new CheckDialog(MultiMemoActivity.this, m_Component, context.getString(R.string.reset_confirm));				
				resetCommentDialog.show();
				break;
			// Select needs no action here; the earlier check already kept selections when this ID
			// is chosen.
			case MENU_ID_SELECT: 
				break;
			
		}
   }
   
   /**
    * Drags the size mark. ACTION_DOWN records the finger's X inside the mark; each later event
    * asks for size (margin + x - downX) / 10 + 10 and, if accepted, moves the margin by x - downX.
    * With margin 150, down at 20 and move to 40: size 170 / 10 + 10 = 27 and margin 170. The mark
    * moves with the margin, so the next X lands near downX again and each step adds only the new
    * movement.
    */
   @Override
   public boolean onTouch(View view, MotionEvent event) {
   	boolean bReturn = false;
   	
   	if(view == m_Mark) {
   		if(event.getAction() == MotionEvent.ACTION_DOWN) {
   			mark_clicked_pos = (int)event.getX();
   		}   		
   		else {   			
           	// When setFocusedChildTextSize returns false, the margin and the mark stay as they
           	// were.
           	if(lp.leftMargin + event.getX() >= LEFT_MARK_POS && lp.leftMargin + event.getX() <= RIGHT_MARK_POS) {   		   	           		
           			currentMarkX = (int)event.getX();           			
	            	if(Component.m_KeyboardText.setFocusedChildTextSize((lp.leftMargin + currentMarkX- mark_clicked_pos)/10 + 10)) {
	            			lp.leftMargin = lp.leftMargin + currentMarkX - mark_clicked_pos;		
	    	           	    m_Mark.setLayoutParams(lp);
	    	           	    m_Mark.invalidate();   
	            		}
            	}
   		}   		
           // Every event on the mark is consumed so the rest of the gesture keeps coming here;
           // touches on other views return false.
           bReturn = true;    
   	}   	
   	return bReturn;
   }
   
   /**
    * Minus and plus move the mark by 10 pixels, one text-size step, within 70..250. From margin
    * 150, plus asks for size 160 / 10 + 10 = 26 and moves the mark only if the keyboard layer
    * accepts that size.
    */
   @Override
   public void onClick(View v) {
       int id = v.getId();

       switch (id) {
       case R.id.textsize_minus_button:
					if(lp.leftMargin - 10 >= LEFT_MARK_POS)
						if(Component.m_KeyboardText.setFocusedChildTextSize((lp.leftMargin - 10)/10 + 10)) {
						lp.leftMargin = lp.leftMargin-10; 
						m_Mark.setLayoutParams(lp);    		
					}
           break;
       case R.id.textsize_plus_button:      	   
					if(lp.leftMargin + 10 <= RIGHT_MARK_POS)
						if(Component.m_KeyboardText.setFocusedChildTextSize((lp.leftMargin + 10)/10 + 10)) {
						lp.leftMargin = lp.leftMargin + 10; 
						m_Mark.setLayoutParams(lp);
					}
           break;
       }
   }

   /**
    * Back first closes an open handwriting drawer; otherwise it leaves the screen, asking to save
    * when the component is marked changed. Menu toggles the main drawer; other keys get the
    * default handling.
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) 
   {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			
			if(m_handwritingSliding.isOpened())
   			 {
				Component.m_FingerText.onSlidingMenuSelected(m_handwritingSliding);
   			 }
			else
            if (Component.getComponentChanged() == true)
            {
			    // OK saves like the save button but uses FinishOfInputFileNameDialog for unnamed
			    // memos; Cancel leaves without saving along the same path as an unchanged memo.
			    AlertDialog dlg = new AlertDialog.Builder(this).create();
			    
				dlg.setTitle(R.string.save_finish_confirm);	

				dlg.setButton( getString(R.string.ok)
					, new DialogInterface.OnClickListener() {			
					public void onClick(DialogInterface dialog, int whichButton) {
						
						m_DialogType = DIALOG_SAVE_FINISH;
												
						SettingStorage.setSelectedMenuID(MENU_ID_SAVE);						
						if(m_TextPath != null && m_TextPath.length() > 0)
						{
							SettingStorage.setSelectedMenuID(MENU_ID_SAVE);
							saveFile();				
							saveOkExit();
						}
						else {
							if(ThumbnailActivity.freeMode == false) {
								FinishOfInputFileNameDialog finishdialog = new FinishOfInputFileNameDialog(MultiMemoActivity.this, m_Component, mMemoTitle );				
								finishdialog.show();
							}
							else {
								if(ThumbnailActivity.mmNum >= 20) {
									AlertDialog dlg = new AlertDialog.Builder(MultiMemoActivity.this).create();											
									dlg.setTitle(R.string.info);
					    			dlg.setMessage(getString(R.string.xxxxx));
					    			dlg.setButton( getString(R.string.info)
					    					, new DialogInterface.OnClickListener() {											
					    				public void onClick(DialogInterface dialog, int whichButton) {
					    					Intent i = new Intent(MultiMemoActivity.this, infoActivity.class);
					    					startActivity(i);
					    					CountDownTimer cdt = new CountDownTimer(600, 200)
					    					{
					    						public void onTick(long millisUntilFinished)
					    						{							
					    						}
					    						public void onFinish()
					    						{
					    							MultiMemoActivity.this.finish();
					    						}
					    					};
					    					cdt.start();
					    				}											
					    			});
					    			dlg.show();								
								}									
								else {
									FinishOfInputFileNameDialog finishdialog = new FinishOfInputFileNameDialog(MultiMemoActivity.this, m_Component, mMemoTitle );				
									finishdialog.show();
								}
							}
						}					
						
					}					
			}
			);		
			
			dlg.setButton2( getString(R.string.cancel)
					, new DialogInterface.OnClickListener() {			
				public void onClick(DialogInterface dialog, int whichButton) 
				{										
					// CSM 0 returns to ThumbnailActivity; any other value returns to
					// MemoSelectActivity for nosave_exmcPath, which after a successful save is the
					// category saved to.
					if(m_category_select == 0){
						Intent i = new Intent(MultiMemoActivity.this, ThumbnailActivity.class);		
						startActivity(i);		
						CountDownTimer cdt = new CountDownTimer(600, 200)
						{
							public void onTick(long millisUntilFinished)
							{							
							}
							public void onFinish()
							{
								MultiMemoActivity.this.finish();
							}
						};
						cdt.start();				
					}else{
						Intent i = new Intent(MultiMemoActivity.this, MemoSelectActivity.class);
						i.putExtra("SC", nosave_exmcPath);
						startActivity(i);		
						CountDownTimer cdt = new CountDownTimer(600, 200)
						{
							public void onTick(long millisUntilFinished)
							{							
							}
							public void onFinish()
							{
								MultiMemoActivity.this.finish();
							}
						};
						cdt.start();		
					}
				}
		});
			
			dlg.show();
            }
            else
            {
            	 // Nothing to save, so the screen leaves at once along the same two paths as
            	 // Cancel.
            	 if(m_category_select == 0){
        				Intent i = new Intent(this, ThumbnailActivity.class);		
        				startActivity(i);		
        				CountDownTimer cdt = new CountDownTimer(600, 200)
						{
							public void onTick(long millisUntilFinished)
							{							
							}
							public void onFinish()
							{
								MultiMemoActivity.this.finish();
							}
						};
						cdt.start();	
        			}else{
        				Intent i = new Intent(this, MemoSelectActivity.class);
        				i.putExtra("SC", nosave_exmcPath);
        				startActivity(i);		
        				CountDownTimer cdt = new CountDownTimer(600, 200)
						{
							public void onTick(long millisUntilFinished)
							{							
							}
							public void onFinish()
							{
								MultiMemoActivity.this.finish();
							}
						};
						cdt.start();	
        			}            	
            }
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU) 
		{   			
            // When the main drawer is open, each open sub-drawer is closed before the main one
            // toggles shut; when it is closed it simply opens.
            if(m_SlidingDrawer != null){
            	if(m_SlidingDrawer.isOpened()) {
            		if(m_handdrawing.isOpened())
               		 {
            			m_handdrawing.animateClose();
               		 } 
               		if(m_handwritingSliding.isOpened())
               		 {
               			Component.m_FingerText.onSlidingMenuSelected(m_handwritingSliding);
               		 }               		
               		if(m_saveSliding.isOpened())
               		 {
               			m_saveSliding.animateClose();
               		 }
               		if(m_backgroudnSliding.isOpened())
               		 {
               			m_backgroudnSliding.animateClose();
               		 }
               		if(m_eraserthickness.isOpened())
               		 {
               			m_eraserthickness.animateClose();
               		 }
               		if(m_TextSizeSliding.isOpened())
               		 {
               			m_TextSizeSliding.animateClose();
               		 }
            	}
            // 모드 전환 관련 메뉴 CASE	
                m_SlidingDrawer.animateToggle();
            }            
		}	
		else {
			return super.onKeyDown(keyCode, event);
		}
		
		// Back and Menu report handled; other keys get the default handling.
		return true;
	}
   
   /**
    * Shows the saved file's last-modified time for an existing memo, otherwise the current time,
    * as year.month.day hour:minute with only hour and minute padded; month 3, day 5 and 9:07 show
    * as 3.5 and 09:07.
    */
   private void ShowTime()
	{
		
		if(isAlreadySavedMemo())
		{
			File img = new File(memoPath[mImageIndex]);			
			
			Time time = new Time();
			// lastModified gives milliseconds, which Time.set takes; Time numbers months from 0,
			// hence the + 1 below.
			time.set(img.lastModified());
			
			mYear = time.year;
			mMonth =time.month + 1;
			mDay = time.monthDay;
			mHour = time.hour;
			mMinute = time.minute;
		}
		else
		{
	        GregorianCalendar gc = new GregorianCalendar();
	        mYear = gc.get(GregorianCalendar.YEAR);
	        mMonth = gc.get(GregorianCalendar.MONTH) + 1;
	        mDay = gc.get(Calendar.DATE);
	        // Calendar.HOUR_OF_DAY is the 24-hour value 0..23, so 3 PM shows as 15.
	        mHour = gc.get(Calendar.HOUR_OF_DAY);
	        mMinute = gc.get(Calendar.MINUTE);
		}
	     
	     m_TimeTextView.setText(mYear + "." + mMonth + "." + mDay + " " +
	    		 				addZero(mHour) + ":" + addZero(mMinute) + ""); 
	     													
	}
   
   /**
    * Whether or not a path is set, the title comes from m_scPath: 4 shows the category5 string,
    * any other value shows FOLDER_NAME[m_scPath]. mMemoTitle takes the shown text, and saveFile
    * uses it to pick the folder.
    */
   private void ShowCategory()
   {
	   if(m_TextPath != null && m_TextPath.equals("") == false)
   	   { 
		   if(m_scPath != 4 ) {
			   mMemoTitle = ThumbnailActivity.FOLDER_NAME[m_scPath];
			   m_CategoryTextView.setText(mMemoTitle);
			   m_CategoryTextView.setBackgroundResource(R.drawable.op15030);
			   }
		   else {
			   mMemoTitle = getString(R.string.category5);
			   m_CategoryTextView.setText(mMemoTitle);
			   m_CategoryTextView.setBackgroundResource(R.drawable.op15030);
	   		}
	   }
	   else
	   {
		   if(m_scPath != 4 ) {
			   mMemoTitle = ThumbnailActivity.FOLDER_NAME[m_scPath];
			   m_CategoryTextView.setText(mMemoTitle);
			   m_CategoryTextView.setBackgroundResource(R.drawable.op15030);
	   		}
		   else {
			   mMemoTitle = getString(R.string.category5);
			   m_CategoryTextView.setText(mMemoTitle);
			   m_CategoryTextView.setBackgroundResource(R.drawable.op15030);
	   		}
	   }
   }
   
   /**
    * True for any non-empty BG path; it gates the saved-memo data in SetPaperView, the file name
    * in saveFile and the file time in ShowTime.
    */
   private boolean isAlreadySavedMemo() 
	{
		return (m_TextPath != null && m_TextPath.length() > 0);
	}
   
   /**
    * Pads one-digit values with a leading zero: 7 gives "07", 12 gives "12".
    */
   private String addZero(int i) {
       String str = "";
       if (i >= 10) {
           str = String.valueOf(i);
       } else {
           str = "0" + String.valueOf(i);
       }
       return str;
   }
   
// --------------- Set Pen Setting --------------- //
   
   private void popupPenSetting(){
	   
	   
	   // Default selection: ballpoint pen type, eraser thickness slot 2, pen thickness slot 1 and
	   // colour slot 15. Of these, only the pen type index is also written to SettingStorage here.
	   ImageButton img_btn_selected_pentype;
	   img_btn_selected_pentype = (ImageButton)m_handdrawing.findViewById(nTypeResourceId[SettingStorage.PEN_TYPE_BOLLPOINTPEN]);
	   img_btn_selected_pentype.setSelected(true);
	   
	   ImageButton img_btn_selected_eraserthickness;
	   // The same thickness IDs resolve to different buttons because they are looked up in
	   // different drawers: slot 2 in the eraser drawer, slot 1 in the pen drawer.
	   img_btn_selected_eraserthickness = (ImageButton)m_eraserthickness.findViewById(nThicknessResourceId[2]);
	   img_btn_selected_eraserthickness.setSelected(true);
	   
	   ImageButton img_btn_selected_penthickness;
	   img_btn_selected_penthickness = (ImageButton)m_handdrawing.findViewById(nThicknessResourceId[1]);
	   img_btn_selected_penthickness.setSelected(true);
	   
	   ImageButton img_btn_selected_color;
	   img_btn_selected_color = (ImageButton)m_handdrawing.findViewById(nColorResourceId[15]);
	   img_btn_selected_color.setSelected(true);
	   // The brushes are rebuilt from SettingStorage after the type index is stored, so drawing
	   // starts with these settings.
	   SettingStorage.setPenTypeIndex(SettingStorage.PEN_TYPE_BOLLPOINTPEN);
	   HandDrawingView.setDrawingBrush();
	   Component.m_HandDrawingView.onSettingEraserBrush();
	   
	   // Type, colour and thickness groups share one pattern: a click clears the marks in its
	   // group, then stores the setting for the clicked button's list position, rebuilds the brush
	   // and marks that button.
	   TOTAL_TYPE_IMAGES = nTypeResourceId.length;	
	   for(int i=0; i<TOTAL_TYPE_IMAGES; i++)
	   {	        	
		   	ImageButton img_btn_type; 
		   	img_btn_type = (ImageButton)m_handdrawing.findViewById(nTypeResourceId[i]);		   		        	
	   		aTypeList.add(img_btn_type);				
		 	
	   		img_btn_type.setOnClickListener(new OnClickListener()
	   		{ 
	   			public void onClick(View v) 
	   			{
	   				// 아래 코드들 관련 개선 좀 필요함. 중복되는 부분이 너무 많음.
		   				for(int j=0; j<TOTAL_TYPE_IMAGES; j++)
		   				{
		   					ImageButton pentype_btn;
		   					pentype_btn = (ImageButton)m_handdrawing.findViewById(nTypeResourceId[j]);
		   					if(pentype_btn.isSelected())
		   					{
		   						pentype_btn.setSelected(false);
		   					}
		   				}
	   				
		   				if(v.isSelected())
		   				{
		   					v.setSelected(false);
		   				}
		   				else
		   				{
		   					// Both the index and the PEN_TYPE entry for it are stored.
		   					int index = aTypeList.indexOf(v);
		   					SettingStorage.setPenTypeIndex(index);
		   					SettingStorage.setPenType(SettingStorage.PEN_TYPE[index]);
		   					HandDrawingView.setDrawingBrush();
		   					v.setSelected(true);
		   				}
		   			}
	   	  		});	
	   }  
	   TOTAL_COLOR_IMAGES = nColorResourceId.length;	
	   for(int i=0; i<TOTAL_COLOR_IMAGES; i++)
	   {	        	
	   		ImageButton img_btn_color; 
	   		img_btn_color = (ImageButton)m_handdrawing.findViewById(nColorResourceId[i]);
	   		aColorList.add(img_btn_color);				
	 			 
	   		img_btn_color.setOnClickListener(new OnClickListener()
	   		{ 
	   			public void onClick(View v) 
	   			{
	   				// 아래 codes 반복 호출되는 것 개선 필요.									
		   				for(int j=0; j<TOTAL_COLOR_IMAGES; j++)
		   				{
		   					ImageButton img_btn_thickness;
		   					img_btn_thickness = (ImageButton)m_handdrawing.findViewById(nColorResourceId[j]);
		   					if(img_btn_thickness.isSelected())
		   					{
		   						img_btn_thickness.setSelected(false);
		   					}
		   				}
	   				
		   				if(v.isSelected())
		   				{
		   					v.setSelected(false);
		   				}
		   				else
		   				{
		   					int index = aColorList.indexOf(v);
		   					SettingStorage.setPenColor(SettingStorage.PEN_COLOR[index]);		
		   					HandDrawingView.setDrawingBrush();
		   					// The index is kept so a later background change can restore this
		   					// colour.
		   					SettingStorage.nPenColorIndex = index;
		   					v.setSelected(true);
		   				}
		   			}
	   			});
	   }
	   TOTAL_THICKNESS_IMAGES = nThicknessResourceId.length;
	       for(int i=0; i<TOTAL_THICKNESS_IMAGES; i++)
	   {	        	
		   ImageButton img_btn_thickness; 
		   img_btn_thickness = (ImageButton)m_handdrawing.findViewById(nThicknessResourceId[i]);			        	
		   aPenThicknessList.add(img_btn_thickness);				
	 
		   img_btn_thickness.setOnClickListener(new OnClickListener()
		   { 
				public void onClick(View v) 
				{
					// 아래 codes 반복 호출되는 것 개선 필요.									
						for(int j=0; j<TOTAL_THICKNESS_IMAGES; j++)
						{
							ImageButton img_btn_thickness;
							img_btn_thickness = (ImageButton)m_handdrawing.findViewById(nThicknessResourceId[j]);
							if(img_btn_thickness.isSelected())
							{
								img_btn_thickness.setSelected(false);
							}
						}
					
						if(v.isSelected())
						{
							v.setSelected(false);
						}
						else
						{
							int index = aPenThicknessList.indexOf(v);
							SettingStorage.setPenThickness(SettingStorage.PEN_THICKNESS[index]);
							HandDrawingView.setDrawingBrush();
							v.setSelected(true);
						}
				}
		   });
	   }	       
	   
	   // Redraws the paper with the default brushes in place.
	   m_Paper.invalidate();
   }
   
   @Override
   public void finish() 
   {
	   // A second call, such as the timer of a second Back, finds everything released.
	   if(isFinishing()) return;
	   // The keypad's line check stops with the screen, also when it closes with the keypad open.
	   mTextCheckHandler.removeMessages(CHECK_TEXT_LINES);
	   // Releases the component layers, clears the labels and drops the drawables of the title,
	   // drawers, size controls, icons and content base before the platform finish runs.
	   m_Component.onDestroyView();
	   m_CategoryTextView.setText(null);
	   m_TimeTextView.setText(null);
	   findViewById(R.id.click_event).setBackgroundDrawable(null);
	   findViewById(R.id.paper_title).setBackgroundDrawable(null);
	   m_SlidingDrawer.setBackgroundDrawable(null);
	   m_handdrawing.setBackgroundDrawable(null);
	   m_handwritingSliding.setBackgroundDrawable(null);
	   m_TextSizeSliding.setBackgroundDrawable(null);
	   m_MinusButton.setBackgroundDrawable(null);
	   m_PlusButton.setBackgroundDrawable(null);
	   m_Mark.setBackgroundDrawable(null);
	   // aIconList holds one entry per ID in nIconResourceId, so i indexes both.
	   for(int i=0; i<aIconList.size(); i++)
	   {  
		   ImageView v = (ImageView)findViewById(nIconResourceId[i]);
		   v.setImageDrawable(null);	   		
	   }	   
	   findViewById(R.id.content_base).setBackgroundDrawable(null);
	   System.gc();
	   super.finish();

   }
   
// 메모지 안의 글들을 다루기 위한 Methods
	public RelativeLayout.LayoutParams lp;
	/**
	 * Keyboard board, its parent and its editor, detached in SetPaperView and passed to
	 * onKeyboardTextSelected.
	 */
	AbsoluteLayout keyboardTextLayout;
	RelativeLayout keyboardTextParentLayout;
	EditText m_keyboardTextEditor;
	   
	private EditText mKeyPadInputArea;
	private Button mKeyPadInputOK;
	private Button mKeyPadInputCancel;
	/**
	 * Assigned at the end of onCreate; shows the soft keyboard for the keypad row and hides it on
	 * OK and Cancel.
	 */
	private InputMethodManager mIMM;
	   
	// 입력 줄 수가 6줄을 넘으면 끝 글자를 잘라내고 50ms마다 다시 검사
	private Handler mTextCheckHandler = new Handler() {
			// Built with the no-argument constructor in a field initializer, so it runs on the
			// thread that creates the activity, the main thread, where changing the views is
			// allowed.
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
					case CHECK_TEXT_LINES:
						// When the keypad text wraps to more than six lines, characters are
						// dropped from the end one at a time until it fits, and the cursor is put
						// at the end; a pasted block over the limit loses as many characters as
						// needed.
						if(mKeyPadInputArea.getLineCount() > 6) {
							Toast t = Toast.makeText(MultiMemoActivity.this, getString(R.string.max_line), 100);
							t.setGravity(Gravity.CENTER, 0, 0);
							t.show();
							String text = mKeyPadInputArea.getText().toString();
							do {
								text = text.substring(0, text.length()-1);
								mKeyPadInputArea.setText(text);
							} while(mKeyPadInputArea.getLineCount() > 6);
							mKeyPadInputArea.requestFocus();
							mKeyPadInputArea.setSelection(text.length());
						}
						// Re-posts itself every 50 ms. The check keeps running until OK, Cancel or
						// finish() calls removeMessages(CHECK_TEXT_LINES).
						sendMessageDelayed(obtainMessage(CHECK_TEXT_LINES), 50);
						break;
					default:
						break;
				}
			}
		};
}
