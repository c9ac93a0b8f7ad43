/*
 * Maps the numeric event codes read from the hub to constants, with NULL_EVENT standing for any
 * code not listed.
 */
package com.valnofen.lyt.device3;

/**
 * Kind of a hub event, read from an event's TAG_TIPO_EVENTO code. Codes follow declaration order
 * from 0; DEBUG is set apart at 100, as MacroCategory.MACRO_DEBUG is.
 */
public enum EventType {
	ON_EVENT(0),
	OFF_EVENT(1),
	ACTIVATION(2),
	DEACTIVATION(3),
	VALUE_SETTING(4),
	MOVE_EVENT(5),
	START_LIVE(6),
	STOP_LIVE(7),
	STOP_EVENT(8),
	ADDING_DEVICE(9),
	REMOVING_DEVICE(10),
	CHANGE_PROG(11),
	LOGIN_LOCAL(12),
	LOGOUT_LOCAL(13),
	LOGIN_SERVER(14),
	LOGOUT_SERVER(15),
	SMS_SENT(16),
	CALL_EXECUTION(17),
	ALLARME(18),
	LOGIN_ERROR(19),
	LOGOUT_ERROR(20),
	NULL_EVENT(21),
	RULE_ACTIVATION(22),
	DEBUG(100);

	private final int code;

	private EventType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * An unknown code gives NULL_EVENT.
	 */
	public static EventType fromCode(int code) {
		// A linear scan over values(); with 24 constants this stays cheap.
		for (EventType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		// Example: fromCode(50) and fromCode(21) both return NULL_EVENT, so an unknown code cannot
		// be told apart from a real null event.
		return NULL_EVENT;
	}
}
