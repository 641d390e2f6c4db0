/*
 * Shows one plain-text memo on a paper view for reading or editing, saves it as a UTF-8 .txt file
 * under ThumbnailActivity.MEMO_PATH, and then returns to the memo list or the thumbnail screen.
 * onCreate reads the intent extras and then calls SetTextMemoView, setBackgroundMenu, ShowCategory
 * and ShowTime in that order. The order matters because SetTextMemoView finds the drawer, editor
 * and time views that the later steps use. Text size follows the left margin of a draggable mark,
 * which the touch handler and the plus and minus buttons share. SaveToFile picks its folder from
 * the current category title, and the save and Back paths start another activity and then finish
 * this one about 600 ms later through a CountDownTimer.
 */
package com.jalrorel.multimemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.jalrorel.multimemo.component.Component;
import com.jalrorel.multimemo.menu.SettingStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles its own clicks for the size buttons and the category title, and its own touches for the
 * size mark. The icon and background buttons get separate anonymous listeners.
 */
public class TextMemoActivity extends Activity implements View.OnClickListener, View.OnTouchListener{
	
	/**
	 * Static arrow image beside the category title. It switches to its pressed image when the
	 * title is tapped to open the folder picker.
	 */
	public static ImageView click_e = null;
	private boolean m_bReadOnly = false;
	private String m_TextPath = null;
	private SlidingDrawer m_textsizeSliding;
	private SlidingDrawer m_SlidingDrawer;
	private SlidingDrawer m_backgroudnSliding;
	private Component m_Component;
	public int TOTAL_BACKGROUND_IMAGES = 0;
	private Paper m_Paper;
	/**
	 * Static paper container found in SetTextMemoView. In read-only mode the menu drawer is
	 * removed from it, and the Paper view is inserted into it at index 0.
	 */
	public static ViewGroup m_Base;
	/**
	 * Static flag that is cleared at the start of each Back press and set only when OK is chosen
	 * in the save dialog.
	 */
	static public boolean bSavedTextMemo = false;
	public static int TOTAL_ICON_IMAGES = 0;
	/**
	 * Bounds on the mark's left margin, in pixels. With size = margin / 10 + 10, they give text
	 * sizes from 17 to 35.
	 */
	private static int LEFT_MARK_POS = 70;
	private static int RIGHT_MARK_POS = 250;
	
	/**
	 * These ids match positions in nIconResourceId, because onMenuIconClicked receives the clicked
	 * icon's index in aIconList.
	 */
	public static final int MENU_ID_TEXT_SIZE = 0;
	public static final int MENU_ID_BACKGROUND = 1;
	public static final int MENU_ID_SAVE = 2;
	public static final int MENU_ID_NOT_OPENED = 255;

	public EditText m_EditText = null;
	public TextView m_TimeTextView = null;	
	Context context;
	private int m_category_select;
	private ImageButton m_MinusButton = null;
	private ImageButton m_PlusButton = null;
	private ImageButton m_Mark = null;
	/**
	 * Layout params of the size mark, shared by onCreate, onTouch, onClick and SetTextMemoView.
	 * Its leftMargin is the only input to the text size.
	 */
	public RelativeLayout.LayoutParams lp;
	private int currentMarkX = 0;
	/**
	 * X of the touch-down inside the mark. Later touch positions subtract it to get the drag
	 * distance.
	 */
	private int mark_clicked_pos = 0;
	
	static public TextView m_CategoryTextView = null;
	/**
	 * Sent as the NSCN extra by saveToOkExit.
	 */
	static public int m_scPath;
	/**
	 * Taken from the NSCN extra. Back sends it as the SC extra when it leaves without saving.
	 */
	static public int nosave_exmcPath;
	private int m_categoryIndex;
	
	ArrayList<View> aIconList = new ArrayList<View>();
	int[] nIconResourceId = {
			R.id. icon1_text,
			R.id. icon2_text,
			R.id. icon3_text
	};
	
	static public int selectedBackgroundResourceID = R.drawable.memo_bg_01;
	
	
	ArrayList<View> aBackgroundList = new ArrayList<View>();
	/**
	 * The first nine entries are button view ids and the last nine are the matching paper
	 * drawables, so button i uses entry i + 9.
	 */
	int[] nBackgroundResourceId = {
			R.id. background1_btn,
			R.id. background2_btn,
			R.id. background3_btn, 
			R.id. background4_btn,
			R.id. background5_btn,
			R.id. background6_btn,
			R.id. background7_btn, 
			R.id. background8_btn,
			R.id. background9_btn,
			R.drawable.memo_bg_01,
			R.drawable.memo_bg_02,
			R.drawable.memo_bg_03,
			R.drawable.memo_bg_04,
			R.drawable.memo_bg_05,
			R.drawable.memo_bg_06,
			R.drawable.memo_bg_07,
			R.drawable.memo_bg_08,
			R.drawable.memo_bg_09
	};
	
