/*
 * Displays a live camera stream. Callers push base64 image strings with enqueueFrame; after
 * startLive, a FrameDrawThread takes them from the bounded queue, decodes them and draws each one
 * on the SurfaceView, fitted or centred by chooseRect. The live flag, currentBitmap,
 * blackFrameCount and the surface holder are shared between the UI thread and that draw thread.
 * Touches show an overlaid control panel, and a delayed ControlHandler message fades it out.
 * surfaceCreated must run before drawing so that the size and paint are known; surfaceDestroyed
 * releases the stream.
 */
package com.valnofen.lytmobile.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

/**
 * SurfaceView based mobile  View for showing Live Player from camera
 */
public class LivePlayerViewMobileV3 extends RelativeLayout implements
        SurfaceHolder.Callback {
    /**
     * While this is null, BulbClickListener and StartStopClickListener ignore clicks.
     */
    LiveViewListener liveViewListener;
    private TextView camTitleView;
    private SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    private TextView infoText;
    private ProgressBar loadingBar;
    RelativeLayout controlPanel;
    /**
     * Stays -100 until setCamID is called; the view only stores and returns it.
     */
    private int camId = -100;
    /**
     * Loop condition of FrameDrawThread; clearing it makes the draw thread exit after its current
     * wait or draw.
     */
    boolean live = false;
    /**
     * Starts true and is toggled only by BulbClickListener.
     */
    boolean bulbOn = true;
    /**
     * Last bitmap drawn by the draw thread, kept so redrawFrame can repaint it; release recycles
     * it and sets it to null.
     */
    Bitmap currentBitmap;

    boolean pendingHide = false;
    boolean animating = false;

    /**
     * Holds at most 10 frames; when the drawer falls behind, new frames are rejected instead of
     * blocking the caller.
     */
    BlockingQueue frameQueue = new ArrayBlockingQueue(10);

    private Button startStopButton;
    ImageView flashButton;
    Animation hideAnimation;

    private CheckBox showTitleCheck;
    private CheckBox fitScreenCheck;

    /**
     * Size of this layout, captured in surfaceCreated and surfaceChanged; it is 0 before the
     * surface exists, and every destination rectangle is computed from it.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    private Paint paint;

    /**
     * Count of frames drawn after clearing the whole surface; from 2 upward only the frame's
     * rectangle is locked. Only redrawFrame resets it.
     */
    int blackFrameCount = 0;

    /**
     * Created on the thread that constructs the view, so hide messages are handled on that thread.
     */
    private Handler controlHandler = new ControlHandler(this);

    private FrameDrawThread drawThread;

    /**
     * Constructor
     *
     * @param context
     */
    public LivePlayerViewMobileV3(Context context) {
        // Inflates no layout and wires no listeners; only the XML constructor sets up the child
        // views that the other methods use.
        super(context);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs AttributeSet
     */
    public LivePlayerViewMobileV3(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.lyt_live_view_mobile_v3, this, true);

        loadingBar = (ProgressBar) findViewById(ViewIds.loadingProg);
        controlPanel = (RelativeLayout) findViewById(ViewIds.control_panel_tool_bar);
        infoText = (TextView) findViewById(ViewIds.infoTextView);

        surfaceView = (SurfaceView) findViewById(ViewIds.live_image);
        surfaceHolder = surfaceView.getHolder();

        surfaceHolder.addCallback(this);

        camTitleView = (TextView) findViewById(ViewIds.cam_title);

        startStopButton = (Button) findViewById(ViewIds.startStopLiveBut);
        startStopButton
                .setOnClickListener(new StartStopClickListener(this));

        flashButton = (ImageView) findViewById(ViewIds.Flash);
        flashButton.setOnClickListener(new BulbClickListener(this));

        showTitleCheck = (CheckBox) findViewById(ViewIds.chk_showTitle);
        showTitleCheck.setOnCheckedChangeListener(new ShowTitleCheckListener(this));

        fitScreenCheck = (CheckBox) findViewById(ViewIds.chk_fitScreen);
        fitScreenCheck.setOnCheckedChangeListener(new FitScreenCheckListener(this));

        // Fades from opaque to transparent over 300 ms, speeding up as it goes;
        // ControlAnimationListener sets the final visibility.
        hideAnimation = new AlphaAnimation(1f, 0);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(new ControlAnimationListener(this));
    }

    /**
     * Scales to the view height when fit-screen is checked or the bitmap is taller than the view;
     * otherwise the bitmap is drawn unscaled and centred.
     */
    Rect chooseRect(Bitmap bitmap) {
        if (fitScreenCheck.isChecked()) {
            return fitWidthRect(bitmap);
        } else if (bitmap.getHeight() > viewHeight) {
            return fitWidthRect(bitmap);
        } else {
            return centerRect(bitmap);
        }
    }

    /**
     * A null dstRect means the whole canvas is locked, so the rectangle is chosen here from
     * currentBitmap.
     */
    final void drawFrame(Canvas canvas, Rect dstRect) {
        if (null == dstRect) {
            dstRect = chooseRect(currentBitmap);
        }
        canvas.drawBitmap(currentBitmap, null, dstRect, paint);
    }

    /**
     * Example: view 1080x720, bitmap 640x480 gives ratio 1.5, scaled width 960 and dx 60, so the
     * result is (60, 0, 1020, 720). If the scaled width exceeds the view, dx is clamped to 0 and
     * the image is stretched across the full width.
     */
    private Rect fitWidthRect(Bitmap bitmap) {
        float ratio = (float) viewHeight / (float) bitmap.getHeight();
        int dx = (int) ((viewWidth - ratio * bitmap.getWidth()) / 2.0F);
        if (dx < 0) {
            dx = 0;
        }
        return new Rect(dx, 0, viewWidth - dx, viewHeight);
    }

    /**
     * Example: view 1080x720, bitmap 640x480 gives dstH 120 and dstW 220, so the result is (220,
     * 120, 860, 600). A bitmap larger than the view is squeezed into the view's extent in that
     * dimension.
     */
    private Rect centerRect(Bitmap bitmap) {
        int dstH = (viewHeight - bitmap.getHeight()) / 2;
        if (dstH < 0) {
            dstH = 0;
        }
        int dstW = (viewWidth - bitmap.getWidth()) / 2;

        if (dstW < 0) {
            dstW = 0;
        }
        int dstR = dstW + bitmap.getWidth() > viewWidth ? viewWidth : dstW + bitmap.getWidth();
        int dstB = dstH + bitmap.getHeight() > viewHeight ? viewHeight : dstH + bitmap.getHeight();
        return new Rect(dstW, dstH, dstR, dstB);
    }

    /**
     * Request SurfaceView to show cam title
     *
     * @param on true - show, false - no show
     */
    final void setShowCamTitle(boolean on) {
        if (on) {
            camTitleView.setVisibility(View.VISIBLE);
        } else {
            camTitleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Turning live off only swaps the button and the text, leaving the loading bar as it was.
     */
    private void setLiveOnFlag(boolean on) {
        live = on;

        if (on) {
            loadingBar.setVisibility(View.GONE);
            startStopButton.setBackgroundResource(R.drawable.live_pause_btn_drawable);
            infoText.setText(getContext().getString(R.string.live_streaming));
        } else {
            startStopButton.setBackgroundResource(R.drawable.live_start_btn_drawable);
            infoText.setText(getContext().getString(R.string.live_stopped));
        }
    }

    /**
     * Method for setting ProgressBar state.
     * True - visible, false - hidden
     */
    public void showLoading(boolean loading) {
        if (loading)
            loadingBar.setVisibility(View.VISIBLE);
        else
            loadingBar.setVisibility(View.GONE);
    }

    /**
     * Starts drawing the queued images
     */
    public boolean startLive() {
        // Returns false and does nothing when the view is already live.
        if (live) {
            return false;
        } else {
            if (drawThread != null) {
                // Wait for the previous draw thread to leave its loop before starting a new one.
                drawThread.interrupt();
                // live is already false here, so interrupting a pending poll lets the old loop end
                // at once instead of after its 2 s timeout.
                try {
                    drawThread.join();
                } catch (InterruptedException e) {
                    // If this thread is interrupted while waiting, its interrupt status is
                    // restored and a new draw thread is started anyway.
                    Thread.currentThread().interrupt();
                }
            }
            // live is set before the thread starts, because the thread's loop exits immediately if
            // live is false.
            setLiveOnFlag(true);
            drawThread = new FrameDrawThread(this);
            drawThread.start();
            return true;
        }
    }

    /**
     * Add image to image list
     * queue
     *
     * @param frameData String of base64 encoded image
     */
    public boolean enqueueFrame(String frameData) {
        // Returns false and drops the frame when 10 frames are already queued.
        return frameQueue.offer(frameData);
    }

    /**
     * Stop a Live
     */
    public void stopLive() {
        // Does not wait for the draw thread to end. Queued frames are discarded, so a later
        // startLive begins with fresh ones.
        setLiveOnFlag(false);
        frameQueue.clear();
    }

    /**
     * Show control panel in View
     *
     * @param showSystemBars true to hide the panel again after a delay
     */
    public void showControls(boolean showSystemBars) {
        // control panel
        controlPanel.setVisibility(View.VISIBLE);

        // true hides the panel again after 3 s; false keeps it shown by dropping any pending hide.
        if (showSystemBars == true) {
            scheduleHide();
        } else {
            cancelHide();
        }
    }

    /**
     * Clear the surfaceView.
     */
    public void clearScreen() {
        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            // lockCanvas returns null while the surface is unavailable, and the clear is then
            // skipped.
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Stops drawing, clears the image queue and recycles the current image
     */
    public void release() {
        // Clearing live ends the draw thread's loop; getCurrentImage returns null afterwards.
        live = false;
        cancelHide();
        frameQueue.clear();

        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
    }

    public boolean isLive() {
        return live;
    }

    public boolean isControlBarShown() {
        return controlPanel.isShown();
    }

    /**
     * Repaints the last frame on a fully cleared surface. Resetting blackFrameCount makes the draw
     * thread clear the whole surface again for its next two frames. Does nothing before the first
     * frame or after release.
     */
    public void redrawFrame() {
        Canvas canvas = null;
        if (currentBitmap != null) {
            try {
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    blackFrameCount = 0;
                    canvas.drawColor(Color.BLACK);
                    drawFrame(canvas, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * Return ID of this camera
     */
    public int getCamID() {
        return camId;
    }

    /**
     * Return title of this camera
     */
    public CharSequence getCamTitle() {
        return camTitleView.getText();
    }

    /**
     * Return info message of this camera
     */
    public String getControlBarInfo() {
        return infoText.getText().toString();
    }

    /**
     * Return current playing image
     */
    public Bitmap getCurrentImage() {
        return currentBitmap;
    }

    public void cancelHide() {
        controlHandler.removeMessages(1);
    }

    public void scheduleHide() {
        // Removing the pending message first keeps at most one hide queued, so repeated calls
        // restart the 3 s timer.
        controlHandler.removeMessages(1);
        controlHandler.sendEmptyMessageDelayed(1, 3000);
    }

    public void hideControlBar() {
        // Hides the panel at once without the fade.
        controlHandler.removeMessages(1);
        controlPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only observes touches. On down it cancels the hide and shows the panel, or during the
        // fade it marks pendingHide and cancels the animation. On up it schedules a new hide while
        // live. Returning super's result leaves the events to the children.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelHide();

                if (animating) {
                    pendingHide = true;
                    hideAnimation.cancel();
                } else {
                    controlPanel.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (controlPanel.isShown() && live) {
                    scheduleHide();
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Set ID of this camera
     */
    public void setCamID(int id) {
        this.camId = id;
    }

    /**
     * Set title color of this camera
     */
    public void setCamTitleColor(int color) {
        camTitleView.setTextColor(color);
    }

    /**
     * Set title of this camera
     */
    public void setCamTitleText(String text) {
        camTitleView.setText(text);
    }

    /**
     * Set title text size of this camera
     */
    public void setCamTitleTextSize(float size) {
        camTitleView.setTextSize(size);
    }

    /**
     * Set info message of this camera
     */
    public void setControlBarInfo(String info) {
        infoText.setText(info);
    }

    /**
     * Sets the listener for the start/stop and flash buttons
     */
    public void setOnLiveViewStartStopBtnClickListener(LiveViewListener listener) {
        this.liveViewListener = listener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Uses this layout's size rather than the surface's reported width and height.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Anti-aliasing and bitmap filtering smooth the scaled frames.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the stream when the surface goes, so the draw thread stops after its current
        // iteration.
        release();
    }
}
