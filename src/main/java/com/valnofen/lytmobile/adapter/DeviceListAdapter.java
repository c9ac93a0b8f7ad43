/*
 * Binds a list of mixed device objects to row views for an Android list. getView inflates a new
 * row for every call, choosing the layout by application mode and by device kind. It fills a
 * PanelHolder and then branches on the device's runtime class to set status icons, readings and
 * control buttons, and to attach click listeners that carry the adapter and row position. The show
 * and hide helpers only toggle visibility on the holder held in the viewHolder field. They
 * therefore act on the row that getView is currently building, so they must run after that field
 * has been set. Later helper calls override the visibilities set by earlier ones, so the order of
 * calls inside each branch decides the final look.
 */
package com.valnofen.lytmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.valnofen.R;
import com.valnofen.lyt.remote.IrDeviceType;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lyt.device3.DlinkCamera;
import com.valnofen.lyt.device3.DropcamDevice;
import com.valnofen.lyt.device3.FoscamDevice;
import com.valnofen.lyt.device3.CapacitiveKeysDevice;
import com.valnofen.lyt.device3.OnboardDevice;
import com.valnofen.lyt.device3.RemoteControlDevice;
import com.valnofen.lyt.device3.Unit;
import com.valnofen.lyt.device3.ZBDevice;
import com.valnofen.lyt.device3.ZwDevice;
import com.valnofen.lyt.device.DeviceInfo;
import com.valnofen.lyt.log.device.RsDevice;
import com.valnofen.lyt.utilities.AppUtils;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.Language;
import com.valnofen.lytmobile.actions.DeviceUtils;

import netatmo.client.module.info.NetatmoModule;

/**
 * items is a raw ArrayList. Every element is cast to AbstractDevice in getView and getDevice, so
 * an element of any other type throws ClassCastException when its row is drawn.
 */
