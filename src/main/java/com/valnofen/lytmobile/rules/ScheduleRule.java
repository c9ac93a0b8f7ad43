/*
 * Holds one schedule row's flags, label, start and end capabilities and numeric value, built in
 * one of five ways. The int constructor decodes a signed code: values at or below -5 mark a fixed
 * rule, -4 to -1 a repeating one, and the magnitude becomes the value, with -5 and -4 meaning
 * always with value 0. The TargetSlot constructor takes its fields from the slot, choosing a
 * single default target or a primary and alternate pair by whether the slot is alternate. Only
 * dirty, selected and edited have setters, so the other fields keep their constructed values.
 */
package com.valnofen.lytmobile.rules;

import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.utilities.TargetSlot;

public class ScheduleRule {
    private boolean selected;

    private boolean edited = false;

    private boolean repeating;
    private boolean always;
    private boolean timed;
    private boolean hasTimes;
    private String label;
    private Capability startTime;
    private Capability endTime;
    private int slotCount;
    private int value;
    private boolean flagged;
    private boolean valid;
    private boolean dirty;
    private boolean fixed;

    /**
     * Default rule: always active, timed, flagged as having times but with no capabilities set.
     */
    public ScheduleRule() {
        repeating = false;
        always = true;
        timed = true;
        hasTimes = true;
        label = "";
        startTime = null;
        endTime = null;
        slotCount = 0;
        value = 0;
        flagged = false;
        valid = true;
        dirty = false;
        fixed = false;
    }

    public ScheduleRule(int value, boolean timed) {

        // Worked examples: -5 gives fixed, always, value 0; -7 gives fixed, value 7; -4 gives
        // repeating, always, value 0; -2 gives repeating, value 2; 3 gives neither, value 3; 0
        // gives always, value 0.
        if (value < 0) {
            if (value <= -5) {
                fixed = true;
                repeating = false;
                if (value == -5) {
                    always = true;
                    this.value = 0;
                }
                else {
                    this.value = -1 * value;

                }

            }
            else {
                repeating = true;
                if (value == -4) {
                    always = true;
                    this.value = 0;
                }
                else {
                    this.value = -1 * value;

                }

            }
        }
        else {
            fixed = false;
            repeating = false;
            always = (value == 0);
            this.value = value;
        }

        this.timed = timed;
        // Rules built from a code start flagged and invalid, with no times.
        hasTimes = false;
        label = "";
        startTime = null;
        endTime = null;
        slotCount = 0;
        flagged = true;
        valid = false;
        dirty = false;

    }

    /**
     * Labelled rules from this constructor are repeating and untimed; value 0 means always.
     */
    public ScheduleRule(String label, int value) {
        repeating = true;
        always = (value == 0);
        timed = false;
        fixed = false;
        this.label = label;
        startTime = null;
        endTime = null;
        slotCount = 0;
        this.hasTimes = true;
        this.value = value;

        flagged = false;
        valid = false;

        dirty = false;
    }

    public ScheduleRule(String label, int value, boolean fixed) {

        // repeating is false either way, since the field's default is false; fixed follows the
        // argument.
        if (fixed) {
            this.repeating = false;
            this.fixed = true;
        }
        always = (value == 0);
        timed = false;
        this.label = label;
        startTime = null;
        endTime = null;
        slotCount = 0;
        this.hasTimes = true;
        this.value = value;

        flagged = false;
        valid = false;

        dirty = false;
    }

    public ScheduleRule(TargetSlot targetSlot) {

        repeating = false;
        fixed = false;
        // Row index 0 means always, as value 0 does in the other constructors.
        always = (targetSlot.getRowIndex() == 0);
        timed = !targetSlot.isAlternate();
        label = targetSlot.getLabel();
        // A non-alternate slot is timed and uses its default target as start time; an alternate
        // slot uses the primary and alternate targets as start and end and stores its alternate
        // index in slotCount.
        if (timed) {
            startTime = targetSlot.getDefaultTarget();
        }
        else {
            startTime = targetSlot.getPrimaryTarget();
            endTime = targetSlot.getAlternateTarget();
            slotCount = targetSlot.getAlternateIndex();
        }
        // hasTimes follows whether a start target was found, so it can be false here.
        hasTimes = (startTime != null);
        this.value = targetSlot.getRowIndex();

        flagged = false;
        valid = false;

        dirty = false;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;

    }

    public boolean isAlways() {
        return always;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public boolean isTimed() {
        return timed;
    }

    public boolean hasTimes() {
        return hasTimes;
    }

    public String getLabel() {
        return label;
    }

    public Capability getStartTime() {
        return startTime;
    }

    public int getValue() {
        return value;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public Capability getEndTime() {
        return endTime;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public boolean isFixed() {
        return fixed;
    }

}
