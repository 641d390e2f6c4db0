/*
 * Tests of FullImageShowPage, the single-memo viewer: how text and drawn memos are shown, stepping
 * with the arrows, deleting until the category is empty, and opening each memo's own editor. Memo
 * files are written straight into the category folders with set times, and open reaches the viewer
 * through home, a category list and a list position.
 */
package com.jalrorel.multimemo;

import static com.jalrorel.multimemo.MemoSelectActivityTest.press;
import static com.jalrorel.multimemo.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class FullImageShowPageTest {

	/**
	 * category is a home-screen view id such as R.id.category2, and position an index in that
	 * category's list.
	 */
	private FullImageShowPage open(int category, int position) {
		return view(tap(home(), category), position);
	}

	private static String text(FullImageShowPage view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static int color(View v) {
		return rgb(((BitmapDrawable) v.getBackground()).getBitmap().getPixel(1, 1));
	}

	@Test
	public void showsTextOnItsPaperStepsAroundAndDeletesToTheEnd() throws Exception {
		// TM_Background picks the paper of text memos; memo_bg_03 gives the dark 0x303030 paper
		// with white text checked below.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("TM_Background", R.drawable.memo_bg_03).commit();
		home();
		// Times rise from drawn to mid to text, and position 0 opens the newest, the text memo;
		// the right arrow then steps to the older mid.
		File drawn = memo("2", "old.jpg", Color.BLUE, 1000L);
		File mid = memo("2", "mid.jpg", Color.RED, new GregorianCalendar(2026, 0, 2, 8, 5).getTimeInMillis());
		File text = memo("2", "new.txt", "hello memo", new GregorianCalendar(2026, 2, 5, 12, 7).getTimeInMillis());
		FullImageShowPage view = open(R.id.category2, 0);

		assertEquals("hello memo", text(view, R.id.ShowTextView));
		assertEquals(Color.WHITE, ((TextView) view.findViewById(R.id.ShowTextView)).getCurrentTextColor());
		assertEquals(0x303030, color(view.findViewById(R.id.fullimage_view)));
		// The edit button's art differs between text memos and drawn memos.
		assertEquals(0xe3f2fd, color(view.findViewById(R.id.editButton)));
		assertEquals(ThumbnailActivity.FOLDER_NAME[1], text(view, R.id.ShowNameView));
		// The date line starts with a space, and GregorianCalendar months count from 0, so month
		// index 2 is shown as 3.
		assertEquals(" 2026.3.5 12:07", text(view, R.id.ShowDataNameView));

		view.findViewById(R.id.arrowRightButton).performClick();
		assertTrue(near(((BitmapDrawable) view.findViewById(R.id.fullimage_view).getBackground()).getBitmap().getPixel(5, 5), Color.RED));
		assertEquals(0x1565c0, color(view.findViewById(R.id.editButton)));
		view.findViewById(R.id.arrowLeftButton).performClick();
		assertEquals("hello memo", text(view, R.id.ShowTextView));

		// Deleting asks first, with the file name above the confirm text; after OK the viewer
		// moves on to mid, hides the text scroll view and shows mid's time.
		view.findViewById(R.id.deleteButton).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("new.txt\n" + view.getString(R.string.delete_confirm), shadowOf(ask).getTitle().toString());
		press(ask, DialogInterface.BUTTON_POSITIVE);
		assertFalse(text.exists());
		assertTrue(near(((BitmapDrawable) view.findViewById(R.id.fullimage_view).getBackground()).getBitmap().getPixel(5, 5), Color.RED));
		assertEquals(" 2026.1.2 08:05", text(view, R.id.ShowDataNameView));
		assertEquals(0x1565c0, color(view.findViewById(R.id.editButton)));
		assertEquals(View.GONE, view.findViewById(R.id.scroll).getVisibility());

		view.findViewById(R.id.deleteButton).performClick();
		press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(mid.exists());
		// With only the oldest memo left, at the first position, the left arrow is hidden.
		assertEquals(View.GONE, view.findViewById(R.id.arrowLeftButton).getVisibility());

		view.findViewById(R.id.deleteButton).performClick();
		press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(drawn.exists());
		// Deleting the last memo shows the emptytext toast and returns to the list of that
		// category, SC 1 for folder 2.
		assertEquals(view.getString(R.string.emptytext), ShadowToast.getTextOfLatestToast());
		Intent back = shadowOf(view).getNextStartedActivity();
		assertEquals(MemoSelectActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("SC", -1));
	}

	@Test
	public void editOpensTheMemosEditorAndBackReturnsToItsFolder() throws Exception {
		// R.drawable.edit_button is no paper background, yet the root text memo below is still
		// shown on the 0xfff8dc paper.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("TM_Background", R.drawable.edit_button).commit();
		home();
		File drawn = memo("3", "pic.jpg", Color.BLUE, 1000L);
		// An empty folder name writes the memo into the memo root, which the all-memos category,
		// category5, lists.
		File text = memo("", "root.txt", "at the root", new GregorianCalendar(2026, 0, 2, 8, 5).getTimeInMillis());
		// In category5, position 1 holds the drawn memo from folder 3, whose name FOLDER_NAME[2]
		// is shown.
		FullImageShowPage view = open(R.id.category5, 1);
		assertEquals(ThumbnailActivity.FOLDER_NAME[2], text(view, R.id.ShowNameView));
		view.findViewById(R.id.editButton).performClick();
		Intent edit = shadowOf(view).getNextStartedActivity();
		assertEquals(MultiMemoActivity.class.getName(), edit.getComponent().getClassName());
		// The drawn memo's editor gets the file's path as BG, so it opens on that picture.
		assertEquals(drawn.getAbsolutePath(), edit.getStringExtra("BG"));
		// Back leads to the list of the memo's own folder, SC 2 for folder 3, not to category5
		// where the viewer was opened.
		view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, shadowOf(view).getNextStartedActivity().getIntExtra("SC", -1));

		view = open(R.id.category5, 1);
		view.findViewById(R.id.arrowRightButton).performClick();
		// The root memo belongs to no numbered folder, so the all-memos name category5 is shown.
		assertEquals(view.getString(R.string.category5), text(view, R.id.ShowNameView));
		assertEquals(0xfff8dc, color(view.findViewById(R.id.fullimage_view)));
		view.findViewById(R.id.editButton).performClick();
		TextMemoActivity editor = next(view);
		assertEquals("at the root", ((TextView) editor.findViewById(R.id.text_page_edit)).getText().toString());
		// The text editor shows the same time as the viewer, without the leading space.
		assertEquals("2026.1.2 08:05", ((TextView) editor.findViewById(R.id.time_show_view)).getText().toString());
		view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// For a memo in the root, back leads to category5, whose SC is 4.
		assertEquals(4, shadowOf(view).getNextStartedActivity().getIntExtra("SC", -1));
	}
}
