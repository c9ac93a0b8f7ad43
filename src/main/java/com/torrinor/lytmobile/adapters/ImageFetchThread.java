/*
 * Loads a recording's images on a background thread into a static map keyed 0, 1, 2 and so on,
 * which PlaybackThread reads by seek-bar position. startFetch ends any earlier fetch first. run
 * gets the segment's first image, then keeps requesting the image after the last description
 * received until none comes back or running is cleared.
 */
package com.torrinor.lytmobile.adapters;

import android.util.Log;

import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.device3.DataPacket;
import com.valnofen.lyt.camera.CameraSegment;
import com.valnofen.lyt.utilities.DeviceType;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class ImageFetchThread extends Thread {
	static Map loadedRecords;
	static boolean running;
	private static ImageFetchThread instance;
	int loadedCount = 0;
	private CameraSegment day;

	private ImageFetchThread(CameraSegment day) {
		super.setName("GetImageThread");
		this.day = day;
	}

	public static ImageFetchThread startFetch(CameraSegment day) {

		if (instance != null) {
			// The flag is cleared on every 50 ms poll, since the old thread's run may set it true
			// again if it had only just started.
			while (instance.isAlive()) {
				running = false;
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
				}
			}
		}

		Log.d("RecordAdapter", "New thread !");
		instance = new ImageFetchThread(day);
		instance.start();
		return instance;
	}

	public static void setRunning(boolean running) {
		ImageFetchThread.running = running;
	}

	@Override
	public void run() {
		super.run();
		running = true;
		// A fresh map per run drops the previous recording's images.
		loadedRecords = Collections.synchronizedMap(new TreeMap());

		DeviceType type = com.valnofen.lyt.utilities.DeviceType.valueOf(day
				.getCamType());
		int camId = Integer.valueOf(day.getCamId());
		int recordId = day.getRecordId();

		DataPacket pckt = LYTApplicationContext.scenarioProvider.getFirstImage(type, camId,recordId);
		if(pckt == null) return;
		loadedRecords.put(loadedCount, pckt);
		loadedCount++;
		String descr = pckt.getDescription();
		while (pckt != null && running) {
			pckt = LYTApplicationContext.scenarioProvider.getNextImage(type, camId, recordId, descr);
			if (pckt != null) {
				descr = pckt.getDescription();
				loadedRecords.put(loadedCount, pckt);
				loadedCount++;
			}
		}
	}
}
