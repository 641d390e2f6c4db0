/*
 * Tests of MultiMemoActivity, the drawn-memo editor: pen, eraser and handwriting tools, typed text
 * boxes, photos, paper choice, reset, naming and saving, reopening a saved memo, the back key, the
 * free limit and sharing. Helpers send touches to views and layers, open tools through the
 * numbered icons and their drawers, and decode the saved JPEG so that its pixels can be checked.
 * The editor's layers are reached through static fields of Component and Paper, which the tests
 * read after acting on the screen.
 */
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrorel.multimemo.component.Component;
import com.jalrorel.multimemo.menu.SettingStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MultiMemoActivityTest {

	/**
	 * One key-down event, reused for every back press sent to onKeyDown.
	 */
	static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	/** Lets drawer animations and timers run, then draws one frame of the screen. */
	static void frame(Activity a) {
		// The decor view must already have a size here, since Bitmap.createBitmap throws on a zero
		// width or height.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = a.getWindow().getDecorView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** A touch stroke from (x0, y) to (x1, y) on the view, in its coordinates. */
	static void stroke(View v, float x0, float x1, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten evenly spaced moves; from 40 to 280 each step is 24 px, and event times rise
			// from 0 to 11.
			v.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, x1, y, 0));
	}

	/** Saves a new memo under the name through the name dialog; returns the JPEG. */
	static Bitmap save(MultiMemoActivity memo, String folder, String name) {
		// icon13 saves; in the free edition it opens the name dialog.
		memo.findViewById(R.id.icon13).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.filename)).setText(name);
		ask.findViewById(R.id.save).performClick();
		// The looper is idled before the file is decoded, so the save has finished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// folder is "" for the memo root or a name ending in '/', such as "1/"; decodeFile returns
		// null if nothing was saved there.
		return BitmapFactory.decodeFile(ThumbnailActivity.MEMO_PATH + folder + name + ".jpg");
	}

	static MultiMemoActivity newMemo() {
		// Home's ModeMMemo starts the editor with an empty BG and SC 4, so each memo starts with
		// no picture; one frame then lays it out.
		MultiMemoActivity memo = tap(home(), R.id.ModeMMemo);
		frame(memo);
		return memo;
	}

	static View in(Activity a, int drawer, int id) {
		// Drawers reuse the same ids, such as thickness9_btn in both the pen and the eraser
		// drawer, so lookups go through the drawer first.
		return a.findViewById(drawer).findViewById(id);
	}

	/**
	 * Loose bounds, since JPEG compression shifts colours; blue may go higher than red or green.
	 */
	static boolean dark(int c) {
		return Color.red(c) < 0x40 && Color.green(c) < 0x40 && Color.blue(c) < 0x60;
	}

	static boolean reddish(int c) {
		return Color.red(c) > 0xc0 && Color.green(c) < 0x60 && Color.blue(c) < 0x60;
	}

	@Test
	public void drawsWithTheChosenPenTypeColourAndWidth() {
		MultiMemoActivity memo = newMemo();
		View paper = memo.findViewById(R.id.paper);
		// This first stroke, at y 60, uses the default pen.
		stroke(paper, 40, 280, 60);
		memo.findViewById(R.id.icon2).performClick();
		in(memo, R.id.sliding_handdrawing, R.id.pentype_pencil_btn).performClick();
		in(memo, R.id.sliding_handdrawing, R.id.color_btn1).performClick();
		in(memo, R.id.sliding_handdrawing, R.id.thickness9_btn).performClick();
		// Choosing colour 1 and the pencil deselects color_btn16 and the ball pen.
		assertTrue(in(memo, R.id.sliding_handdrawing, R.id.color_btn1).isSelected());
		assertFalse(in(memo, R.id.sliding_handdrawing, R.id.color_btn16).isSelected());
		assertFalse(in(memo, R.id.sliding_handdrawing, R.id.pentype_ballpen_btn).isSelected());
		memo.findViewById(R.id.icon1).performClick();
		frame(memo);
		stroke(paper, 40, 280, 300);

		Bitmap jpeg = save(memo, "", "pens");
		// The default pen is thin: 8 px below its line the 0xfff8dc paper shows again.
		assertTrue(dark(jpeg.getPixel(160, 60)));
		assertTrue(near(jpeg.getPixel(160, 68), 0xfff8dc));
		// The red thickness-9 stroke at y 300 covers at least 293 to 306 but not 312.
		assertTrue(reddish(jpeg.getPixel(160, 293)));
		assertTrue(reddish(jpeg.getPixel(160, 306)));
		assertFalse(reddish(jpeg.getPixel(160, 312)));
		assertTrue(near(jpeg.getPixel(160, 220), 0xfff8dc));
	}

	@Test
	public void theEraserClearsAStroke() {
		MultiMemoActivity memo = newMemo();
		View paper = memo.findViewById(R.id.paper);
		// Two strokes go on the paper and a third straight to Component.m_HandDrawingView, in that
		// view's coordinates.
		stroke(paper, 40, 280, 150);
		stroke(paper, 40, 280, 300);
		stroke(Component.m_HandDrawingView, 280, 315, 425);
		memo.findViewById(R.id.icon5).performClick();
		in(memo, R.id.sliding_eraser, R.id.thickness9_btn).performClick();
		frame(memo);
		// Thickness 9 in the eraser drawer sets an eraser effect of 50.
		assertEquals(50, SettingStorage.getEraserEffect());
		// The eraser pass at y 130 also clears the stroke 20 px lower at 150, but leaves the one
		// at 300.
		stroke(paper, 10, 300, 130);
		// A drag ending past DISPLAY_WIDTH and DISPLAY_HEIGHT is sent too; afterwards the third
		// stroke's pixel at (300, 425) is paper again.
		touch(paper, MotionEvent.ACTION_DOWN, at(100, 200));
		touch(paper, MotionEvent.ACTION_MOVE, at(Paper.DISPLAY_WIDTH + 10, Paper.DISPLAY_HEIGHT + 15));
		touch(paper, MotionEvent.ACTION_UP, at(Paper.DISPLAY_WIDTH + 10, Paper.DISPLAY_HEIGHT + 15));
		Bitmap jpeg = save(memo, "", "erased");
		assertTrue(near(jpeg.getPixel(160, 150), 0xfff8dc));
		assertTrue(dark(jpeg.getPixel(160, 300)));
		assertTrue(near(jpeg.getPixel(300, 425), 0xfff8dc));
	}

	@Test
	public void handwritingBlocksBecomeAnImageWhenTheDrawerCloses() {
		MultiMemoActivity memo = newMemo();
		// icon3 opens the handwriting drawer; its strokes go to the static finger-writing panel.
		memo.findViewById(R.id.icon3).performClick();
		frame(memo);
		android.widget.SlidingDrawer drawer = memo.findViewById(R.id.sliding_handwriting);
		assertTrue(drawer.isOpened());
		View panel = com.jalrorel.multimemo.component.FingerTextView.m_FingerWritingPanel;
		stroke(panel, 20, 120, 100);
		memo.findViewById(R.id.input_btn).performClick();
		memo.findViewById(R.id.mode_btn).performClick();
		stroke(panel, 20, 80, 100);
		memo.findViewById(R.id.enter_btn).performClick();
		// enter_btn adds nothing to the image layer yet; closing the drawer with icon3 turns the
		// written blocks into one ImagesView of type 400, two note lines high.
		assertEquals(0, Component.m_Image.getChildCount());
		memo.findViewById(R.id.icon3).performClick();
		frame(memo);
		assertFalse(drawer.isOpened());
		assertEquals(1, Component.m_Image.getChildCount());
		com.jalrorel.multimemo.component.ImagesView strip = (com.jalrorel.multimemo.component.ImagesView) Component.m_Image.getChildAt(0);
		assertEquals(400, strip.getType());
		assertEquals(2 * Paper.NOTE_LINE_HEIGHT, strip.getViewHeight());
		assertTrue(strip.getViewWidth() > 16);
		// Closing the handwriting drawer leaves the main slidingdrawer open.
		assertTrue(((android.widget.SlidingDrawer) memo.findViewById(R.id.slidingdrawer)).isOpened());
		View root = memo.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// Paper.m_Component drawn alone at display size must match the screen pixel for pixel
		// inside the strip's box, from its top-left corner up to, not including, its bottom-right
		// one.
		Bitmap drawn = Bitmap.createBitmap(Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT, Bitmap.Config.ARGB_8888);
		Paper.m_Component.draw(new Canvas(drawn));
		android.graphics.Point from = corner(strip, -1, -1), to = corner(strip, 1, 1);
		for (int y = from.y; y < to.y; y++) {
			for (int x = from.x; x < to.x; x++) assertEquals(drawn.getPixel(x, y), screen.getPixel(x, y));
		}
	}

	static com.jalrorel.multimemo.component.KeyboardTextView type(MultiMemoActivity memo, String text) {
		memo.findViewById(R.id.icon4).performClick();
		assertEquals(View.VISIBLE, memo.findViewById(R.id.keypad_layout).getVisibility());
		((EditText) memo.findViewById(R.id.keypad_input)).setText(text);
		memo.findViewById(R.id.keypad_ok).performClick();
		assertEquals(View.GONE, memo.findViewById(R.id.keypad_layout).getVisibility());
		// The newest box is the layer's last child.
		return (com.jalrorel.multimemo.component.KeyboardTextView) Component.m_KeyboardText.getChildAt(Component.m_KeyboardText.getChildCount() - 1);
	}

	static void touch(View layer, int action, android.graphics.Point at) {
		layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0));
	}

	/** A point of an unrotated box: sx, sy of -1, 0 or 1 pick its left, centre or right and top, centre or bottom. */
	static android.graphics.Point corner(com.jalrorel.multimemo.component.ComponentProperty v, int sx, int sy) {
		// Each box is centred in a frame of side getViewLength at its position; with x 10, length
		// 100 and width 60, sx of -1, 0 and 1 give 30, 60 and 90, using integer division.
		return at(v.getPositionX() + (v.getViewLength() + sx * v.getViewWidth()) / 2, v.getPositionY() + (v.getViewLength() + sy * v.getViewHeight()) / 2);
	}

	static android.graphics.Point at(int x, int y) {
		return new android.graphics.Point(x, y);
	}

	@Test
	public void typedTextBoxesStackAndCanBeResizedMovedRotatedAndDeleted() {
		MultiMemoActivity memo = newMemo();
		memo.findViewById(R.id.icon4).performClick();
		EditText input = memo.findViewById(R.id.keypad_input);
		input.setText("1\n2\n3\n4\n5\n6\n7\n8");
		// 200 ms of looper time lets the line limit act: eight lines raise max_line and are cut to
		// six.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(memo.getString(R.string.max_line), ShadowToast.getTextOfLatestToast());
		assertEquals("1\n2\n3\n4\n5\n6", input.getText().toString());
		// Cancel adds no box.
		memo.findViewById(R.id.keypad_cancel).performClick();
		assertEquals(0, Component.m_KeyboardText.getChildCount());
		com.jalrorel.multimemo.component.KeyboardTextView first = type(memo, "Hello");
		com.jalrorel.multimemo.component.KeyboardTextView second = type(memo, "World");
		assertEquals(2, Component.m_KeyboardText.getChildCount());
		// The second box's top is at or below the first box's bottom, so new boxes stack downward.
		assertTrue(second.getPositionY() + (second.getViewLength() - second.getViewHeight()) / 2
				>= first.getPositionY() + (first.getViewLength() + first.getViewHeight()) / 2);

		View layer = Component.m_KeyboardText;
		android.graphics.Point centre = corner(second, 0, 0);
		// A tap on a box's centre selects it for the size buttons; one plus step gives 26 and two
		// minus steps 24, so the step is 1, and the height is the size plus 10.
		touch(layer, MotionEvent.ACTION_DOWN, centre);
		touch(layer, MotionEvent.ACTION_UP, centre);
		memo.findViewById(R.id.textsize_plus_button).performClick();
		assertEquals(26, second.getKeyboardTextSize());
		assertEquals(26 + 10, second.getViewHeight());
		memo.findViewById(R.id.textsize_minus_button).performClick();
		memo.findViewById(R.id.textsize_minus_button).performClick();
		assertEquals(24, second.getKeyboardTextSize());

		int x = second.getPositionX();
		// A drag from the centre moves the box by the drag, 30 px in x, and the view's width
		// follows getViewLength.
		touch(layer, MotionEvent.ACTION_DOWN, centre);
		touch(layer, MotionEvent.ACTION_MOVE, at(centre.x + 30, centre.y));
		touch(layer, MotionEvent.ACTION_UP, at(centre.x + 30, centre.y));
		assertEquals(x + 30, second.getPositionX());
		assertEquals(second.getViewLength(), second.getWidth());

		android.graphics.Point corner = corner(second, 1, -1);
		// Dragging the top-right corner down 40 px rotates the box.
		touch(layer, MotionEvent.ACTION_DOWN, corner);
		touch(layer, MotionEvent.ACTION_MOVE, at(corner.x, corner.y + 40));
		touch(layer, MotionEvent.ACTION_UP, at(corner.x, corner.y + 40));
		assertNotEquals(0.0, second.getViewAngle(), 0.001);

		// A tap on the box's left-top point deletes it and leaves the first box in place.
		touch(layer, MotionEvent.ACTION_DOWN, new android.graphics.Point(second.getViewLeftTopPoint()));
		assertEquals(1, Component.m_KeyboardText.getChildCount());
		assertSame(first, Component.m_KeyboardText.getChildAt(0));
	}

	@Test
	public void noTextBoxFitsBelowNinetyPercentOfTheWindow() {
		MultiMemoActivity memo = newMemo();
		// Six-line boxes are added until the lowest bottom passes 0.9 of the display height.
		while (Component.m_KeyboardText.calculateMostBottomKeyboardText() <= memo.getWindowManager().getDefaultDisplay().getHeight() * 0.9) {
			type(memo, "1\n2\n3\n4\n5\n6");
		}
		int boxes = Component.m_KeyboardText.getChildCount();
		// The keyboard icon then only shows area_bottom: no keypad and no new box.
		memo.findViewById(R.id.icon4).performClick();
		assertEquals(memo.getString(R.string.area_bottom), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, memo.findViewById(R.id.keypad_layout).getVisibility());
		assertEquals(boxes, Component.m_KeyboardText.getChildCount());
	}

	static void pick(MultiMemoActivity memo, File photo) {
		// icon8 asks for a photo with ACTION_PICK, and the result is handed back as a file Uri.
		memo.findViewById(R.id.icon8).performClick();
		Intent ask = shadowOf(memo).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, ask.getAction());
		shadowOf(memo).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	/** A blue PNG photo of the size, outside the memo folders' listing. */
	static File photo(int width, int height) throws Exception {
		File photo = new File(ThumbnailActivity.MEMO_PATH, "photo.png");
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.BLUE);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return photo;
	}

	@Test
	public void photosArePlacedUpToThreeAndCanBeMovedRotatedResizedAndDeleted() throws Exception {
		MultiMemoActivity memo = newMemo();
		File photo = photo(400, 300);
		// A Uri of a file that does not exist adds no photo.
		pick(memo, new File(ThumbnailActivity.MEMO_PATH, "gone.png"));
		assertEquals(0, Component.m_Image.getChildCount());
		// Four picks leave three photos and the photo_popup toast.
		for (int i = 0; i < 4; i++) pick(memo, photo);
		assertEquals(3, Component.m_Image.getChildCount());
		assertEquals(memo.getString(R.string.photo_popup), ShadowToast.getTextOfLatestToast());

		View layer = Component.m_Image;
		com.jalrorel.multimemo.component.ImagesView top = (com.jalrorel.multimemo.component.ImagesView) Component.m_Image.getChildAt(2);
		// A touch 10 px up and left of the top photo's top-left corner removes it.
		android.graphics.Point cross = corner(top, -1, -1);
		touch(layer, MotionEvent.ACTION_DOWN, at(cross.x - 10, cross.y - 10));
		touch(layer, MotionEvent.ACTION_MOVE, at(cross.x - 10, cross.y - 10));
		touch(layer, MotionEvent.ACTION_UP, at(cross.x - 10, cross.y - 10));
		assertEquals(2, Component.m_Image.getChildCount());
		pick(memo, photo);
		top = (com.jalrorel.multimemo.component.ImagesView) Component.m_Image.getChildAt(2);
		// A picked photo is an ImagesView of type 300, while handwriting gives 400.
		assertEquals(300, top.getType());
		android.graphics.Point centre = corner(top, 0, 0);
		int y = top.getPositionY();
		touch(layer, MotionEvent.ACTION_DOWN, centre);
		touch(layer, MotionEvent.ACTION_MOVE, at(centre.x, centre.y + 20));
		touch(layer, MotionEvent.ACTION_UP, at(centre.x, centre.y + 20));
		assertEquals(y + 20, top.getPositionY());

		int width = top.getViewWidth();
		android.graphics.Point corner = corner(top, 1, 1);
		// Dragging the bottom-right corner outward by 30 px widens the photo; the top-right corner
		// drag after it rotates it.
		touch(layer, MotionEvent.ACTION_DOWN, corner);
		touch(layer, MotionEvent.ACTION_MOVE, at(corner.x + 30, corner.y + 30));
		touch(layer, MotionEvent.ACTION_UP, at(corner.x + 30, corner.y + 30));
		assertTrue(top.getViewWidth() > width);

		corner = corner(top, 1, -1);
		touch(layer, MotionEvent.ACTION_DOWN, corner);
		touch(layer, MotionEvent.ACTION_MOVE, at(corner.x - 20, corner.y + 30));
		touch(layer, MotionEvent.ACTION_UP, at(corner.x - 20, corner.y + 30));
		assertNotEquals(0.0, top.getViewAngle(), 0.001);

		// After the rotation the delete spot is taken from getViewLeftTopPoint; once a photo is
		// removed, another can be picked.
		touch(layer, MotionEvent.ACTION_DOWN, new android.graphics.Point(top.getViewLeftTopPoint()));
		assertEquals(2, Component.m_Image.getChildCount());
		pick(memo, photo);
		assertEquals(3, Component.m_Image.getChildCount());
	}

	@Test
	public void photosThatNeedNoScalingDownAreDrawnAndResized() throws Exception {
		// Two sizes that need no scaling down are tried; each must draw, grow when its corner is
		// dragged, and draw again.
		for (int[] size : new int[][] {{120, 90}, {250, 180}}) {
			MultiMemoActivity memo = newMemo();
			pick(memo, photo(size[0], size[1]));
			frame(memo);
			com.jalrorel.multimemo.component.ImagesView shown = (com.jalrorel.multimemo.component.ImagesView) Component.m_Image.getChildAt(0);
			int width = shown.getViewWidth();
			android.graphics.Point corner = corner(shown, 1, 1);
			touch(Component.m_Image, MotionEvent.ACTION_DOWN, corner);
			touch(Component.m_Image, MotionEvent.ACTION_MOVE, at(corner.x + 30, corner.y + 30));
			touch(Component.m_Image, MotionEvent.ACTION_UP, at(corner.x + 30, corner.y + 30));
			assertTrue(shown.getViewWidth() > width);
			frame(memo);
		}
	}

	@Test
	public void paperIsKeptForTheNextMemoAndTheThirdTurnsThePenWhite() {
		MultiMemoActivity memo = newMemo();
		// The paper chosen in the background drawer is stored under MM_Background and is used
		// again by the next new memo.
		memo.findViewById(R.id.icon10).performClick();
		in(memo, R.id.sliding_background, R.id.background8_btn).performClick();
		assertEquals(R.drawable.memo_bg_08, android.preference.PreferenceManager.getDefaultSharedPreferences(memo).getInt("MM_Background", 0));
		assertTrue(near(save(memo, "", "orange").getPixel(10, 300), 0xffe0b2));

		memo = newMemo();
		assertTrue(near(save(memo, "", "next").getPixel(10, 300), 0xffe0b2));
		memo = newMemo();
		memo.findViewById(R.id.icon10).performClick();
		// Paper 3 also turns the pen white and selects color_btn14 in the pen drawer; it saves as
		// 0x303030 with a white stroke.
		in(memo, R.id.sliding_background, R.id.background3_btn).performClick();
		assertEquals(Color.WHITE, SettingStorage.getPenColor());
		assertTrue(in(memo, R.id.sliding_handdrawing, R.id.color_btn14).isSelected());
		frame(memo);
		stroke(memo.findViewById(R.id.paper), 40, 280, 200);
		Bitmap jpeg = save(memo, "", "dark");
		assertTrue(near(jpeg.getPixel(10, 300), 0x303030));
		assertTrue(near(jpeg.getPixel(160, 200), Color.WHITE));
	}

	@Test
	public void resetClearsEverythingOnlyAfterYes() throws Exception {
		MultiMemoActivity memo = newMemo();
		stroke(memo.findViewById(R.id.paper), 40, 280, 150);
		type(memo, "text");
		memo.findViewById(R.id.icon14).performClick();
		// Reset asks first; nobtn keeps the text box, while yesbtn closes the dialog and removes
		// boxes and strokes.
		ShadowDialog.getLatestDialog().findViewById(R.id.nobtn).performClick();
		assertEquals(1, Component.m_KeyboardText.getChildCount());
		memo.findViewById(R.id.icon14).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.yesbtn).performClick();
		assertFalse(ask.isShowing());
		assertEquals(0, Component.m_KeyboardText.getChildCount());
		assertTrue(near(save(memo, "", "reset").getPixel(160, 150), 0xfff8dc));
	}

	@Test
	public void newMemosAreNamedAndSavedIntoTheirCategoryThenTheListOpens() {
		MemoSelectActivity list = tap(home(), R.id.category2);
		MultiMemoActivity memo = tap(list, R.id.ModeMMemo);
		frame(memo);
		memo.findViewById(R.id.icon13).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		((EditText) ask.findViewById(R.id.filename)).setText("no/such");
		// The name no/such cannot be saved: save_fail is shown and the dialog stays open for
		// another name.
		ask.findViewById(R.id.save).performClick();
		assertEquals(memo.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(ask.isShowing());
		((EditText) ask.findViewById(R.id.filename)).setText("fine");
		ask.findViewById(R.id.save).performClick();
		// The memo is saved into the folder of the list it came from, folder 2, and the list with
		// SC 1 opens.
		assertTrue(new File(ThumbnailActivity.MEMO_PATH + "2/fine.jpg").exists());
		Intent back = shadowOf(memo).getNextStartedActivity();
		assertEquals(MemoSelectActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("SC", -1));
	}

	/** Picks the second category for the memo in the category picker and saves the pick. */
	static void toSecondCategory(MultiMemoActivity memo) {
		// The category view starts SelectFolderActivity for a result; the picker's result intent
		// is passed back to the editor.
		memo.findViewById(R.id.multi_category_show_view).performClick();
		Intent ask = shadowOf(memo).getNextStartedActivityForResult().intent;
		SelectFolderActivity picker = TextMemoActivityTest.picker(ask);
		picker.findViewById(R.id.check_02).performClick();
		picker.findViewById(R.id.save_ca).performClick();
		shadowOf(memo).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	@Test
	public void aSavedMemoReopensShowingItsPictureAndIsSavedOverTheSameFile() {
		MultiMemoActivity memo = tap(tap(home(), R.id.category1), R.id.ModeMMemo);
		frame(memo);
		stroke(memo.findViewById(R.id.paper), 40, 280, 150);
		// The first save goes through the name dialog; reopening through the viewer's edit button
		// then saves over old.jpg with no dialog, keeping both strokes.
		save(memo, "1/", "old");
		memo = tap(view(next(memo), 0), R.id.editButton);
		frame(memo);
		stroke(memo.findViewById(R.id.paper), 40, 280, 300);
		memo.findViewById(R.id.icon13).performClick();
		assertEquals(1, new File(ThumbnailActivity.MEMO_PATH + "1").list().length);
		Bitmap jpeg = BitmapFactory.decodeFile(ThumbnailActivity.MEMO_PATH + "1/old.jpg");
		assertTrue(near(jpeg.getPixel(10, 220), 0xfff8dc));
		assertTrue(dark(jpeg.getPixel(160, 150)));
		assertTrue(dark(jpeg.getPixel(160, 300)));
		assertTrue(next(memo) instanceof MemoSelectActivity);

		memo = tap(view(tap(home(), R.id.category1), 0), R.id.editButton);
		toSecondCategory(memo);
		File folder2 = new File(ThumbnailActivity.MEMO_PATH + "2"), old = new File(ThumbnailActivity.MEMO_PATH + "1/old.jpg");
		// With the new category's folder deleted, saving cannot move the memo and old.jpg stays;
		// once the folder exists again, the memo moves to 2/old.jpg.
		assertTrue(folder2.delete());
		memo.findViewById(R.id.icon13).performClick();
		assertTrue(old.exists());
		assertTrue(folder2.mkdir());
		memo.findViewById(R.id.icon13).performClick();
		assertFalse(old.exists());
		assertTrue(dark(BitmapFactory.decodeFile(ThumbnailActivity.MEMO_PATH + "2/old.jpg").getPixel(160, 300)));
	}

	@Test
	public void backWithChangesAsksToSaveUnderAnAfternoonName() throws Exception {
		MultiMemoActivity memo = newMemo();
		// With the keypad open but nothing changed, two back presses reach home without asking to
		// save.
		memo.findViewById(R.id.icon4).performClick();
		memo.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		memo.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(next(memo) instanceof ThumbnailActivity);
		EditText input = memo.findViewById(R.id.keypad_input);
		// After leaving, the keypad input is no longer cut to six lines.
		input.setText("1\n2\n3\n4\n5\n6\n7\n8");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("1\n2\n3\n4\n5\n6\n7\n8", input.getText().toString());

		memo = newMemo();
		stroke(memo.findViewById(R.id.paper), 40, 280, 150);
		// After a stroke, back asks save_finish_confirm; NEGATIVE saves no JPEG and goes home.
		memo.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(memo.getString(R.string.save_finish_confirm), shadowOf(ask).getTitle().toString());
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, new File(ThumbnailActivity.MEMO_PATH).list((d, n) -> n.endsWith(".jpg")).length);
		assertTrue(next(memo) instanceof ThumbnailActivity);

		inTheAfternoon(() -> {
			MultiMemoActivity kept = newMemo();
			stroke(kept.findViewById(R.id.paper), 40, 280, 150);
			kept.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
			// POSITIVE opens the name dialog; saving its default name gives eight digits, an
			// underscore, the AFTERNOON hour and four more digits.
			press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
			ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
			String[] saved = new File(ThumbnailActivity.MEMO_PATH).list((d, n) -> n.endsWith(".jpg"));
			assertTrue(saved[0].matches("\\d{8}_" + AFTERNOON + "\\d{4}\\.jpg"));
			assertTrue(dark(BitmapFactory.decodeFile(ThumbnailActivity.MEMO_PATH + saved[0]).getPixel(160, 150)));
		});
	}

	@Test
	public void theFreeEditionSavesNoTwentyFirstMemo() throws Exception {
		home();
		// Twenty memos already exist, so saving shows the xxxxx message, writes nothing, and OK
		// leads to the info screen.
		for (int i = 0; i < 20; i++) memo("4", i + ".txt", "x", 1000L);
		MultiMemoActivity memo = newMemo();
		memo.findViewById(R.id.icon13).performClick();
		AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(memo.getString(R.string.xxxxx), shadowOf(limit).getMessage().toString());
		assertEquals(20, new File(ThumbnailActivity.MEMO_PATH + "4").list().length);
		press(limit, DialogInterface.BUTTON_POSITIVE);
		assertTrue(next(memo) instanceof infoActivity);
	}

	@Test
	public void thePaidEditionSharesTheMemoAsAJpeg() {
		// freeMode is static and shared by all tests, so it is set back in finally.
		ThumbnailActivity.freeMode = false;
		try {
			MultiMemoActivity memo = newMemo();
			// In the paid edition icon13 opens the sliding_save drawer instead of the name dialog.
			memo.findViewById(R.id.icon13).performClick();
			frame(memo);
			assertTrue(((android.widget.SlidingDrawer) memo.findViewById(R.id.sliding_save)).isOpened());
			// Sharing writes the memo to temp/Mostit.jpg under MEMO_PATH and offers it through a
			// chooser around ACTION_SEND with a file Uri.
			memo.findViewById(R.id.send_email).performClick();
			File shared = new File(ThumbnailActivity.MEMO_PATH + "temp/Mostit.jpg");
			assertTrue(shared.exists());
			Intent chooser = shadowOf(memo).getNextStartedActivityForResult().intent;
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(Uri.parse("file://" + shared.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
			// The drawer's save button leads to the same name dialog.
			memo.findViewById(R.id.save_btn_sliding).performClick();
			assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.filename));
		} finally {
			ThumbnailActivity.freeMode = true;
		}
	}

	@Test
	public void aNewMemoTakesTheHourOfTheDayAndTheTitleMovesItToAnotherCategory() throws Exception {
		inTheAfternoon(() -> {
			MultiMemoActivity memo = newMemo();
			// A new memo shows the current hour and minutes; after the category pick it shows
			// FOLDER_NAME[1] and saves into folder 2 under the default name.
			assertTrue(((TextView) memo.findViewById(R.id.multi_time_show_view)).getText().toString().matches(".* " + AFTERNOON + ":\\d\\d"));
			toSecondCategory(memo);
			assertEquals(ThumbnailActivity.FOLDER_NAME[1], ((TextView) memo.findViewById(R.id.multi_category_show_view)).getText().toString());
			memo.findViewById(R.id.icon13).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
			String[] saved = new File(ThumbnailActivity.MEMO_PATH + "2").list();
			assertEquals(1, saved.length);
			assertTrue(saved[0].matches("\\d{8}_" + AFTERNOON + "\\d{4}\\.jpg"));
		});
	}
}
