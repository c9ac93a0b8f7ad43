/*
 * Holds a byte payload with a label, a description and an encryption flag, and stamps the creation
 * time when built; only the description and the data can be read back.
 */
package com.valnofen.lyt.device3;

import java.util.Date;

public class DataPacket {

	private String label;
	private String description;
	private byte[] data;
	private boolean encrypted;
	private Date created;
	
	public DataPacket(String label, String description, byte[] data, boolean encrypted) {
		this.label = label;
		this.description = description;
		this.data = data;
		this.encrypted = encrypted;
		
		this.created = new Date();
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the data
	 */
	public byte[] getData() {
		return data;
	}
	
	
}
