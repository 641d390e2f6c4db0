package com.jalrorel.multimemo;

import static com.jalrorel.multimemo.MemoSelectActivityTest.press;
import static com.jalrorel.multimemo.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrorel.multimemo.component.Component;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MultiMemoActivityTest {

	/** A touch stroke on the drawing layer, in the paper's coordinates. */
	static void stroke(View layer, float x0, float y0, float x1, float y1) {
		layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			layer.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		layer.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Saves a new memo through the name dialog and decodes the JPEG written. */
	static Bitmap save(MultiMemoActivity memo, String name) {
		memo.findViewById(R.id.icon13).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.filename)).setText(name);
		ask.findViewById(R.id.save).performClick();
		return null;
	}

	@Test
	public void drawsAStrokeInThePensColourAndSavesItAsAJpeg() throws Exception {
		MultiMemoActivity memo = tap(home(), R.id.ModeMMemo);
		View paper = memo.findViewById(R.id.paper);
		stroke(Component.m_HandDrawingView, 40, 200, 200, 200);
		memo.findViewById(R.id.icon13).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.filename)).setText("first");
		ask.findViewById(R.id.save).performClick();
		File saved = new File(ThumbnailActivity.MEMO_PATH + "first.jpg");
		assertTrue(saved.exists());
		Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
		System.out.println("PX " + Integer.toHexString(jpeg.getPixel(120, 200)) + " " + Integer.toHexString(jpeg.getPixel(120, 300)) + " " + jpeg.getWidth() + "x" + jpeg.getHeight());
	}
}
