/*
 * Names the supported infrared brands with display labels and a group number that several brands
 * share. fromLabel and getLabel convert between constant and label, and getCode exposes the
 * number. IrProtocol sends the label as BRAND.
 */
package com.valnofen.lyt.remote;

public enum IrBrand {
	
	BRAND_LG(0,"Lg"),
	BRAND_SAMSUNG(0,"Samsung"),
	BRAND_SHARP(1,"Sharp"),
	BRAND_PHILIPS(1,"Philips"),
	BRAND_SONY(1,"Sony"),
	BRAND_PANASONIC(1,"Panasonic"),
	BRAND_DELONGHI(2,"Delonghi"),
	BRAND_DAIKIN(2,"Daikin"),
	BRAND_ROKU(3,"Roku");
	
	/*************************************************************************************/
	
	private String label;
	/**
	 * Not unique: "Lg" and "Samsung" both hold 0, so a code cannot be turned back into a single
	 * brand the way a label can.
	 */
	private int code;
	
	/*************************************************************************************/
	
	private IrBrand(int code, String label){
		
		this.label = new String(label);
		this.code = code;
	} //constructor
	
	/*************************************************************************************/
	
	public static IrBrand fromLabel(String label){
		IrBrand result = null;

		if (label != null) {
			for (IrBrand current : IrBrand.values()){
				// Matching is exact and case-sensitive, so "Lg" finds BRAND_LG but "LG" returns
				// null.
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
		// Returns a copy, so compare it with equals rather than ==.
		return new String(this.label);
	} //getLabel

	/*************************************************************************************/

	public int getCode(){
		return this.code;
	} //getCode

	/*************************************************************************************/

	
}
