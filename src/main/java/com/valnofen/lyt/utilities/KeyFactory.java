/*
 * Builds an IdentifierKey whose key name depends on protocol version: UID from V1 upward, TAG_ID
 * below V1.
 */
package com.valnofen.lyt.utilities;

import com.valnofen.lyt.apn.ProtocolVersion;

public class KeyFactory {

	public KeyFactory() {
		// empty
	}

	public static IdentifierKey createKey(ProtocolVersion protocol) {
		IdentifierKey key = new IdentifierKey();
		ProtocolVersion p = protocol;
		// A null protocol counts as V0, so it yields TAG_ID.
		if (p == null) {
			p = ProtocolVersion.V0;
		}

		if (p.isAtLeast(ProtocolVersion.V1)) {
			key.key = "UID";
		} else {
			key.key = "TAG_ID";
		}

		return key;

	}

}
