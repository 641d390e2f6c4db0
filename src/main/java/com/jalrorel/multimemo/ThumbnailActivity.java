package com.jalrorel.multimemo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.jalrorel.multimemo.util.ImageFileUtil;

import java.io.File;

/**
 * Home screen: the four named categories, all memos, new text and drawn memos, category
 * renaming and the info screen. Every other screen returns here.
 */
public class ThumbnailActivity extends Activity implements View.OnClickListener {

	/** Memo root on external storage, with a trailing '/'; categories live in "1".."4". */
	public static String MEMO_PATH;
	public static String[] FOLDER_NAME = new String[4];
	public static int mmNum;
	/** Free edition: at most 20 memos. Nothing here can buy the full edition. */
	public static boolean freeMode = true;

	// Preference keys, each also its own default name, as EditFolderActivity stores them.
	private static final String[] FOLDER_KEY = {
		"\u5f85\u529e\u4e8b\u9879\u5217\u8868", "\u4e3b\u610f!", "\u65e5\u7a0b\u8868", "\u8d2d\u7269" };

	private int[] nCategoryId = { R.id.category1, R.id.category2, R.id.category3, R.id.category4, R.id.category5 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categories);

		MEMO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/memo/";
		for (int i = 1; i <= 4; i++) {
			new File(MEMO_PATH + i).mkdirs();
		}

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		for (int i = 0; i < 4; i++) {
			FOLDER_NAME[i] = sp.getString(FOLDER_KEY[i], FOLDER_KEY[i]);
			((TextView) findViewById(nCategoryId[i])).setText(FOLDER_NAME[i]);
		}
		((TextView) findViewById(R.id.category5)).setText(R.string.category5);
		mmNumSrc();

		for (int id : nCategoryId) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.ModeText).setOnClickListener(this);
		findViewById(R.id.ModeMMemo).setOnClickListener(this);
		findViewById(R.id.EditFolder).setOnClickListener(this);
		findViewById(R.id.information).setOnClickListener(this);
	}

	public static void mmNumSrc() {
		mmNum = ImageFileUtil.getAllMemoCount();
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		Intent i;
		if (viewID == R.id.ModeText) {
			i = new Intent(this, TextMemoActivity.class);
			i.putExtra("Readonly", false);
			i.putExtra("SC", 4);
			i.putExtra("CSM", 0);
		} else if (viewID == R.id.ModeMMemo) {
			i = new Intent(this, MultiMemoActivity.class);
			i.putExtra("BG", "");
			i.putExtra("SC", 4);
			i.putExtra("NSCN", 4);
			i.putExtra("CSM", 0);
		} else if (viewID == R.id.EditFolder) {
			i = new Intent(this, EditFolderActivity.class);
		} else if (viewID == R.id.information) {
			i = new Intent(this, infoActivity.class);
		} else {
			i = new Intent(this, MemoSelectActivity.class);
			for (int c = 0; c < nCategoryId.length; c++) {
				if (nCategoryId[c] == viewID) i.putExtra("SC", c);
			}
		}
		startActivity(i);

		// The next screen is started first and this one finishes 600 ms later.
		new CountDownTimer(600, 200) {
			public void onTick(long millisUntilFinished) {
			}
			public void onFinish() {
				ThumbnailActivity.this.finish();
			}
		}.start();
	}
}
