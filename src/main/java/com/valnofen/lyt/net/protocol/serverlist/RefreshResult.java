/*
 * The outcome of one fetch in DailyRefreshTask: EOK unless onError has reported a failure.
 */
package com.valnofen.lyt.net.protocol.serverlist;

enum RefreshResult {
	EOK,
	EERROR
}