public class DeviceListAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * Holds the caller's list reference as passed in, and is replaced wholesale by setItems.
	 */
	private ArrayList items;
	/**
	 * The only call made on it here is onScenarioRemoved, fired after an expandable panel starts
	 * animating.
	 */
	PanelListener callback;
	private LayoutInflater inflater    ;
    /**
     * Set to the record or stop drawable while binding a recordable row, so it always reflects the
     * row bound most recently.
     */
    int mediaIconRes;
    /**
     * Holds the most recent ZBDevice bound with a non-null color and the LED_LIGHT_BULBS type.
     */
    private ZBDevice lastLedDevice;
    
	/**
	 * Reassigned at the start of every getView call, so the helper methods write into the row
	 * currently being built.
	 */
	PanelHolder viewHolder;
	/**
	 * Keeps the list reference as given rather than copying it, and gets the inflater from the
	 * context's system service.
	 */
	public DeviceListAdapter(Context c, ArrayList i, PanelListener cb) {

		this.context = c;
		this.items = i;
		this.callback=cb;
		 inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	 /**
	  * Does a depth-first search, matching tags with equals, so a view matches only when its tag
	  * equals the String given. A view group with no children gives an empty list. For example, a
	  * layout tagged "rc" that holds a button tagged "rc" yields [button, layout].
	  */
	 private static ArrayList findViewsByTag(ViewGroup parent, String tag) {
	        ArrayList views = new ArrayList();

	        int childCount = parent.getChildCount();

	        for (int i = 0; i < childCount; i++) {
	            View child = parent.getChildAt(i);

	            // If the child is a ViewGroup, then search recursively
	            if (child instanceof ViewGroup) {
	                // The recursion runs before the child's own tag check, which puts descendants
	                // ahead of their parent in the result.
	                views.addAll(findViewsByTag((ViewGroup) child, tag));
	            }

	            final Object tagObj = child.getTag();

	            // Untagged views return null from getTag and are skipped, so equals is never
	            // called on null.
	            if (tagObj != null && tagObj.equals(tag)) {
	                views.add(child);
	            }

	        }

	        return views;
	    }
	@Override
	public int getCount() {
		// The count follows the current items list, including a list swapped in through setItems.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the same cast element as getDevice, so getItem and getView always agree on which
		// device is at a position.
		return getDevice(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so no row can be told apart from another by its id.
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		// The raw list element is cast to the common device base type before any branching.
		AbstractDevice info = (AbstractDevice) items.get(position);
		View row;
		// Mode 1 selects the alternative item layout; every other mode uses the v4 layout.
		if(com.valnofen.lytmobile.settings.MobileApplication.getMode() == 1) {
			row  = inflater.inflate(R.layout.lyt_device_list_item_vodafone, parent, false);
		}
		else{
			row  = inflater.inflate(R.layout.lyt_device_list_item_v4, parent, false);}
		
		// A TV remote replaces the row just inflated with the expandable layout, which holds the
		// panels that bindExpandableControls looks up.
		if(info instanceof RemoteControlDevice)
			if(((RemoteControlDevice) info).getDeviceType() ==  IrDeviceType.DEVICE_TYPE_TV){
				row  = inflater.inflate(R.layout.lyt_device_linear_with_expandble, parent, false);
			}
	
		
		
		
		// Each call builds a new holder, and the lookups below find views by id inside this row
		// only.
		viewHolder = new PanelHolder();
		viewHolder.titleText = (TextView) row.findViewById(R.id.device_name_sx);
		viewHolder.subtitleText = (TextView) row.findViewById(R.id.device_name);
		viewHolder.arrowImage = (ImageView) row.findViewById(R.id.device_icon);
		viewHolder.labelFour = (TextView)row.findViewById(R.id.info_value);
		viewHolder.labelOne = (TextView)row.findViewById(R.id.info_label);
		viewHolder.labelTwo= (TextView) row.findViewById(R.id.action_label);
		viewHolder.labelThree = (TextView) row.findViewById(R.id.action_value);
		viewHolder.iconTwo = (ImageView) row.findViewById(R.id.action_button);
		viewHolder.iconThree= (ImageView) row.findViewById(R.id.action_button2);
		viewHolder.iconFour = (ImageView) row.findViewById(R.id.action_button3);
		viewHolder.rowOne = (LinearLayout) row.findViewById(R.id.background);
		viewHolder.rowTwo= (LinearLayout) row.findViewById(R.id.status_area);
		viewHolder.rowThree= (LinearLayout) row.findViewById(R.id.info_area);
		viewHolder.rowFour= (LinearLayout) row.findViewById(R.id.dynamic_area);
		viewHolder.rowFive= (LinearLayout) row.findViewById(R.id.static_area);
		viewHolder.logoImage = (ImageView) row.findViewById(R.id.battery_level);

		// The listed types get their own button listeners further down, so rowFour gets the
		// RowClickListener only for the other types.
		if(info.getType() != DeviceType.MICRO_MOTOR_CONTROLLER &&
				info.getType() != DeviceType.FOSCAM &&
				info.getType() != DeviceType.ONBOARD &&
				info.getType() != DeviceType.DLINK &&
				info.getType() != DeviceType.DROPCAM){
			viewHolder.rowFour.setOnClickListener(new RowClickListener(this).setIndex(position));
		}
		
		viewHolder.iconOne = (ImageView) row.findViewById(R.id.device_status);
		
		// Stores the holder on the row itself, alongside the holder kept in the field.
		row.setTag(viewHolder);

		
		// Resets the row to a baseline: hideAllControls hides the icons and labels, and
		// hideInfoArea hides the status and info rows. Each branch below then reveals only what it
		// needs.
		hideAllControls();
		hideInfoArea();
		// A DeviceInfo row fills both texts itself later on. Other devices show only the
		// description, and the title is made INVISIBLE so it keeps its space in the layout.
		if(info instanceof DeviceInfo == false)
		{
			viewHolder.subtitleText.setVisibility(View.VISIBLE);
			viewHolder.subtitleText.setText(info.getDescription());
			viewHolder.titleText.setVisibility(View.INVISIBLE);
		}
		// DeviceInfo rows overwrite this icon further down with the icon of their own device type.
		viewHolder.arrowImage.setImageResource(info.getType().iconRes);
		// Stores the row position as the status icon's tag.
		viewHolder.iconOne.setTag(position);
		// Clears any background first, because the colored bulb branches later replace it with a
		// round shape.
		viewHolder.iconOne.setBackgroundColor(Color.TRANSPARENT);
		DeviceType type = info.getType();
		// A sensor and a switch check both run when a type is both. A state of 0 picks the crossed
		// alarm or off image, and any other value picks the active image.
		if (info instanceof RsDevice) {
			RsDevice zwd = (RsDevice) info;

			if (type.isSensorOrAlarm()) {
				showAlarmStatus();
				if (zwd.getState() == 0)
					viewHolder.iconOne.setImageResource(R.drawable.alyt_alarm_x);
				else
					viewHolder.iconOne.setImageResource(R.drawable.alyt_alarm);
			}

			if (type.isSwitch()) {
				showOnOffButton();
				viewHolder.iconThree.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
				// Only a state of exactly 0 counts as off; any non-zero state shows dev_on.
				if(zwd.getState() ==  0)	viewHolder.iconThree.setImageResource(R.drawable.dev_off);
				else		viewHolder.iconThree.setImageResource(R.drawable.dev_on);
			}

		} else if (info instanceof CapacitiveKeysDevice) {

			CapacitiveKeysDevice zwd = (CapacitiveKeysDevice) info;
			 
			// A non-null keys program shows the modify icon on iconThree. The switch check below
			// can still replace it with an on or off image.
			if(zwd.getKeysProgram() != null){
				
			
				hideInfoArea();
				showOnOffButton();
				
					
				viewHolder.iconThree.setImageResource(R.drawable.modify2);
				viewHolder.iconThree.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
			}
			
			if (type.isSensorOrAlarm()) {
				showAlarmStatus();
				if (zwd.getState() == 0)
					viewHolder.iconOne.setImageResource(R.drawable.alyt_alarm_x);
				else
					viewHolder.iconOne.setImageResource(R.drawable.alyt_alarm);
			}
			
			if (type.isSwitch()) {
				showOnOffButton();
				viewHolder.iconThree.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
				 
				if(zwd.getState() == 0)		viewHolder.iconThree.setImageResource(R.drawable.dev_off);
				else		viewHolder.iconThree.setImageResource(R.drawable.dev_on);
			}
			 
			
			// Plus goes on iconTwo and minus on iconFour. showPlusMinus makes iconThree INVISIBLE,
			// so an on/off icon set above is hidden when a type is both a switch and a dimmer.
			if (type.isDimmer() ) {
				showPlusMinus();
				viewHolder.iconTwo.setImageResource(R.drawable.cruscotto_plus_att);
				viewHolder.iconFour.setImageResource(R.drawable.cruscotto_minus_att);
				viewHolder.iconTwo
						.setOnClickListener(new ItemSelectClickListener(this)
								.setIndex(position));
				viewHolder.iconFour
						.setOnClickListener(new ItemRemoveClickListener(this)
								.setIndex(position));
			}

		/**
		 * Z-wave Devices
		 */
		} else if (info instanceof ZwDevice) {
				// The first chain below chooses the status or info area, and the second chain
				// chooses the controls. The two are independent, so a sensor can also get switch
				// buttons.
				ZwDevice zwd = (ZwDevice) info;

				if (type.isSensorOrAlarm()) {
					showAlarmStatus();
					if (zwd.getState() == 0)
						viewHolder.iconOne.setImageResource(R.drawable.alyt_alarm_x);
					else
						viewHolder.iconOne.setImageResource(R.drawable.alyt_alarm);
					// A battery level of -100 means there is no reading, so the indicator stays
					// hidden.
					if(zwd.getBatteryLevel() != -100 ) {
						showBatteryLevel(zwd.getBatteryLevel());
					}
				}

				// show info
				else if (type.isMultiFunction()) {
					showInfoArea();
					// Watts take priority over energy. When both are 0 or below, the labels keep
					// their layout text; for example, a watt value of 12.5 shows "12.5 W".
					if(type == DeviceType.SMART_ENERGY_SWITCH || type == DeviceType.PLUG_IN_ON_OFF_MODULE || type == DeviceType.WALL_PLUG || type == DeviceType.POWER_READER){
							float watt = zwd.getWatts();
							float kwh = zwd.getEnergy();
							if (watt > 0) {
								viewHolder.labelOne
										.setText(context.getString(R.string.watt));
								viewHolder.labelFour.setText(watt + " W");
							} else if (kwh > 0) {
								viewHolder.labelOne
										.setText(context.getString(R.string.energy));
								viewHolder.labelFour.setText(kwh + " Kwh");
							}
					}
					else if(type == DeviceType.MICRO_ILLUMINATOR_G2 || 
							type == DeviceType.SMART_ENERGY_ILLUMINATOR || 
							type == DeviceType.GENERIC_DIMMER ) {
							// Negative values are clamped to 0, and the shown value is perc+1, so
							// a raw 0 shows "1 %" and a raw 98 shows "99 %".
							int perc = zwd.getDimmer(); //percentage from command class
							if(perc < 0) perc =  0;
							if(perc >= 0) { 
								viewHolder.labelOne.setVisibility(View.GONE);
								viewHolder.labelFour.setText((perc+1)+" %");
							}
					}
					else if(type == DeviceType.ZIPATO_BULB){
						// Uses the luminance cast to int, with the same +1 offset. The status icon
						// becomes a round shape tinted by DeviceUtils.toColor of the device's
						// color array, and the cast to GradientDrawable needs round_back to be a
						// shape drawable.
						showAlarmStatus();
						
						int perc = (int)zwd.getLuminance(); //percentage from command class
						if(perc < 0) perc =  0;
						viewHolder.labelOne.setVisibility(View.GONE);
						viewHolder.labelFour.setText((perc+1)+" %");

						viewHolder.iconOne.setImageDrawable(null);
						viewHolder.iconOne.setBackgroundResource(R.drawable.round_back);
						int[] colors = ((ZwDevice) info).getColor();
						viewHolder.iconOne.setOnClickListener(new FixedPositionClickListener(this,position));
						((GradientDrawable)viewHolder.iconOne.getBackground()).setColor(DeviceUtils.toColor(colors));
					}
					else if(type == DeviceType.TEMPERATURE_HUMIDITY){

							// Negative readings display as 0. Because 0 is assigned to a float,
							// -3.5 °C shows as " 0.0" followed by the Celsius symbol.
							float temp = zwd.getTemperature();
							if(temp < 0f) temp = 0;
							
							float humidity = zwd.getHumidity();
							if(humidity < 0f) humidity = 0;

							viewHolder.labelOne.setText(" "+temp+" "+Unit.Celsius.symbol);
							viewHolder.labelOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.temp_white_icon, 0, 0, 0);

							viewHolder.labelFour.setText(" "+humidity+" "+Unit.PERCENTAGE.symbol);
							viewHolder.labelFour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hum_white_icon, 0, 0, 0);
							
							if(zwd.getBatteryLevel() != -100 ) {
								showBatteryLevel(zwd.getBatteryLevel());
							}
					}
					else if(type == DeviceType.THERMOSTATIC_HEAD_DONFOSS || type == DeviceType.GENERIC_THERMOSTAT ){
						// showLabelsOnly runs first and showInfoArea second, so the icons end up
						// GONE and the info row visible. labelTwo is then hidden again, and
						// labelThree keeps only its drawables with empty text.
						float temp = zwd.getTemperature();
						if(temp < 0f) temp = 0;
						
						showLabelsOnly();
						showInfoArea();
						viewHolder.labelOne.setText(" "+temp+" "+Unit.Celsius.symbol);
						viewHolder.labelThree.setMaxLines(10);
						viewHolder.labelThree.setText("");
						viewHolder.labelThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.temp_white_icon, 0, R.drawable.freccia_temp, 0);                		
						viewHolder.labelTwo.setVisibility(View.GONE);
						
						if(zwd.getBatteryLevel() != -100 ) {
							showBatteryLevel(zwd.getBatteryLevel());
						}
					}

				}
				else if(type == DeviceType.SCREW_IN_ON_OFF){
					hideInfoArea();
				}
				else {
					// Other Z-Wave types lose the status image entirely.
					viewHolder.iconOne.setImageResource(0);
					hideInfoArea();
				}
				// show plus/minus 
				if (type.isDimmer()) {
					showPlusMinus();
					viewHolder.iconTwo.setImageResource(R.drawable.cruscotto_plus_att);
					viewHolder.iconFour.setImageResource(R.drawable.cruscotto_minus_att);
					// Z-Wave dimmers use the "Once" listener variants, while the other dimmer
					// branches use the plain select and remove listeners.
					viewHolder.iconTwo
							.setOnClickListener(new ItemSelectOnceClickListener(this)
									.setIndex(position));
					viewHolder.iconFour
							.setOnClickListener(new ItemRemoveOnceClickListener(this)
									.setIndex(position));

				}
				// show on/off 
				else if (type.isSwitch()) {
					showOnOffButton();
					viewHolder.iconThree.setBackgroundColor(context.getResources()
							.getColor(android.R.color.transparent));
					if(zwd.getState() ==  0)
						viewHolder.iconThree.setImageResource(R.drawable.dev_off);
					else
						viewHolder.iconThree.setImageResource(R.drawable.dev_on);
				} else if (type == DeviceType.MICRO_MOTOR_CONTROLLER) {

					// Up, stop and down go on iconTwo, iconThree and iconFour. rowFour got no row
					// listener for this type at the check above.
					showRollerControls();
					viewHolder.iconTwo.setImageResource(R.drawable.roller_shutter_up);
					viewHolder.iconThree
							.setImageResource(R.drawable.roller_shutter_stop);
					viewHolder.iconFour
							.setImageResource(R.drawable.roller_shutter_down);
					viewHolder.iconTwo
							.setOnClickListener(new ItemModeZeroClickListener(this)
									.setIndex(position));
					viewHolder.iconThree
							.setOnClickListener(new ItemModeOneClickListener(this)
									.setIndex(position));
					// The down button uses PositionClickListener with withPosition, unlike the
					// setIndex pattern used by the other buttons.
					viewHolder.iconFour
							.setOnClickListener(new PositionClickListener(this)
									.withPosition(position));
				}
		}
			 else if (info instanceof FoscamDevice || info instanceof OnboardDevice|| info instanceof DlinkCamera || info instanceof DropcamDevice) {
				// This branch resets the controls again and then shows iconTwo and iconFour.
				// iconFour gets its image and listeners only when DeviceUtils.ready is true;
				// otherwise it stays visible with the layout image and no listener.
				viewHolder.iconThree.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
				hideInfoArea();
				hideAllControls();
				showOnOffAndAction();
				viewHolder.iconTwo.setImageResource(R.drawable.ic_media_play);
				
				if(DeviceUtils.ready)
				{
				// Dispatches on getType rather than on the class, so each cast relies on the type
				// enum matching the runtime class.
				switch (info.getType()) {
				case FOSCAM:
									FoscamDevice fd= (FoscamDevice)info;

					// A recording device shows the stop image and any other shows the record
					// image, and mediaIconRes mirrors whichever is chosen.
					if(fd.isRec())		
								{		
									viewHolder.iconFour.setImageResource(R.drawable.media_stop);
									mediaIconRes = R.drawable.media_stop;
								}

								else{
									viewHolder.iconFour.setImageResource(R.drawable.media_rec);
									mediaIconRes = R.drawable.media_rec;
								}
							break;
			
				case ONBOARD:
					 OnboardDevice od= (OnboardDevice)info;
						if(od.isRec())		
						{		
						viewHolder.iconFour.setImageResource(R.drawable.media_stop);
							mediaIconRes = R.drawable.media_stop;
						}
						
									else{
											viewHolder.iconFour.setImageResource(R.drawable.media_rec);
											mediaIconRes = R.drawable.media_rec;
										}
									break;
					 
			case DLINK:
				DlinkCamera dd= (DlinkCamera)info;
						if(dd.getRecording())		
						{		
						viewHolder.iconFour.setImageResource(R.drawable.media_stop);
							mediaIconRes = R.drawable.media_stop;
						}
								else{
											viewHolder.iconFour.setImageResource(R.drawable.media_rec);
											mediaIconRes = R.drawable.media_rec;
								}
				break;
			case DROPCAM:
				DropcamDevice dropcamDevice= (DropcamDevice)info;
				if(dropcamDevice.isTagRecording())		
						{		
						viewHolder.iconFour.setImageResource(R.drawable.media_stop);
							mediaIconRes = R.drawable.media_stop;
						}
								else{
											viewHolder.iconFour.setImageResource(R.drawable.media_rec);
											mediaIconRes = R.drawable.media_rec;
								}
				break;

				default:
					break;
			
				}
				// The record button takes both a tap and a long press, each bound to this row's
				// position.
				viewHolder.iconFour.setOnClickListener(new RecordClickListener(this).setIndex(position));
				viewHolder.iconFour.setOnLongClickListener(new RecordLongClickListener(this).setIndex(position));
			
				}
				// The play listener is attached whether or not DeviceUtils.ready is set.
				viewHolder.iconTwo.setOnClickListener(new ItemClickListener(this)
																.setIndex(position));

			} else if (info instanceof RemoteControlDevice) {
				// Air-conditioner remotes show a down arrow on logoImage. Its listener is bound to
				// the device object rather than to a position.
				RemoteControlDevice d1 = (RemoteControlDevice) info;
				
				if (d1.getDeviceType() ==  IrDeviceType.DEVICE_TYPE_AIR_CONDITION){
					
					viewHolder.logoImage.setOnClickListener(new ItemDataClickListener(this,d1));

					viewHolder.logoImage.setVisibility(View.VISIBLE);

					viewHolder.logoImage.setImageResource(R.drawable.remote_control_arrowdown);
					
				} 
				// Every remote gets the generic switch image and the TaggedClickListener on
				// iconThree, whatever its device type.
				viewHolder.iconThree.setImageResource(R.drawable.generic_switch_x);
				viewHolder.iconThree.setContentDescription("onoff");
				showOnOffButton();
				viewHolder.iconThree.setOnClickListener(new TaggedClickListener(this).setIndex(position));
				
				// For TVs, the expandable layout was inflated earlier, so the panel ids exist.
				// rowTwo is shown explicitly because showOnOffButton does not touch it.
				if(d1.getDeviceType() ==  IrDeviceType.DEVICE_TYPE_TV){
					
					bindExpandableControls(d1, row, position);
					viewHolder.iconThree.setImageResource(R.drawable.generic_switch_x);
					viewHolder.rowTwo.setVisibility(View.VISIBLE);
					
				} 
				

			}
			/**
			 * Zigbee Devices
			 */
		 else if (info instanceof ZBDevice) {

				ZBDevice zwd = (ZBDevice) info;
				
				// A remote program takes priority over the alarm and info displays. The switch,
				// dimmer and color checks below are separate ifs and still run afterwards.
				if(zwd.getRemoteProgram() != null){
					
				
					hideInfoArea();
					showOnOffButton();
					
						
					viewHolder.iconThree.setImageResource(R.drawable.modify2);
				}
			/**
			 * Alarm
			 */
				else if (type.isSensorOrAlarm()) {
					showAlarmStatus();
					if (zwd.getState() == 0)
						viewHolder.iconOne.setImageResource(R.drawable.alyt_alarm_x);
					else
						viewHolder.iconOne.setImageResource(R.drawable.alyt_alarm);
				}
			/**
			 * Info Field
			 */
				else if (type.isMultiFunction()) {
					// show info
					if(type == DeviceType.BITRON_TEMP_HUM_902010_27){
						showInfoArea();
						float temp = zwd.getTemperature();
						if(temp < 0f) temp = 0;
						
						float humidity = zwd.getHumidity();
						if(humidity < 0f) humidity = 0;

						viewHolder.labelOne.setText(" "+temp+" "+Unit.Celsius.symbol);
						viewHolder.labelOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.temp_white_icon, 0, 0, 0);

						viewHolder.labelFour.setText(" "+humidity+" "+Unit.PERCENTAGE.symbol);
						viewHolder.labelFour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hum_white_icon, 0, 0, 0);
						
					}else
					if(type == DeviceType.BITRON_DIMMER_902010_26){
						showInfoArea();
						// The raw value is scaled from 0–255 with integer division and no +1
						// offset: 128*100/255 = 12800/255 = 50, which shows "50 %", and 255 shows
						// "100 %".
						int perc = zwd.getDimmer(); //percentage from command class
						if(perc < 0) perc =  0;
						if(perc >= 0) { 
							viewHolder.labelOne.setVisibility(View.GONE);
							viewHolder.labelFour.setText(((int)(perc*100/255))+" %");
						}
						
					}
					else if(type == DeviceType.BITRON_PLUG_902010_25){
						
						showInfoArea();
						// The raw reading is in tenths, so 235 shows "23.5 W". A value of 0 or
						// below leaves the labels at their layout text.
						float watt = zwd.getWatt();
						if(watt < 0) watt =  0;
						if(watt > 0) {
							viewHolder.labelOne.setText(context.getString(R.string.watt));
							viewHolder.labelFour.setText((float)(watt/10)+" "+"W");
						}
				
					
					} 

				}
			/**
			 * On/Off field
			 **/
				  if (type.isSwitch()) {
					// Because the switch and dimmer checks are both plain ifs, a type that is both
					// ends with showPlusMinus, which hides this on/off icon.
					showOnOffButton();
					viewHolder.iconThree.setBackgroundColor(context.getResources()
							.getColor(android.R.color.transparent));
					if(zwd.getState() ==  0)
						viewHolder.iconThree.setImageResource(R.drawable.dev_off);
					else
						viewHolder.iconThree.setImageResource(R.drawable.dev_on);
				} 

				  if (type.isDimmer()) {
					showPlusMinus();
					viewHolder.iconTwo.setImageResource(R.drawable.cruscotto_plus_att);
					viewHolder.iconFour.setImageResource(R.drawable.cruscotto_minus_att);
					viewHolder.iconTwo
							.setOnClickListener(new ItemSelectClickListener(this)
									.setIndex(position));
					viewHolder.iconFour
							.setOnClickListener(new ItemRemoveClickListener(this)
									.setIndex(position));
				}

				  // Needs a non-null color and the LED bulb type. showAlarmStatus reveals rowTwo,
				  // and the status icon becomes a round shape tinted from the device's color
				  // array.
				  if(((ZBDevice) info).getColor() != null && zwd.getType().equals(DeviceType.LED_LIGHT_BULBS)){
					  showAlarmStatus();
					  lastLedDevice = zwd;
		            	viewHolder.iconOne.setImageDrawable(null);
		            	viewHolder.iconOne.setBackgroundResource(R.drawable.round_back);
		            	int[] colors = ((ZBDevice) info).getColor();
		            	viewHolder.iconOne.setOnClickListener(new FixedPositionClickListener(this, position));
		            	((GradientDrawable)viewHolder.iconOne.getBackground()).setColor(DeviceUtils.toColor(colors));
		            }

			}
			else if (info instanceof DeviceInfo) 
			{
				// Title, subtitle and icon all come from DeviceInfo's own fields, replacing the
				// generic icon set earlier.
				DeviceInfo d = (DeviceInfo) info;
				viewHolder.subtitleText.setText(d.getDescription());
				viewHolder.titleText.setText(d.getModuleDescription());
				viewHolder.arrowImage.setImageResource(d.getDeviceType().getIconRes());
				String value = null;
				
				// Show a capability value in the info section
				if(d.getCapabilities().getInputs() != null && d.getCapabilities().getInputs().length != 0){
					//There is just one capability to use
					Capability cap = d.getCapabilities().getInput(0);
					// Only the first input capability is used. A null first input hides the info
					// area, and a null status list leaves the row as it is.
					if(cap != null)
					{
						String ref = cap.getValueName().key;
						JSONArray arr = d.getStatusList();
						if(arr != null){
							// Scans the status entries in order and takes the first one whose
							// value for the key is not null. An entry whose read throws is
							// skipped, and if none match, value stays null and nothing is shown.
							for(int j = 0; j < arr.length(); j++)
							{
								try {
									//Get ref value
										if(!arr.getJSONObject(j).isNull(ref))
										{
										value =  arr.getJSONObject(j).getString(ref);
										break;
										}

								} catch (JSONException e) {
								}
							}
							if(value != null)
							{
								// The checks run in order: a temperature key wins first, then the
								// module-info strings, and finally the generic value display.
								if(ref.contains("temperature") || ref.contains("TEMPERATURE")){
									
									showInfoArea();
									viewHolder.labelOne.setText(" "+value+" "+cap.getValueUnit().symbol);
									viewHolder.labelFour.setText(context.getString(R.string.detected));

								}
								else if(cap.getModuleInfo().equalsIgnoreCase("NEST_MODULE") || cap.getModuleInfo().equalsIgnoreCase("NETATMO_MODULE")){
										showInfoArea();
										viewHolder.labelFour.setText(cap.getDescription(Language.ENGLISH));
										viewHolder.labelOne.setVisibility(View.GONE);
										
										// A device without actions gets the gray status icon.
										if(d.isHasActions() != true){
											viewHolder.iconOne.setImageResource(R.drawable.nest_gray);
										}
										
										if(value.equals("emergency")){//Red
											viewHolder.labelFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nest_red, 0, 0);
										}else if (value.equals("warning")){//Yellow
											viewHolder.labelFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nest_yellow, 0, 0);
										}
										else if (value.equals("ok")){//Green
											viewHolder.labelFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.nest_green, 0, 0);
										}									
								}

								else if(cap.getModuleInfo().equalsIgnoreCase("WEMO_MODULE")){
									// This module is only handled for state keys. Only the exact
									// string "false" shows off, and any other value shows on.
									if(ref.contains("state") || ref.contains("STATE")){									
										showOnOffButton();
										showAlarmStatus();
										viewHolder.iconThree.setBackgroundColor(context.getResources()
												.getColor(android.R.color.transparent));
										if(value.equals("false"))
											viewHolder.iconThree.setImageResource(R.drawable.dev_off);
										else 
											viewHolder.iconThree.setImageResource(R.drawable.dev_on);

									}
								}
								else{//is another kind of value
									// Shows the value followed by a space and the unit symbol;
									// with no unit, a value of "42" shows "42 ".
									showInfoArea();
									{
										viewHolder.labelOne.setText(cap.getLocalizedDescription());
									}
									
									String state ="";
									if(cap.getValueUnit() != null){
										state =cap.getValueUnit().symbol;
									}
									viewHolder.labelFour.setText(value+" "+state);
								}
							}

						}
					}
					else{
						hideInfoArea();
					}
				}

				//Show a capability value in the action section
				if(d.getCapabilities().getOutputs() != null && d.getCapabilities().getOutputs().length!= 0){
				// Only the first output is used, and value is reset to null so a reading from the
				// input section cannot carry over.
				Capability writableCap = d.getCapabilities().getOutput(0);
					if(writableCap != null && writableCap.getValueName() != null)
					{
						String refWrite = writableCap.getValueName().key;
						JSONArray arrWrite = d.getStatusList();
						value = null;
						if(arrWrite != null){
							for(int j = 0; j < arrWrite.length(); j++)
							{
								try {
									//Get ref value	
										if(!arrWrite.getJSONObject(j).isNull(refWrite))
										{
										value =  arrWrite.getJSONObject(j).getString(refWrite);
										break;
										}

								} catch (JSONException e) {
									// A failing read sets value to null and the scan moves on to
									// the next entry.
									value = null;
								}
							}
							if(value != null)
							{
							 
								// Only list-type capabilities are shown. The value must contain
								// ':' or val[1] throws, and "Mode:Away" shows "Mode" on labelTwo
								// and "Away" on labelThree; any parts after the second are
								// ignored.
								if(writableCap.getCapabilityType().equals(CapabilityType.CAPABILITY_LIST))
								{
							 
									showLabelsOnly();
									String[] val = value.split(":");
									String action = val[1];
									String state = action;

									// For the module named by NetatmoModule, the state gets the
									// Celsius symbol, so "Setpoint:21" shows 21 followed by it.
									if(writableCap.getModuleInfo().equals(NetatmoModule.getModuleName())){
										state += " "+Unit.Celsius.symbol;
									}
									
									viewHolder.labelTwo.setText(val[0]);
									viewHolder.labelThree.setText(state);
								}
							}
						}

					}
				}
				
				

			}else{
				// For any other class, the info area is hidden and the status image is cleared.
				hideInfoArea();
				viewHolder.iconOne.setImageBitmap(null);
			}
		
		
		// Row backgrounds alternate by position parity, and position 0 counts as even.
		if(position % 2 == 0) row.setBackgroundResource(R.drawable.even_trans_white_shape);
		else row.setBackgroundResource(R.drawable.odd_transl_white_shape);

		// Fonts are applied after the text is set, to the same six labels on every row.
		AppUtils.applyFuturaExtendedFont(viewHolder.subtitleText, context);
		AppUtils.applyFuturaExtendedFont(viewHolder.titleText, context);
		AppUtils.applyFuturaObliqueFont(viewHolder.labelOne, context);
		AppUtils.applyFuturaExtendedFont(viewHolder.labelFour, context);
		AppUtils.applyFuturaExtendedFont(viewHolder.labelTwo, context);
		AppUtils.applyFuturaObliqueFont(viewHolder.labelThree, context);

		
		
		return row;
	}
	
	public AbstractDevice getDevice(int index) {
		// An index outside the list throws IndexOutOfBoundsException from ArrayList.get.
		return (AbstractDevice) items.get(index);
	}
	
	 /**
	  * Maps the level to five buckets: 0–20, 21–40, 41–60, 61–90 and 91–100, so 75 shows
	  * iconbattery04. A value outside 0–100 leaves the indicator visible with the layout image.
	  */
	 void showBatteryLevel(int batLevel) {
		 viewHolder.logoImage.setVisibility(View.VISIBLE);
		 viewHolder.logoImage.bringToFront();
		 if(batLevel <=20 && batLevel >= 0) {
			 viewHolder.logoImage.setImageResource(R.drawable.iconbattery01);
		 }
		 else if(batLevel <=40 && batLevel > 20) {
			 viewHolder.logoImage.setImageResource(R.drawable.iconbattery02); 
		 }
		 else if(batLevel <=60 && batLevel > 40) {
			 viewHolder.logoImage.setImageResource(R.drawable.iconbattery03); 
		 }
		 else if(batLevel <=90 && batLevel > 60) {
			 viewHolder.logoImage.setImageResource(R.drawable.iconbattery04); 
		 }
		 else if(batLevel <=100 && batLevel > 90) {
			 viewHolder.logoImage.setImageResource(R.drawable.iconbattery05); 
		 }
	 }
	 
	public void showLabelsOnly(){
		
		// Hides all three icons and shows both action labels, while leaving the status and info
		// rows as they are.
		viewHolder.iconTwo.setVisibility(View.GONE);
		viewHolder.iconThree.setVisibility(View.GONE);
		viewHolder.iconFour.setVisibility(View.GONE);
		viewHolder.labelTwo.setVisibility(View.VISIBLE);
		viewHolder.labelThree.setVisibility(View.VISIBLE);
		 
		
	}
	public void setItems(ArrayList objs) {
		// Replaces the list reference without copying and asks the list view to redraw every row.
		items = objs;
		notifyDataSetChanged();
		
	}

	// Utility functions to quickly show and hide elements
	public void showInfoArea(){
		
		// Leaves iconThree as it was, so an on/off button stays visible next to the info row.
		viewHolder.iconTwo.setVisibility(View.GONE);
		viewHolder.iconFour.setVisibility(View.GONE);
		viewHolder.rowTwo.setVisibility(View.GONE);
		viewHolder.rowThree.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Looks up the two expandable panels, their switch-back rows and every view tagged "rc" in the
	 * row. The device's visible flag and background value of 1 or 2 choose which panel to show and
	 * which slide animation to play. Any other background value changes neither panel, but the
	 * status icon still gets the toggle listener at the end.
	 */
	private void bindExpandableControls(final RemoteControlDevice device,final View itemView,final int pos){
		
		viewHolder.rowSix = (LinearLayout) itemView.findViewById(R.id.expandbleview);
		viewHolder.rowSeven= (LinearLayout) itemView.findViewById(R.id.expandbleview2); 
		viewHolder.iconThree.setImageResource(R.drawable.generic_switch_x);
    	viewHolder.rowTwo.setVisibility(View.VISIBLE);
    	viewHolder.itemList = new ArrayList();
    	// All "rc"-tagged views share the single listener created below, bound to this row's
    	// position.
    	viewHolder.itemList = DeviceListAdapter.findViewsByTag((ViewGroup)itemView, "rc");
    	viewHolder.rowEight = (LinearLayout) itemView.findViewById(R.id.switchback);
	    viewHolder.rowNine = (LinearLayout) itemView.findViewById(R.id.switchback2);
    	
    	View.OnClickListener mCl = new TaggedItemClickListener(this).setIndex(pos);
    	for(View item:(ArrayList<View>) viewHolder.itemList){
    		item.setOnClickListener(mCl);
    	}
    	
    	// When visible, the panel slides down and the arrow points up. Background 1 uses rowSix
    	// with rowEight's ModeTwo listener, and background 2 uses rowSeven with rowNine's ModeOne
    	// listener.
    	if(device.isVisible()){
    		if(device.getBackground()==1){

		    	viewHolder.rowSix.setVisibility(View.VISIBLE);
	        	viewHolder.rowSeven.setVisibility(View.GONE);
	        	viewHolder.iconOne.setImageResource(R.drawable.remote_control_arrowup);
		        viewHolder.rowEight.setOnClickListener(new ModeTwoClickListener(this).setIndex(pos));
		        // The animation and the onScenarioRemoved callback happen only when the device's
		        // animate flag is set.
		        if(device.isAnimate()){
		        	Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.slide_down);
		        	 if(myAnim != null){
		 				myAnim.reset();
		 				 if( viewHolder.rowSix != null)
		 				{
		 					 viewHolder.rowSix.clearAnimation();
		 					 viewHolder.rowSix.startAnimation(myAnim);
		 					 callback.onScenarioRemoved(device);
		 				}
		 			  }
		        }

    		}
    		else if(device.getBackground()==2){
		    	viewHolder.rowSeven.setVisibility(View.VISIBLE);
		    	viewHolder.rowSix.setVisibility(View.GONE);
		    	viewHolder.iconOne.setImageResource(R.drawable.remote_control_arrowup);
		    	viewHolder.rowNine.setOnClickListener(new ModeOneClickListener(this).setIndex(pos));
		        if(device.isAnimate()){
		        	Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.slide_down);
		        	 if(myAnim != null){
		 				myAnim.reset();
		 				 if( viewHolder.rowSeven != null)
		 				{
		 					 viewHolder.rowSeven.clearAnimation();
		 					 viewHolder.rowSeven.startAnimation(myAnim);
		 					 callback.onScenarioRemoved(device);
		 				}
		 			  }
		        }

    		}
    	}
		else{

			// When not visible, the arrow points down, and the panel is made visible only inside
			// the animate block. There it slides up with an end listener attached. Without
			// animate, only the other panel is hidden.
			viewHolder.iconOne.setImageResource(R.drawable.remote_control_arrowdown);      			
			

			if(device.getBackground()==1){
				viewHolder.rowSeven.setVisibility(View.GONE);
				if(device.isAnimate()){
	        	Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.slide_up);

				viewHolder.rowSix.setVisibility(View.VISIBLE);
				 if(myAnim != null){
	 				myAnim.reset();
	 				 if( viewHolder.rowSix != null)
	 				{
	 					 viewHolder.rowSix.clearAnimation();
	 					 viewHolder.rowSix.startAnimation(myAnim);
	 					 callback.onScenarioRemoved(device);
	 				}
	 			  }
				
				myAnim.setAnimationListener(new HideOnAnimationEndListener(this));
				}

    		}
    		else if(device.getBackground()==2){
    			viewHolder.rowSix.setVisibility(View.GONE);

    			if(device.isAnimate()){
	        	Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.slide_up);
	        	viewHolder.rowSeven.setVisibility(View.VISIBLE);
	        	 if(myAnim != null){
		 				myAnim.reset();
		 				 if( viewHolder.rowSeven != null)
		 				{
		 					 viewHolder.rowSeven.clearAnimation();
		 					 viewHolder.rowSeven.startAnimation(myAnim);
		 					 callback.onScenarioRemoved(device);
		 				}
		 			  }
	        	
	        	myAnim.setAnimationListener(new SecondHideAnimationListener(this));
    		}

		}
    }
		
		// Whatever the visible and background values, the status icon toggles this device through
		// a listener bound to it and to the position.
		viewHolder.iconOne.setOnClickListener(new ToggleClickListener(
				this,device).setIndex(pos));
	
	}
	private void showPlusMinus() {
		// Hides labelTwo and shows plus and minus. iconThree is made INVISIBLE rather than GONE,
		// so it keeps its slot between the two buttons.
		viewHolder.labelTwo.setVisibility(View.GONE);
		viewHolder.iconTwo.setVisibility(View.VISIBLE);
		viewHolder.iconFour.setVisibility(View.VISIBLE);
		viewHolder.iconThree.setVisibility(View.INVISIBLE);
	}

	public void showOnOffButton(){
		// iconTwo and iconFour become INVISIBLE, not GONE, so iconThree stays at its position in
		// the layout.
		viewHolder.labelTwo.setVisibility(View.GONE);
		viewHolder.iconThree.setVisibility(View.VISIBLE);
		viewHolder.iconTwo.setVisibility(View.INVISIBLE);
		viewHolder.iconFour.setVisibility(View.INVISIBLE);
	}
	
	public void hideInfoArea(){
		// Hides both the status and info rows plus the side icons, while leaving iconThree and the
		// labels as they were.
		viewHolder.iconTwo.setVisibility(View.GONE);
		viewHolder.iconFour.setVisibility(View.GONE);
		viewHolder.rowThree.setVisibility(View.GONE);
		viewHolder.rowTwo.setVisibility(View.GONE);
	}
	public void hideAllControls(){
		
		// Hides every icon and both action labels, without touching the status or info rows.
		viewHolder.iconTwo.setVisibility(View.GONE);
		viewHolder.iconThree.setVisibility(View.GONE);
		viewHolder.iconFour.setVisibility(View.GONE);
		viewHolder.labelTwo.setVisibility(View.GONE);
		viewHolder.labelThree.setVisibility(View.GONE);
		
	}

	public void showOnOffAndAction() {
		// This is the reverse of showOnOffButton: the two side buttons are shown and the middle
		// icon keeps its space while hidden.
		viewHolder.labelTwo.setVisibility(View.GONE);
		viewHolder.iconThree.setVisibility(View.INVISIBLE);
		viewHolder.iconTwo.setVisibility(View.VISIBLE);
		viewHolder.iconFour.setVisibility(View.VISIBLE);
	}

	public void showAlarmStatus() {
		// Shows the status row and hides the info row. iconTwo keeps its space while iconFour
		// collapses.
		viewHolder.rowThree.setVisibility(View.GONE);
		viewHolder.iconTwo.setVisibility(View.INVISIBLE);
		viewHolder.iconFour.setVisibility(View.GONE);
		viewHolder.rowTwo.setVisibility(View.VISIBLE);
		
		
	}
	
	/**
	 * Show roller controls
	 */
	private void showRollerControls() {
		// Unlike showPlusMinus, all three buttons are made visible for the up, stop and down
		// actions.
		viewHolder.labelTwo.setVisibility(View.GONE);
		viewHolder.iconTwo.setVisibility(View.VISIBLE);
		viewHolder.iconFour.setVisibility(View.VISIBLE);
		viewHolder.iconThree.setVisibility(View.VISIBLE);
		
	}

}
