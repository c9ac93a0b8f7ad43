package com.valnofen.lyt.device3;

/**
 * The KeyPair class describes a pair of values (key, value).
 */
public class KeyPair{
	/** The key of the pair */
	public String key;
	/** The value of the pair */
	public String value;
}
