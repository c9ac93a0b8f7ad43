/*
 * Turns accelerometer events into shake counts for a ShakeListener: a reading above 2 g counts as
 * a shake, at most one is counted per 500 ms, and the count starts over after more than 3 s
 * without a shake.
 */
package com.valnofen.lytmobile.actions;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

public class ShakeDetector implements SensorEventListener {
	  
	  private ShakeListener listener=null;
	  
	  private long lastShake=0l;
	  
	  private int shakeCount=0;
	  
	  public void setListener(ShakeListener l) {
		  listener=l;
	  }

	  @Override
	  public void onAccuracyChanged(Sensor sensor, int accuracy) {
	  }

	  @Override
	  public void onSensorChanged(SensorEvent event) {
	    // Without a listener, events are ignored and no state changes.
	    if (listener!=null) {
	    	float x = event.values[0];
	        float y = event.values[1];
	        float z = event.values[2];
	        float gX = x / SensorManager.GRAVITY_EARTH;
	        float gY = y / SensorManager.GRAVITY_EARTH;
	        float gZ = z / SensorManager.GRAVITY_EARTH;
	        
	        // gForce will be close to 1 when there is no movement.
	        float gForce = FloatMath.sqrt(gX * gX + gY * gY + gZ * gZ); 
	        
	        if (gForce>2.0) {
	        	long currentTime=System.currentTimeMillis();
	        	// Shakes at 0, 200, 800 and 4000 ms report 1, nothing, 2, then 1 again, because
	        	// 4000 is more than 3000 ms after 800.
	        	if (lastShake+500<=currentTime) {
	        		if (lastShake+3000<currentTime) {
	        			shakeCount=0;
	        		}
	        		lastShake=currentTime;
	        		shakeCount++;
	        		listener.onShake(shakeCount);
	        	}
	        }
	    }
	  }

	}
