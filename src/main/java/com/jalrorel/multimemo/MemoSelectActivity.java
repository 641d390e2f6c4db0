/*
 * Shows the memo files of one category, either the four folders or the merged "all memo" set at
 * index 4, as a grid of framed thumbnails or as a list of names. The user can swipe sideways to
 * change category, tap a memo to open it full screen, start a new text or drawing memo, or check
 * memos and delete them. Category, paths and the tapped index are kept in public static fields, so
 * updateView and other activities can reach them. Both adapters size their arrays from memoPath in
 * getCount, so updateView reloads memoPath first and then notifies the adapters. Most exits start
 * the next activity and finish this one 600 ms later from a CountDownTimer.
 */
package com.jalrorel.multimemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrorel.multimemo.util.ImageFileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is itself the click, item-click and touch listener for both collection views and
 * the title image, so each handler decides what to do from the view id or the touch action.
 */
public class MemoSelectActivity
extends Activity
implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
	/**
	 * Filled only for category 4. Deletions there also remove the same index from this list,
	 * because updateView rebuilds memoPath from it instead of rescanning the disk.
	 */
	private static ArrayList<File> allImages; 
	private static GridView gridView;
	private static ListView listView;
	/**
	 * Indexed by mcPath. The empty fifth entry lines up with category 4, whose paths come from
	 * getAllSortedImage instead.
	 */
	private static String[] mSubFolder = { "1", "2", "3", "4", "" };
	/**
	 * Static, so the chosen layout (0 grid, 1 list) carries over to the next instance of this
	 * activity in the same process.
	 */
	private static int mMode = 0;
	public static int pos1=-1;
	public static int pos2=-1;
	public static int MODE=1;
	/**
	 * Set to the tapped position just before FullImageShowPage starts; mTitleIndex gets the
	 * category title at the same moment.
	 */
	public static int mIndex;
	/**
	 * Category index 0..4, where 4 means all memos. It comes from the "SC" extra, changes on
	 * swipes, and is passed on as both "SC" and "NSCN".
	 */
	public static	int mcPath;
	public static String mTitleIndex;
	/**
	 * Sorted absolute paths of the listed memos. A position in this array is also a position in
	 * bDeleteChecked and in the adapters.
	 */
	public static String[] memoPath;
	private TextView mTitle;
	private ImageView mTitelImg;
	private String mMemoTitle;
	/**
	 * startX is taken on ACTION_DOWN and endX on ACTION_UP. moveX is their difference, so it is
	 * negative when the finger moves left.
	 */
	private float startX;
	private float endX;
	private float moveX = 0;
	/**
	 * One flag per memoPath entry. Either adapter replaces it with a fresh all-false array
	 * whenever its length no longer matches memoPath.
	 */
	public boolean[] bDeleteChecked ; 
	/**
	 * True while the user is picking memos to delete. The first Delete press sets it and the
	 * second press clears it.
	 */
	private boolean bDeleteSelected = false;
	private Bitmap mDeleteChecked = null;
	private Bitmap mDeleteUnchecked = null;
	private Button mModeGrid, mModeList, mModeText, mModeMMemo, mModeDelete;
	/**
	 * True only while touchMotionEvent refreshes the views, so ImageAdapter.getCount drops its
	 * cached thumbnails even when the new category happens to have the same number of files.
	 */
	private boolean btouchEventEnable = false;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memoselect);
		
		mTitle = (TextView)findViewById(R.id.categoryTitle);	
		mTitelImg = (ImageView)findViewById(R.id.categoryTitleImg);	
		// Falls back to category 0 when the extra is missing.
		mcPath = getIntent().getIntExtra("SC", 0);
		
		

		// Category 4 has no folder name here, so its title comes from a string resource.
		if(mcPath!=4) 
		{
			mMemoTitle = ThumbnailActivity.FOLDER_NAME[mcPath]; 
		}	else {
			mMemoTitle = getString(R.string.category5);
		}
		
		mTitle.setText(mMemoTitle);
		mTitle.setSelected(true);
		// mcPath is added to the first title image's id to pick the title image, so it must stay
		// within 0..4 here as it does everywhere else it indexes.
		mTitelImg.setBackgroundResource(R.drawable.multimemo_layout_bg_01 + mcPath);
	
		// Category 4 turns the merged File list into path strings. The other categories read one
		// subfolder sorted by date.
		if(mcPath == 4 ) { // All memo
			allImages = ImageFileUtil.getAllSortedImage();
			memoPath = new String[allImages.size()];
			for(int i=0; i<allImages.size(); i++) {
				memoPath[i] = allImages.get(i).getAbsolutePath();
			}
		} else {
			memoPath	= ImageFileUtil.getSortedPicturePathList (ThumbnailActivity.MEMO_PATH + mSubFolder[mcPath], ImageFileUtil.DATE_SORT);
		}
		// The adapters are created only after memoPath is filled, because their constructors size
		// their arrays from it.
		gridView = (GridView) findViewById(R.id.myGrid);
		gridView.setAdapter(new ImageAdapter(this));
		gridView.setOnItemClickListener(this);
		gridView.setOnTouchListener(this);
		registerForContextMenu(gridView);
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new ImgListAdapter(this));
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(this);
		registerForContextMenu(listView);
		
		mModeGrid = (Button) findViewById(R.id.ModeGrid);
		mModeGrid.setOnClickListener(this);
		mModeList = (Button) findViewById(R.id.ModeList);
		mModeList.setOnClickListener(this);
		mModeText = (Button) findViewById(R.id.ModeText);
		mModeText.setOnClickListener(this);
		mModeMMemo = (Button) findViewById(R.id.ModeMMemo);
		mModeMMemo.setOnClickListener(this);
		mModeDelete = (Button) findViewById(R.id.ModeDelete);
		mModeDelete.setOnClickListener(this);
		
		mModeGrid.setEnabled(false);
		// Restores the layout remembered in the static mMode. The button for the layout already
		// shown stays disabled.
		if(mMode == 0) {
			gridView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			mModeGrid.setEnabled(false);
			mModeList.setEnabled(true);
		} else {
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			mModeGrid.setEnabled(true);
			mModeList.setEnabled(false);
		}
		mTitelImg.setOnTouchListener(this);
		mTitelImg.setOnClickListener(this);
		ThumbnailActivity.mmNumSrc();
		// The checkbox images are painted onto thumbnails and list rows in delete mode, and
		// finish() recycles them.
		mDeleteChecked = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.mm_thumbnail_checkbox_press));
		mDeleteUnchecked = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.mm_thumbnail_checkbox_nor));
	 
	}
	
	/**
	 * Sets every flag to bSet. The array must already be as long as memoPath.
	 */
	public void setDeleteCheckedArray(boolean bSet) {
		for(int i=0; i<bDeleteChecked.length; i++)	{
			bDeleteChecked[i] = bSet;
		}
	}
	
	/**
	 * Used by the second Delete press: zero checked skips the confirmation dialog.
	 */
	public int getDeleteCheckedNumber () {
		int delete_checked_counter = 0;
		for(int i=0; i<bDeleteChecked.length; i++)	{
			if(bDeleteChecked[i]) {
				delete_checked_counter++;
			}
		}
		return delete_checked_counter;
	}
	 
	/**
	 * Static so it can run without an instance reference. It does nothing until onCreate has set
	 * gridView. Category 4 is rebuilt from allImages, the others by rescanning the folder, and
	 * notifyDataSetChanged then makes each adapter's getCount resize its arrays to match.
	 */
	public static void updateView() { 
		if(gridView!=null) {
			if(mcPath == 4) {
				memoPath = new String[allImages.size()];
				for(int i=0; i<allImages.size(); i++) {
					memoPath[i] = allImages.get(i).getAbsolutePath();
				}
				((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
				((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();  
				ThumbnailActivity.mmNumSrc();
			} else {
				memoPath	= ImageFileUtil.getSortedPicturePathList (ThumbnailActivity.MEMO_PATH + mSubFolder[mcPath], ImageFileUtil.DATE_SORT);
				Log.d("Mouse Event","mcPath == "+mcPath);
				((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
				((BaseAdapter) listView.getAdapter()).notifyDataSetChanged(); 
				ThumbnailActivity.mmNumSrc();
			}
		}
	}

	@Override	
	public boolean onKeyDown(int keyCode, KeyEvent event)	{
		// Back reopens ThumbnailActivity and finishes this activity after 600 ms. The 200 ms ticks
		// do nothing.
		if(keyCode == KeyEvent.KEYCODE_BACK)	{
			Intent i = new Intent(MemoSelectActivity.this, ThumbnailActivity.class);
			startActivity(i);
			
			CountDownTimer cdt = new CountDownTimer(600, 200) {

				@Override
				public void onFinish() {
					MemoSelectActivity.this.finish();
				}

				@Override
				public void onTick(long millisUntilFinished) {}			
			};
			cdt.start();
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU) {
		 
			openOptionsMenu();
		 
		}
		else {
			// Only keys other than Back and Menu reach the default handling; those two are
			// consumed by returning true.
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}
	
	/**
	 * A horizontal movement of at least 50 px changes category, wrapping around. Example: start
	 * 200, end 120 gives moveX -80, so mcPath 3 becomes 4 (all memos); one more left swipe gives
	 * 5, which wraps to 0. A right swipe from 0 gives -1, which wraps to 4. Returns false for
	 * shorter moves so the tap still reaches the click handlers.
	 */
	public boolean touchMotionEvent()	
	{			
		if(moveX <= -50)	{
			mcPath++;
			if(mcPath >= 5) {
				mcPath = 0;		
			}
		}
		else if(moveX >= 50)	{
			mcPath--;
			if(mcPath <= -1) {
				mcPath = 4;		
			}
		}
		else {
			return false;	// screen do not need to refresh.
		}
		// Raised before updateView so ImageAdapter.getCount discards thumbnails of the old
		// category, and lowered once the refresh is done.
		btouchEventEnable = true;
		if(mcPath == 4) { // All memo
			allImages = ImageFileUtil.getAllSortedImage();
			memoPath = new String[allImages.size()];
			for(int i=0; i<allImages.size(); i++) {
				memoPath[i] = allImages.get(i).getAbsolutePath();
			}
			mMemoTitle = getString(R.string.category5); 
		} else {
			memoPath	= ImageFileUtil.getSortedPicturePathList (ThumbnailActivity.MEMO_PATH + mSubFolder[0], ImageFileUtil.DATE_SORT);	
			mMemoTitle = ThumbnailActivity.FOLDER_NAME[mcPath]; 
		}
		
		// Same offset-from-first-resource rule for the title image as in onCreate.
		mTitelImg.setBackgroundResource(R.drawable.multimemo_layout_bg_01 + mcPath);
		mTitle.setText(mMemoTitle);
		mTitle.setSelected(true);
		mTitle.setAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
		
		updateView();

		// The shake animation goes to whichever of the two views is currently shown.
		if(gridView.getVisibility() == View.VISIBLE) {
			gridView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
		} else {
			listView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
		}
		btouchEventEnable = false;
		return true;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)	{
	
		switch(event.getAction())	{
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			return false;
		case MotionEvent.ACTION_MOVE:
			return false;
		case MotionEvent.ACTION_UP:
			endX = event.getX();
			moveX = endX - startX;
			return touchMotionEvent();
		}
		return true;
	}
	

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		if(viewID == R.id.ModeGrid) {
			mMode = 0;
			gridView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			mModeGrid.setEnabled(false);
			mModeList.setEnabled(true);
		} 
		else if(viewID == R.id.ModeList) {
			mMode = 1;
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			mModeGrid.setEnabled(true);
			mModeList.setEnabled(false);
		}
		else if(viewID == R.id.ModeText) {
			// Outside free mode a new text memo opens directly, writable, with the current
			// category as "SC" and "NSCN" and "CSM" 1.
			if(!ThumbnailActivity.freeMode) {
				Intent i = new Intent(MemoSelectActivity.this, TextMemoActivity.class);
				i.putExtra("Readonly", false);
				i.putExtra("SC", mcPath);	
				i.putExtra("NSCN", mcPath);	
				i.putExtra("CSM", 1);
				startActivity(i);
				
				CountDownTimer cdt = new CountDownTimer(600, 200) {

					@Override
					public void onFinish() {
						MemoSelectActivity.this.finish();
					}

					@Override
					public void onTick(long millisUntilFinished) {}			
				};
				cdt.start();	
			} else {
				// In free mode, once mmNum reaches 20 a dialog is shown instead, and its button
				// opens infoActivity. Below 20 the memo opens as it does outside free mode.
				if (ThumbnailActivity.mmNum >= 20) {
					AlertDialog dlg = new AlertDialog.Builder(MemoSelectActivity.this).create();
					dlg.setTitle(R.string.info);
					dlg.setMessage(getString(R.string.xxxxx));
					dlg.setButton(getString(R.string.info), new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(MemoSelectActivity.this, infoActivity.class);
							startActivity(i);
							
							CountDownTimer cdt = new CountDownTimer(600, 200) {

								@Override
								public void onFinish() {
									MemoSelectActivity.this.finish();
								}

								@Override
								public void onTick(long millisUntilFinished) {}			
							};
							cdt.start();	
								
						}});
					dlg.show();
					
				} else {
					Intent i = new Intent(MemoSelectActivity.this, TextMemoActivity.class);
					i.putExtra("Readonly", false);
					i.putExtra("SC", mcPath);	
					i.putExtra("NSCN", mcPath);	
					i.putExtra("CSM", 1);
					startActivity(i);
					
					CountDownTimer cdt = new CountDownTimer(600, 200) {

						@Override
						public void onFinish() {
							MemoSelectActivity.this.finish();
						}

						@Override
						public void onTick(long millisUntilFinished) {}			
					};
					cdt.start();
				}
			}
		} 
		else if(viewID == R.id.ModeMMemo) {
			// Same flow as the text memo button, but it opens MultiMemoActivity with an empty "BG"
			// extra.
			if(!ThumbnailActivity.freeMode) {
				Intent i = new Intent(MemoSelectActivity.this, MultiMemoActivity.class);
				i.putExtra("BG", "");
				i.putExtra("SC", mcPath);	
				i.putExtra("NSCN", mcPath);	
				i.putExtra("CSM", 1);
				startActivity(i);
				
				CountDownTimer cdt = new CountDownTimer(600, 200) {

					@Override
					public void onFinish() {
						MemoSelectActivity.this.finish();
					}

					@Override
					public void onTick(long millisUntilFinished) {}			
				};
				cdt.start();
			} else {
				if (ThumbnailActivity.mmNum >= 20) {
					AlertDialog dlg = new AlertDialog.Builder(MemoSelectActivity.this).create();
					dlg.setTitle(R.string.info);
					dlg.setMessage(getString(R.string.xxxxx));
					dlg.setButton(getString(R.string.info), new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(MemoSelectActivity.this, infoActivity.class);
							startActivity(i);
							
							CountDownTimer cdt = new CountDownTimer(600, 200) {

								@Override
								public void onFinish() {
									MemoSelectActivity.this.finish();
								}

								@Override
								public void onTick(long millisUntilFinished) {}			
							};
							cdt.start();	
								
						}});
					dlg.show();
					
				} else {
					Intent i = new Intent(MemoSelectActivity.this, MultiMemoActivity.class);
					i.putExtra("BG", "");
					i.putExtra("SC", mcPath);	
					i.putExtra("NSCN", mcPath);	
					i.putExtra("CSM", 1);
					startActivity(i);
					
					CountDownTimer cdt = new CountDownTimer(600, 200) {

						@Override
						public void onFinish() {
							MemoSelectActivity.this.finish();
						}

						@Override
						public void onTick(long millisUntilFinished) {}			
					};
					cdt.start();
				}
			}
		} 
		else if(viewID == R.id.ModeDelete) {
			
			// With nothing listed, Delete neither enters nor leaves delete mode.
			if(memoPath==null) return;
			if(memoPath.length <= 0) return;
			
			// The first press only turns on delete mode and redraws, so the checkboxes appear.
			if(bDeleteSelected == false) {
				bDeleteSelected = true;
				updateView();
			} else {
				// The second press leaves delete mode. When something is checked, OK deletes those
				// files, while Cancel turns the mode back on with the checks left as they were.
				int delete_items = getDeleteCheckedNumber();
				bDeleteSelected = false;
				if(delete_items > 0) {
					AlertDialog dlg = new AlertDialog.Builder(MemoSelectActivity.this).create();
					dlg.setTitle(R.string.delete_confirm);
					dlg.setButton(getString(R.string.ok), new DialogInterface.OnClickListener()	{
						public void onClick(DialogInterface dialog, int whichButton)	{
							// Walks from the last index down so that allImages.remove(i) never
							// shifts an entry still to be visited. With 1 and 3 checked, 3 goes
							// first; going upward, removing 1 would move the old entry 3 to index
							// 2.
							for(int i=memoPath.length-1; i>=0; i--)	{ 
								if(bDeleteChecked[i]) {
						    		File outFile = new File(memoPath[i] );
						    		// A file that is already gone is skipped and stays in
						    		// allImages.
						    		if(outFile.exists())	{
						    			outFile.delete();
						    			Log.d("DELETE", "Deleted! -"+i);
						    			if(mcPath==4) allImages.remove(i);
						    			ThumbnailActivity.mmNumSrc();
						    		}
								}
							}
							updateView();
						}});
					dlg.setButton2(getString(R.string.cancel), new DialogInterface.OnClickListener()	{
						public void onClick(DialogInterface dialog, int whichButton)	{
							bDeleteSelected = true;	
						}});
					dlg.show();
				} else {
					((ImageAdapter) gridView.getAdapter()).setClearImageView();					
					// With nothing checked, the cached grid bitmaps are dropped because the
					// checkbox was painted into them. The next getView then rebuilds clean
					// thumbnails.
					setDeleteCheckedArray(false);
					updateView();
				}
			}			
		} 
	}
	
	/**
	 * Keeps one ImageView and one composited Bitmap per position, built the first time getView
	 * asks for it. The grid reuses them until getCount or setClearImageView drops the cache.
	 */
	public class ImageAdapter extends BaseAdapter {
		

    	private Bitmap mTextBitmap=null;
    	private Bitmap mFrameBitmap=null;
    	/**
    	 * Every grid cell is a fixed 70 by 90 px.
    	 */
    	AbsListView.LayoutParams lp = new AbsListView.LayoutParams(70, 90);
    	public  int mSelectedPosition = -1;
    	ImageView[] ImageViewArr;
		Bitmap[] BitmapArr; 
	   	
		public ImageAdapter(Context c) {
            mContext = c;
            mTextBitmap	= BitmapFactory.decodeStream(mContext.getResources().openRawResource(R.drawable.mm_thumbnail_textmemo_textbg));
            mFrameBitmap = BitmapFactory.decodeStream(mContext.getResources().openRawResource(R.drawable.mm_thumbnaillist_thumbnailbg));
            
            if(MemoSelectActivity.memoPath != null)	{
            	ImageViewArr = new ImageView[memoPath.length];
				BitmapArr  = new Bitmap[memoPath.length];
				// This array is replaced again by the ImgListAdapter constructor, which runs next
				// in onCreate.
				bDeleteChecked = new boolean[memoPath.length];
				for(int i=0; i<memoPath.length; i++)	{
					ImageViewArr[i] = null;
					bDeleteChecked[i] = false;
				} 
			}
        }

    	/**
    	 * Detaches and recycles every cached thumbnail. Positions never drawn are already null and
    	 * are skipped.
    	 */
    	public void setClearImageView() {
    		for(int i=0; i<ImageViewArr.length; i++)	{
    			if(ImageViewArr[i] != null) {
    				ImageViewArr[i].setImageBitmap(null);
    				ImageViewArr[i] = null;
    			}
    			if(BitmapArr[i] != null) {
    				BitmapArr[i].recycle();
    				BitmapArr[i] = null;
    			}
			}
    	}
        public int getCount() {
        	// The cache is rebuilt when the number of paths changed or during a swipe refresh.
        	// That also resets every delete flag to false.
        	if(ImageViewArr.length != memoPath.length || btouchEventEnable == true)	{
        		setClearImageView();
        		ImageViewArr = new ImageView[memoPath.length];
				BitmapArr  = new Bitmap[memoPath.length];
				bDeleteChecked = new boolean[memoPath.length];
				setClearImageView();
				setDeleteCheckedArray(false);
			}
        	return memoPath!=null?memoPath.length:0;
        }

        public  Object getItem(int position) {
            return position;
        }

        public  long getItemId(int position) {
        	return position;
        }
        
        public View getView(int position, View convertView, ViewGroup parent) {
        	ImageView imageView;
			if(ImageViewArr[position] == null)	{	
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(lp);
				imageView.setAdjustViewBounds(false);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(4,4,4,4);
			    
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes the picture at a quarter of its width and height to save memory before
				// scaling.
				options.inSampleSize = 4;
				
				// Keeps the text after the last '/' to use as the caption.
				String str = memoPath[position];
				String onlyFilename = "";
				boolean findseperator = false;
				for(int index=str.length()-1;findseperator==false;index--)
				{
					if(str.charAt(index)=='/'){
						onlyFilename = str.substring(index+1);
						findseperator = true;
					}
				}
				
				Bitmap bmp; 
				// Text memos, meaning paths containing ".txt", show the text background stretched
				// to the frame size. Pictures are scaled to the frame minus 16 px and drawn at (8,
				// 8), leaving an 8 px border, with the frame drawn on top. For a 70 by 90 frame
				// that is a 54 by 74 picture.
				if(memoPath[position].contains(".txt"))	{
					bmp = Bitmap.createScaledBitmap(mTextBitmap, mFrameBitmap.getWidth(), mFrameBitmap.getHeight(), true);
				} else{
					bmp = Bitmap.createBitmap(mFrameBitmap.getWidth(), mFrameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
					
					options.outHeight = mFrameBitmap.getHeight()-16;
					options.outWidth  = mFrameBitmap.getWidth()-16;
					
					Bitmap originalbmp = BitmapFactory.decodeFile(memoPath[position], options);
					Bitmap scaledbmp = Bitmap.createScaledBitmap(originalbmp,mFrameBitmap.getWidth()-16, mFrameBitmap.getHeight()-16, true);
					
					Paint paint = new Paint();
					Canvas canvas = new Canvas(bmp);
					canvas.drawBitmap(scaledbmp, 8, 8, paint);
					canvas.drawBitmap(mFrameBitmap, 0, 0, paint);
					originalbmp.recycle();
					scaledbmp.recycle();
				}
				
				Canvas textCanvas = new Canvas(bmp);
				Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
				textpaint.setTextSize(9);
				// The caption is drawn in 9 px text, 13 px above the bottom edge of the thumbnail.
				textCanvas.drawText(onlyFilename, 8, mFrameBitmap.getHeight() - 13, textpaint);

				imageView.setImageBitmap(bmp);
				ImageViewArr[position] = imageView;
				BitmapArr[position] = bmp;
			} else { 
				// reuse the recycled view when one is given
				if(convertView != null){
					// A recycled view that is not the cached one for this position is set up like
					// a new cell and shown the cached bitmap.
					if(ImageViewArr[position] != convertView) {
						((ImageView)convertView).setLayoutParams(lp); 
						((ImageView)convertView).setAdjustViewBounds(false); 
						((ImageView)convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
						((ImageView)convertView).setPadding(4,4,4,4); 
						((ImageView)convertView).setImageBitmap(BitmapArr[position]);	  
						imageView = (ImageView)convertView;
					} else {
						imageView = (ImageView) convertView;
					}
				} else{
					imageView = ImageViewArr[position]; 
				}
			}
			

			
			// The checkbox is painted at the top-left straight into the cached bitmap, so it stays
			// there until the cache is cleared. Toggling a check paints the new box over the old
			// one.
			if(bDeleteSelected) {
				Paint paint = new Paint();
				Bitmap bm = BitmapArr[position];
				Canvas canvas = new Canvas(bm);
				if(bDeleteChecked[position]) {
					canvas.drawBitmap(mDeleteChecked, 0, 0, paint);	
				} else {
					canvas.drawBitmap(mDeleteUnchecked, 0, 0, paint);	
				}
				imageView.setImageBitmap(bm);
				imageView.setBackgroundDrawable(null);
			}
			return imageView;	
        }
        
        /**
         * Called from finish() to release the cached thumbnails and both template bitmaps.
         */
        public void freeViews() {
        	
        	if(memoPath != null)	{
        		setClearImageView();
        	}
        	mFrameBitmap.recycle();
        	mTextBitmap.recycle();
	       	mFrameBitmap = null;
	       	mTextBitmap = null;    	
        }
        

        

        private Context mContext;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(bDeleteSelected == true) {
			if(bDeleteChecked[position] == false) {
				bDeleteChecked[position] = true;
			} else {
				bDeleteChecked[position] = false;
			}
			updateView(); 
		} else {
			mIndex = position;
			mTitleIndex = mMemoTitle;
			startActivity(new Intent(this, FullImageShowPage.class));
			this.finish();
		}
	}
	
	/**
	 * Bitmaps and backgrounds are released before the activity closes. Every exit path in this
	 * class goes through finish(), including the delayed timer ones; a second call, such as the
	 * timer of a second Back, finds them released and returns.
	 */
	public void finish() {
		if(isFinishing()) return;
		ImageAdapter ia = ((ImageAdapter) gridView.getAdapter());
		if(ia != null) {	
			ia.freeViews();
		}
		
		findViewById(R.id.thback).setBackgroundDrawable(null);
		findViewById(R.id.mm_back_aa).setBackgroundDrawable(null);
		mModeGrid.setBackgroundDrawable(null);
		mModeList.setBackgroundDrawable(null);
		mModeText.setBackgroundDrawable(null);
		mModeMMemo.setBackgroundDrawable(null);
		mModeDelete.setBackgroundDrawable(null);
		mTitle.setText(null);
		mTitelImg.setBackgroundDrawable(null);
		mDeleteChecked.recycle();
		mDeleteUnchecked.recycle();
		// The adapters are detached only after their bitmaps are released.
		gridView.setAdapter(null);
		listView.setAdapter(null);
		mDeleteChecked = null;
		mDeleteUnchecked = null;
		System.gc();
		super.finish();
	}
	
	/**
	 * Shows one row per memo: the name without its extension, an icon for text or drawing memos,
	 * and the checkbox image in delete mode. Inflated rows are reused through a ViewHolder kept in
	 * the view tag.
	 */
	class ImgListAdapter extends BaseAdapter	{

	    private LayoutInflater mInflater;
	    public  int mSelectedPosition = -1;
	    
	    public ImgListAdapter(Context context)	{
	        mInflater = LayoutInflater.from(context);
	        if(memoPath != null)	{
	        	bDeleteChecked = new boolean[memoPath.length];
				for(int i=0; i<memoPath.length; i++)	{
					bDeleteChecked[i] = false;
				} 
			}
	    }

	    public int getCount() {
	    	// Resizes the delete flags, clearing them, whenever memoPath changed length since the
	    	// last count.
	    	if(bDeleteChecked.length != memoPath.length) {
	        	bDeleteChecked = new boolean[memoPath.length];
				setDeleteCheckedArray(false);
			}
	        return memoPath!=null?memoPath.length:0;
	    }

	    public  Object getItem(int position) {
	        return position;
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder;
	        
	        if (convertView == null)	{
	            convertView = mInflater.inflate(R.layout.list_item_text, null);

	            holder = new ViewHolder();
	            holder.text = (TextView) convertView.findViewById(R.id.text);
	            holder.llv = (LinearLayout) convertView.findViewById(R.id.listview_back);
	            holder.mode_img = (ImageView) convertView.findViewById(R.id.memoMode_image);
	            holder.image = (ImageView)convertView.findViewById(R.id.image);	          
	         
	            if(bDeleteSelected == false) {
	            	holder.image.setImageBitmap(null);
	            }
	            convertView.setTag(holder);
	        }
	        else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        
	        // The name is cut at the last '.'. For ".../memo1.txt" the row shows "memo1".
	        File img = new File(memoPath[position]);
			String fileName = img.getName();
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
			
	        holder.text.setText(fileName);
	      
	     
	        if(bDeleteSelected == true) {
				if(bDeleteChecked[position] == true) {
					holder.image.setImageBitmap(mDeleteChecked);
				} else {
					holder.image.setImageBitmap(mDeleteUnchecked);
				}
			} else {
				holder.image.setImageBitmap(null);
	        }
	        // The icon is chosen by the same ".txt" test the grid uses for text memos.
	        if(memoPath[position].contains(".txt"))	{ 
				holder.mode_img.setBackgroundResource(R.drawable.textmost_it_icon);
			} else {
				holder.mode_img.setBackgroundResource(R.drawable.multimost_it_icon);
			}
	        return convertView;
	    }
	    
	    /**
	     * Holds the looked-up child views of one inflated row, so a reused row needs no
	     * findViewById calls.
	     */
	    class ViewHolder {
	        ImageView image;
	        ImageView mode_img;
	        TextView text; 
	        LinearLayout llv;
	    }
	}
}
