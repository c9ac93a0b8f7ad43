package com.valnofen.lyt.protocol.getlist;

/**
 *Denotes the category of items managed by the Server that can be listed.
 */
public enum ListCategory {
	
	/** The device category. */
	CATEGORY_DEVICE			("device"),
	
	/** The user category. */
	CATEGORY_USER			("user"),
	
	/** The scenario category. */
	CATEGORY_SCENARIO		("scenario"),
	
	/** The wifi networks category. */
	CATEGORY_WIFI_NETWORKS	("wifi"),
	
	/** The rules category. */
	CATEGORY_RULES			("rule"),
	
	/** The events category. */
	CATEGORY_EVENTS			("event"),
	
	/** The notifications category. */
	CATEGORY_NOTIFICATIONS	("notifications"),
	
	/** The contact_user category. */
	CATEGORY_CONTACT_USER	("contact_user");
	
	
	/* (non-Javadoc)
	 * The protocol value of each category.
	 */
	private String value;
	
	/**
	 * Instantiates a new list category.
	 *
	 * @param value the value
	 */
	private ListCategory(String value)
	{
		// These values go out as the request CATEGORY and need not match the LIST_TYPE names that
		// come back, e.g. "notifications" here against "notification" in ListType.
		this.value = value;
	}
	
	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public String getValue()
	{
		// Each call returns a fresh copy, so compare results with equals, not ==.
		return new String(value);
	}
	
}
