/*
 * Lets the user rename four memo categories. The names are read from the default shared
 * preferences into four text views. Tapping a view opens an EditCategoryNameDialog for it. The
 * save button writes all four texts back under the same keys and returns to ThumbnailActivity.
 * Shortly after creation a timer starts two looping frame animations, and every exit goes through
 * finish, which clears view texts and backgrounds first.
 */
package com.jalrorel.multimemo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrorel.multimemo.dialog.EditCategoryNameDialog;

import java.util.Locale;

public class EditFolderActivity extends Activity implements View.OnClickListener {

    private Button savename;//save
    private TextView[] category;

    /**
     * Each of these four strings serves both as the preference key and as the default value, so a
     * category never saved shows its key as its name.
     */
    private String TODOLIST = "\u5f85\u529e\u4e8b\u9879\u5217\u8868";
    private String IDEA = "\u4e3b\u610f!";
    private String SCHEDULE = "\u65e5\u7a0b\u8868";
    private String SHOPPING = "\u8d2d\u7269";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.editcategories);

        savename = (Button) findViewById(R.id.savename); //save button

        // The whole locale string is compared, so a locale such as plain "ko" with no country gets
        // the English save button.
        if (Locale.getDefault().toString().equals("ko_KR"))
            savename.setBackgroundResource(R.drawable.save_button_ko);
        else if (Locale.getDefault().toString().equals("ja_JP"))
            savename.setBackgroundResource(R.drawable.save_button_ja);
        else
            savename.setBackgroundResource(R.drawable.save_button_en);

        savename.setOnClickListener(this);

        category = new TextView[4]; // Manage category

        for (int i = 0; i < 4; i++) {
            // The lookup adds i to R.id.item0, so it relies on item0 to item0+3 being consecutive
            // ids; onClick's range test relies on the same ordering.
            category[i] = (TextView) findViewById(R.id.item0 + i);
            category[i].setOnClickListener(this);
            // A selected TextView is what lets a marquee-ellipsized text scroll.
            category[i].setSelected(true);//Scrolling
        }

        // Must come after the loop, since foldername writes into every element of category.
        foldername();

        // The animations are started 200 ms later from onFinish instead of directly in onCreate;
        // the single tick does nothing.
        new CountDownTimer(200, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                startCoffeeAni();
                startSmokeAni();
            }
        }.start();
    }

    /**
     * Each lookup falls back to the key itself, so an empty preference store shows the four
     * built-in names.
     */
    public void foldername()    //folder name apply
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        category[0].setText(sp.getString(TODOLIST, TODOLIST));
        category[1].setText(sp.getString(IDEA, IDEA));
        category[2].setText(sp.getString(SCHEDULE, SCHEDULE));
        category[3].setText(sp.getString(SHOPPING, SHOPPING));
    }

    //coffee animation
    private void startCoffeeAni() {
        // The cast expects the view's background to be an AnimationDrawable; any other background
        // throws ClassCastException here.
        AnimationDrawable coffee = (AnimationDrawable) findViewById(R.id.coffee_ani).getBackground();

        coffee.setOneShot(false);
        coffee.start();
    }

    //smoke animation
    private void startSmokeAni() {
        AnimationDrawable smoke = (AnimationDrawable) findViewById(R.id.smoke_ani).getBackground();

        smoke.setOneShot(false);
        smoke.start();
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (viewID == R.id.savename) {
            // The names come from the views' current texts, so whatever has been set on them since
            // foldername is what gets stored.
            String[] name = new String[4]; //folder name put the array

            for (int i = 0; i < 4; i++) {
                name[i] = category[i].getText().toString();
            }

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor e = sp.edit();
            e.putString(TODOLIST, name[0]);
            e.putString(IDEA, name[1]);
            e.putString(SCHEDULE, name[2]);
            e.putString(SHOPPING, name[3]);
            // commit writes synchronously, so the names are persisted before ThumbnailActivity is
            // launched.
            e.commit();

            Intent i = new Intent(this, ThumbnailActivity.class);
            startActivity(i);

            // This activity is finished 600 ms after the next one starts; the 200 ms ticks do
            // nothing.
            CountDownTimer cdt = new CountDownTimer(600, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    EditFolderActivity.this.finish();
                }
            };
            cdt.start();

        } else if (viewID >= R.id.item0 && viewID <= R.id.item3) {
            new EditCategoryNameDialog(this, (TextView) v).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to ThumbnailActivity instead of the default behaviour and is reported as
        // handled; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(this, ThumbnailActivity.class);
            startActivity(i);

            CountDownTimer cdt = new CountDownTimer(600, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    EditFolderActivity.this.finish();
                }
            };
            cdt.start();
        } else {
            return super.onKeyDown(keyCode, event);
        }

        // Reached only for Back.
        return true;
    }

    /**
     * Runs for every finish, including the delayed ones from the timers, and dereferences category
     * and savename, so it depends on onCreate having run.
     */
    @Override
    public void finish() {
        for (int i = 0; i < 4; i++) {
            category[i].setText(null);
            category[i].setBackgroundDrawable(null);

        }

        savename.setBackgroundDrawable(null);

        findViewById(R.id.editfolder_back1).setBackgroundDrawable(null);
        findViewById(R.id.editfolder_back2).setBackgroundDrawable(null);
        findViewById(R.id.editfolder_back3).setBackgroundDrawable(null);
        findViewById(R.id.editfolder_back4).setBackgroundDrawable(null);
        findViewById(R.id.categoryTitleImg).setBackgroundDrawable(null);
        ((TextView) findViewById(R.id.categoryTitle)).setText(null);
        findViewById(R.id.info_cb).setBackgroundDrawable(null);
        findViewById(R.id.coffee_ani).setBackgroundDrawable(null);
        findViewById(R.id.smoke_ani).setBackgroundDrawable(null);
        findViewById(R.id.note_bg).setBackgroundDrawable(null);
        findViewById(R.id.editfolder).setBackgroundDrawable(null);

        // Only asks the VM to collect; the cleared drawables are what become collectable.
        System.gc();

        super.finish();
    }
}
