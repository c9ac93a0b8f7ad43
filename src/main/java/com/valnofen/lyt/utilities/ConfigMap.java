/*
 * A map from list type to a raw list of items received for that type, with typed views over it.
 * Items are added through addItem, which creates each list on first use. The filter, event and
 * notification methods read the lists back and cast or wrap the items, so each list must hold the
 * kind of object its reader expects.
 */
package com.valnofen.lyt.utilities;

import com.valnofen.lyt.protocol.getlist.ListType;
import com.valnofen.lyt.notification.EventRecord;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.LytEvent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ConfigMap extends HashMap<ListType,ArrayList> {

	/**
	 * Concatenates lists in ListType declaration order; types with no entry add nothing.
	 */
	public ArrayList getAll() {
		ArrayList<Object> list = new ArrayList<Object>();
		ListType[] t = ListType.values();
		for (ListType l : t) {
			ArrayList items = getByType(l);
			if (items != null) {
				list.addAll(items);
			}
		}
		return list;
	}

	/**
	 * A missing type yields a new empty list that is not stored, so adding to it does not change
	 * the map.
	 */
	public ArrayList getByType(ListType type)
	{
		ArrayList itemList = new ArrayList();

		if(get(type) != null)
			itemList = (ArrayList)get(type);

		return itemList;
	}

	/**
	 * Null objects are ignored and no empty list is created for them; the first item for a type
	 * creates and stores its list.
	 */
	public void addItem(ListType type, Object object)
	{
		ArrayList objectList = get(type);

		if(object != null)
		{
			if(objectList == null)
				objectList = new ArrayList();

			objectList.add(object);
			put(type, objectList);
		}
	}

	/**
	 * Every stored item, of any type, is cast to AbstractDevice. Input-output devices appear here
	 * and in the output list.
	 */
	public ArrayList getInputFilters() {
		ArrayList<AbstractDevice> input = new ArrayList<AbstractDevice>();

		ArrayList<AbstractDevice> all = getAll();
		for (int i = 0; i < all.size(); i++) {
			AbstractDevice ad = all.get(i);
			if (ad.getType().filterMode == FilterMode.FILTER_INPUT || ad.getType().filterMode == FilterMode.FILTER_INPUT_OUTPUT) {
				input.add(ad);
			}
		}
		return input;
	}

	/**
	 * Mirror of getInputFilters for the output side, with the same rule that all stored items must
	 * be devices.
	 */
	public ArrayList getOutputFilters() {
		ArrayList<AbstractDevice> list = getAll();
		ArrayList<AbstractDevice> output = new ArrayList<AbstractDevice>();

		for (int i = 0; i < list.size(); i++) {
			AbstractDevice ad = list.get(i);
			if (ad.getType().filterMode == FilterMode.FILTER_OUTPUT || ad.getType().filterMode == FilterMode.FILTER_INPUT_OUTPUT) {
				output.add(ad);
			}
		}

		return output;
	}

	//When configMap map receive the event list gives the array list of LytEvents objects
	public  ArrayList<LytEvent> getEvents(){
		// Each TYPE_EVENT entry must be a JSONObject and is wrapped in a new LytEvent, in stored
		// order.
		ArrayList<LytEvent> eventList = new ArrayList<LytEvent>();
		ArrayList<JSONObject> eventlist = getByType(ListType.TYPE_EVENT);

		for(JSONObject o : eventlist){
			LytEvent e = new LytEvent(o);
			eventList.add(e);
		}

		return eventList;
	}

	/**
	 * Each TYPE_NOTIFICATION entry must be a JSONObject and is wrapped in an EventRecord.
	 */
	public  ArrayList<EventRecord> getNotifications(){
		ArrayList<EventRecord> eventList = new ArrayList<EventRecord>();
		ArrayList<JSONObject> eventsArray = getByType(ListType.TYPE_NOTIFICATION);
		for(JSONObject o : eventsArray){
			EventRecord e = new EventRecord(o);
			eventList.add(e);
		}
		return eventList;
	}
	
	/**
	 * Returns the stored list itself when present, so changes to it show in the map.
	 */
	public ArrayList getWifiNetworks() {
		ArrayList wifiNetworks = getByType(ListType.TYPE_WIFI_NETWORK);
		return wifiNetworks;
	}
}
