/*
 * Plays fetched images in step with a seek bar. Each loop uses the bar's progress as an index into
 * ImageFetchThread.loadedRecords; if that image is missing it posts a placeholder through the
 * waiting handler and polls each second, otherwise it sleeps for the gap computed from this and
 * the previous description and posts PlaybackTickRunnable, which draws the image and advances the
 * bar. Clearing the static playing flag ends the loop.
 */
package com.torrinor.lytmobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.DataPacket;
import com.valnofen.lyt.camera.CameraSegment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class PlaybackThread extends Thread {
	DataPacket currentImage;
	private static PlaybackThread instance;
	private CameraSegment day;
	ImageView imageView;
	private Handler waitingHandler;
	SeekBar seekBar;
	static boolean playing;
	private long delay;
	private Activity activity;
	private Context context;
	TextView timeView;
	long elapsedMillis = 0;
	int position;

	private PlaybackThread(SeekBar syncBar, CameraSegment cameraSegment,
			ImageView imageView, Activity activity, Context context,
			WaitingImageHandler waitingHandler, TextView timeView) {
		super.setName("PlayThread");
		this.seekBar = syncBar;
		this.day = cameraSegment;
		this.imageView = imageView;
		this.activity = activity;
		this.context = context;
		this.waitingHandler = waitingHandler;
		this.timeView = timeView;
	}

	/**
	 * Takes the last two dash-separated description fields and returns the sleep in milliseconds:
	 * an equal first field gives the second-field difference, e.g. 200 then 450 gives 250; a first
	 * field one higher wraps at 1000, e.g. 10/900 then 11/100 gives 100 + 100 = 200; a bigger
	 * jump, or lists not holding two entries, give 1000.
	 */
	private long computeDelay(ArrayList prev, ArrayList now) {
		long delay = 1000;
		if (prev.size() == 2 && now.size() == 2) {
			int prevHour = Integer.valueOf((String) prev.get(0));
			int prevSeconds = Integer.valueOf((String) prev.get(1));
			int nowHour = Integer.valueOf((String) now.get(0));
			int nowSeconds = Integer.valueOf((String) now.get(1));

			Log.d("PlayThread", "prev: " + prevHour + ":" + prevSeconds
					+ " now: " + nowHour + ":" + nowSeconds);
			if (prevHour == nowHour) {
				// A smaller second field gives a negative delay, which run neither sleeps for nor
				// adds to elapsedMillis.
				delay = nowSeconds - prevSeconds;
			} else {
				if (nowHour - prevHour > 1) {
					delay = 1000;
				} else {
					delay = 1000 - prevSeconds;
					delay += nowSeconds;
				}
			}
		}
		return delay;
	}

	public static PlaybackThread obtain(SeekBar syncBar,
			CameraSegment cameraSegment, ImageView imageView,
			Activity activity, Context context,
			WaitingImageHandler waitingHandler, TextView timeView) {
		PlaybackThread thread;
		if (instance == null) {
			thread = new PlaybackThread(syncBar, cameraSegment, imageView,
					activity, context, waitingHandler, timeView);
		} else {
			// Stops the loop of the existing thread, which is then rebound to the new views and
			// returned.
			playing = false;
			instance.update(syncBar, cameraSegment, imageView, activity,
					context, waitingHandler, timeView);
			thread = instance;
		}
		return thread;
	}

	public static void setPlaying(boolean playing) {
		PlaybackThread.playing = playing;
	}

	public void update(SeekBar syncBar, CameraSegment cameraSegment,
			ImageView imageView, Activity activity, Context context,
			WaitingImageHandler waitingHandler, TextView timeView) {
		this.seekBar = syncBar;
		this.day = cameraSegment;
		this.imageView = imageView;
		this.activity = activity;
		this.context = context;
		this.waitingHandler = waitingHandler;
		this.timeView = timeView;
	}

	@Override
	public void run() {
		super.run();

		playing = true;
		ArrayList prev = new ArrayList();
		ArrayList now = new ArrayList();
		elapsedMillis = 0;

		// UTC keeps elapsedMillis formatted as a plain duration, e.g. 65000 shows 00:01:05, with
		// no local offset.
		final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
		}

		while (playing) {
			position = seekBar.getProgress();
			BitmapFactory.decodeResource(this.context
					.getResources(), R.drawable.waiting_image);

			currentImage = (DataPacket) ImageFetchThread.loadedRecords
					.get(position);

			if (currentImage == null) {
				Bundle b = new Bundle();
				b.putString("wait_image", "0");
				Message msg = this.waitingHandler.obtainMessage();
				msg.setData(b);
				this.waitingHandler.sendMessage(msg);
				// The continue reruns the iteration from a fresh seek-bar read, so the image found
				// here goes through the normal timing path.
				while (playing && (currentImage = (DataPacket) ImageFetchThread.loadedRecords
						.get(position)) == null) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
				continue;
			}

			String[] s = currentImage.getDescription().split("-");
			// The first image only seeds prev and gets delay 0, which the 200 ms pause below
			// handles.
			if (prev.isEmpty()) {
				prev.clear();
				prev.add(s[s.length - 2]);
				prev.add(s[s.length - 1]);
				delay = 0;
			} else {
				now.clear();
				now.add(s[s.length - 2]);
				now.add(s[s.length - 1]);
				delay = computeDelay(prev, now);
				prev.clear();
				prev.add(s[s.length - 2]);
				prev.add(s[s.length - 1]);
			}

			try {
				// Checked before sleeping, so when the bar is already at its maximum the loop
				// stops without showing this image.
				if (seekBar.getProgress() == seekBar.getMax()) {
					playing = false;
					break;
				}
				if (delay > 0) {
					elapsedMillis += delay;
					Log.d("PlayThread", "Delay: " + delay + " Mills: "
							+ elapsedMillis);
					Thread.sleep(delay);
				}
				if (delay == 0) {
					Thread.sleep(200);
				}
			} catch (InterruptedException e1) {
			}
			this.activity.runOnUiThread(new PlaybackTickRunnable(this, sdf));
		}
	}
}