	private String mMemoTitle = null;
	/**
	 * For an existing memo, this path list and index are copied from MemoSelectActivity. ShowTime
	 * reads memoPath[mImageIndex] for the timestamp.
	 */
	private static String[] memoPath = null;
	private int mImageIndex = -1;
	
	/**
	 * Request code for the folder picker, matched in onActivityResult.
	 */
	final private int PICK_CHANGED_FOLDER_NAME = 1;

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.textmemomenu);
        
		click_e = (ImageView)findViewById(R.id.click_event);
		
		click_e.setBackgroundResource(R.drawable.title_bg_arrow);
		
		m_CategoryTextView = (TextView) findViewById(R.id.category_show_view);
		m_CategoryTextView.setSelected(true);
		m_CategoryTextView.setOnClickListener(this);
		
		m_Mark = (ImageButton)findViewById(R.id.textsize_mark_button);
		m_Mark.setOnTouchListener(this);
		lp = (RelativeLayout.LayoutParams)m_Mark.getLayoutParams();
		// The starting margin of 150 gives a text size of 150 / 10 + 10 = 25. currentMarkX records
		// this margin.
		lp.setMargins(150, 0, 0, 0);
		m_Mark.setLayoutParams(lp);
		currentMarkX = lp.leftMargin;
		
		// A missing Readonly extra means read-only mode, which removes the menu drawer and keeps
		// the editor from taking focus.
		m_bReadOnly = getIntent().getBooleanExtra("Readonly", true);
		m_TextPath = getIntent().getStringExtra("TextPath");
		// m_categoryIndex comes from the "SC" extra and m_category_select from "CSM"; the default
		// 4 is outside 0..3 and so selects the category5 title.
		m_categoryIndex = getIntent().getIntExtra("SC", 4);
		m_category_select = getIntent().getIntExtra("CSM", 0);		
		Log.d("@@@@@@@@@@@@@@@@@", "CSM"+m_category_select);
		nosave_exmcPath = getIntent().getIntExtra("NSCN", 0);		
		if(( m_categoryIndex < 4 ) && (m_categoryIndex >= 0)) {
			mMemoTitle = ThumbnailActivity.FOLDER_NAME[m_categoryIndex];
		} else {
			mMemoTitle = getString(R.string.category5);
		}
		
		Log.d("MULTIMEMO", "TextMemo =>received CSM =>" + m_categoryIndex);
		
		
		// An existing memo takes the path list, index and title that MemoSelectActivity left in
		// its static fields.
		if (isAlreadySavedMemo()) {
			memoPath = MemoSelectActivity.memoPath;
			mImageIndex = MemoSelectActivity.mIndex;
			mMemoTitle = MemoSelectActivity.mTitleIndex;
		}
        // SetTextMemoView must run first because it assigns m_backgroudnSliding, m_EditText and
        // m_TimeTextView, which setBackgroundMenu and ShowTime use. It in turn uses lp, which was
        // set above.
        SetTextMemoView();        
        setBackgroundMenu();
        // ShowCategory overwrites mMemoTitle from m_categoryIndex, replacing the title taken from
        // MemoSelectActivity above, and SaveToFile picks its folder from that title.
        ShowCategory();
        ShowTime();
	}
	/**
	 * ACTION_DOWN stores the touch x, and each later event shifts the margin by the distance from
	 * that x, provided margin plus current x stays within 70..250. For example, with margin 150,
	 * down at x 20 and a move to x 30, the sum 180 is in range, so the margin becomes 160 and the
	 * text size 26. Touches on any other view return false.
	 */
	public boolean onTouch(View v, MotionEvent ev) {
		boolean bReturn = false;
		if (v == m_Mark) {				
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {

				// remember where the drag started
				mark_clicked_pos = (int)ev.getX();
			} 										 		
			else {
				
				if((lp.leftMargin + ev.getX() >= LEFT_MARK_POS) && (lp.leftMargin + ev.getX() <= RIGHT_MARK_POS)){
					currentMarkX = (int)ev.getX(); 
					lp.leftMargin = lp.leftMargin + currentMarkX - mark_clicked_pos;
					m_EditText.setTextSize(lp.leftMargin / 10 + 10);
					m_Mark.setLayoutParams(lp);
					m_Mark.invalidate();
					m_EditText.invalidate();
				}
			}
			// Every event on the mark is consumed, so the view keeps receiving the moves that
			// follow ACTION_DOWN.
			bReturn = true;
		}		
		return bReturn;
	}
	/**
	 * Shows the file's last-modified time for an existing memo and the current time for a new one.
	 * Month and day are not padded, while hour and minute are padded by addZero.
	 */
	private void ShowTime() {
        //---------------------------------
        // show date/time
        //---------------------------------        
        if (isAlreadySavedMemo()) {
        	File img = new File(memoPath[mImageIndex]);
        	Time time = new Time();
        	time.set(img.lastModified());
        	
			mYear	= time.year;
			// Time.month is zero-based like Calendar.MONTH, hence the + 1.
			mMonth	= time.month+1;
			mDay	= time.monthDay;
			mHour	= time.hour;
			mMinute = time.minute;			
        }
        else {
        	GregorianCalendar gc = new GregorianCalendar();
    		mYear = gc.get(Calendar.YEAR);
    		mMonth = gc.get(Calendar.MONTH) + 1;
    		mDay = gc.get(Calendar.DATE);    		
    		// Calendar.HOUR_OF_DAY is the 24-hour field, so 15:05 stays 15:05.
    		mHour = gc.get(Calendar.HOUR_OF_DAY);
    		mMinute = gc.get(Calendar.MINUTE);	
        }        
        
		m_TimeTextView.setText("" + mYear + "." + mMonth + "." + mDay + " "
				+ addZero(mHour) + ":" + addZero(mMinute) + "");
	}
	private void ShowCategory() {
        if(( m_categoryIndex < 4 ) && (m_categoryIndex >= 0)) {
			mMemoTitle = ThumbnailActivity.FOLDER_NAME[m_categoryIndex];
			m_CategoryTextView.setText(mMemoTitle);
		} else {
			mMemoTitle = getString(R.string.category5);
			m_CategoryTextView.setText(mMemoTitle);
		}
	}	
	/**
	 * True when a non-empty TextPath extra was given, which means the screen shows an existing
	 * file.
	 */
	private boolean isAlreadySavedMemo() {
		if (m_TextPath != null && m_TextPath.length() > 0) {
			return true;
		}
		else {
			return false;
		}
	}	
	/**
	 * Pads single digits with a leading zero, so 7 gives "07" and 12 stays "12".
	 */
	private String addZero(int i) {
		if (i >= 10)
			return String.valueOf(i);
		else
			return "0" + String.valueOf(i);
	}
	/**
	 * Builds the paper, wires the icons, applies the stored background, loads an existing file,
	 * sets the editor's editability and text color, and finally adds the paper to the layout.
	 */
	public void SetTextMemoView()
	{
		context = this;
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		// The Paper is sized to the full display, and its Component is kept so that finish can
		// release it.
		m_Paper = new Paper(this, width, height);
        m_Base = (RelativeLayout) findViewById(R.id.text_paper);
        m_Component = m_Paper.getComponent();        
        TOTAL_ICON_IMAGES = nIconResourceId.length;
        
		// Each icon looks up its own position in aIconList on click, so the list order must match
		// nIconResourceId and the MENU_ID constants.
		for (int i = 0; i < TOTAL_ICON_IMAGES; i++) {
			ImageView tImageView = (ImageView) findViewById(nIconResourceId[i]);
			aIconList.add(tImageView);
			tImageView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int index = aIconList.indexOf(v);
                	onMenuIconClicked(index);		
				}
			});	
		}    	
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// The background chosen in the background drawer persists under TM_Background, so a new
		// memo opens on the last paper picked.
		selectedBackgroundResourceID = sp.getInt("TM_Background", R.drawable.memo_bg_01);
		
		
		// fall back to the default paper if the stored id is out of range
		if((selectedBackgroundResourceID < R.drawable.memo_bg_01) || (selectedBackgroundResourceID > R.drawable.memo_bg_09))
		{
			selectedBackgroundResourceID = R.drawable.memo_bg_01;
		}
		Component.m_BackgroundImageView.setBackgroundImage(selectedBackgroundResourceID);
		
		
		
		m_SlidingDrawer = (SlidingDrawer) findViewById(R.id.slidingdrawer_text);
		// Read-only mode removes the icon drawer from the layout, while editing mode slides it
		// open at once.
		if (m_bReadOnly)
			m_Base.removeViewInLayout(m_SlidingDrawer);
		else 
        {
			m_SlidingDrawer.animateOpen();
        }
		
		m_backgroudnSliding = (SlidingDrawer) findViewById(R.id.sliding_background_text);
		m_textsizeSliding = (SlidingDrawer) findViewById(R.id.sliding_textsize);
		
		m_MinusButton = (ImageButton) findViewById(R.id.textsize_minus_button);
		m_PlusButton = (ImageButton) findViewById(R.id.textsize_plus_button);
		
		m_MinusButton.setOnClickListener(this);
		m_PlusButton.setOnClickListener(this);
		
		// text memo View
		m_EditText = (EditText) findViewById(R.id.text_page_edit);
	    m_TimeTextView = (TextView) findViewById(R.id.time_show_view);
	    // lp was set in onCreate, so the editor starts at the mark's size, which is 25 by default.
	    m_EditText.setTextSize(lp.leftMargin / 10 + 10);
	    
	    Log.d("TEXTMEMO", "readonly- " + m_bReadOnly);
	    

		if (isAlreadySavedMemo()) {
			int stringlen = 0;
			FileInputStream fis;
			Reader in;
			try {
				// Decodes the file as UTF-8 into a char buffer sized by the stream's available
				// byte count, which is at least the char count for UTF-8. On IOException the
				// editor stays empty and the error is logged.
				fis = new FileInputStream(m_TextPath);
				in = new InputStreamReader(fis, "UTF-8");
				char[] charbuf = new char[fis.available()];
				stringlen = in.read(charbuf);
	    		m_EditText.setText(charbuf, 0, stringlen);								    			    		
	    		in.close();
			} catch (IOException e) {
				Log.d("TEXTMEMO", "OutputFile Exception = " + e.toString());
			}
    		Log.d("TEXTMEMO", "EditTextLength = " + m_EditText.length());
	    }
	    
        // In read-only mode the editor stays enabled so the text shows, but it cannot take focus
        // or show a cursor, so it cannot be typed into.
        if (m_bReadOnly) {
        	m_EditText.setEnabled(true);
        	m_EditText.setFocusable(false);
        	m_EditText.setFocusableInTouchMode(false);
        	m_EditText.setCursorVisible(false);        	
        }
        else {
        	m_EditText.setEnabled(true);
        	m_EditText.setFocusable(true);
        	m_EditText.setFocusableInTouchMode(true);
        	m_EditText.setCursorVisible(true);        	
        	m_EditText.requestFocus();
        	
        	if (!isAlreadySavedMemo()) {
            	// For a new editable memo the keyboard is forced open once, 300 ms later, from a
            	// Timer thread that ends after that one task.
            	Timer timer = new Timer();
            	timer.schedule(new TimerTask(){
            		public void run() {
            			InputMethodManager m = (InputMethodManager)
            			context.getSystemService(Context.INPUT_METHOD_SERVICE); 
            			m.showSoftInput(m_EditText, InputMethodManager.SHOW_FORCED); 	     		       
            			timer.cancel();
            	}}, 300);
        	}
        }
        
    	// memo_bg_03 gets white text and every other paper gets black. The background click
    	// handler repeats this rule, so both places must change together.
    	if (selectedBackgroundResourceID == R.drawable.memo_bg_03)
    		m_EditText.setTextColor(Color.WHITE);
    	else
    		m_EditText.setTextColor(Color.BLACK);
        
        // Index 0 places the paper first among m_Base's children, so it is drawn beneath them.
        m_Base.addView(m_Paper,0);
    	TOTAL_ICON_IMAGES = nIconResourceId.length;
	}
	
	/**
	 * Plus and minus move the mark 10 pixels, which is one text size step, and only while the
	 * result stays within 70..250, so a margin of 250 ignores plus. Tapping the category title
	 * opens SelectFolderActivity with the current index, and onActivityResult handles the answer.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch(id)
		{	
			case R.id.textsize_minus_button:
				if((lp.leftMargin - 10) >= LEFT_MARK_POS) {					
					lp.leftMargin = lp.leftMargin - 10;
					m_Mark.setLayoutParams(lp);
					m_EditText.setTextSize(lp.leftMargin / 10 + 10);
					m_EditText.invalidate();
				}				
				break;
			case R.id.textsize_plus_button:
				if((lp.leftMargin + 10) <= RIGHT_MARK_POS) {					
					lp.leftMargin = lp.leftMargin + 10;
					m_Mark.setLayoutParams(lp);
					m_EditText.setTextSize(lp.leftMargin / 10 + 10);
					m_EditText.invalidate();
				}				
				break;
			
			case R.id.category_show_view:
					click_e.setBackgroundResource(R.drawable.title_bg_arrow_press);
					m_CategoryTextView.setTextColor(Color.rgb(0, 0xAE, 0xFF));
					Intent i = new Intent(context, SelectFolderActivity.class);
					i.putExtra("SC", m_categoryIndex);
				    startActivityForResult(i,PICK_CHANGED_FOLDER_NAME);
		         break;
		}
	}
	/**
	 * Records the chosen menu id in SettingStorage, then acts on it. The text size and background
	 * drawers toggle and never stay open together, because opening one closes the other. Save
	 * writes the file and leaves the screen.
	 */
	void onMenuIconClicked(int index)
	{
		
		SettingStorage.setSelectedMenuID(index);
        Log.d("MERCURY", "<------ onClick : Icon Clicked =>" + index);
		
		switch(index)
		{
    		case MENU_ID_TEXT_SIZE:
	        	if( m_backgroudnSliding.isOpened() )
	        	{
	        		m_backgroudnSliding.animateClose();
	        	}
	        	m_textsizeSliding.animateToggle();
    			break;
    		case MENU_ID_BACKGROUND:
	        	if( m_textsizeSliding.isOpened() )
	        	{
	        		m_textsizeSliding.animateClose();
	        	}
	        	m_backgroudnSliding.animateToggle();
    			break;
    		case MENU_ID_SAVE:
    			
        		// An existing memo is saved in place, or moved if its category changed, and then
        		// returns to the list through saveToOkExit.
        		if ((m_TextPath != null)&&(m_TextPath.length() > 0)) {
        			SettingStorage.setSelectedMenuID(MENU_ID_SAVE);
        			SaveToFile();
            		saveToOkExit();	
        		}
        		else
	        	{
            	
		        	// A new memo can be saved unless free mode is on with 20 or more memos. In
		        	// that case nothing is saved and a dialog offers the info screen instead.
		        	if (!ThumbnailActivity.freeMode || (ThumbnailActivity.freeMode && ThumbnailActivity.mmNum < 20)) {
						SaveToFile();
						Intent i = new Intent(this, MemoSelectActivity.class);	    		
						i.putExtra("SC", m_categoryIndex);
			    		startActivity(i);
						// onTick does nothing; only onFinish matters, so finish runs once, about
						// 600 ms after the next activity is started.
						CountDownTimer cdt = new CountDownTimer(600, 200) {
							public void onTick(long millisUntilFinished) {
							}
							public void onFinish() {
								finish();
							}
						};
						cdt.start();
		        	}
		        	else {
		    			// free version memo limit reached
					    AlertDialog dlg = new AlertDialog.Builder( this ).create();
					    dlg.setTitle( R.string.info);
					    

					    dlg.setMessage(getString(R.string.xxxxx));
					    dlg.setButton( getString(R.string.info), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent i = new Intent(TextMemoActivity.this, infoActivity.class);
								startActivity(i);
								CountDownTimer cdt = new CountDownTimer(600, 200) {
									public void onTick(long millisUntilFinished) {
									}
									public void onFinish() {
										finish();
									}
								};
								cdt.start();
							}
					    });
					    dlg.show();
		        	}
	        	}     
        		break;
    		}
	}

    /**
     * Opens MemoSelectActivity with the category, m_scPath as NSCN and CSM 1, then finishes after
     * 600 ms. Both callers call SaveToFile before it.
     */
    public void saveToOkExit() {
    	
		Intent i = new Intent(this, MemoSelectActivity.class);
		   		
		i.putExtra("SC", m_categoryIndex);
		i.putExtra("NSCN", m_scPath);
		i.putExtra("CSM", 1);
		startActivity(i);
		CountDownTimer cdt = new CountDownTimer(600, 200) {
			public void onTick(long millisUntilFinished) {
			}
			public void onFinish() {
				finish();
			}
		};
		cdt.start();

    }		

    /**
     * Wires the nine background buttons inside m_backgroudnSliding. Each one sets the paper,
     * closes the drawer, sets the text color and stores the choice.
     */
    private void setBackgroundMenu(){

    	TOTAL_BACKGROUND_IMAGES = nBackgroundResourceId.length;
		// The bound TOTAL_BACKGROUND_IMAGES - 9 leaves out the nine drawable entries, so only the
		// button ids are looked up.
		for (int i = 0; i < TOTAL_BACKGROUND_IMAGES - 9; i++) {
			ImageButton img_btn_background = (ImageButton) m_backgroudnSliding.findViewById(nBackgroundResourceId[i]);
			aBackgroundList.add(img_btn_background);
				
			// The button's index in aBackgroundList selects entry index + 9. For example,
			// background3_btn at index 2 maps to entry 11, memo_bg_03, which also turns the text
			// white.
			img_btn_background.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View v) {
	            	// select proper image index
    				int index = aBackgroundList.indexOf(v);
    				
    				// set background
    				Component.m_BackgroundImageView.setBackgroundImage(nBackgroundResourceId[index + 9]);
    				selectedBackgroundResourceID = nBackgroundResourceId[index + 9];
    				
    				// close menu
    				m_backgroudnSliding.animateClose();
    				if (selectedBackgroundResourceID == R.drawable.memo_bg_03)
    					m_EditText.setTextColor(Color.WHITE);
    				else
    					m_EditText.setTextColor(Color.BLACK);
    				
    		    	// Committed at once, so SetTextMemoView finds this id the next time the screen
    		    	// opens.
    		    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
    				SharedPreferences.Editor e = sp.edit();
    				e.putInt("TM_Background", selectedBackgroundResourceID);
    				e.commit();
    				
	            }
	        });
        }       
    }

    /**
     * A confirmed folder choice replaces m_categoryIndex, where a missing SC extra gives 4 and so
     * the category5 title. ShowCategory then updates mMemoTitle, so the next SaveToFile writes
     * into the new folder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	switch(requestCode) {
    	case PICK_CHANGED_FOLDER_NAME:
    		if (resultCode == RESULT_OK) {
    			m_categoryIndex = data.getIntExtra("SC", 4);
    			Component.SetComponentChanged(true);
    			ShowCategory();
    		}
    		break;			
    	}
    }
    
    
    
    
    /**
     * Back either saves and leaves or leaves without saving, depending on the text, whether the
     * memo already exists, and the free-mode limit. Menu toggles the icon drawer.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent i;
    	if(keyCode == KeyEvent.KEYCODE_BACK) {

			// Cleared on every Back, so only the save dialog's OK can leave it set.
			bSavedTextMemo = false;
	        
			// Empty text skips saving entirely and jumps to the navigation at the end.
			if (m_EditText.length() > 0) {
        		if ((m_TextPath != null)&&(m_TextPath.length() > 0)) {
        			SettingStorage.setSelectedMenuID(MENU_ID_SAVE);
        			SaveToFile();
            		saveToOkExit();	
        		}
        		else
	        	{
		        	// A new memo at the free limit is left unsaved. CSM 0 returns to
		        	// ThumbnailActivity, and any other value returns to MemoSelectActivity.
		        	if (ThumbnailActivity.freeMode && ThumbnailActivity.mmNum >= 20) {
						
						 if(m_category_select == 0)
				    		{
				    			i = new Intent(this, ThumbnailActivity.class);
				    			startActivity(i);
				    			CountDownTimer cdt = new CountDownTimer(600, 200) {
				    				public void onTick(long millisUntilFinished) {
				    				}
				    				public void onFinish() {
				    					finish();
				    				}
				    			};
				    			cdt.start();
				    		}
				    		else
				    		{
				    			i = new Intent(this, MemoSelectActivity.class);
				    			if(bSavedTextMemo){
				    				i.putExtra("SC", m_categoryIndex);
				    			}else{
				    				i.putExtra("SC", nosave_exmcPath);
				    			}			
					    		startActivity(i);
								CountDownTimer cdt = new CountDownTimer(600, 200) {
									public void onTick(long millisUntilFinished) {
									}
									public void onFinish() {
										finish();
									}
								};
								cdt.start();
				    		}
		        	}
		        	else {
		        			        		
					    // Otherwise the user is asked. OK saves and opens the list at
					    // m_categoryIndex, and Cancel leaves the same way as the unsaved path.
					    AlertDialog dlg = new AlertDialog.Builder( this ).create();
					    dlg.setTitle( R.string.save_finish_confirm );
					    dlg.setButton( getString(R.string.ok), new DialogInterface.OnClickListener() {
		    			    public void onClick( DialogInterface dialog, int whichButton ) {
					    	SaveToFile();
					    	bSavedTextMemo = true;
					    	Intent i = new Intent(context, MemoSelectActivity.class);
		        			i.putExtra("SC", m_categoryIndex);
				    		startActivity(i);
							CountDownTimer cdt = new CountDownTimer(600, 200) {
								public void onTick(long millisUntilFinished) {
								}
								public void onFinish() {
									finish();
								}
							};
							cdt.start();
		    			    }
					    });
					    dlg.setButton2( getString( R.string.cancel ), new DialogInterface.OnClickListener() {
		    			    public void onClick( DialogInterface dialog, int whichButton ) {
		    			    	bSavedTextMemo = false;
		    			    	if(m_category_select == 0)
					    		{
					    			Intent i = new Intent(context, ThumbnailActivity.class);
					    			startActivity(i);
					    			CountDownTimer cdt = new CountDownTimer(600, 200) {
					    				public void onTick(long millisUntilFinished) {
					    				}
					    				public void onFinish() {
					    					finish();
					    				}
					    			};
					    			cdt.start();
					    		}
					    		else
					    		{
					    			Intent i = new Intent(context, MemoSelectActivity.class);
					    			if(TextMemoActivity.bSavedTextMemo){
					    				i.putExtra("SC", m_categoryIndex);
					    			}else{
					    				i.putExtra("SC", nosave_exmcPath);
					    			}
									
						    		startActivity(i);
									CountDownTimer cdt = new CountDownTimer(600, 200) {
										public void onTick(long millisUntilFinished) {
										}
										public void onFinish() {
											finish();
										}
									};
									cdt.start();
					    		}
		    			    }
					    });
					    dlg.show();
		        	}
	        	}
        	}
			else {
				
			// With nothing typed, CSM decides the target in the same way as the unsaved path
			// above.
			if(m_category_select == 0)
	    		{
	    			i = new Intent(this, ThumbnailActivity.class);
	    			startActivity(i);
	    			CountDownTimer cdt = new CountDownTimer(600, 200) {
	    				public void onTick(long millisUntilFinished) {
	    				}
	    				public void onFinish() {
	    					finish();
	    				}
	    			};
	    			cdt.start();
	    		}
	    		else
	    		{
	    			i = new Intent(this, MemoSelectActivity.class);
	    			if(bSavedTextMemo){
	    				i.putExtra("SC", m_categoryIndex);
	    			}else{
	    				i.putExtra("SC", nosave_exmcPath);
	    			}
		    		startActivity(i);
					CountDownTimer cdt = new CountDownTimer(600, 200) {
						public void onTick(long millisUntilFinished) {
						}
						public void onFinish() {
							finish();
						}
					};
					cdt.start();
	    		}
			}
        } else if(keyCode == KeyEvent.KEYCODE_MENU) {
        	// Only an editable screen toggles the drawer, because in read-only mode it was removed
        	// from the layout.
        	if(m_SlidingDrawer != null && !m_bReadOnly)
        	{
        		m_SlidingDrawer.animateToggle();
        	}
        } else {
        	return super.onKeyDown(keyCode, event);
        }
        // Back and Menu are reported as handled; other keys get the default handling.
        return true;
    }

    /**
     * Writes the editor's text as UTF-8 into the folder chosen by mMemoTitle. An existing memo
     * keeps its file name, and a new memo gets a timestamp name. Errors are logged, not thrown.
     */
    private void SaveToFile() {
    	Editable s = m_EditText.getText();    	
    	String mTempNameString = "";    	
    	String mFullFileNameString;
    	String mFolderName = "";    	
    	File f = null;
    	// A title equal to FOLDER_NAME[i] selects subfolder i + 1, so FOLDER_NAME[2] gives "3".
    	// The category5 title matches none of them, and the file goes directly into MEMO_PATH.
    	for (int i=0; i<4; i++) {
    		if (mMemoTitle.compareTo(ThumbnailActivity.FOLDER_NAME[i]) == 0) {
    			mFolderName = String.valueOf(i+1);
    		}
    	}    	
    	if (isAlreadySavedMemo()) {
    		f = new File(m_TextPath);
    		// Scans back from the end to the last '/' and keeps what follows as the file name, so
    		// ".../2/a.txt" gives "a.txt".
    		boolean findseperator = false;
    		int index = m_TextPath.length()-1;
    		while (!findseperator) {
    			if (m_TextPath.charAt(index) == '/') {
    				mTempNameString = m_TextPath.substring(index+1);
    				findseperator = true;
    			}
    			index--;
    		}  		    		
    	}
    	else {
        	// New memos are named by the save moment, to the second.
        	mTempNameString = getDefaultFileName() + ".txt";	    		
    	}
    	if (mFolderName.length() > 0) {
    		mFullFileNameString = ThumbnailActivity.MEMO_PATH + mFolderName + "/"+ mTempNameString;
    	}
    	else {
    		mFullFileNameString = ThumbnailActivity.MEMO_PATH + mTempNameString;    		
    	}    	
    	
    	try {
    		FileOutputStream fos = new FileOutputStream(mFullFileNameString);
    		Writer out = new OutputStreamWriter(fos, "UTF-8");						
    		// A write error is logged and rethrown, so the outer catch skips the delete. The
    		// finally block closes the writer and the stream either way.
    		try {
    			out.write(s.toString());  
    		} catch (IOException e) {
    			Log.d("TEXTMEMO", "InputFile Exception = " + e.toString());
    			throw e;
    		} finally {
    			out.close();
    			fos.close();
    		}							    				    			    		
    		// The old file is deleted only once the new one is written, so a failed write keeps
    		// it, and only when it is another file: an existing memo whose category changed is
    		// moved, e.g. "x/2/a.txt" with title FOLDER_NAME[0] ends up at MEMO_PATH + "1/a.txt".
    		if (f != null && !f.getCanonicalPath().equals(new File(mFullFileNameString).getCanonicalPath()))
    			f.delete();
    	} catch (IOException e) {
    		Log.d("TEXTMEMO", "InputFile Exception = " + e.toString());
    	}
    	
    }
        
    /**
     * Forces the soft keyboard open for the editor.
     */
    private void showSoftKeyboard() {
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
    	imm.showSoftInput(m_EditText, InputMethodManager.SHOW_FORCED);
    }
    
    /**
     * Calls showSoftInput on the focused view, then hides the input method from the editor's
     * window.
     */
    private void hideSoftKeyboard() {
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.showSoftInput(getCurrentFocus(),InputMethodManager.SHOW_FORCED);
    	imm.hideSoftInputFromWindow(m_EditText.getWindowToken(),0);
    }
    
	/**
	 * Filled by ShowTime for the title bar only. getDefaultFileName reads the clock itself.
	 */
	private int mDay;
	private int mMonth;
	private int mYear;
	private int mHour;
	private int mMinute;
	
    /**
     * Builds 8 date digits, "_", then 6 time digits, each field zero-padded to two digits, e.g.
     * month 3 gives "03"; the hour uses the 24-hour field.
     */
    private String getDefaultFileName() {
		GregorianCalendar gc = new GregorianCalendar();
		int year = gc.get(Calendar.YEAR);
		int month = gc.get(Calendar.MONTH) + 1;
		int day = gc.get(Calendar.DATE);
		String mTempName = "";
		mTempName = mTempName + year;
		if (month < 10) mTempName = mTempName + 0;
		mTempName = mTempName + month;
		if (day < 10) mTempName = mTempName + 0;
		mTempName = mTempName + day + "_";
		int hour = gc.get(Calendar.HOUR_OF_DAY);
		int minute = gc.get(Calendar.MINUTE);
		int second = gc.get(Calendar.SECOND);
		// Time digits follow the same padding, so 9:05:07 gives "090507".
		if (hour < 10) mTempName = mTempName + 0;
		mTempName = mTempName + hour;
		if (minute < 10) mTempName = mTempName + 0;
		mTempName = mTempName + minute;
		if (second < 10) mTempName = mTempName + 0;
		mTempName = mTempName + second;
		
		return mTempName;
	}
	
	/**
	 * Clears drawables, hints and texts on the views, lets the Component release its views, and
	 * requests garbage collection before the platform finish runs.
	 */
	public void finish() {
		// A second call, such as the timer of a second Back, finds everything released.
		if (isFinishing()) return;
		
		m_textsizeSliding.setBackgroundDrawable(null);
		m_SlidingDrawer.setBackgroundDrawable(null);
		m_backgroudnSliding.setBackgroundDrawable(null);
		
		m_MinusButton.setBackgroundDrawable(null);
		m_PlusButton.setBackgroundDrawable(null);
		m_Mark.setBackgroundDrawable(null);
		m_EditText.setHint(null);
		
		m_CategoryTextView.setText(null);
		m_TimeTextView.setText(null);
		
		findViewById(R.id.click_event).setBackgroundDrawable(null);
		findViewById(R.id.paper_title).setBackgroundDrawable(null);
		
		// Indexes nIconResourceId by position in aIconList, so it clears only the icons that
		// SetTextMemoView registered.
		for (int i = 0; i < aIconList.size(); i++) {
			ImageView v = (ImageView)findViewById(nIconResourceId[i]);
			v.setImageDrawable(null);
		}
		
		findViewById(R.id.content_text).setBackgroundDrawable(null);
		
		
		// Runs after the views above are cleared and before super.finish, while the activity still
		// exists.
		m_Component.onDestroyView();
		System.gc();
		super.finish();
	}
	
}
