/*
 * Static byte helpers for unsigned conversion and hex dumps.
 */
package com.valnofen.util;

public class ByteUtil 
{
	public static int toUnsigned(byte b){
		// The mask removes sign extension, so -1 gives 255 and 127 stays 127.
		return b & 0xFF;
	}
	
	public static String toHexDump(byte[] bytes){
		if(bytes != null ){
			StringBuilder builder = new StringBuilder();
			for(byte bb: bytes){
				builder.append("0x");
				// Hex digits are not zero-padded: 5 prints as 0x5 and 255 as 0xff.
				builder.append(Integer.toHexString(toUnsigned(bb)));
				builder.append(", ");
			}
			return builder.toString();
		}
		// A null array returns null, an empty one returns an empty string, and every byte,
		// including the last, is followed by a comma and a space.
		return null;
	}
	
}
