/*
 * Shows a given message with a single OK button in a titleless, centered dialog that does not dim
 * the screen. The constructor stores the message, and initView places it in the layout's text view
 * during onCreate. A click on the button dismisses the dialog.
 */
package com.jalrorel.multimemo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalrorel.multimemo.R;

public class ImformationDialog extends Dialog implements View.OnClickListener {
	
	private Context mCon;

	private String mInformation;
	private TextView mMessage;
	private Button okBtn;
	
	public ImformationDialog(Context context, String message) {
		super(context);
		mCon = context;
		mInformation = message;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND );
		setContentView(R.layout.imformation_dialog);
		initView();
	}
	
	private void initView(){
		mMessage = (TextView)findViewById(R.id.message);		
		mMessage.setText(mInformation);
		okBtn = (Button)findViewById(R.id.okbtn);
		
		okBtn.setOnClickListener(this);
	}

	public void onClick(View v) {
		int t = v.getId();
		switch (t) {
			case R.id.okbtn:
				// The OK case has no action of its own; dismiss below runs for every click.
				break;
		}
		dismiss();
	}
	
	/**
	 * Cancels and hides the dialog, then drops the window's background drawable.
	 */
	public void clear(){
		cancel();
		hide();
		getWindow().setBackgroundDrawable(null);
	}
}
