/*
 * Concrete action with no target, id 0 and no device.
 */
package com.valnofen.lyt.device.action;

public class BasicAction extends Action{

	protected BasicAction() {
		super(null,0,null);
	}

}
