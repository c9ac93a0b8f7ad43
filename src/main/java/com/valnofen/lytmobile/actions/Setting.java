/*
 * Value object for a setting with a kind, a level, enabled and locked flags and a label; the
 * two-argument constructor makes it enabled and unlocked, with an empty label.
 */
package com.valnofen.lytmobile.actions;

public class Setting {

	private boolean enabled,locked;
	private int level,kind;
	private String label;
	
	public Setting(int kind,boolean enabled,boolean locked,String label,int level) {
		super();
		this.kind=kind;
		this.enabled=enabled;
		this.locked=locked;
		this.label=label;
		this.level=level;
	}
	
	public Setting(int kind,int level) {
		this.kind=kind;
		this.enabled=true;
		this.locked=false;
		this.label="";
		this.level=level;
	}
	
	public int getLevel() {
		return this.level;
	}
	
	public boolean isEnabled() {
		return this.enabled;
	}

	public int getKind() {
		return this.kind;
	}
	
}
