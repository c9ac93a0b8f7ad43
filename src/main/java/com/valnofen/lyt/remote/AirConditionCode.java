/*
 * Lists the air-conditioner infrared keys, each with a number and a text label. fromLabel turns a
 * label back into its constant, and getLabel supplies the text that IrProtocol sends as IRCODE.
 */
package com.valnofen.lyt.remote;

public enum AirConditionCode {

	CODE_AIR_POWER(0,"power"),
	CODE_AIR_COOL(1,"cool"),
	CODE_AIR_FAN(2,"fan"),
	CODE_AIR_SWING(3,"swing"),
	CODE_AIR_FAN_SPEED(4,"fan_speed"),
	CODE_AIR_POWER_LONG(5,"power_long"),
	CODE_AIR_POWER_SUSTAIN(6,"power_sustain"),
	CODE_AIR_SLEEP(7,"sleep"),
	CODE_AIR_TEMPPLUS(8,"tempplus"),
	CODE_AIR_TEMPMINUS(9,"tempminus"),
	CODE_AIR_DRY(10,"dry"),
	CODE_AIR_MODE(11,"mode");

	
	/*************************************************************************************/
	
	private String label;
	private int code;
	
	/*************************************************************************************/
	
	private AirConditionCode(int code, String label){
		
		this.label = new String(label);
		this.code = code;
	} //constructor
	
	/*************************************************************************************/
	
	public static AirConditionCode fromLabel(String label){
		AirConditionCode result = null;

		// A case-sensitive linear scan in declaration order. For example, "fan_speed" gives
		// CODE_AIR_FAN_SPEED, while "Fan_speed", an unknown label or null gives null.
		if (label != null) {
			for (AirConditionCode current : AirConditionCode.values()){
				if (current.getLabel().compareTo(label) == 0){
					result = current;
					break;
				}
			}
		}

		return result;
	} //fromLabel
	
	/*************************************************************************************/

	public String getLabel(){
		// Returns a fresh copy each time, so compare it with equals.
		return new String(this.label);
	} //getLabel

	/*************************************************************************************/

}
