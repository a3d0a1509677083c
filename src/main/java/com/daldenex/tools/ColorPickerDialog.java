/*
 * The constructor builds the whole dialog: a vertical layout with the preview on top, then one
 * slider per channel seeded from the given colour, then the two buttons. getColor is the single
 * source of the chosen colour and rebuilds it from the three slider positions on every call, so
 * the preview, its first paint and the positive button always agree.
 */
package com.daldenex.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

/**
 * @see 颜色选择对话框：红、绿、蓝三个滑块，上方预览所选颜色
 * @see 确定时把颜色交给监听器，取消时什么也不改
 */
public class ColorPickerDialog extends AlertDialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	/**
	 * Index 0, 1 and 2 must stay red, green and blue, because getColor passes them to Color.rgb in
	 * that order.
	 */
	private SeekBar colorBars[] = new SeekBar[3];// 红、绿、蓝
	private View previewView = null;

	public ColorPickerDialog(Context context, int color, String title,
			final OnColorChangedListener listener) {
		super(context);
		setTitle(title);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		previewView = new View(context);
		previewView.setMinimumHeight(80);
		layout.addView(previewView);
		int parts[] = { Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < 3; i++) {
			colorBars[i] = new SeekBar(context);
			colorBars[i].setMax(255);
			colorBars[i].setProgress(parts[i]);
			colorBars[i].setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					previewView.setBackgroundColor(getColor());
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(colorBars[i]);
		}
		// This paint is done by hand because setProgress ran before each listener was attached, so
		// no change event has painted the starting colour yet.
		previewView.setBackgroundColor(getColor());
		setView(layout);
		setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.colorChanged(getColor());
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
	}

	private int getColor() {
		return Color.rgb(colorBars[0].getProgress(), colorBars[1].getProgress(),
				colorBars[2].getProgress());
	}
}
