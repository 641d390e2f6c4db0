/*
 * Tests of MemoSelectActivity, the memo list of one category: grid and list views with their
 * thumbnails and icons, swiping between categories, delete mode with its confirmation, and the
 * new-memo buttons up to the free edition's limit. press, thumbnail and swipe are shared with the
 * other test classes.
 */
package com.jalrorel.multimemo;

import static com.jalrorel.multimemo.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MemoSelectActivityTest {

	@Test
	public void listsACategoryAsGridOrListAndSwipesToTheNext() throws Exception {
		ThumbnailActivity home = home();
		// note.txt is newer, so it comes first: position 0 is the text thumbnail, position 1 the
		// drawn one.
		memo("2", "drawn.jpg", Color.RED, 1000000L);
		memo("2", "note.txt", "hello", 2000000L);
		memo("3", "other.txt", "x", 1000000L);
		MemoSelectActivity list = tap(home, R.id.category2);
		list.findViewById(R.id.ModeGrid).performClick();

		assertEquals(ThumbnailActivity.FOLDER_NAME[1], ((TextView) list.findViewById(R.id.categoryTitle)).getText().toString());
		GridView grid = list.findViewById(R.id.myGrid);
		assertEquals(2, grid.getAdapter().getCount());
		Bitmap text = thumbnail(grid, 0), drawn = thumbnail(grid, 1);
		// A text memo's thumbnail is plain 0xfff9c4 paper; a drawn memo's shows its picture inside
		// a 0x795548 edge.
		assertEquals(0xfff9c4, rgb(text.getPixel(35, 30)));
		assertTrue(near(drawn.getPixel(35, 30), Color.RED));
		assertEquals(0x795548, rgb(drawn.getPixel(1, 1)));

		list.findViewById(R.id.ModeList).performClick();
		ListView listView = list.findViewById(R.id.listview);
		assertEquals(View.VISIBLE, listView.getVisibility());
		View row = listView.getAdapter().getView(0, null, listView);
		// List rows show the file name without its extension.
		assertEquals("note", ((TextView) row.findViewById(R.id.text)).getText().toString());
		assertEquals(0x0277bd, rgb(((BitmapDrawable) row.findViewById(R.id.memoMode_image).getBackground()).getBitmap().getPixel(0, 0)));
		// The chosen list mode is kept, so a newly opened list starts with the grid hidden.
		MemoSelectActivity again = tap(home(), R.id.category2);
		assertEquals(View.GONE, again.findViewById(R.id.myGrid).getVisibility());

		// A 100 px drag to the left moves to the next category, folder 3 with its one memo, and
		// changes the title image.
		swipe(list, 300, 200);
		assertEquals(ThumbnailActivity.FOLDER_NAME[2], ((TextView) list.findViewById(R.id.categoryTitle)).getText().toString());
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals(0x81c784, rgb(((BitmapDrawable) list.findViewById(R.id.categoryTitleImg).getBackground()).getBitmap().getPixel(0, 0)));
		// A 30 px drag is too short to switch, so the list still holds folder 3's memo.
		swipe(list, 200, 230);
		assertEquals(1, listView.getAdapter().getCount());

		// Two back presses are sent before home is expected as the started screen.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(next(list) instanceof ThumbnailActivity);
	}

	@Test
	public void swipesWrapAroundAndTheAllMemosCategoryListsEveryFolder() throws Exception {
		ThumbnailActivity home = home();
		memo("", "root.txt", "r", 1000L);
		memo("1", "one.txt", "1", 2000L);
		memo("4", "four.jpg", Color.BLUE, 3000L);
		MemoSelectActivity list = tap(home, R.id.category1);
		// Dragging right from the first category wraps to category5, which lists the root and the
		// numbered folders, newest first in memoPath.
		swipe(list, 100, 200);
		assertEquals(list.getString(R.string.category5), ((TextView) list.findViewById(R.id.categoryTitle)).getText().toString());
		assertEquals(3, MemoSelectActivity.memoPath.length);
		assertTrue(MemoSelectActivity.memoPath[0].endsWith("4/four.jpg"));
		// Dragging left from category5 wraps back to the first category.
		swipe(list, 200, 100);
		assertEquals(ThumbnailActivity.FOLDER_NAME[0], ((TextView) list.findViewById(R.id.categoryTitle)).getText().toString());
		assertEquals(1, MemoSelectActivity.memoPath.length);

		// Folder 2 is empty, so delete succeeds; the missing folder then lists as zero memos.
		assertTrue(new File(ThumbnailActivity.MEMO_PATH + "2").delete());
		swipe(list, 300, 200);
		assertEquals(ThumbnailActivity.FOLDER_NAME[1], ((TextView) list.findViewById(R.id.categoryTitle)).getText().toString());
		assertEquals(0, MemoSelectActivity.memoPath.length);
	}

	@Test
	public void deleteModeRemovesTheCheckedMemosOnlyAfterOk() throws Exception {
		ThumbnailActivity home = home();
		File older = memo("1", "a.txt", "a", 1000L);
		File newer = memo("1", "b.txt", "b", 2000L);
		MemoSelectActivity list = tap(home, R.id.category1);
		GridView grid = list.findViewById(R.id.myGrid);
		View delete = list.findViewById(R.id.ModeDelete);

		// The first ModeDelete click enters delete mode, where an item click checks the memo and
		// marks its thumbnail with 0xff6f00; position 1 is the older a.txt.
		delete.performClick();
		grid.performItemClick(null, 1, 1);
		assertEquals(0xff6f00, rgb(thumbnail(grid, 1).getPixel(2, 2)));
		// A second click asks with delete_confirm; NEGATIVE deletes nothing.
		delete.performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(list.getString(R.string.delete_confirm), shadowOf(ask).getTitle().toString());
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(older.exists());

		// The check survives the cancel: asking again and pressing OK deletes only the older memo,
		// and mmNum is recounted to 1.
		delete.performClick();
		press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(older.exists());
		assertTrue(newer.exists());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(1, ThumbnailActivity.mmNum);

		// With nothing checked, neither click shows a dialog, and the item click after them opens
		// the viewer, so delete mode has ended.
		delete.performClick();
		Object last = ShadowDialog.getLatestDialog();
		delete.performClick();
		assertSame(last, ShadowDialog.getLatestDialog());
		grid.performItemClick(null, 0, 0);
		assertTrue(next(list) instanceof FullImageShowPage);
	}

	@Test
	public void newMemoButtonsOpenTheEditorsUntilTheFreeLimit() throws Exception {
		// A text memo started from category2 shows that category; a drawn one is started with SC
		// 1.
		MemoSelectActivity list = tap(home(), R.id.category2);
		list.findViewById(R.id.ModeText).performClick();
		TextMemoActivity text = next(list);
		assertEquals(ThumbnailActivity.FOLDER_NAME[1], ((TextView) text.findViewById(R.id.category_show_view)).getText().toString());
		list = tap(home(), R.id.category2);
		list.findViewById(R.id.ModeMMemo).performClick();
		Intent drawn = shadowOf(list).getNextStartedActivity();
		assertEquals(MultiMemoActivity.class.getName(), drawn.getComponent().getClassName());
		assertEquals(1, drawn.getIntExtra("SC", -1));

		// Twenty memos in another folder reach the limit, so memos are counted across folders: the
		// text button then shows the xxxxx message instead of starting the editor, and OK leads to
		// the info screen.
		for (int i = 0; i < 20; i++) memo("3", i + ".txt", "x", 1000L);
		list = tap(home(), R.id.category2);
		list.findViewById(R.id.ModeText).performClick();
		AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(list.getString(R.string.xxxxx), shadowOf(limit).getMessage().toString());
		assertNull(shadowOf(list).getNextStartedActivity());
		press(limit, DialogInterface.BUTTON_POSITIVE);
		assertTrue(next(list) instanceof infoActivity);
	}

	/**
	 * Idling the main looper lets whatever the button's handler posted run before the caller
	 * checks its effect.
	 */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Builds the adapter's view for the position with no recycled view and returns its bitmap; the
	 * view must be an ImageView holding a BitmapDrawable.
	 */
	static Bitmap thumbnail(GridView grid, int position) {
		ImageView v = (ImageView) grid.getAdapter().getView(position, null, grid);
		return ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	/**
	 * Sends a down and then an up event straight to onTouch at the same y; fromX greater than toX
	 * is a drag to the left.
	 */
	static void swipe(MemoSelectActivity list, float fromX, float toX) {
		View target = list.findViewById(R.id.categoryTitleImg);
		list.onTouch(target, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		list.onTouch(target, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 10, 0));
	}
}
