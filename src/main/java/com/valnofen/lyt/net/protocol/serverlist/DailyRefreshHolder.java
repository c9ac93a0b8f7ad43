/*
 * Holds the single DailyRefreshTask, which is created when this holder class is first accessed.
 */
package com.valnofen.lyt.net.protocol.serverlist;

class DailyRefreshHolder{
	static final DailyRefreshTask instance = new DailyRefreshTask();
}
