/*
 * Checks that the home screen shows category names stored in the default shared preferences, and
 * that tapping a category opens the memo list for it. Two names are written under their preference
 * keys before the activity starts, so its setup reads them.
 */
package com.jalrorel.multimemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailActivityTest {

	@Test
	public void homeShowsStoredNamesAndOpensTheTappedCategory() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("\u4e3b\u610f!", "Ideas").putString("\u65e5\u7a0b\u8868", "Plans").commit();
		ThumbnailActivity home = Robolectric.buildActivity(ThumbnailActivity.class).setup().get();

		String[] shown = new String[4];
		int[] ids = { R.id.category1, R.id.category2, R.id.category3, R.id.category4 };
		for (int i = 0; i < 4; i++) shown[i] = ((TextView) home.findViewById(ids[i])).getText().toString();
		// The second and third labels take the stored names, while the first and fourth keep their
		// defaults.
		assertEquals("\u5f85\u529e\u4e8b\u9879\u5217\u8868|Ideas|Plans|\u8d2d\u7269", String.join("|", shown));

		home.findViewById(R.id.category3).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MemoSelectActivity.class.getName(), next.getComponent().getClassName());
		// The SC extra counts categories from zero, so category3 sends 2.
		assertEquals(2, next.getIntExtra("SC", -1));
	}
}
