package com.jalrorel.multimemo.menu;

import android.content.Context;
import android.view.View;

/**
 * The base menu that SettingMenu holds as its only child.
 */
public class BaseMenu extends View {

	public BaseMenu(Context context) {
		super(context);
	}
}
