/*
 * Background loop that feeds the live view. It takes base64 frame strings from the view's queue,
 * decodes them to bitmaps and draws each one on the view's surface until the view's live flag is
 * cleared.
 */
package com.valnofen.lytmobile.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Base64;
import android.util.Log;

import java.util.concurrent.TimeUnit;

class FrameDrawThread extends Thread {
    final LivePlayerViewMobileV3 view;

    FrameDrawThread(LivePlayerViewMobileV3 view) {
        this.view = view;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        while (view.live) {
            Log.i("ttt", "DrawImageThread is running");
            Canvas canvas = null;
            // lock the canvas and draw bitmap and unlock canvas
            try {
                // Waits up to 2 s for a frame, so the live flag is rechecked even when no frames
                // arrive; any exception from the wait or the decoding is caught and that frame is
                // skipped.
                byte[] imageBytes = Base64.decode((String) view.frameQueue.poll(2000,
                        TimeUnit.MILLISECONDS), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            } catch (Exception e1) {
                bitmap = null;
                e1.printStackTrace();
            }
            if (bitmap != null) {
                try {
                    Rect dstRect = null;
                    // The first two frames after a reset lock the whole surface so it can be
                    // blackened; later frames lock only their destination rectangle and leave the
                    // rest untouched.
                    if (view.blackFrameCount < 2) {
                        canvas = view.surfaceHolder.lockCanvas();
                    } else {
                        dstRect = view.chooseRect(bitmap);
                        canvas = view.surfaceHolder.lockCanvas(dstRect);
                    }
                    if (canvas != null) {
                        // currentBitmap changes only when a canvas was obtained, so redrawFrame
                        // repaints a frame that was actually shown.
                        view.currentBitmap = bitmap;
                        if (dstRect == null) {
                            // whole surface locked: clear it before drawing
                            canvas.drawColor(Color.BLACK);
                            view.blackFrameCount++;
                            Log.i("ttt", "drawBlack: " + view.blackFrameCount);
                            view.drawFrame(canvas, null);
                        } else {
                            view.drawFrame(canvas, dstRect);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posts only a canvas that was locked; lockCanvas returns null while the
                    // surface is unavailable, and the frame is then dropped.
                    if (canvas != null) {
                        view.surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            } else {
                Log.i("ttt", "imageBytes == null");
            }
        }
        Log.i("ttt", "DrawImageThread done");
    }
}
