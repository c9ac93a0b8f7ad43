/*
 * Shows one APN entry field by field and returns it to the caller when the user goes back. The
 * entry arrives as JSON under APNINFO, either in the intent or in saved state after recreation.
 * populateRows turns it into two-line rows of name and value, and a tap opens an edit dialog for
 * that row's field. On back, returnResult reports whether anything changed and, if so, includes
 * the entry's JSON, which APNDisplayListActivity turns into a command.
 */
package com.torrinor.lytmobile.lytsetting;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.LYTBasicActivityWithSlidingMenu;
import com.torrinor.lytmobile.apn.ApnEditDialogFragment;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.apn.ApnSettings;
import com.valnofen.lyt.apn.ResponseMap;
import com.valnofen.lytmobile.adapter.TwoRowsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class APNEditorActivity extends LYTBasicActivityWithSlidingMenu implements AdapterView.OnItemClickListener {
	
	private TextView emptyView;
	
    private  int getActionBarHeight()
    {
    	int[] abSzAttr = new int[] { android.R.attr.actionBarSize };
    	TypedValue tv = new TypedValue();
    	TypedArray a = obtainStyledAttributes(tv.data, abSzAttr);
    	int actionBarSize = a.getDimensionPixelSize(0, -1);
    	a.recycle();
    	return actionBarSize;
    } 

    
	/**
	 * Always answers RESULT_OK; the caller tells edits apart by APNINFO_CHANGED. APNINFO is added
	 * only when that flag is true, so apnInfo is read only in that case.
	 */
	private void returnResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("APNINFO_CHANGED", changed);
        if(changed)
            bundle.putString("APNINFO", apnInfo.toJson().toString());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }
	
	 /**
	  * Rebuilds rows from apnInfo's display list and puts a fresh adapter on the view for the
	  * current orientation, so it can be called again to refresh. Each display-list entry must be
	  * a ResponseMap, since its extra is carried onto the row and later handed to the edit dialog.
	  */
	 void populateRows() {
	        rows.clear();
	        HashMap map;
	        ResponseMap responsemap;
	        // rows.add runs in the loop's update step, after the body has filled that row.
	        for(Iterator iterator = apnInfo.toDisplayList(context).iterator(); iterator.hasNext(); rows.add(responsemap)) {
	            map = (HashMap)iterator.next();
	            responsemap = new ResponseMap();
	            responsemap.put("first_row", (String)map.get("NAME"));
	            responsemap.put("second_row", (String)map.get("VALUE"));
	            responsemap.setExtra(((ResponseMap)map).getExtra());
	        }

	        adapter = new TwoRowsAdapter(context, rows);
	        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	        	listView.setAdapter(adapter);
	        }
	        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
	        {
	        	gridView.setAdapter(adapter);
	        }
	    }
    
    @Override
    public void onBackPressed()
    {
    	// The result must be set before super.onBackPressed finishes the activity, or the caller
    	// receives no data.
    	returnResult();
    	super.onBackPressed();
    }
    
    private GridView gridView;
    Context context;
    TwoRowsAdapter adapter ;
    ListView listView;
    private ArrayList rows;
    ApnSettings apnInfo;
    /**
     * Starts from NEW_APN_INFO, so a new entry is always returned even without edits.
     */
    boolean changed;
    private int requestCode;


	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        // Reset at the start of every creation, before the saved or passed bundle is read.
        rows = new ArrayList();
        apnInfo = null;
        changed = false;
        requestCode = -1;
		
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.lyt_list_big_block);
    	context= this;
    	
        setTitle(LYTApplicationContext.selectedInstallation.getAddress());
        setActionBarLogo(R.string.settings);
        emptyView = (TextView) findViewById(android.R.id.empty);
        
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
        {
        	listView = (ListView) findViewById(android.R.id.list);
        	listView.setOnItemClickListener(this);
        	listView.setEmptyView(emptyView);
        }
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
        	gridView = (GridView) findViewById(R.id.gridView);
        	gridView.setOnItemClickListener(this);
        	gridView.setEmptyView(emptyView);
        }
    	
        // adjust list position below action bar...
    	int resizePixel = getActionBarHeight();
    	if (listView != null)
    		listView.setPadding(0, resizePixel,0,0);
    	else if (gridView != null)
    		gridView.setPadding(0, resizePixel,0,0);
        
        // Saved state wins only when it holds APNINFO; otherwise the intent extras are used. A
        // bundle without APNINFO parses an empty JSON object. If parsing fails, apnInfo stays null
        // and changed stays false, so returnResult reports no change.
        Bundle bundle = savedInstanceState != null && savedInstanceState.containsKey("APNINFO") ? savedInstanceState : getIntent().getExtras();
        if(bundle != null) {
            try {
                JSONObject jsonobject = new JSONObject(bundle.getString("APNINFO", "{}"));
                apnInfo = ApnSettings.fromJson(jsonobject);
                changed = bundle.getBoolean("NEW_APN_INFO", false);
                populateRows();
            }
            catch(JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving changed with the entry keeps a new or edited entry marked as changed across
		// recreation, such as rotation.
		if (apnInfo != null) {
			outState.putString("APNINFO", apnInfo.toJson().toString());
			outState.putBoolean("NEW_APN_INFO", changed);
		}
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Position i indexes rows directly, since the adapter was built from rows in the same
        // order; the callback receives the same index.
        ResponseMap responsemap = (ResponseMap)rows.get(i);
        ApnEditDialogFragment.newInstance(apnInfo, responsemap.getExtra(), new ApnEditorCallback(this, i)).show(getSupportFragmentManager(), "APN_FIELD_DIALOG");
    }
}
