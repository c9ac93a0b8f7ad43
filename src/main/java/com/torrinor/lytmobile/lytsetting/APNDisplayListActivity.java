/*
 * Lists the APN settings of the selected installation and lets the user edit, add, select or
 * delete them through a background handler. Every request is a Message posted to the handler from
 * LooperThread, with a numeric what code and replyTo set to replyMessenger, so answers come back
 * to ApnListHandler. A progress dialog the user cannot cancel is shown first. Taps open
 * APNEditorActivity for a result, and changed data from it is sent on as a new command. The list
 * shows in a ListView in portrait and in a GridView in landscape.
 */
package com.torrinor.lytmobile.lytsetting;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.LYTBasicActivityWithSlidingMenu;
import com.torrinor.lytmobile.apn.AddApnDialog;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.ConnectionStatus;
import com.valnofen.lyt.apn.ApnSettings;
import com.valnofen.lytmobile.dialogs.SimpleListDialog;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;
import java.util.List;

public class APNDisplayListActivity extends LYTBasicActivityWithSlidingMenu implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @SuppressLint("HandlerLeak")
    private Handler replyHandler;
    private Messenger replyMessenger;
    /**
     * Null until onCreate fetches it from LooperThread; every command posts to it, so nothing may
     * be sent before that.
     */
    private Handler serviceHandler = null;
    private TextView emptyView;
    ProgressDialog progressDialog6;
    Context context;
    GridView gridView;
    ListView listView;
    ArrayList apns; // apn list
    ApnListAdapter adapter;
    /**
     * Starts null; onItemClick uses the tapped position as an index into it, so it must hold
     * entries in the order the adapter shows before any tap.
     */
    List<ApnSettings> apnList; //apn list
    ConnectionStatus connectionStatus;
    ApnSelectedListener connectionCallback;
    
    /**
     * Builds the reply handler and its Messenger at construction, so both exist before onCreate
     * sends the first command.
     */
    public APNDisplayListActivity() {
        apns = new ArrayList();
        apnList = null;
        serviceHandler = null;
        progressDialog6 = null;
        connectionStatus = null;
        replyHandler = new ApnListHandler(this);
        replyMessenger = new Messenger(replyHandler);
        connectionCallback = new ApnListSelectListener(this);
    }

    /**
     * The dialog is shown before posting and cannot be dismissed with back.
     */
    private void sendCommand(Message message) {
        progressDialog6 = createProgressDialog();
        progressDialog6.setCancelable(false);
        progressDialog6.setMessage(getString(R.string.sending_command));
        progressDialog6.show();
        serviceHandler.sendMessage(message);
    }

    /**
     * Code 7 carries only the APN name, so the entry is identified by name alone.
     */
    void requestDelete(ApnSettings apnsettings) {
        Message message = Message.obtain(serviceHandler, 7);
        Bundle bundle = new Bundle();
        bundle.putString("APN_NAME", apnsettings.getName());
        message.setData(bundle);
        message.replyTo = replyMessenger;
        sendCommand(message);
    }

    /**
     * Request code 1 edits an existing entry and 2 a new one. Case 1 falls through into case 2,
     * and only 2 adds NEW_APN_INFO, so the editor treats a new entry as changed from the start.
     * Other codes open nothing. The request code comes back in onActivityResult and chooses the
     * command that is sent.
     */
    void openEditor(ApnSettings apnsettings, int i) {
        Intent intent = new Intent(getApplicationContext(), com.torrinor.lytmobile.lytsetting.APNEditorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("APNINFO", apnsettings.toJson().toString());
        switch(i) {
        case 1:                           
        case 2: // '\002'
            if(i == 2)
                bundle.putBoolean("NEW_APN_INFO", true);
            intent.putExtras(bundle);
            startActivityForResult(intent, i);    
        default:
        	break;
        }
        
    }

    /**
     * Code 6 carries the whole entry as JSON under APN_INFO.
     */
    void requestSelect(ApnSettings apnsettings) {
        Message message = Message.obtain(serviceHandler, 6);
        Bundle bundle = new Bundle();
        bundle.putString("APN_INFO", apnsettings.toJson().toString());
        message.setData(bundle);
        message.replyTo = replyMessenger;
        sendCommand(message);
    }

    /**
     * Binds the adapter to whichever of listView or gridView onCreate found for the current
     * orientation, then asks for the list. In any other orientation neither view gets the adapter.
     */
    private void populateAdapter() {
        adapter = new ApnListAdapter(context, apns, null);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        	listView.setAdapter(adapter);
        }
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
        	gridView.setAdapter(adapter);
        }
        requestList();
    }

    private void requestList() {
        // Code 3 carries no data; the reply goes to replyMessenger.
        Message message = Message.obtain(serviceHandler, 3);
        message.replyTo = replyMessenger;
        sendCommand(message);
    }
    
    private  int getActionBarHeight()
    {
    	int[] abSzAttr = new int[] { android.R.attr.actionBarSize };
    	TypedValue tv = new TypedValue();
    	TypedArray a = obtainStyledAttributes(tv.data, abSzAttr);
    	int actionBarSize = a.getDimensionPixelSize(0, -1);
    	a.recycle();
    	return actionBarSize;
    } 

    // builds the options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	// show the add option only when allowed
    	
    	if (MobileApplication.deviceFilter.getEnabled())
    	{	
    		// Item id 0 opens the add dialog in onOptionsItemSelected. It is only shown when the device filter
    		// allows it.
    		menu.add(0, 0, 0, R.string.add).setIcon(R.drawable.ic_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    	}
    	
		return super.onCreateOptionsMenu(menu);
    	
    }
    
    // handles a selected options menu item
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
		// Item 0 opens the add dialog, yet every item, 0 included, is still passed to the
		// superclass, and the superclass's result is returned.
		switch (item.getItemId()) 
		{
		    case 0:
		    	AddApnDialog addApn = AddApnDialog.newInstance(new ApnAddListener(this));
		    	addApn.show(getSupportFragmentManager(), "NEW_APN_DIALOG");
				break;
			default:
				break;
		}
    	
		return super.onOptionsItemSelected(item);
    	
    }
    
    /**
     * Acts only on request codes 1 and 2 that come back with RESULT_OK (-1), extras present and
     * APNINFO_CHANGED true. Anything else sends nothing, including backing out of an unchanged
     * edit.
     */
    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        boolean flag = false;
        switch(i) {
        case 1:
        case 2:
            if(j == -1 && intent != null) {
                Bundle bundle = intent.getExtras();
                if(bundle != null) {
                    flag = bundle.getBoolean("APNINFO_CHANGED", false);
                    if(flag)
                        try {
                            // The editor's JSON is moved from APNINFO to APN_INFO, the key the
                            // command messages use, in the same bundle. Request 1 becomes code 4
                            // and request 2 becomes code 5. Any exception while building or
                            // sending the message is ignored.
                            String s = bundle.getString("APNINFO");
                            bundle.clear();
                            bundle.putString("APN_INFO", s);
                            Object obj;
                            if(i == 1)
                                obj = Message.obtain(serviceHandler, 4);
                            else
                            if(i == 2)
                                obj = Message.obtain(serviceHandler, 5);
                            else
                                throw new Exception();
                            ((Message) (obj)).setData(bundle);
                            ((Message) (obj)).replyTo = replyMessenger;
                            sendCommand(((Message) (obj)));
                        }
                        catch(Exception exception) { }
                }
            }
            break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The same layout holds both a list and a grid; only the one for the current orientation
        // is looked up and wired.
        setContentView(R.layout.lyt_list_big_block);
        LooperThread looperthread = LooperThread.getInstance();
        // The title shows the address of the installation picked in the shared application
        // context.
        setTitle(LYTApplicationContext.selectedInstallation.getAddress());
        setActionBarLogo(R.string.settings);
        context = this;
        emptyView = (TextView) findViewById(android.R.id.empty);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
        {
        	listView = (ListView) findViewById(android.R.id.list);
        	listView.setOnItemClickListener(this);
        	listView.setOnItemLongClickListener(this);
        	listView.setEmptyView(emptyView);
        }
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
        	gridView = (GridView) findViewById(R.id.gridView);
        	gridView.setOnItemClickListener(this);
        	gridView.setOnItemLongClickListener(this);
        	gridView.setEmptyView(emptyView);
        }
        
        // adjust list position below action bar...
    	int resizePixel = getActionBarHeight();
    	// Pads whichever view exists by one action-bar height. In an orientation that is neither
    	// portrait nor landscape, both views are null and no padding is set.
    	if (listView != null)
    		listView.setPadding(0, resizePixel,0,0);
    	else if (gridView != null)
    		gridView.setPadding(0, resizePixel,0,0);
    	
        // serviceHandler must be set before populateAdapter, because populateAdapter ends by
        // sending the list request to it.
        serviceHandler = looperthread.getHandler();
        populateAdapter();
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Opens the editor with request code 1 for the tapped entry.
        openEditor((ApnSettings)apnList.get(i), 1);
    }

    /**
     * A long press offers a one-item action menu whose listener gets the options and the position.
     * Returning true consumes the press, so onItemClick does not also run.
     */
    @Override
    public boolean onItemLongClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        String as[] = new String[1];
        as[0] = getString(R.string.apn_action_delete);
        SimpleListDialog simplelistdialog = SimpleListDialog.newInstance("APN actions", as, new ApnDeleteListener(this, as, arg2), "APN_ACTION_TAG");
        simplelistdialog.show(getSupportFragmentManager(), "APN_ACTION_TAG");
        return true;
    }
}
