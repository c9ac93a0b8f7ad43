/*
 * Lists the decoder infrared keys with numbers and text labels. The numbers and labels 5 to 11
 * match TvCode's, so the IRCODE text sent for a decoder key can equal that of a TV key, and only
 * the TYPE parameter tells them apart.
 */
package com.valnofen.lyt.remote;

public enum DecoderCode {

	//constants
	CODE_DECODER_ENTER(5,"select"),
	CODE_DECODER_ARROWUP(6,"arrowup"),
	CODE_DECODER_ARROWDOWN(7,"arrowdown"),
	CODE_DECODER_ARROWLEFT(8,"arrowleft"),
	CODE_DECODER_ARROWRIGHT(9,"arrowright"),
	CODE_DECODER_MENU(10,"menu"),
	CODE_DECODER_EXIT(11,"exit"),
	CODE_DECODER_PLAY(25,"play"),
	CODE_DECODER_FORWARD(26,"forward"),
	CODE_DECODER_REWIND(27,"rewind"),
	CODE_DECODER_HOME(28,"home");
	
	/****************************************************************************/
	
	private String label;
	private int code;
	
	/****************************************************************************/
	
	private DecoderCode(int code, String label){
		this.label = new String(label);
		this.code = code;
	}	//constructor
	
	/****************************************************************************/
	
	public static DecoderCode fromLabel(String label){
		DecoderCode result = null;

		// A case-sensitive scan that returns the first match. For example, "select" gives
		// CODE_DECODER_ENTER, and null or an unmatched label gives null.
		if (label != null) {
			for (DecoderCode current : DecoderCode.values()){
				if (current.getLabel().compareTo(label) == 0){
					result = current;
					break;
				}
			}
		}

		return result;
	} //fromLabel
	
	/****************************************************************************/

	public String getLabel(){
		// A new String is returned on each call.
		return new String(this.label);
	} //getLabel
	
	/****************************************************************************/

}
