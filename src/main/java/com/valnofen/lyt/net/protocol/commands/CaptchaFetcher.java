/*
 * Requests a captcha image from the server and turns the HTTP response body into a Bitmap.
 * createRequest returns a POST with no body. The caller sends it and passes the response entity to
 * readBitmap.
 */
package com.valnofen.lyt.net.protocol.commands;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;

public class CaptchaFetcher {

	    public Bitmap readBitmap(HttpEntity entity) {
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        byte[] buffer = new byte[1024];
	        try {
	            InputStream is = entity.getContent();
	            // Copies the stream in 1024-byte chunks until read returns -1 at the end of the
	            // stream.
	            for (int len; (len = is.read(buffer)) != -1;) {
	                baos.write(buffer, 0, len);
	            }
	            baos.close();

	        } catch (IOException e) {
	            // After a read error, the bytes gathered so far are still decoded below, and
	            // BitmapFactory returns null when they do not form an image.
	            e.printStackTrace();
	        }

	        byte[] imageBytes = baos.toByteArray();
	        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
	    }

	    public HttpPost createRequest(String server) {
                String path = "/server/captcha";

	        HttpPost post = new HttpPost(server + path);

		return post;
	    }
	
}
