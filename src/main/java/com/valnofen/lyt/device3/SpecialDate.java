package com.valnofen.lyt.device3;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialDate implements Comparable{

	String name;
	int day;
	int month;
	int year;

	public SpecialDate(int d,int m,int y){
		day=d;
		month=m;
		year=y;
	}

	public SpecialDate(String n,int d,int m,int y){
		this(d,m,y);
		name=n;
	}

	/**
	 * Missing keys throw JSONException from the checks, before the try below is reached.
	 */
	public SpecialDate(JSONObject jsonObj) throws JSONException {

		if(jsonObj.getString("TAG_NAME") == null) throw new IllegalArgumentException("Error during date's creation: the name is null!");

		// Only the 1..31 range is checked, not the month's length, so day 31 with month 2 passes.
		if((jsonObj.getInt("TAG_DAY") <= 0) || (jsonObj.getInt("TAG_DAY") > 31) )  {
			throw new IllegalArgumentException("Error during date's creation: the day is wrong!");
		}
		if((jsonObj.getInt("TAG_MONTH") <= 0) || (jsonObj.getInt("TAG_MONTH") > 12) )
			throw new IllegalArgumentException("Error during date's creation: the month is wrong!");
		// The year only has to be positive.
		if(jsonObj.getInt("TAG_YEAR") <= 0)
			throw new IllegalArgumentException("Error during date's creation: the year is wrong!");


		try {
			this.name 	= jsonObj.getString("TAG_NAME");
			this.day	= jsonObj.getInt("TAG_DAY");
			this.month 	= jsonObj.getInt("TAG_MONTH");
			this.year 	= jsonObj.getInt("TAG_YEAR");
		} catch (JSONException e) {
			Log.e("DateObj", "Problemi nell'ottenimento di uno dei parametri dal JSON!");
			throw new JSONException("Problemi nell'ottenimento di uno dei parametri dal JSON!");
		}


	}

	/*  returns
        -1 if this date is earlier than d1
         0 if this date and d1 are the same date
         1 if this date is later than d1
     */
	public int compareDate(SpecialDate d1){
		int result = 0;


		//If the first compared date has a lower year set the result as -1
		if((this.year)<d1.year){
			result = -1;
		}
		//If the first compared date has a greater year set the result as 1
		else if ((this.year)>d1.year){
			result = 1;
		}
		//If the years are equals, goes on...
		else{
			//If the first compared date has a lower month set the result as -1
			if(this.month < d1.month){
				result = -1;
			}
			//If the first compared date has a greater month set the result as 1
			else if((this.month) > d1.month){
				result = 1;
			}
			//If the months are equals, goes on...
			else{
				//if the first compared date has a lower day set the result as -1
				if((this.day) < (d1.day)){
					result = -1;
				}
				//If the first compared date has a greater day set the result as 1
				else if((this.day) > d1.day){
					result = 1;
				}
				else{
					result = 0;
				}
			}
		}

		return result;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public JSONObject toJson(){

		JSONObject jsonObj = new JSONObject();
		// A null name is replaced for good, not just in the output.
		if(name == null) name = "SpecialDay";

		// The same ranges as the JSON constructor; the exception carries no message.
		if((this.day <= 0) || (this.day > 31) || (this.month <= 0) || (this.month > 12) || (this.year <= 0)){
			Log.e("DateObj", "Error during jason creation: name is null or date not valid!");
			throw new IllegalArgumentException();
		}
		try {
			jsonObj.put("TAG_NAME", name);
			jsonObj.put("TAG_DAY",   this.day);
			jsonObj.put("TAG_MONTH", this.month);
			jsonObj.put("TAG_YEAR",  this.year);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return jsonObj;
	}

	@Override
	public int compareTo(Object o) {
		// Throws ClassCastException for anything that is not a SpecialDate.
		return compareDate((SpecialDate) o);
	}

	@Override
	public boolean equals(Object o) {
		// Compares only day, month and year, so dates with different names are equal.
		SpecialDate d1 = (SpecialDate) o;

		//if the date's year, month and day are the same then are equals
		if((d1.year == this.year) && (d1.month == this.month) && (d1.day == this.day)){
			return true;
		}
		else{
			return false;
		}
	}

	@Override
	public String toString(){

		// No zero padding, so day 5 of month 3 prints as "5/3/" followed by the year.
		if(this.name != null) return this.name + " (" + this.day + "/" + this.month + "/" + this.year + ")";
		else return this.day + "/" + this.month + "/" + this.year;

	}
}
