/*
 * Names the three kinds of infrared device by label. fromLabel maps text back to a constant, and
 * IrProtocol sends getLabel's text as the device type.
 */
package com.valnofen.lyt.remote;

public enum IrDeviceType {

	//constants
	DEVICE_TYPE_TV("tv"),
	DEVICE_TYPE_AIR_CONDITION("aircondition"),
	DEVICE_TYPE_DECODER("decoder");
	
	/*************************************************************************************/
	
	private String label;
	
	/*************************************************************************************/
	
	private IrDeviceType(String label){
		
		this.label = new String(label);
	} //constructor
	
	/*************************************************************************************/
	
	public static IrDeviceType fromLabel(String label){
		IrDeviceType result = null;

		if (label != null) {
			for (IrDeviceType current : IrDeviceType.values()){
				// The scan is exact and case-sensitive: "tv" gives DEVICE_TYPE_TV, while "TV" or
				// null gives null.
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
		// Returns a copy, so compare results with equals.
		return new String(this.label);
	} //getLabel

	/*************************************************************************************/

}
