/*
 * Lets the user pick one of four memo folders and returns the choice to the screen that started
 * it. Folder names come from the default shared preferences, and a check image marks the chosen
 * folder. onCreate builds the views, reads the incoming "SC" index, marks that folder and starts
 * two looping background animations after a short delay. Each tap rewrites one shared result
 * Intent. Save returns it with RESULT_OK, and Back returns RESULT_CANCELED. Both first reset the
 * title views that MultiMemoActivity and TextMemoActivity expose as static fields, and finish()
 * then clears the view backgrounds.
 */
package com.jalrorel.multimemo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

public class SelectFolderActivity extends Activity implements View.OnClickListener{
	private Button savename;

	/**
	 * The four check images, where index 0-3 is the same folder index sent as "SC". check1..check4
	 * point to the same views and are what onClick uses.
	 */
	private ImageView [] check_arr;

	private ImageView check1;
	private ImageView check2;
	private ImageView check3;
	private ImageView check4;

	private TextView [] category;
	Intent result;
	private int m_nscPath;
	private CountDownTimer aniTimer;

	/**
	 * Each string is both the shared-preferences key and the name shown when nothing is stored
	 * under that key.
	 */
	private String TODOLIST = "待办事项列表";
	private String IDEA = "主意!";
	private String SCHEDULE = "日程表";
	private String SHOPPING = "购物";

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectcategories);

		check_arr = new ImageView[4];

	    check_arr[0] = check1 = (ImageView)findViewById(R.id.check_01);
	    check_arr[1] = check2 = (ImageView)findViewById(R.id.check_02);
	    check_arr[2] = check3 = (ImageView)findViewById(R.id.check_03);
	    check_arr[3] = check4 = (ImageView)findViewById(R.id.check_04);

	    savename = (Button)findViewById(R.id.save_ca);

	    // The whole locale string must match, so a plain "ko" locale with no country gets the
	    // English button.
	    if(Locale.getDefault().toString().equals("ko_KR"))
	    	savename.setBackgroundResource(R.drawable.save_button_ko);
	    else if(Locale.getDefault().toString().equals("ja_JP"))
	    	savename.setBackgroundResource(R.drawable.save_button_ja);
	    else
	    	savename.setBackgroundResource(R.drawable.save_button_en);

	    savename.setOnClickListener(this);





	    category = new TextView [4];

	    for(int i = 0; i < 4; i++)
	    {
	    	// This lookup assumes the four name views, like the four check views below, have
	    	// consecutive generated ids in R.
	    	category[i] = (TextView)findViewById(R.id.category1_select + i);
	    	check_arr[i]= (ImageView)findViewById(R.id.check_01 + i) ;

	    	category[i].setOnClickListener(this);
		    check_arr[i].setOnClickListener(this);

		    // A TextView only scrolls a marquee while it is selected.
		    category[i].setSelected(true);
	    }

	    // The Intent is created once and changed by every tap, so the last tap before Save decides
	    // what is returned.
	    result = new Intent(this, TextMemoActivity.class);

	    foldername();

	    // A missing extra reads as 0, which marks the first folder. The value must be 0-3, or 4
	    // for no folder.
	    m_nscPath = getIntent().getIntExtra("SC", 0);

	    Log.d("first exmcPath", "Path Result == " + m_nscPath);

	    // 4 means no folder is currently selected
	    if(m_nscPath != 4)
	    {
	    		check_arr[m_nscPath].setBackgroundResource(R.drawable.mm_folderedit_check_check);
	    		// Only "SC" is set here. "SELECTFOLDER" is added only when a folder is tapped, so
	    		// saving without a tap returns no name.
	    		result.putExtra("SC", m_nscPath);
	    }
	    else
	    {
	    		m_nscPath = 4;
	    		result.putExtra("SC", m_nscPath);
	    }

	    // start the background animations after a short delay; finish() cancels this if the screen
	    // closes first
	    aniTimer = new CountDownTimer(200,200){
    		public void onFinish(){

    			startCoffeeAni();
    			startSmokeAni();
    		}

    		// The interval equals the total time, so there is no tick to handle.
    		public void onTick(long millisUntilFinished){}
    	}.start();
	}

	private void startCoffeeAni(){
		AnimationDrawable coffee_ani = (AnimationDrawable) findViewById(R.id.coffee_ani).getBackground();
		// Not one-shot, so the frames keep repeating until the drawable is released in finish().
		coffee_ani.setOneShot(false);
		coffee_ani.start();
	}

	private void startSmokeAni(){
		AnimationDrawable smoke_ani = (AnimationDrawable) findViewById(R.id.smoke_ani).getBackground();
		smoke_ani.setOneShot(false);
		smoke_ani.start();
	}

	public void foldername()
	{
		SharedPreferences sp =
            PreferenceManager.getDefaultSharedPreferences(this);

    	// getString returns the stored name, or the key itself when none is stored.
    	category[0].setText(  sp.getString(TODOLIST, TODOLIST)   );
    	category[1].setText(   sp.getString(IDEA, IDEA)    );
    	category[2].setText(    sp.getString(SCHEDULE, SCHEDULE)     );
    	category[3].setText(    sp.getString(SHOPPING, SHOPPING)    );
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp =
            PreferenceManager.getDefaultSharedPreferences(this);

		// Each folder's name view and its check image share a case, so tapping either selects it.
		// For example, tapping check_03 sets "SC" to 2, sets "SELECTFOLDER" to the stored schedule
		// name, and checks only the third image.
		switch(v.getId())
		{
		case R.id.category1_select :
		case R.id.check_01:
			result.putExtra("SELECTFOLDER", sp.getString(TODOLIST, TODOLIST));
			result.putExtra("SC", 0);

			check1.setBackgroundResource(R.drawable.mm_folderedit_check_check);
			check2.setBackgroundResource(R.drawable.mm_folderedit_check_un);
			check3.setBackgroundResource(R.drawable.mm_folderedit_check_un);
			check4.setBackgroundResource(R.drawable.mm_folderedit_check_un);

			break;

		case R.id.category2_select :
		case R.id.check_02 :

			result.putExtra("SELECTFOLDER", sp.getString(IDEA, IDEA));
			result.putExtra("SC", 1);

			check1.setBackgroundResource(R.drawable.mm_folderedit_check_un);
			check2.setBackgroundResource(R.drawable.mm_folderedit_check_check);
			check3.setBackgroundResource(R.drawable.mm_folderedit_check_un);
			check4.setBackgroundResource(R.drawable.mm_folderedit_check_un);

			break;

		case R.id.category3_select :
		case R.id.check_03 :

			result.putExtra("SELECTFOLDER", sp.getString(SCHEDULE, SCHEDULE));
			result.putExtra("SC", 2);

			check1.setBackgroundResource(R.drawable.mm_folderedit_check_un);
			check2.setBackgroundResource(R.drawable.mm_folderedit_check_un);
			check3.setBackgroundResource(R.drawable.mm_folderedit_check_check);
			check4.setBackgroundResource(R.drawable.mm_folderedit_check_un);

			break;

		case R.id.category4_select :
		case R.id.check_04:

			result.putExtra("SELECTFOLDER", sp.getString(SHOPPING, SHOPPING));
			result.putExtra("SC", 3);

			check1.setBackgroundResource(R.drawable.mm_folderedit_check_un);
			check2.setBackgroundResource(R.drawable.mm_folderedit_check_un);
			check3.setBackgroundResource(R.drawable.mm_folderedit_check_un);
			check4.setBackgroundResource(R.drawable.mm_folderedit_check_check);

			break;
		case R.id.save_ca :
			// m_nscPath still holds the index received in onCreate, because taps only change
			// result.
			Log.d("Last exmcPath", "Path Result == " + m_nscPath);

			// Resets the title text to white and the arrow background on whichever calling screen
			// has its title view set.
			if(MultiMemoActivity.m_CategoryTextView != null){
				MultiMemoActivity.m_CategoryTextView.setTextColor(Color.WHITE);
				MultiMemoActivity.click_e.setBackgroundResource(R.drawable.title_bg_arrow);
			}

			if(TextMemoActivity.m_CategoryTextView != null){
				TextMemoActivity.m_CategoryTextView.setTextColor(Color.WHITE);
				TextMemoActivity.click_e.setBackgroundResource(R.drawable.title_bg_arrow);
			}

			// The result must be set before finish() for the caller to receive it.
			setResult(RESULT_OK, result);
			finish();

			break;

		default :

			break;

		}
	}

	 /**
	  * Back is reported as handled; other keys report what the superclass made of them.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	    {

	        // Returning true after Back means the default Back handling does not run as well.
	        if(keyCode == KeyEvent.KEYCODE_BACK)
	        {
	    		if(MultiMemoActivity.m_CategoryTextView != null){
	    			MultiMemoActivity.m_CategoryTextView.setTextColor(Color.WHITE);
	    			MultiMemoActivity.click_e.setBackgroundResource(R.drawable.title_bg_arrow);

	    		}

	    		if(TextMemoActivity.m_CategoryTextView != null){
	    			TextMemoActivity.m_CategoryTextView.setTextColor(Color.WHITE);
	    			TextMemoActivity.click_e.setBackgroundResource(R.drawable.title_bg_arrow);
	    		}

	        	// A null Intent means the caller gets no extras and its folder stays as it was.
	        	setResult(RESULT_CANCELED, null);

	        	finish();

	        }
	        else
	        {
	            return super.onKeyDown(keyCode, event);
	        }

	        return true;
	    }

	// releases view backgrounds and texts before closing
	public void finish()

	{
		// If the 200 ms timer has not fired yet, cancelling it stops onFinish from starting
		// animations on drawables that are cleared below.
		aniTimer.cancel();

		// Drops the text and backgrounds of every name and check view so their images can be freed
		// before the Activity is destroyed.
		for (int i = 0; i < 4; i++) {
			category[i].setText(null);

			category[i].setBackgroundDrawable(null);

			check_arr[i].setBackgroundDrawable(null);
		}

		savename.setBackgroundDrawable(null);

		findViewById(R.id.folder_back1).setBackgroundDrawable(null);

		findViewById(R.id.folder_back2).setBackgroundDrawable(null);

		findViewById(R.id.folder_back3).setBackgroundDrawable(null);

		findViewById(R.id.folder_back4).setBackgroundDrawable(null);

		findViewById(R.id.categoryTitleImg).setBackgroundDrawable(null);

		TextView categoryTitleTV = (TextView) findViewById(R.id.categoryTitle);

		categoryTitleTV.setText(null);

		findViewById(R.id.info_cb).setBackgroundDrawable(null);

		findViewById(R.id.coffee_ani).setBackgroundDrawable(null);

		findViewById(R.id.smoke_ani).setBackgroundDrawable(null);

		findViewById(R.id.note_bg).setBackgroundDrawable(null);

		findViewById(R.id.selectfolder).setBackgroundDrawable(null);

		// Only asks the runtime to reclaim the released drawables now. It may do nothing.
		System.gc();

		// Called last, so every view is cleared before the normal finish runs.
		super.finish();

	}




}
