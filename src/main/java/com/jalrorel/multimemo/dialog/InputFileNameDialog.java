/*
 * Saves what a Component draws as a JPEG, named from user input or a yyyyMMdd_HHmmss hint. The
 * constructor picks a numbered subfolder by matching the memo category against
 * ThumbnailActivity.FOLDER_NAME. onCreate wires the buttons and builds the hint. On save, onClick
 * renders offscreen, writes the file, clears the component's changed flag, updates shared statics
 * and calls saveOkExit on the activity.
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

public class InputFileNameDialog extends Dialog implements View.OnClickListener 
{
	/**
	 * Static, so it is shared by every instance: 1 after a successful save, 0 after a failed one.
	 */
	public static int m_SaveMode = 0;
	
	private Component mComponent;
	private EditText mFileName;
	private Button mSave;
	private Button mCancel;
	
	private String mTempName;
	
	/**
	 * Empty means save directly under MEMO_PATH. Otherwise this holds a 1-based folder number such
	 * as "2".
	 */
	private String mFolderName = "";
	
	private Activity mContext;
	
	public InputFileNameDialog(Activity con, Component component, String memo_category) 
	{		
		super(con);
		mContext = con;
		mComponent = component;
		
		// Tries indices 0 to 3, so a match at index 0 gives "1". The last matching index wins, and
		// with no match the folder stays empty.
		for(int i = 0; i < 4; i ++)
		{
			// Null entries are skipped, because String.compareTo throws on a null argument.
			if(ThumbnailActivity.FOLDER_NAME[i]==null) continue;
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
		// Needs mFileName to be set already, so it comes after findViewById.
		setDefaultFileName();
	}
	
	/**
	 * Builds the hint as yyyyMMdd_HHmmss, zero-padding single digits. For example, day 5 becomes
	 * "05". MONTH is zero-based, hence the +1, and HOUR_OF_DAY is the 24-hour field, 0 to 23.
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
					
			// If the field is left empty, mTempName keeps the timestamp that was shown as the
			// hint.
			String fileName = mFileName.getText().toString();
			if(fileName != null && !fileName.equals(""))
			{
				mTempName = fileName;
			}
			
	    	// The menu ID changes only for the duration of the offscreen draw and is restored to
	    	// MENU_ID_NOT_OPENED afterwards.
	    	SettingStorage.setSelectedMenuID(MultiMemoActivity.MENU_ID_SAVE);
	    	// The bitmap uses Paper's display size, at four bytes per pixel for ARGB_8888.
	    	Bitmap bitmapTmp = Bitmap.createBitmap(Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT, Bitmap.Config.ARGB_8888);
			Canvas bitmapTmpCanvas = new Canvas(bitmapTmp);
			mComponent.draw(bitmapTmpCanvas);
			SettingStorage.setSelectedMenuID(MultiMemoActivity.MENU_ID_NOT_OPENED);
			
			File file = new File(ThumbnailActivity.MEMO_PATH);
			// mkdir makes only the final directory level and reports failure by returning false.
			// Subfolders are not created here.
			if(!file.exists()) file.mkdir(); 
			try 
			{   
				String mFullFilePath;
				if(mFolderName.length() == 0)
				{
					mFullFilePath = ThumbnailActivity.MEMO_PATH + mTempName + ".jpg";
					fileOut = new FileOutputStream(mFullFilePath);
				}
				else
				{
					// MEMO_PATH is joined with no separator added. For example, folder "3" and
					// name "x" give MEMO_PATH + "3/x.jpg".
					mFullFilePath = ThumbnailActivity.MEMO_PATH + mFolderName + "/" + mTempName + ".jpg";
					fileOut = new FileOutputStream(mFullFilePath);
				}  
				
				bitmapTmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOut); 
				
				Toast.makeText(mContext, mContext.getString(R.string.saved), 500).show();
				Log.d("MULTIMEMO", "MultiMemoActivity => Save OK! => "+mFullFilePath);
											
				bSaveOK = true;
				
				// The changed flag is cleared only after the JPEG has been written.
				Component.SetComponentChanged(false);
				MultiMemoActivity.nosave_exmcPath = MultiMemoActivity.m_scPath;
				// The bitmap's pixel memory is freed once compress has consumed it.
				bitmapTmp.recycle();
			} 
			catch(Exception e){
				Log.d("MULTIMEMO", e.toString());
			} 
			finally{
				// Closing in finally runs on both success and failure. A close error is only
				// logged.
				if(fileOut != null){
					try{ 
						fileOut.close();
					} catch (IOException e) {
						Log.d("MULTIMEMO", e.toString());
					}
				}
				
				// Returning from finally skips dismiss, so the dialog stays open after a failed
				// save.
				if(!bSaveOK)
				{
					Toast.makeText(mContext, mContext.getString(R.string.save_fail), 500).show();
					m_SaveMode = 0;
					return;
				}
			}
			
			ThumbnailActivity.mmNum ++;
			
			// Only a successful save reaches this point, so saveOkExit follows. The cast needs the
			// dialog to have been built with a MultiMemoActivity.
			m_SaveMode = 1;
		
			if(m_SaveMode == 1)
			{
				((MultiMemoActivity)mContext).saveOkExit();
			}
			else
			{
				m_SaveMode = 0;
			}
		}
		dismiss();
	}
}
