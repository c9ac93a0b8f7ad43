/*
 * Row model for the comparison grid: a label plus a selected flag. The flag is 1 for the
 * highlighted row and 0 otherwise, and the click listener sets it while the adapter reads it.
 */
package com.valnofen.lytmobile.dialogs;

public class ComparisonItem {
    private String name;
    private int selected;
    final ComparisonDialogFragment owner;
    
    public ComparisonItem(ComparisonDialogFragment owner, String name, int selected) {
    	this.owner = owner;
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
    
    public void setSelected(int isSelected) {
    	this.selected = isSelected;
    }
    
    public int getSelected() {
    	return this.selected;
    }
}
