/*
 * Lists the 24 TV infrared keys with numbers 0 to 24 (22 is not used) and text labels. fromLabel
 * maps a label back to its constant, and IrProtocol sends the label as IRCODE. Labels and numbers
 * 5 to 11 are the same as DecoderCode's navigation keys.
 */
package com.valnofen.lyt.remote;

public enum TvCode {

	//constants
	CODE_TV_ONOFF(0,"onoff"),
	CODE_TV_VOLUP(1,"volplus"),
	CODE_TV_VOLDOWN(2,"volminus"),
	CODE_TV_CHUP(3,"chplus"),
	CODE_TV_CHDOWN(4,"chminus"),
	CODE_TV_SELECT(5,"select"),
	CODE_TV_ARROWUP(6,"arrowup"),
	CODE_TV_ARROWDOWN(7,"arrowdown"),
	CODE_TV_ARROWLEFT(8,"arrowleft"),
	CODE_TV_ARROWRIGHT(9,"arrowright"),
	CODE_TV_MENU(10,"menu"),
	CODE_TV_EXIT(11,"exit"),
	CODE_TV_ONE(12,"one"),
	CODE_TV_TWO(13,"two"),
	CODE_TV_THREE(14,"three"),
	CODE_TV_FOUR(15,"four"),
	CODE_TV_FIVE(16,"five"),
	CODE_TV_SIX(17,"six"),
	CODE_TV_SEVEN(18,"seven"),
	CODE_TV_EIGHT(19,"eight"),
	CODE_TV_NINE(20,"nine"),
	CODE_TV_ZERO(21,"zero"),
	CODE_TV_INPUT(23,"input"),
	CODE_TV_INFO(24,"info");
	
	/****************************************************************************/
	private String label;
	private int code;
	/****************************************************************************/
	
	private TvCode(int code, String label){
		this.label = new String(label);
		this.code = code;
	}	//constructor
	
	/****************************************************************************/
	
	public static TvCode fromLabel(String label){
		TvCode result = null;

		if (label != null) {
			for (TvCode current : TvCode.values()){
				// A case-sensitive scan in declaration order. For example, "volplus" gives
				// CODE_TV_VOLUP, while "volup", "VolPlus" or null gives null.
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
		// Returns a new String on each call, so compare it with equals.
		return new String(this.label);
	} //getLabel
	
	/****************************************************************************/
}
