/*
 * A ViewGroup whose only child is a Component, laid out at a fixed size from static display
 * dimensions. The constructor stores those dimensions, creates the Component in a static field,
 * builds a SettingStorage and adds the Component as the child.
 */
package com.jalrorel.multimemo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrorel.multimemo.component.Component;
import com.jalrorel.multimemo.menu.SettingStorage;

public class Paper extends ViewGroup {
    /**
     * Static, so each new Paper replaces it, and getComponent returns the most recently created
     * one.
     */
    public static Component m_Component;
    public static int DISPLAY_WIDTH = 0;
    public static int DISPLAY_HEIGHT = 0;
    public static int NOTE_LINE_HEIGHT = 50;    //Note line height
    public static int PAPER_HEADER = 40;

    public Paper(Context context, int width, int height) {
        super(context);
        DISPLAY_WIDTH = width;
        // 25 is subtracted for the indicator; for example, 800 becomes 775.
        DISPLAY_HEIGHT = height - 25;    //minus indicator height
        m_Component = new Component(context); //create component
        new SettingStorage();
        addView(m_Component);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the given bounds and uses the static size.
        View vCompont = getChildAt(0);
        // Color 0 is fully transparent.
        vCompont.setBackgroundColor(0);        //Clear child background
        vCompont.layout(0, 0, DISPLAY_WIDTH, DISPLAY_HEIGHT);
    }

    public Component getComponent() {
        return m_Component;
    }
}
