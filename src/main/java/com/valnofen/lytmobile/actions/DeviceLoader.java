/*
 * Fetches the devices of one type and gives them to a DeviceListener, either directly from the
 * cache or through a LoadTask on a background thread. The listener field is static, so each new
 * loader replaces it for every loader and for any running task. Call load after construction; the
 * task reads type and filterMode from this object and writes devices into it.
 */
package com.valnofen.lytmobile.actions;

import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.activities.BaseMenuActivity;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;

public class DeviceLoader  {

    static DeviceListener listener=null;
    DeviceType type;
    ListFilter filterMode;
    String tag="";
    BaseMenuActivity activity; 
    ArrayList devices;
    LoadTask loadTask;
    
    public DeviceLoader(BaseMenuActivity activity,DeviceListener deviceListener,String tag) {
    	super();
    	this.activity=activity;
    	listener=deviceListener;
    	this.tag=tag;
    }
    
    public void load(DeviceType type,boolean forceRefresh) {
    	// Without a mode, all capabilities are kept (FILTER_ALL).
    	load(type,forceRefresh,ListFilter.FILTER_ALL);
    }
    
    public void load(DeviceType type, boolean forceRefresh, ListFilter mode) {
        this.type=type;
        this.filterMode=mode;
        if (forceRefresh) {
            loadTask=new LoadTask(this);
            loadTask.execute();    
        } else {
            // When the type is cached and no refresh is forced, the list is built without refresh
            // on the calling thread, and the listener is called before load returns.
            if (MobileApplication.isCached(this.type)) {
            	devices=DeviceUtils.loadDevices(this.type, false, mode);
                if (listener!=null) listener.onDevicesLoaded(devices, this.type,tag);
            } else {
                loadTask=new LoadTask(this);
                loadTask.execute();
            }
        }
    }
    



}
