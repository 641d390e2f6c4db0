/*
 * Drives the text memo screen through Robolectric and checks what lands in the memo folders on
 * disk, which dialogs it raises and which screen it opens next. Each test walks screens with the
 * Screens helpers, which idle the main looper for a second before building the activity from the
 * last started intent, so delayed hand-offs finish first. Saved memos are found by listing .txt
 * names in a folder and read back as UTF-8. The category picker and the viewer are checked through
 * their view text and the pixel colour of image backgrounds.
 */
package com.jalrorel.multimemo;

import static com.jalrorel.multimemo.MemoSelectActivityTest.press;
import static com.jalrorel.multimemo.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TextMemoActivityTest {

	/**
	 * One key-down event for the back key, handed straight to onKeyDown instead of being
	 * dispatched through the window.
	 */
	static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	private static EditText edit(TextMemoActivity memo) {
		return memo.findViewById(R.id.text_page_edit);
	}

	private static String[] files(String folder) {
		// Only .txt names count, so other files in the folder are ignored.
		String[] names = new File(ThumbnailActivity.MEMO_PATH + folder).list((d, n) -> n.endsWith(".txt"));
		// File.list returns null when the folder does not exist, so a missing folder reads as no
		// memos.
		return names == null ? new String[0] : names;
	}

	private static String read(String path) throws Exception {
		// Decoded as UTF-8, the same charset Screens.memo uses to write text memos, so non-ASCII
		// content round-trips.
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void writesANewMemoIntoItsCategoryFolderAndOpensTheList() throws Exception {
		// The clock is shifted so the hour reads 15, which keeps the AFTERNOON pattern in the time
		// and file-name checks true whenever the test runs.
		inTheAfternoon(() -> {
			MemoSelectActivity list = tap(home(), R.id.category2);
			TextMemoActivity memo = tap(list, R.id.ModeText);
			// The header shows the date as year.month.day followed by an hour:minute time, with a
			// four-digit year and an afternoon hour.
			assertTrue(((TextView) memo.findViewById(R.id.time_show_view)).getText().toString().matches("\\d{4}\\.\\d+\\.\\d+ " + AFTERNOON + ":\\d\\d"));
			edit(memo).setText("\u65e5\u672c\u8a9e and text");
			// After a second of idling the menu drawer is expected to be open.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			SlidingDrawer menu = memo.findViewById(R.id.slidingdrawer_text);
			assertTrue(menu.isOpened());
			int[] line = new int[2], bar = new int[2];
			edit(memo).getLocationInWindow(line);
			menu.getContent().getLocationInWindow(bar);
			// The drawer's top edge must sit at or below the bottom of the first text line, so the
			// open menu never covers the line being typed.
			assertTrue(bar[1] >= line[1] + edit(memo).getTotalPaddingTop() + edit(memo).getLayout().getLineBottom(0));
			MemoSelectActivity back = tap(memo, R.id.icon3_text);

			String[] saved = files("2");
			assertEquals(1, saved.length);
			// The file name is eight date digits, an underscore, the hour, then four more digits
			// for minutes and seconds.
			assertTrue(saved[0].matches("\\d{8}_" + AFTERNOON + "\\d{4}\\.txt"));
			assertEquals("\u65e5\u672c\u8a9e and text", read(ThumbnailActivity.MEMO_PATH + "2/" + saved[0]));
			// FOLDER_NAME is indexed from zero, so category2 maps to entry 1.
			assertEquals(ThumbnailActivity.FOLDER_NAME[1], ((TextView) back.findViewById(R.id.categoryTitle)).getText().toString());
		});
	}

	@Test
	public void backAsksBeforeSavingAndLeavesAnEmptyMemoAtOnce() throws Exception {
		// A memo opened from the home screen is in the category labelled by R.string.category5,
		// and it saves into the root of MEMO_PATH.
		TextMemoActivity memo = tap(home(), R.id.ModeText);
		assertEquals(memo.getString(R.string.category5), ((TextView) memo.findViewById(R.id.category_show_view)).getText().toString());
		memo.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		// With nothing typed, two back presses return home and raise no save prompt that needs an
		// answer.
		memo.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(next(memo) instanceof ThumbnailActivity);

		memo = tap(home(), R.id.ModeText);
		edit(memo).setText("draft");
		memo.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(memo.getString(R.string.save_finish_confirm), shadowOf(ask).getTitle().toString());
		// The negative button quits without writing, so the root folder still holds no .txt file.
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, files("").length);
		assertTrue(next(memo) instanceof ThumbnailActivity);

		memo = tap(home(), R.id.ModeText);
		edit(memo).setText("kept");
		memo.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("kept", read(ThumbnailActivity.MEMO_PATH + files("")[0]));
		// The list opened after saving gets SC 4 for this default category.
		assertEquals(4, shadowOf(memo).getNextStartedActivity().getIntExtra("SC", -1));
	}

	@Test
	public void theFreeEditionSavesNoTwentyFirstMemo() throws Exception {
		home();
		// Twenty seeded memos fill folder 1, and this is enough to refuse a further save from the
		// home screen.
		for (int i = 0; i < 20; i++) memo("1", i + ".txt", "x", 1000L);
		TextMemoActivity memo = tap(home(), R.id.ModeText);
		edit(memo).setText("one too many");
		memo.findViewById(R.id.icon3_text).performClick();
		AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
		// The refusal is shown as a dialog whose message is R.string.xxxxx, and nothing is
		// written.
		assertEquals(memo.getString(R.string.xxxxx), shadowOf(limit).getMessage().toString());
		assertEquals(0, files("").length);
		press(limit, DialogInterface.BUTTON_POSITIVE);
		assertTrue(next(memo) instanceof infoActivity);
	}

	@Test
	public void editsASavedMemoInPlaceAndMovesItWhenItsCategoryChanges() throws Exception {
		home();
		File saved = memo("1", "note.txt", "first", 1000L);
		// Home, then the category1 list, then its first memo in the viewer, then the edit button
		// reopens the saved memo for editing.
		TextMemoActivity memo = tap(view(tap(home(), R.id.category1), 0), R.id.editButton);
		assertEquals("first", edit(memo).getText().toString());
		edit(memo).setText("second");
		memo.findViewById(R.id.icon3_text).performClick();
		// Saving an opened memo overwrites the same file instead of creating a new one.
		assertEquals("second", read(saved.getPath()));

		memo = tap(view(next(memo), 0), R.id.editButton);
		memo.findViewById(R.id.category_show_view).performClick();
		Intent ask = shadowOf(memo).getNextStartedActivity();
		SelectFolderActivity picker = picker(ask);
		assertEquals(ThumbnailActivity.FOLDER_NAME[3], ((TextView) picker.findViewById(R.id.category4_select)).getText().toString());
		// The check mark's colour marks the memo's current category, and it changes once another
		// category is tapped.
		assertEquals(0x2e7d32, color((ImageView) picker.findViewById(R.id.check_01)));
		picker.findViewById(R.id.category3_select).performClick();
		assertEquals(0xbdbdbd, color((ImageView) picker.findViewById(R.id.check_01)));
		picker.findViewById(R.id.save_ca).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Hands the picker's result back to the memo screen as if the picker had finished.
		shadowOf(memo).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals(ThumbnailActivity.FOLDER_NAME[2], ((TextView) memo.findViewById(R.id.category_show_view)).getText().toString());
		File folder3 = new File(ThumbnailActivity.MEMO_PATH + "3");
		// With the target folder gone, saving keeps the file where it was with the new text.
		assertTrue(folder3.delete());
		memo.findViewById(R.id.icon3_text).performClick();
		assertEquals("second", read(saved.getPath()));
		assertTrue(folder3.mkdir());
		// Once the folder exists again, saving moves the file there under the same name.
		memo.findViewById(R.id.icon3_text).performClick();
		assertFalse(saved.exists());
		assertEquals("second", read(ThumbnailActivity.MEMO_PATH + "3/note.txt"));

		memo.findViewById(R.id.category_show_view).performClick();
		picker = picker(shadowOf(memo).getNextStartedActivity());
		// Back from the picker cancels and finishes it without any category change.
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertTrue(picker.isFinishing());

		memo.findViewById(R.id.category_show_view).performClick();
		// Built without waiting for its animations; saving straight away still returns RESULT_OK
		// once the looper has idled.
		picker = org.robolectric.Robolectric.buildActivity(SelectFolderActivity.class, shadowOf(memo).getNextStartedActivity()).setup().get();
		picker.findViewById(R.id.save_ca).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
	}

	@Test
	public void sizeDrawerStepsAndDragsTheTextSizeWithinItsRange() {
		TextMemoActivity memo = tap(home(), R.id.ModeText);
		float density = memo.getResources().getDisplayMetrics().scaledDensity;
		memo.findViewById(R.id.icon1_text).performClick();
		// The size drawer starts at 25, steps by 1, and bottoms out at 17 even after twenty
		// presses of minus.
		assertEquals(25 * density, edit(memo).getTextSize(), 0.01);
		memo.findViewById(R.id.textsize_plus_button).performClick();
		assertEquals(26 * density, edit(memo).getTextSize(), 0.01);
		for (int i = 0; i < 20; i++) memo.findViewById(R.id.textsize_minus_button).performClick();
		assertEquals(17 * density, edit(memo).getTextSize(), 0.01);

		ImageView mark = memo.findViewById(R.id.textsize_mark_button);
		memo.onTouch(mark, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		memo.onTouch(mark, MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 55, 5, 0));
		// A 50-pixel drag of the mark to the right sets the size to 22.
		assertEquals(22 * density, edit(memo).getTextSize(), 0.01);
	}

	@Test
	public void paperChoiceColoursTheTextAndIsKeptForTheViewer() {
		TextMemoActivity memo = tap(home(), R.id.ModeText);
		memo.findViewById(R.id.icon2_text).performClick();
		memo.findViewById(R.id.background3_btn).performClick();
		// Paper 3 switches the text to white and stores its drawable id under TM_Background.
		assertEquals(Color.WHITE, edit(memo).getCurrentTextColor());
		assertEquals(R.drawable.memo_bg_03, PreferenceManager.getDefaultSharedPreferences(memo).getInt("TM_Background", 0));
		memo.findViewById(R.id.background8_btn).performClick();
		assertEquals(Color.BLACK, edit(memo).getCurrentTextColor());
		TextMemoActivity again = tap(home(), R.id.ModeText);
		// A new memo screen starts with the last chosen paper, which is also held in the static
		// selectedBackgroundResourceID.
		assertEquals(Color.BLACK, edit(again).getCurrentTextColor());
		assertEquals(R.drawable.memo_bg_08, TextMemoActivity.selectedBackgroundResourceID);
		edit(again).setText("on paper 8");
		FullImageShowPage view = view(tap(again, R.id.icon3_text), 0);
		// The viewer shows the memo on paper 8, checked through one pixel of the image's
		// background.
		assertEquals(0xffe0b2, color((ImageView) view.findViewById(R.id.fullimage_view)));
	}

	/** Opens the category picker and waits until its animations run, as a person would. */
	static SelectFolderActivity picker(Intent ask) {
		SelectFolderActivity picker = org.robolectric.Robolectric.buildActivity(SelectFolderActivity.class, ask).setup().get();
		// 300 ms of idling lets the picker's animations play before it is used.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		return picker;
	}

	static int color(ImageView v) {
		// Reads the pixel at (1, 1) of the background bitmap with alpha masked off; a background
		// that is not a BitmapDrawable fails the cast.
		return rgb(((android.graphics.drawable.BitmapDrawable) v.getBackground()).getBitmap().getPixel(1, 1));
	}
}
