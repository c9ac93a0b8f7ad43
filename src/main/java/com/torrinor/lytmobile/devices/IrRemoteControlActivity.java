/*
 * Drives one infrared remote, a TV or an air conditioner, described as JSON in the launch intent's
 * "rc" extra. onCreate parses it into a RemoteControlDevice, picks a layout by device type and
 * wires the buttons, and onResume repeats the layout and wiring. Button listeners call sendIrCode
 * with a code label, which is mapped to a TV or air-conditioner code and sent through the
 * application's scenario provider. For TVs the remote's background value, 1 or 2, chooses which of
 * two panels is shown, and setDeviceMode changes it.
 */
package com.torrinor.lytmobile.devices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.device3.InfraRedRemote;
import com.valnofen.lyt.device3.RemoteControlDevice;
import com.valnofen.lyt.remote.AirConditionCode;
import com.valnofen.lyt.remote.IrDeviceType;
import com.valnofen.lyt.remote.TvCode;
import com.valnofen.lytmobile.activities.BaseMenuActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class IrRemoteControlActivity extends BaseMenuActivity {
    
    /**
     * Intent that started the screen; its "rc" string extra is read in onCreate.
     */
    private Intent launchIntent;
    private Context context;
    
    // Parsed RC info
    
    private RemoteControlDevice remoteControl;
    
    // Control views
    private LinearLayout remoteControlLayout;
    /**
     * Alternative TV panels: background value 1 shows the first and hides the second, and 2 does
     * the reverse.
     */
    private LinearLayout expandableView;
    private LinearLayout expandableView2;
    private LinearLayout collapseView;
    /**
     * Switch areas of the two panels; each gets a listener only when its own panel is the one made
     * visible.
     */
    private LinearLayout switchBackLayout;
    private LinearLayout switchBackLayout2;
    private LinearLayout expandView;
    /**
     * Set to the up-arrow drawable whenever mode 1 or 2 is applied.
     */
    private ImageView batteryLevel;
    private ImageView deviceIcon;
    private TextView deviceName;
    /**
     * Every view under the remote layout tagged "rc"; all of them share one code click listener.
     */
    private ArrayList rcViews;
    private RelativeLayout backLayout;

    private Button onOffButton;
    private Button fanButton;
    private Button tempUpButton;
    private Button tempDownButton;
    private Button coolButton;
    private Button swingButton;
    private Button powerSaveButton;
    private Button sleepButton;
    private Button powerLowButton;

    
    /**
     * Depth-first search returning all descendants of root whose tag equals the given string; root
     * itself is not tested, and a matching group comes after its own matches. Example: root
     * containing A (tag "rc") that holds B (tag "rc"), plus untagged C, gives [B, A].
     */
    private static ArrayList findViewsByTag(final ViewGroup root, final String tag)
    {
        final ArrayList views = new ArrayList();
        
        final int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = root.getChildAt(i);
            if (child instanceof ViewGroup)
            {
                views.addAll(findViewsByTag((ViewGroup) child, tag));
            }
            
            final Object tagObj = child.getTag();
            // Untagged views are skipped by the null check, and a match needs a tag equal to the
            // string.
            if (tagObj != null && tagObj.equals(tag))
            {
                views.add(child);
            }
        }
        return views;
    }
    
    // Button setup
    
    private void setupAirConditionerControls()
    {
        // Must run after the air-conditioner layout is set, since each lookup searches the current
        // content view.
        backLayout = (RelativeLayout) this.findViewById(R.id.back);
        // shift the back layout down by the height of the action bar
        backLayout.setPadding(0, getActionBarHeight(), 0, 0);
        
        onOffButton = (Button) this.findViewById(R.id.onoff);
        fanButton = (Button) this.findViewById(R.id.fan);
        coolButton = (Button) this.findViewById(R.id.cool);
        swingButton = (Button) this.findViewById(R.id.swing);
        powerSaveButton = (Button) this.findViewById(R.id.pws);
        sleepButton = (Button) this.findViewById(R.id.sleep);
        powerLowButton = (Button) this.findViewById(R.id.pwl);
        tempDownButton = (Button) this.findViewById(R.id.tempdown);
        tempUpButton = (Button) this.findViewById(R.id.tempup);

        
        // Each button gets its own listener built with this activity; the cool and swing listeners
        // send one fixed air-conditioner code label each.
        onOffButton.setOnClickListener(new IrPowerClickListener(this));
        
        fanButton.setOnClickListener(new IrFanClickListener(this));
        tempUpButton.setOnClickListener(new IrTempUpClickListener(this));
        tempDownButton.setOnClickListener(new IrTempDownClickListener(this));
        powerLowButton.setOnClickListener(new IrPowerLongClickListener(this));
        powerSaveButton.setOnClickListener(new IrPowerSustainClickListener(this));
        sleepButton.setOnClickListener(new IrSleepClickListener(this));
        swingButton.setOnClickListener(new SwingClickListener(this));
        coolButton.setOnClickListener(new CoolClickListener(this));
    }

    /**
     * Needs the TV layout set and remoteControl parsed: it shows the remote's description, gives
     * all "rc" views one code listener and applies the panel mode from the background value.
     */
    private void setupTvControls()
    {
        remoteControlLayout = (LinearLayout) this.findViewById(R.id.irrc);
        expandableView = (LinearLayout) this.findViewById(R.id.expandbleview);
        expandableView2 = (LinearLayout) this.findViewById(R.id.expandbleview2);
        
        rcViews = new ArrayList();
        rcViews = findViewsByTag(remoteControlLayout, "rc");
        collapseView = (LinearLayout) this.findViewById(R.id.collapse);
        switchBackLayout = (LinearLayout) this.findViewById(R.id.switchback);
        switchBackLayout2 = (LinearLayout) this.findViewById(R.id.switchback2);
        expandView = (LinearLayout) this.findViewById(R.id.expand);
        batteryLevel = (ImageView) findViewById(R.id.battery_level);
        deviceName = (TextView) findViewById(R.id.device_name);
        deviceIcon = (ImageView) findViewById(R.id.device_icon);
        
        deviceName.setText(remoteControl.getDescription());
        
        backLayout = (RelativeLayout) this.findViewById(R.id.back);
        // shift the back layout down by the height of the action bar
        backLayout.setPadding(0, getActionBarHeight(), 0, 0);
        
        deviceIcon.setImageResource(R.drawable.remote_control);
        
        IrCodeClickListener icl = new IrCodeClickListener(this);
                
        for (View v : (ArrayList<View>) rcViews) 
        {
            v.setOnClickListener(icl);
        }
        
        // Background 1 or 2 picks the panel; any other value leaves both panels as the layout
        // defines them and adds no switch listener.
        if (remoteControl.getBackground() == 1) 
        {
            expandableView.setVisibility(LinearLayout.VISIBLE);
            expandableView2.setVisibility(LinearLayout.GONE);
            // set the "collapse" arrow
            batteryLevel.setImageResource(R.drawable.remote_control_arrowup);
            switchBackLayout.setOnClickListener(new IrModeTwoClickListener(this));
            
        } else if (remoteControl.getBackground() == 2) 
        {
            expandableView2.setVisibility(LinearLayout.VISIBLE);
            expandableView.setVisibility(LinearLayout.GONE);
            // set the "collapse" arrow
            batteryLevel.setImageResource(R.drawable.remote_control_arrowup);
            switchBackLayout2.setOnClickListener(new IrModeOneClickListener(this));
        }
        
        collapseView.setOnClickListener(new IrRefreshClickListener(this)); 
    }
    
    /**
     * Return the height of the action bar in pixels.
     */
    private int getActionBarHeight()
    {
        final int[] abSizeAttr = new int[] { android.R.attr.actionBarSize };
        final TypedArray a = obtainStyledAttributes(new TypedValue().data, abSizeAttr);
        // Returns -1 when the theme defines no action bar size.
        final int actionBarHeight = a.getDimensionPixelSize(0, -1);
        // The TypedArray is recycled once read, as the framework requires.
        a.recycle();
        return actionBarHeight;
    }
    
    /**
     * Stores the new mode on the remote, then applies the same panel visibility as setup but with
     * the alternate switch listeners; a mode other than 1 or 2 is stored with no view change.
     */
    protected void setDeviceMode(int mode) 
    {
        remoteControl.setBackground(mode);
        if(remoteControl.getBackground() == 1) 
        {
            expandableView.setVisibility(LinearLayout.VISIBLE);
            expandableView2.setVisibility(LinearLayout.GONE);
            batteryLevel.setImageResource(R.drawable.remote_control_arrowup);
            switchBackLayout.setOnClickListener(new IrAltModeTwoClickListener(this));
        } else if(remoteControl.getBackground() == 2) 
        {
            expandableView2.setVisibility(LinearLayout.VISIBLE);
            expandableView.setVisibility(LinearLayout.GONE);
            batteryLevel.setImageResource(R.drawable.remote_control_arrowup);
            switchBackLayout2.setOnClickListener(new IrAltModeOneClickListener(this));
        }
    }
    
    /* build the IR command for the remote's device type and send it
     */
    protected void sendIrCode(final String code )
    {
        // The label is mapped back through the enum for the remote's type, TvCode or
        // AirConditionCode, with brand and codeset taken from the parsed remote.
        InfraRedRemote remote = null;
        // TV
        if ( remoteControl.getDeviceType() == IrDeviceType.DEVICE_TYPE_TV )
        {
            remote = new InfraRedRemote(remoteControl.getDeviceType(), remoteControl.getBrand(),
                    remoteControl.getCodeset(), TvCode.fromLabel(code) );
        }
        // Air Condition
        else if ( remoteControl.getDeviceType() == IrDeviceType.DEVICE_TYPE_AIR_CONDITION )
        {
            remote = new InfraRedRemote(remoteControl.getDeviceType(), remoteControl.getBrand(),
                    remoteControl.getCodeset(), AirConditionCode.fromLabel(code) );
        }
        // Sent through the scenario provider held in the shared application context.
        LYTApplicationContext.scenarioProvider.sendIrCommand(remote);
    }
    
    /**
     * Opens the device list with an explicit intent without finishing this activity, so it stays
     * on the back stack.
     */
    protected void openDevicesList()
    {
        Intent intent = new Intent();
        intent.setClass(IrRemoteControlActivity.this, DevicesListActivityV2.class );
        startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Title comes from application-wide state, so an installation must already be selected.
        setTitle(LYTApplicationContext.selectedInstallation.getAddress());
        setActionBarLogo(R.string.devices);     
       
        launchIntent = getIntent();
        context = this;
        
        try 
        {
            // The "rc" extra must hold the remote as a JSON string; a parse failure is logged
            // under this class's tag.
            remoteControl = new RemoteControlDevice(new JSONObject(launchIntent.getStringExtra("rc")));
        } 
        catch(JSONException e) 
        {
            Log.e("IrRemoteControlActivity", "Impossible to get RC obj from intent");
        }
        
        // Layout and setup are chosen together because each setup method looks up views that exist
        // only in its own layout.
        if ( remoteControl.getDeviceType() == IrDeviceType.DEVICE_TYPE_TV )
        {
            this.setContentView(R.layout.lyt_device_linear_with_expandble);
            setupTvControls();
        }
        else if (remoteControl.getDeviceType() == IrDeviceType.DEVICE_TYPE_AIR_CONDITION) 
        {
            this.setContentView(R.layout.remoteconditioner);
            setupAirConditionerControls();
        }
    }
    
    /**
     * Rebuilds the content view and every listener on each resume, so a first start sets them up
     * twice, in onCreate and then here; panels return to the mode stored on the remote, so a mode
     * chosen with setDeviceMode survives.
     */
    @Override
    protected void onResume() 
    {
        super.onResume();
        
        if ( remoteControl.getDeviceType() == IrDeviceType.DEVICE_TYPE_TV )
        {
            this.setContentView(R.layout.lyt_device_linear_with_expandble);
            setupTvControls();
        }
        else if (remoteControl.getDeviceType() == IrDeviceType.DEVICE_TYPE_AIR_CONDITION) 
        {
            this.setContentView(R.layout.remoteconditioner);
                    setupAirConditionerControls();
        }
    }
}
