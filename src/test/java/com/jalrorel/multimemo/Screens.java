package com.jalrorel.multimemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/** Test helpers: walks from the launcher screen to the others and seeds memo files. */
final class Screens {

	static ThumbnailActivity home() {
		return Robolectric.buildActivity(ThumbnailActivity.class).setup().get();
	}

	/** Taps the view on the screen and opens the activity that the tap started. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tap(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		return (T) next(from);
	}

	/** Opens the activity that the screen started last, once the screen's own 600 ms hand-off is over. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the memo at the position in the list's grid and opens the viewer. */
	static FullImageShowPage view(MemoSelectActivity list, int position) {
		((android.widget.GridView) list.findViewById(R.id.myGrid)).performItemClick(null, position, position);
		return next(list);
	}

	/** Writes a drawn memo of one colour, or a text memo, under MEMO_PATH + folder. */
	static File memo(String folder, String name, Object content, long modified) throws IOException {
		File f = new File(ThumbnailActivity.MEMO_PATH + folder, name);
		if (content instanceof Integer) {
			Bitmap bmp = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
			bmp.eraseColor((Integer) content);
			try (FileOutputStream out = new FileOutputStream(f)) {
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
		} else {
			Files.write(f.toPath(), ((String) content).getBytes(StandardCharsets.UTF_8));
		}
		f.setLastModified(modified);
		return f;
	}

	/** An hour of the afternoon, as a two-digit pattern. */
	static final String AFTERNOON = "(1[3-9]|2\\d)";

	interface Body {
		void run() throws Exception;
	}

	/** Runs the body in a default time zone where the clock now reads 15 o'clock, then restores the zone. */
	static void inTheAfternoon(Body body) throws Exception {
		TimeZone zone = TimeZone.getDefault();
		int offset = Math.floorMod(15 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
		try {
			body.run();
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	static int rgb(int color) {
		return color & 0xffffff;
	}

	/** True when each channel is within 8 of the expected colour (JPEG is lossy). */
	static boolean near(int color, int expected) {
		for (int s = 0; s < 24; s += 8) {
			if (Math.abs(((color >> s) & 0xff) - ((expected >> s) & 0xff)) > 8) return false;
		}
		return true;
	}
}
