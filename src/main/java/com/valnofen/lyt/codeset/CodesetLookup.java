/*
 * Maps a brand and a numeric mode to the codeset labels available for that pair, and builds a new
 * list on each call. Only modes 0, 1 and 3 have entries, and only for the brands listed under
 * them. Every other mode, and any unlisted brand, gives an empty list rather than null. For
 * example, mode 0 with BRAND_LG yields the labels of CODESET_1 to CODESET_3, mode 1 with BRAND_LG
 * yields the first two, and mode 2 yields none.
 */
package com.valnofen.lyt.codeset;

import com.valnofen.lyt.remote.IrBrand;
import com.valnofen.lyt.remote.IrCodeset;

import java.util.ArrayList;

/**
 * Utility class that maps each {@link IrBrand} and mode to the list of 
 * codeset labels (see {@link IrCodeset}) of the brand for that mode.
 * 
 *
 */
public class CodesetLookup {
	
	
	/**
	 * A null brand throws NullPointerException in modes 0, 1 and 3, where the brand switch runs.
	 * Other modes return an empty list without reading the brand.
	 */
	public static ArrayList getCodesets(final IrBrand brand, final int mode) {
		ArrayList list = new ArrayList();
		
		switch(mode) {
		case 0:
			switch(brand) {
			case BRAND_LG:
				list.add(IrCodeset.CODESET_1.getLabel());
				list.add(IrCodeset.CODESET_2.getLabel());
				list.add(IrCodeset.CODESET_3.getLabel());
				break;
				
			case BRAND_SAMSUNG:
				list.add(IrCodeset.CODESET_1.getLabel());
				list.add(IrCodeset.CODESET_2.getLabel());
				list.add(IrCodeset.CODESET_3.getLabel());
				break;
				
			case BRAND_SHARP:
				list.add(IrCodeset.CODESET_1.getLabel());
				break;
			
			case BRAND_PHILIPS:
				list.add(IrCodeset.CODESET_1.getLabel());
				break;
	
			case BRAND_SONY:
				list.add(IrCodeset.CODESET_1.getLabel());	
				break;
				
			case BRAND_PANASONIC:
				list.add(IrCodeset.CODESET_1.getLabel());
				break;
			
			default:
				break;
			}
			break;
			
		case 1:
			switch(brand) {
			case BRAND_DAIKIN:
				list.add(IrCodeset.CODESET_1.getLabel());
				break;
							
			case BRAND_LG:
				list.add(IrCodeset.CODESET_1.getLabel());
				list.add(IrCodeset.CODESET_2.getLabel());
				break;
			
			case BRAND_DELONGHI:
				list.add(IrCodeset.CODESET_1.getLabel());
				break;
			
			case BRAND_SAMSUNG:
				list.add(IrCodeset.CODESET_1.getLabel());
				list.add(IrCodeset.CODESET_2.getLabel());
				break;
			
			
			default:
				break;
			}
			
			break;
			
		case 2:
			break;
			
		case 3:
			switch(brand) {
			case BRAND_ROKU:
				list.add(IrCodeset.CODESET_1.getLabel());
				break;
			default:
				break;
			}
			break;
			
		case 4:
			break;
			
		case 5:
			break;
			
		case 6:
			break;
			
		case 7:
			break;
			
		case 8:
			break;
			
		case 9:
			break;
			
		case 10:
			break;
			
		case 11:
			break;
			
		default:
			break;
			
		}
		
		return list;
	}
	
}
