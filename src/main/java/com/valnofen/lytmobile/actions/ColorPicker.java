/*
 * A single shared picker that opens ColorPickerDialogFragment from a hex or RGB start color and
 * passes the choice, with that start color as oldHex, to the listener given in the latest pick
 * call. Because there is one instance, each pick call replaces the listener and start color set by
 * the previous one.
 */
package com.valnofen.lytmobile.actions;

import android.support.v4.app.FragmentManager;

import com.valnofen.lytmobile.dialogs.ColorPickerDialogFragment;
import com.valnofen.lytmobile.dialogs.ColorSelectedListener;

public class ColorPicker implements ColorSelectedListener {
	
	private String color="#000000";
	private static ColorPicker instance=null;
	private ColorListener listener;
	
	public static synchronized ColorPicker getInstance() {
		if (instance==null) {
			instance=new ColorPicker();
		}
		return instance;
	}
	
	public void pickHex(FragmentManager fm,String title,String hex,ColorListener listener,String tag) {
		this.listener=listener;
		this.color=new String(hex);
		ColorPickerDialogFragment cpd=ColorPickerDialogFragment.newInstance();
		cpd.setup(title, hex, this, tag);
		cpd.show(fm, tag);
	}
	
	/**
	 * rgb needs at least three entries: red, green and blue.
	 */
	public void pickRgb(FragmentManager fm,String title,int[] rgb,ColorListener listener,String tag) {
		this.listener=listener;
		this.color=DeviceUtils.rgbToHex(rgb[0], rgb[1], rgb[2]);
		ColorPickerDialogFragment cpd=ColorPickerDialogFragment.newInstance();
		cpd.setup(title, DeviceUtils.rgbToHex(rgb[0], rgb[1], rgb[2]), this, tag);
		cpd.show(fm, tag);
	}

	@Override
	public void onColorSelected(String hex, int r, int g, int b, int[] rgb, String tag) {
		if (listener!=null) {
			listener.onColorPicked(hex, rgb, color, tag);
		}
	}

}
