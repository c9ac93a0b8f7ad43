/*
 * Shows the waiting placeholder image in its image view when a message's data carries the
 * "wait_image" key, which PlaybackThread sends while the image it needs is not loaded yet.
 */
package com.torrinor.lytmobile.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.torrinor.lytmobile.R;

public class WaitingImageHandler extends Handler {

	private Context context;
	private ImageView imageView;

	public WaitingImageHandler(Context context, ImageView imageView) {
		this.context = context;
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only the key's presence matters; its value is ignored.
		if (msg.getData().containsKey("wait_image")) {
			Bitmap wait = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.waiting_image);
			imageView.setImageBitmap(wait);
		}
	}

}
