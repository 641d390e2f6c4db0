/*
 * Shows one memo at a time, full screen, from a path list and start index taken from static fields
 * of MemoSelectActivity. Paths containing ".txt" are read as UTF-8 into a scrolling text view over
 * a stored background. Any other path is decoded from the file as a drawable. The arrows step
 * through the list with wrap-around, edit hands the path and index to an editor, and delete
 * removes the file and reloads the list from disk. After each index change ShowMemo, timePath and
 * checkImage run together. timePath also rewrites the static folder from the memo's parent
 * directory, which later steps rely on.
 */
package com.jalrorel.multimemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrorel.multimemo.util.ImageFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

public class FullImageShowPage extends Activity implements View.OnClickListener {
    private String fileName;
    private RelativeLayout mylayout;
    /**
     * Index into memoPath of the memo on screen; ShowMemo and timePath read it without a bounds
     * check.
     */
    private int mImageIndex;        /* show Image Index  */
    /**
     * Static and shared: it is read from and written back to MemoSelectActivity.memoPath, and
     * replaced by a fresh list after a delete.
     */
    private static String[] memoPath; // show memo path
    private static ArrayList<File> al;
    /**
     * Folder numbers 0 to 3 map to subdirectories "1" to "4", the reverse of timePath, which
     * parses the directory name and subtracts one.
     */
    private static String[] mSubFolder = {"1", "2", "3", "4", ""};
    /**
     * Set in onCreate from MemoSelectActivity.mcPath, then overwritten by every timePath. A file
     * directly in "memo" gives 4; for example, ".../3/a.png" gives 2.
     */
    public static int folder; //folder number
    private ImageButton mEditButton;
    private ImageButton mDeleteButton;
    private ImageButton mArrowRight;
    private ImageButton mArrowLeft;
    private String mMemoTitle;
    private TextView ShowDataNameView;//Date Info View
    private TextView ShowNameView;
    private ImageView fullimage_view;
    private TextView ShowTextView;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private ScrollView mTextScroll;
    /**
     * Tracks whether the text views are currently shown, so ShowMemo changes their visibility only
     * when switching between text and image memos.
     */
    private boolean m_bTextViewAdded = false;
    private static int selectedBackgroundResourceID;
    /**
     * Preference key holding a drawable resource id, not an index.
     */
    private final String BackgroundKey = "TM_Background";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.slideshow);
        // Copied before initView, whose timePath replaces it with the folder of the memo actually
        // shown.
        folder = MemoSelectActivity.mcPath;

        initView();
    }

    private void initView() {
        mylayout = (RelativeLayout) findViewById(R.id.fullimage_layout);
        ShowNameView = (TextView) findViewById(R.id.ShowNameView);
        fullimage_view = (ImageView) findViewById(R.id.fullimage_view);
        ShowTextView = (TextView) findViewById(R.id.ShowTextView);
        ShowDataNameView = (TextView) findViewById(R.id.ShowDataNameView);
        mEditButton = (ImageButton) findViewById(R.id.editButton);
        mEditButton.setOnClickListener(this);
        mDeleteButton = (ImageButton) findViewById(R.id.deleteButton);
        mDeleteButton.setOnClickListener(this);
        mArrowLeft = (ImageButton) findViewById(R.id.arrowLeftButton);
        mArrowLeft.setOnClickListener(this);
        mArrowRight = (ImageButton) findViewById(R.id.arrowRightButton);
        mArrowRight.setOnClickListener(this);

        mTextScroll = (ScrollView) findViewById(R.id.scroll);
        mTextScroll.setVisibility(View.GONE);

        m_bTextViewAdded = false;
        // Removes ShowTextView from mylayout without requesting a new layout pass; ShowMemo later
        // toggles its visibility.
        mylayout.removeViewInLayout(ShowTextView);

        // Both statics must be set before this activity starts, and the index must be within the
        // list, since ShowMemo indexes it directly.
        memoPath = MemoSelectActivity.memoPath;
        mImageIndex = MemoSelectActivity.mIndex;

        selectedBackgroundResourceID = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt(BackgroundKey, R.drawable.memo_bg_01);

        // fall back to the first memo background when the stored one is out of range; a text memo
        // reached later with the arrows uses it too
        if (selectedBackgroundResourceID < R.drawable.memo_bg_01 ||
                selectedBackgroundResourceID > R.drawable.memo_bg_09) {
            selectedBackgroundResourceID = R.drawable.memo_bg_01;
        }

        // Same choice as checkImage's text branch. For an image memo nothing is set here, so the
        // layout's own colors and button art stay until checkImage runs after the first arrow or
        // delete.
        if (memoPath[mImageIndex].contains(".txt")) {
            if (selectedBackgroundResourceID == R.drawable.memo_bg_03) {
                ShowTextView.setTextColor(Color.WHITE);//Text color setting
                mEditButton.setBackgroundResource(R.drawable.edit_inverse_button);
                mDeleteButton.setBackgroundResource(R.drawable.delete_inverse_button);
            } else {
                ShowTextView.setTextColor(Color.BLACK);//Text color setting
                mEditButton.setBackgroundResource(R.drawable.edit_button);
                mDeleteButton.setBackgroundResource(R.drawable.view_delete_button);
            }
        }
        // ShowMemo must come first: it sets up the views, and timePath then sets the title and the
        // folder used by edit, delete and Back.
        ShowMemo();
        timePath();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.editButton) {
            // The editor is chosen by path: text memos go to TextMemoActivity, others to
            // MultiMemoActivity with the path passed as "BG". Both date the memo from the list
            // and index handed on here.
            MemoSelectActivity.memoPath = memoPath;
            MemoSelectActivity.mIndex = mImageIndex;
            if (memoPath[mImageIndex].contains(".txt")) {
                Intent i = new Intent(this, TextMemoActivity.class);
                // The TextMemoActivity intent adds "Readonly" false and "TextPath"; the
                // MultiMemoActivity one carries the path as "BG". Both pass folder under "SC" and
                // "NSCN".
                i.putExtra("Readonly", false);
                i.putExtra("TextPath", memoPath[mImageIndex]);
                i.putExtra("SC", folder);
                i.putExtra("NSCN", folder);
                i.putExtra("CSM", 1);
                startActivity(i);
                // The editor is started first, and this page finishes 600 ms later.
                CountDownTimer cdt = new CountDownTimer(600, 200) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        FullImageShowPage.this.finish();
                    }
                };
                cdt.start();
            } else {
                Intent i = new Intent(this, MultiMemoActivity.class);
                i.putExtra("BG", memoPath[mImageIndex]);
                i.putExtra("SC", folder);
                i.putExtra("NSCN", folder);
                i.putExtra("CSM", 1);
                startActivity(i);
                CountDownTimer cdt = new CountDownTimer(600, 200) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        FullImageShowPage.this.finish();
                    }
                };
                cdt.start();
            }
        } else if (viewId == R.id.deleteButton) {
            if (memoPath != null && memoPath.length > 0) {
                // Only the name is shown in the confirmation title; the path is looked up again
                // when OK is pressed.
                File file = new File(memoPath[mImageIndex]);
                fileName = file.getName(); //file name

                AlertDialog dlg = new AlertDialog.Builder(FullImageShowPage.this).create();
                dlg.setTitle(fileName + "\n" + getString(R.string.delete_confirm));
                dlg.setButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String s = memoPath[mImageIndex];
                        File outFile = new File(s);
                        // If the file is already gone, nothing happens: no count change and no
                        // reload.
                        if (outFile.exists()) {
                            outFile.delete();
                            // After the delete the list is reloaded from disk, where the same
                            // index holds the next memo; getPosition clamps it. For example, deleting
                            // index 2 of 3 leaves index 2, and the new list of length 2 clamps it to 1.
                            ThumbnailActivity.mmNum--; // minus number when deleted MM
                            // folder was last set by timePath for the deleted memo, so the reload
                            // lists that memo's own directory. 4 means every image, any other
                            // value means one numbered subdirectory sorted by date.
                            if (folder == 4) {
                                al = ImageFileUtil.getAllSortedImage();
                                memoPath = new String[al.size()];

                                for (int i = 0; i < al.size(); i++)
                                    memoPath[i] = al.get(i).getAbsolutePath();
                            } else {
                                memoPath = ImageFileUtil.getSortedPicturePathList(ThumbnailActivity.MEMO_PATH + mSubFolder[folder], ImageFileUtil.DATE_SORT);
                            }

                            // getPosition gives -1 for an empty list, and the empty branch below
                            // then uses no index.
                            mImageIndex = getPosition(mImageIndex);

                            if (memoPath != null && memoPath.length > 0) {
                                mImageIndex = getPosition(mImageIndex);
                                ShowMemo();
                                timePath();
                                checkImage();
                            } else {
                                // The list is empty: the views are cleared, a toast is shown, and
                                // the user is sent back to MemoSelectActivity for the same folder.
                                // This page finishes 600 ms later.
                                mylayout.setBackgroundDrawable(null);
                                ShowNameView.setText(null);
                                ShowDataNameView.setText(null);
                                fullimage_view.setBackgroundDrawable(null);
                                ShowTextView.setBackgroundDrawable(null);
                                mEditButton.setBackgroundDrawable(null);
                                mDeleteButton.setBackgroundDrawable(null);
                                mMemoTitle = null;
                                ShowTextView.setText(null);
                                mArrowRight.setBackgroundDrawable(null);
                                mArrowLeft.setBackgroundDrawable(null);
                                Toast.makeText(FullImageShowPage.this, getString(R.string.emptytext),
                                        Toast.LENGTH_SHORT).show();

                                Intent i = new Intent(FullImageShowPage.this, MemoSelectActivity.class);
                                i.putExtra("SC", folder);
                                startActivity(i);
                                CountDownTimer cdt = new CountDownTimer(600, 200) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        FullImageShowPage.this.finish();
                                    }
                                };
                                cdt.start();
                            }
                        }
                    }
                });

                dlg.setButton2(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

                dlg.show(); // show Dialog
            }
        } else if (viewId == R.id.arrowLeftButton) {
            // Wraps at the start: with three memos, index 0 moves to 2.
            if (mImageIndex == 0) {
                mImageIndex = memoPath.length - 1;
            } else {
                mImageIndex--;
            }
            ShowMemo();
            timePath();

            // With one memo or none, the left arrow is disabled and hidden.
            if (memoPath.length <= 1) {
                mArrowLeft.setOnClickListener(null);
                mArrowLeft.setVisibility(View.GONE);
            }

            checkImage();

        } else if (viewId == R.id.arrowRightButton) {
            // Wraps at the end: with three memos, index 2 moves to 0.
            if (mImageIndex == memoPath.length - 1) {
                mImageIndex = 0;
            } else {
                mImageIndex++;
            }

            ShowMemo();
            timePath();

            checkImage();

            if (memoPath.length <= 1) {
                mArrowRight.setOnClickListener(null);
                mArrowRight.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks text color and button art for the memo now shown. Image memos always get black text
     * and normal buttons; text memos get the inverse set only on memo_bg_03.
     */
    private void checkImage() {
        if (memoPath[mImageIndex].contains(".txt")) {
            if (selectedBackgroundResourceID == R.drawable.memo_bg_03) {
                ShowTextView.setTextColor(Color.WHITE);//Text color setting
                mEditButton.setBackgroundResource(R.drawable.edit_inverse_button);
                mDeleteButton.setBackgroundResource(R.drawable.delete_inverse_button);
            } else {
                ShowTextView.setTextColor(Color.BLACK);//Text color setting
                mEditButton.setBackgroundResource(R.drawable.edit_button);
                mDeleteButton.setBackgroundResource(R.drawable.view_delete_button);
            }
        } else {
            ShowTextView.setTextColor(Color.BLACK);//Text color setting
            mEditButton.setBackgroundResource(R.drawable.edit_button);
            mDeleteButton.setBackgroundResource(R.drawable.view_delete_button);
        }
    }

    /**
     * Clamps n to the last index, then steps back one index at a time while the file there is
     * missing. For example, with two paths and n = 2 it tries index 1, then index 0 if 1 is gone.
     * It returns -1 only for a null or empty list.
     */
    private int getPosition(int n)     // get position
    {
        File f;
        int k = n;
        if (memoPath != null && memoPath.length > 0) {
            if (n >= memoPath.length)
                k = memoPath.length - 1;

            f = new File(memoPath[k]);
            if (f.exists())    //exists return k
                return k;
            else            //if doesn't exist, try the previous path
                return getPosition(k - 1);
        } else
            return -1;
    }

    private void timePath()     // date info view
    {
        // The shown date is the file's last-modified time in the Time object's timezone.
        File img = new File(memoPath[mImageIndex]);
        Time time = new Time();
        time.set(img.lastModified());

        mYear = time.year;
        // Time.month counts from 0, so January becomes 1.
        mMonth = time.month + 1;
        mDay = time.monthDay;
        mHour = time.hour;
        mMinute = time.minute;

        folder = 4;

        // The parent directory name decides the title. "memo" gives the fifth category string; any
        // other name must parse as an integer, and for example "2" gives FOLDER_NAME[1]. A
        // non-numeric name throws NumberFormatException.
        if (!img.getParentFile().getName().equals("memo")) {
            folder = Integer.parseInt(img.getParentFile().getName()) - 1;
            mMemoTitle = ThumbnailActivity.FOLDER_NAME[folder];
        } else
            mMemoTitle = getString(R.string.category5);

        ShowNameView.setText(mMemoTitle);
        ShowNameView.setSelected(true);
        // Shown as " year.month.day HH:MM" with no padding on month and day; for example, 9:05 on
        // 3 March shows as " 2024.3.3 09:05".
        ShowDataNameView.setText(" " + mYear + "." + mMonth + "." + mDay + " " +
                addZero(mHour) + ":" + addZero(mMinute) + "");
    }

    /**
     * Pads 0 to 9 to two digits: 7 gives "07", 12 stays "12".
     */
    private String addZero(int i) {
        return i >= 10 ? String.valueOf(i) : "0" + String.valueOf(i);
    }

    private void ShowMemo() {
        if (memoPath[mImageIndex].contains(".txt")) {
            if (!m_bTextViewAdded) {
                m_bTextViewAdded = true;
                ShowTextView.setVisibility(View.VISIBLE);
                mTextScroll.setVisibility(View.VISIBLE);
            }
            // Text memos use the stored background; image memos use the image itself as
            // background.
            fullimage_view.setBackgroundResource(selectedBackgroundResourceID);

            try {
                FileInputStream fis = new FileInputStream(memoPath[mImageIndex]);

                Reader in = new InputStreamReader(fis, "UTF-8");

                // The buffer holds as many chars as the file has bytes according to available().
                // UTF-8 never decodes to more chars than bytes, and only the count actually read
                // is shown.
                char charbuf[] = new char[fis.available()];
                int stringlen = in.read(charbuf);
                ShowTextView.setText(charbuf, 0, stringlen);
                in.close();
                fis.close();
            } catch (IOException e) {
                // On failure the text view keeps whatever text it had before.
                Log.d("TEXTMEMO", "OutputFile Exception = " + e.toString());
            }
        } else {
            if (m_bTextViewAdded) {
                m_bTextViewAdded = false;
                // INVISIBLE, so the text view keeps its place in the layout.
                ShowTextView.setVisibility(View.INVISIBLE);
                mTextScroll.setVisibility(View.GONE);
            }
            // createFromPath returns null when the file cannot be decoded, which clears the
            // background.
            fullimage_view.setBackgroundDrawable(Drawable.createFromPath(memoPath[mImageIndex]));
        }

        // Once the list has at most one memo, both arrows stay disabled and hidden.
        if (memoPath.length <= 1) {
            mArrowLeft.setOnClickListener(null);
            mArrowLeft.setVisibility(View.GONE);
            mArrowRight.setOnClickListener(null);
            mArrowRight.setVisibility(View.GONE);
        }
    }

    /**
     * Back returns to MemoSelectActivity for the folder of the current memo; Back and Menu are
     * reported as handled, other keys as the superclass handled them.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass sees every key first; its result is kept for keys other than Back and
        // Menu.
        boolean handled = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(this, MemoSelectActivity.class);
            i.putExtra("SC", folder);
            startActivity(i);
            // MemoSelectActivity is started for the current folder, and this page finishes 600 ms
            // later.
            CountDownTimer cdt = new CountDownTimer(600, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    FullImageShowPage.this.finish();
                }
            };
            cdt.start();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            openOptionsMenu();
        }
        return handled || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU;
    }

    /**
     * Also runs when the delayed timers fire after another activity has started; it clears texts
     * and backgrounds before the superclass finishes.
     */
    @Override
    public void finish() {
        findViewById(R.id.Name).setBackgroundDrawable(null);
        mylayout.setBackgroundDrawable(null);
        ShowNameView.setText(null);
        ShowDataNameView.setText(null);

        fullimage_view.setBackgroundDrawable(null);
        ShowTextView.setBackgroundDrawable(null);
        mEditButton.setBackgroundDrawable(null);
        mDeleteButton.setBackgroundDrawable(null);
        mMemoTitle = null;

        ShowTextView.setText(null);
        mTextScroll.setBackgroundDrawable(null);
        mTextScroll.setVisibility(View.GONE);

        mArrowRight.setBackgroundDrawable(null);
        mArrowLeft.setBackgroundDrawable(null);

        System.gc();
        super.finish();
    }
}
