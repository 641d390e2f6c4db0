/*
 * Saves what a Component draws as a JPEG file, named from user input or a timestamp hint. The
 * constructor maps the memo category to a numbered subfolder through
 * ThumbnailActivity.FOLDER_NAME. onCreate wires the buttons and fills the hint. onClick renders
 * offscreen, writes the file, updates static fields on MultiMemoActivity, ThumbnailActivity and
 * this class, then calls the activity's saveOkExit.
 */
package com.jalrorel.multimemo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrorel.multimemo.MultiMemoActivity;
import com.jalrorel.multimemo.Paper;
import com.jalrorel.multimemo.R;
import com.jalrorel.multimemo.ThumbnailActivity;
import com.jalrorel.multimemo.component.Component;
import com.jalrorel.multimemo.menu.SettingStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class FinishOfInputFileNameDialog extends Dialog implements View.OnClickListener 
{
	/**
	 * Set to 1 after a successful save and to 0 after a failed one.
	 */
	public static int m_SaveMode = 0;
	
	private Component mComponent;
	private EditText mFileName;
	private Button mSave;
	private Button mCancel;
	
	private String mTempName;
	
	/**
	 * Empty means the file goes directly under MEMO_PATH. Otherwise this holds a 1-based folder
	 * number as text.
	 */
	private String mFolderName = "";
	
	private Activity mActivity;
	
	public FinishOfInputFileNameDialog(Activity act, Component component, String memo_category) 
	{		
		super(act);
		mActivity = act;
		mComponent = component;
		
		// Checks indices 0 to 3, so a match at index 2 gives folder "3". If several entries match,
		// the last one wins. With no match, mFolderName stays empty.
		for(int i = 0; i < 4; i ++)
		{
			if(memo_category.compareTo(ThumbnailActivity.FOLDER_NAME[i])==0)
			{
				mFolderName = String.valueOf(i+1);
				
				Log.d("MULTIMEMO", "save => "+mFolderName);
			}
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setGravity(Gravity.CENTER);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.input_file_name_dialog);
		
		mSave = (Button)findViewById(R.id.save);
		mSave.setOnClickListener(this);
		mCancel = (Button)findViewById(R.id.cancel);
		mCancel.setOnClickListener(this);
		
		mFileName = (EditText)findViewById(R.id.filename);
		// Runs after mFileName is looked up, because it sets that field's hint.
		setDefaultFileName();
	}
	
	/**
	 * Builds the default name as yyyyMMdd_HHmmss and shows it as a hint. For example, month 3 and
	 * second 7 become "03" and "07".
	 */
	private void setDefaultFileName()
	{
		GregorianCalendar gc = new GregorianCalendar();
		
		int year = gc.get(Calendar.YEAR);
		int month = gc.get(Calendar.MONTH) + 1;
		int day = gc.get(Calendar.DAY_OF_MONTH);
		
		mTempName = "";
		mTempName += year;
		if(month < 10)
			mTempName += 0;
		mTempName += month;
		if(day < 10)
			mTempName += 0;
		mTempName += day;
		mTempName += "_";
		
		// Calendar.HOUR_OF_DAY is the 24-hour field, 0 to 23.
		int hour = gc.get(Calendar.HOUR_OF_DAY);
		int minute = gc.get(Calendar.MINUTE);
		int second = gc.get(Calendar.SECOND);
		
		if(hour < 10)
			mTempName += 0;
		mTempName += hour;
		if(minute < 10)
			mTempName += 0;
		mTempName += minute;
		if(second < 10)
			mTempName += 0;
		mTempName += second;
		
		mFileName.setHint(mTempName);
	}

	public void onClick(View v){
		if(v.getId() == R.id.save){
			FileOutputStream fileOut = null;			
			boolean bSaveOK = false;
					
			// An empty field keeps the yyyyMMdd_HHmmss name built for the hint.
			String fileName = mFileName.getText().toString();
			if(fileName != null && !fileName.equals(""))
			{
				mTempName = fileName;
			}

	    	// The menu ID is switched only while the component draws into the offscreen bitmap,
	    	// then reset to MENU_ID_NOT_OPENED.
	    	SettingStorage.setSelectedMenuID(MultiMemoActivity.MENU_ID_SAVE);
	    	// The bitmap is sized to Paper's display constants, at four bytes per pixel for
	    	// ARGB_8888.
	    	Bitmap bitmapTmp = Bitmap.createBitmap(Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT, Bitmap.Config.ARGB_8888);
			Canvas bitmapTmpCanvas = new Canvas(bitmapTmp);
			mComponent.draw(bitmapTmpCanvas);
			SettingStorage.setSelectedMenuID(MultiMemoActivity.MENU_ID_NOT_OPENED);
			
			File file = new File(ThumbnailActivity.MEMO_PATH);
			// mkdir creates only the last path level. It returns false instead of throwing, and
			// the numbered subfolder is not created here.
			if(!file.exists()) file.mkdir(); 
			try 
			{   
				String mFullFilePath;
				if(mFolderName.length() == 0)
				{
					// MEMO_PATH is joined without adding a separator. For example, folder "2" and
					// name "a" give MEMO_PATH + "2/a.jpg".
					mFullFilePath = ThumbnailActivity.MEMO_PATH + mTempName + ".jpg";
					fileOut = new FileOutputStream(mFullFilePath);
				}
				else
				{
					mFullFilePath = ThumbnailActivity.MEMO_PATH + mFolderName + "/" + mTempName + ".jpg";
					fileOut = new FileOutputStream(mFullFilePath);
				}  
				
				// Quality 100 is the top of JPEG's 0 to 100 scale.
				bitmapTmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOut); 
				
				Toast.makeText(mActivity, mActivity.getString(R.string.saved), 500).show();
				Log.d("MULTIMEMO", "MultiMemoActivity => Save OK! => "+mFullFilePath);
											
				bSaveOK = true;
				
				// The current m_scPath is copied into nosave_exmcPath only after the write
				// succeeds.
				MultiMemoActivity.nosave_exmcPath = MultiMemoActivity.m_scPath;
			} 
			catch(Exception e){
				Log.d("MULTIMEMO", e.toString());
			} 
			finally{
				// The stream is closed whether or not the write succeeded. A failure to close is
				// only logged.
				if(fileOut != null){
					try{ 
						fileOut.close();
					} catch (IOException e) {
						Log.d("MULTIMEMO", e.toString());
					}
				}
				
				// Returning here skips dismiss, so after a failed save the dialog stays open for
				// another try.
				if(!bSaveOK)
				{
					Toast.makeText(mActivity, mActivity.getString(R.string.save_fail), 500).show();
					m_SaveMode = 0;
					return;
				}
			}
			
			// The shared memo counter grows only on a successful save.
			ThumbnailActivity.mmNum ++;
			
			// Reaching this point means the save worked, and saveOkExit follows. The cast requires
			// that this dialog was built with a MultiMemoActivity.
			m_SaveMode = 1;
		
			if(m_SaveMode == 1)
			{
				((MultiMemoActivity)mActivity).saveOkExit();
			}
			else
			{
				m_SaveMode = 0;
			}
		}
		dismiss();
	}
}
