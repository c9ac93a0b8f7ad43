/*
 * Enumerates the four code sets, each with a distinct number from 0 to 3 and a label. Constants
 * can be looked up by number through fromCode or by label through fromLabel, and IrProtocol sends
 * the label as CODESET.
 */
package com.valnofen.lyt.remote;

public enum IrCodeset {
	
	//constants
	CODESET_1(0,"Codeset1"),
	CODESET_2(1,"Codeset2"),
	CODESET_3(2,"Codeset3"),
	CODESET_4(3,"Codeset4");
	
	/*************************************************************************************/
	
	private int code;
	private String label;
	
	/*************************************************************************************/
	
	private IrCodeset(int code, String label){
		this.code = code;
		this.label = new String(label);
	}	//constructor	
	
	/*************************************************************************************/

	public static IrCodeset fromCode(int code){
		IrCodeset result = null;
		
		// Negative numbers skip the scan and return null. Numbers 0 to 3 map to one constant each,
		// so fromCode(2) gives CODESET_3, and 4 or higher falls through the loop to null.
		if (code >= 0){
			for (IrCodeset current : IrCodeset.values()){
				if (current.getCode() == code){
					result = current;
					break;
				}
			}
		}
		
		return result;
	} //fromCode

	/*************************************************************************************/

	public static IrCodeset fromLabel(String label){
		IrCodeset result = null;

		if (label != null) {
			for (IrCodeset current : IrCodeset.values()){
				// Case-sensitive: "Codeset1" gives CODESET_1, while "codeset1" or null gives null.
				if (current.getLabel().compareTo(label) == 0){
					result = current;
					break;
				}
			}
		}

		return result;
	} //fromLabel

	/*************************************************************************************/

	public int getCode(){
		return this.code;
	} //getCode

	/*************************************************************************************/

	public String getLabel(){
		// A new String is returned on each call.
		return new String(this.label);
	} //getLabel

	/*************************************************************************************/

}
