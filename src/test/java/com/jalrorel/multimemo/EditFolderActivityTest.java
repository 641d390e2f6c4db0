/*
 * Robolectric tests of the screens reached from the home screen's side buttons: renaming
 * categories in EditFolderActivity, the info screen that changes with the locale, and the
 * ImformationDialog message box. Each test starts from home() and moves on with tap, which yields
 * the screen a click starts; category names are read back through ThumbnailActivity.FOLDER_NAME.
 */
package com.jalrorel.multimemo;

import static com.jalrorel.multimemo.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrorel.multimemo.dialog.ImformationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EditFolderActivityTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks a category row, types the name into the dialog that row opens and presses the given
	 * button, R.id.save or R.id.cancel; the dialog is returned so the caller can check whether it
	 * closed.
	 */
	private static Dialog rename(EditFolderActivity edit, int item, String name, int button) {
		edit.findViewById(item).performClick();
		// The row click has to come first, since getLatestDialog returns only the dialog shown
		// most recently.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.filename)).setText(name);
		dialog.findViewById(button).performClick();
		return dialog;
	}

	@Test
	public void renamedCategoriesAreStoredAndShownEverywhere() throws Exception {
		EditFolderActivity edit = tap(home(), R.id.EditFolder);
		// Row item1 shows the second category, index 1, the same index that category2 uses on the
		// home screen.
		assertEquals(ThumbnailActivity.FOLDER_NAME[1], text(edit, R.id.item1));
		edit.findViewById(R.id.item1).performClick();
		assertEquals(ThumbnailActivity.FOLDER_NAME[1], ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.filename)).getText().toString());
		Dialog d = rename(edit, R.id.item1, "Work", R.id.save);
		assertFalse(d.isShowing());
		// Cancel drops the typed name, so item2 keeps FOLDER_NAME[2].
		rename(edit, R.id.item2, "Lost", R.id.cancel);
		assertEquals("Work", text(edit, R.id.item1));
		assertEquals(ThumbnailActivity.FOLDER_NAME[2], text(edit, R.id.item2));

		// savename keeps the new names and returns home, whose onCreate reads them back, so the
		// name shows there, as the list title and in a fresh edit screen.
		ThumbnailActivity home = tap(edit, R.id.savename);
		assertEquals("Work", text(home, R.id.category2));
		memo("2", "a.txt", "a", 1000L);
		assertEquals("Work", text(tap(home, R.id.category2), R.id.categoryTitle));
		assertEquals("Work", text(tap(home(), R.id.EditFolder), R.id.item1));
	}

	@Test
	public void infoScreenFollowsTheLocaleAndLeadsHomeOrToTheStore() {
		// The default locale is shared by the whole process, so the old one is put back in
		// finally.
		Locale before = Locale.getDefault();
		try {
			Locale.setDefault(Locale.KOREA);
			infoActivity info = tap(home(), R.id.information);
			// Button and background art are checked by colour, and the Korean and US locales get
			// different art.
			assertEquals(0xffcc80, color(info.findViewById(R.id.close_btn)));
			assertEquals(0x1a237e, color(info.findViewById(R.id.infoback)));
			Locale.setDefault(Locale.US);
			info = tap(home(), R.id.information);
			assertEquals(0x90caf9, color(info.findViewById(R.id.close_btn)));
			assertEquals(0xffab91, color(info.findViewById(R.id.buy_btn)));
		} finally {
			Locale.setDefault(before);
		}
		infoActivity info = tap(home(), R.id.information);
		// The coffee animation is checked only after 300 ms of main-looper time have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(((AnimationDrawable) info.findViewById(R.id.coffee_ani).getBackground()).isRunning());

		// Buy opens the store page with ACTION_VIEW; close and the back key both lead home.
		info.findViewById(R.id.buy_btn).performClick();
		Intent store = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("http://m.tstore.co.kr/userpoc/mp.jsp?pid=0000043670"), store.getData());
		assertTrue(tap(info, R.id.close_btn) instanceof ThumbnailActivity);
		info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(next(info) instanceof ThumbnailActivity);
	}

	@Test
	public void messageDialogShowsItsTextUntilOk() {
		ImformationDialog dialog = new ImformationDialog(home(), "Memo saved");
		dialog.show();
		assertEquals("Memo saved", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		dialog.findViewById(R.id.okbtn).performClick();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Reads the RGB of pixel (1, 1) of the view's background, which must be a BitmapDrawable.
	 */
	static int color(View v) {
		return rgb(((BitmapDrawable) v.getBackground()).getBitmap().getPixel(1, 1));
	}
}
