/*
 * Shows the information screen with looping coffee and smoke frame animations and, in free mode,
 * buttons and backdrop images in Korean, Japanese or English. Close and Back both start
 * ThumbnailActivity and finish this screen after a short timer, while Buy opens a store page for
 * viewing. The overridden finish drops view backgrounds and requests garbage collection before the
 * activity ends.
 */
package com.jalrorel.multimemo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Locale;

public class infoActivity extends Activity implements View.OnClickListener{
	private Button close_btn, buy_btn;
	private ImageView mm_info;
	private LinearLayout mm_info_back;
	@Override
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.mm_information);
    	
    	close_btn = (Button) findViewById(R.id.close_btn);
    	buy_btn = (Button)findViewById(R.id.buy_btn);
    	mm_info = (ImageView) findViewById(R.id.mm_info);
        mm_info_back = (LinearLayout) findViewById(R.id.infoback);
    	
    	close_btn.setOnClickListener(this);
    	buy_btn.setOnClickListener(this);
    	
    	if(ThumbnailActivity.freeMode){
    		// Compares the whole locale string, so only exactly ko_KR or ja_JP match; a locale
    		// such as plain ko falls through to the English images.
    		if(Locale.getDefault().toString().equals("ko_KR")){
    			close_btn.setBackgroundResource(R.drawable.close_button_ko);
    			mm_info_back.setBackgroundResource(R.drawable.multimemo_layout_buy_k_03);
    			buy_btn.setBackgroundResource(R.drawable.info_buy_button_ko);
    		}else if(Locale.getDefault().toString().equals("ja_JP")){
    			close_btn.setBackgroundResource(R.drawable.close_button_ja);
    			mm_info_back.setBackgroundResource(R.drawable.multimemo_layout_buy_j_03);
    			buy_btn.setBackgroundResource(R.drawable.info_buy_button_ja);
    		}else{
    			close_btn.setBackgroundResource(R.drawable.close_button_en);
    			mm_info_back.setBackgroundResource(R.drawable.multimemo_layout_buy_e_03);
    			buy_btn.setBackgroundResource(R.drawable.info_buy_button_en);
    		}
    	}
        // A single 200 ms timer defers the animations, so they start after onCreate returns rather
        // than inside it.
        new CountDownTimer(200, 200) {
        	public void onFinish() {
        		startCoffeeAni();
        		startSmokeAni();
        	}
        	public void onTick(long millisUntilFinished) {
        	}
        }.start();
    }	
	
	private void startCoffeeAni(){
		// Needs the view's background to be an AnimationDrawable; setOneShot(false) makes it
		// repeat until stopped.
		AnimationDrawable frameAnimation = (AnimationDrawable)findViewById(R.id.coffee_ani).getBackground();
		frameAnimation.setOneShot(false);
		frameAnimation.start();
	}
	
	private void startSmokeAni(){
		AnimationDrawable frameAnimation = (AnimationDrawable)findViewById(R.id.smoke_ani).getBackground();
		frameAnimation.setOneShot(false);
		frameAnimation.start();
	}
	

	public void onClick(View v){
		int viewID = v.getId();
		if(viewID == R.id.close_btn){
			Intent i = new Intent(this, ThumbnailActivity.class);
			startActivity(i);
			// With a 600 ms span and a 200 ms interval, this screen stays up briefly while
			// ThumbnailActivity starts, then finishes itself.
			CountDownTimer cdt = new CountDownTimer(600, 200) {
				public void onFinish() {
					infoActivity.this.finish();
				}
	        	public void onTick(long millisUntilFinished) {
	        	}
	        };
	        cdt.start();
		}else if(viewID == R.id.buy_btn){
			Uri uri = Uri.parse("http://m.tstore.co.kr/userpoc/mp.jsp?pid=0000043670");
			// ACTION_VIEW on a web URI lets whichever app handles it, normally a browser, show the
			// page; this activity stays open.
			Intent it  = new Intent(Intent.ACTION_VIEW,uri);
			startActivity(it);
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		Intent i = new Intent(this, ThumbnailActivity.class);
    		startActivity(i);
    		// Same as the close button, but with a 200 ms delay.
    		CountDownTimer cdt = new CountDownTimer(200, 200) {
				public void onFinish() {
					infoActivity.this.finish();
				}
	        	public void onTick(long millisUntilFinished) {
	        	}
	        };
	        cdt.start();
    	}else{
    		return super.onKeyDown(keyCode, event);
    	}
    	// Back is reported as consumed; other keys get the default handling.
    	return true;
    }
	
	public void finish() {
		// Dropping the backgrounds detaches the drawables from their views before the activity
		// ends; this runs on every finish call, including the calls from both timers.
		findViewById(R.id.infoback).setBackgroundDrawable(null);
		findViewById(R.id.mm_mm_black_back).setBackgroundDrawable(null);
		findViewById(R.id.info_cb).setBackgroundDrawable(null);
		findViewById(R.id.coffee_ani).setBackgroundDrawable(null);
		findViewById(R.id.smoke_ani).setBackgroundDrawable(null);
		buy_btn.setBackgroundDrawable(null);
		close_btn.setBackgroundDrawable(null);
		mm_info.setBackgroundDrawable(null);
		System.gc();
		super.finish();
	}
	
	
	
}
