/*
 * Shows a titleless, centered yes/no dialog without dimming the window behind it. The constructor
 * stores the component. onCreate inflates the layout and routes both buttons to onClick, which may
 * reset the component and then dismisses the dialog.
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

import com.jalrorel.multimemo.MultiMemoActivity;
import com.jalrorel.multimemo.R;
import com.jalrorel.multimemo.component.Component;

/**
 * Yes/no confirmation. Yes acts only when MultiMemoActivity.m_DialogType is DIALOG_RESET_CONFIRM,
 * and either button closes the dialog.
 */
public class CheckDialog extends Dialog implements View.OnClickListener {
	
	private Component m_Component;

	private Button yesBtn, noBtn;
	
	public CheckDialog(Context context, Component component, String message) {
		super(context);
		m_Component = component;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.CENTER);
		// A flags value of 0 under the FLAG_DIM_BEHIND mask clears that flag, so the screen behind
		// stays undimmed.
		getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND );
		setContentView(R.layout.check_dialog);
		initView();
	}
	
	private void initView(){
		yesBtn = (Button)findViewById(R.id.yesbtn);
		noBtn = (Button)findViewById(R.id.nobtn);
		
		yesBtn.setOnClickListener(this);
		noBtn.setOnClickListener(this);
	}

	public void onClick(View v) {
		int t = v.getId();
		switch (t) {
			case R.id.yesbtn:
				if(MultiMemoActivity.m_DialogType == MultiMemoActivity.DIALOG_RESET_CONFIRM){
					m_Component.onResetChildren();
					// The shared photo counter on Component.m_Image is zeroed right after the
					// component's children are reset.
					Component.m_Image.m_nphotoCount = 0;
				}
				break;
			case R.id.nobtn:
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
