/*
 * Saves the frame under the seek bar to external storage when clicked. It looks up the loaded
 * packet at the current seek position, writes its bytes to a file named after the packet's
 * description inside the images folder, and reports the result in a toast.
 */
package com.torrinor.lytmobile.adapters;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.DataPacket;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveImageClickListener implements View.OnClickListener {
	
	final RecordListAdapter adapter;

	SaveImageClickListener(RecordListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {

		// The seek progress indexes ImageFetchThread.loadedRecords, read through the holder of the
		// child view bound last.
		DataPacket imagePacket = (DataPacket) ImageFetchThread.loadedRecords.get(adapter.holder.seekBar.getProgress());

		File path = new File(Environment.getExternalStorageDirectory().toString() +"/alyt/images");
		
		if (!path.exists())
			path.mkdirs();
		
		if(imagePacket != null) {
			File file = new File(path, imagePacket.getDescription());
			
			// Rejects a description whose resolved path leaves the folder, for example one that
			// contains "../".
			if (!isInside(path, file)) {
				Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// A failed create is ignored; the stream below reports any failure that matters.
			try {
				file.createNewFile();
			} catch (IOException e1) {
			}
			
			try {
				FileOutputStream fOut = new FileOutputStream(file);
				fOut.write(imagePacket.getData());	
				fOut.close();
				Toast.makeText(adapter.context, "Salvata in "+Environment.getExternalStorageDirectory().toString() +"/alyt/images" , Toast.LENGTH_SHORT).show();
			} catch (FileNotFoundException e) {
				Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				// A write that fails midway deletes the partial file.
				file.delete();
				Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
		}
	}

	private static boolean isInside(File base, File file) {
		try {
			// The appended separator keeps a sibling folder such as images2 from matching the
			// prefix images; an error while resolving counts as outside.
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
