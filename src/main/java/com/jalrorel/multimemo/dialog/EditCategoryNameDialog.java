/*
 * Lets the user rename the text shown in a caller-supplied TextView. It uses a titleless, centered
 * dialog that reuses the file-name input layout with the title replaced. onCreate copies the
 * current text into the input field, and onClick writes it back for the save button only. Any
 * click dismisses the dialog.
 */
package com.jalrorel.multimemo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrorel.multimemo.R;

public class EditCategoryNameDialog extends Dialog implements View.OnClickListener 
{
	public static int m_SaveMode = 0;
	
	private TextView mCategory;
	private EditText mCategoryName;
	private Button mSave;
	private Button mCancel;
	
	private Activity mContext;
	
	public EditCategoryNameDialog(Activity con, TextView category) {		
		super(con);
		mContext = con;
		mCategory = category;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setGravity(Gravity.CENTER);
		// The no-title feature is requested before setContentView, which the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.input_file_name_dialog);
		
		TextView title = (TextView)findViewById(R.id.dialog_title);
		title.setText(mContext.getString(R.string.edit_category));
		
		mSave = (Button)findViewById(R.id.save);
		mSave.setOnClickListener(this);
		mCancel = (Button)findViewById(R.id.cancel);
		mCancel.setOnClickListener(this);
		
		mCategoryName = (EditText)findViewById(R.id.filename);
		mCategoryName.setText(mCategory.getText());
		mCategoryName.requestFocus();
	}

	public void onClick(View v) 
	{
		if(v.getId() == R.id.save)
		{
			// Writes straight into the caller's TextView. Cancel leaves that text as it was.
			mCategory.setText(mCategoryName.getText());
		}
		
		dismiss();
	}
}
