/*
 * Abstract base for actions: each holds a target object, a numeric id and its device, starts in
 * the PENDING state and creates its own trace logger when built.
 */
package com.valnofen.lyt.device.action;

import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.CoverCommand;
import com.valnofen.lyt.device3.ZwDevice;
import com.valnofen.lyt.utilities.TraceLogger;

public abstract class Action {
	protected Object target;
	protected int id;
	TraceLogger logger;
	protected ActionState state = ActionState.PENDING;
	protected AbstractDevice device;
	/**
	 * One shared ValueAction with id -1, created when the class is initialised.
	 */
	static ValueAction placeholder = new ValueAction(CoverCommand.NONE, -1, new ZwDevice());

	public Action(Object target, int id, AbstractDevice device) {
		super();
		this.target = target;
		this.id = id;
		this.device = device;
		logger = new TraceLogger(this);
	}

}
