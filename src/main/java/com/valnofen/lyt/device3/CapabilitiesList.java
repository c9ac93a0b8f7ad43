/*
 * Keeps a device's capabilities in insertion order and filters them by the string from getIoType,
 * matching "Input", "Output" or "Protocol" exactly. Every lookup by kind, every array or
 * description view and the JSON export walks the whole list again, so results always follow the
 * order of addCapability calls. toJson groups the three kinds under TAG_INPUT, TAG_OUTPUT and
 * TAG_PROTOCOL, and a capability with any other io type is left out of the JSON.
 */
package com.valnofen.lyt.device3;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

import com.valnofen.lyt.utilities.Language;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CapabilitiesList {

    /**
     * Raw list whose elements are cast to Capability when read. addCapability is the only method
     * here that adds to it, and getCapabilities hands out the live list.
     */
    private LinkedList capabilities = new LinkedList();

    public int getCount() {
        return this.capabilities.size();
    }

    public Capability getCapability(int index) {
        // A negative index gets an IllegalArgumentException; an index at or past getCount() still
        // throws IndexOutOfBoundsException from LinkedList.get.
        if (index < 0) {
            throw new IllegalArgumentException("Index value negative is not allowed!");
        }
        return (Capability) this.capabilities.get(index);
    }

    public void addCapability(Capability cap) {
        this.capabilities.add(cap);
    }

    /**
     * The index counts only Output capabilities. With [Input A, Output B, Output C], getOutput(1)
     * returns C, and an index past the last output throws IndexOutOfBoundsException.
     */
    public Capability getOutput(int index) {
        final LinkedList l = new LinkedList();
        Iterator iterator = this.capabilities.iterator();
        while (iterator.hasNext()) {
            final Capability cap = (Capability) iterator.next();
            if (cap.getIoType().equals("Output")) {
                l.add(cap);
            }
        }
        return (Capability) l.get(index);
    }

    public LinkedList getCapabilities() {
        return this.capabilities;
    }

    /**
     * Works like getOutput but counts Input capabilities only.
     */
    public Capability getInput(int index) {
        final LinkedList l = new LinkedList();
        Iterator iterator = this.capabilities.iterator();
        while (iterator.hasNext()) {
            final Capability cap = (Capability) iterator.next();
            if (cap.getIoType().equals("Input")) {
                l.add(cap);
            }
        }
        return (Capability) l.get(index);
    }

    public Capability[] getAllCapabilities() {
        Object[] caps = this.capabilities.toArray();
        // Copies into a typed Capability[] so callers need no cast. The array is new, but its
        // elements are the stored objects.
        Capability[] arr = Arrays.copyOf(caps, caps.length, Capability[].class);
        return arr;
    }

    /**
     * Returns null if any of the three puts fails, not a partial object.
     */
    public JSONObject toJson() {
        final JSONObject capJson = new JSONObject();
        try {
            capJson.put("TAG_INPUT", getInputsJson());
            capJson.put("TAG_OUTPUT", getOutputsJson());
            capJson.put("TAG_PROTOCOL", getProtocolJson());
        } catch (JSONException ex) {
            Log.e("CapabilitiesList", "Error during setting the Input-Array or the Output-Array!");
            return null;
        }
        return capJson;
    }

    public JSONArray getInputsJson() {
        final JSONArray inputs = new JSONArray();
        Iterator iterator = this.capabilities.iterator();
        while (iterator.hasNext()) {
            final Capability cap = (Capability) iterator.next();
            if (cap.getIoType().equals("Input")) {
                inputs.put(cap.getJson());
            }
        }
        return inputs;
    }

    /**
     * Returns an empty array when no capability has the Protocol io type.
     */
    public JSONArray getProtocolJson() {
        final JSONArray inputs = new JSONArray();
        Iterator iterator = this.capabilities.iterator();
        while (iterator.hasNext()) {
            final Capability cap = (Capability) iterator.next();
            if (cap.getIoType().equals("Protocol")) {
                inputs.put(cap.getJson());
            }
        }
        return inputs;
    }

    public JSONArray getOutputsJson() {
        final JSONArray outputs = new JSONArray();
        Iterator iterator = this.capabilities.iterator();
        while (iterator.hasNext()) {
            final Capability cap = (Capability) iterator.next();
            if (cap.getIoType().equals("Output")) {
                outputs.put(cap.getJson());
            }
        }
        return outputs;
    }

    /**
     * An empty capability list yields null, while a non-empty list with no inputs yields an empty
     * ArrayList, so callers must handle both. Descriptions are taken in Language.DEFAULT.
     */
    public ArrayList getInputValues() {
        final ArrayList inputs = new ArrayList();
        if (this.capabilities.size() != 0) {
            Iterator iterator = this.capabilities.iterator();
            while (iterator.hasNext()) {
                final Capability cap = (Capability) iterator.next();
                if (cap.getIoType().equals("Input")) {
                    inputs.add(cap.getDescription(Language.DEFAULT));
                }
            }
            return inputs;
        } else {
            return null;
        }
    }

    /**
     * Works in two passes: it filters into a list, then copies into an array sized to the match
     * count. It returns null when there are no capabilities at all and an empty array when none
     * are inputs.
     */
    public Capability[] getInputs() {
        final ArrayList inputs = new ArrayList();
        if (this.capabilities.size() != 0) {
            Iterator iterator = this.capabilities.iterator();
            while (iterator.hasNext()) {
                Capability cap = (Capability) iterator.next();
                if (cap.getIoType().equals("Input")) {
                    inputs.add(cap);
                }
            }
            final Capability[] c = new Capability[inputs.size()];
            for (int i = 0; i < inputs.size(); i++) {
                c[i] = (Capability) inputs.get(i);
            }
            return c;
        } else {
            return null;
        }
    }

    /**
     * Returns Output descriptions in Language.DEFAULT, with the same null-versus-empty rule as
     * getInputValues.
     */
    public ArrayList getOutputValues() {
        final ArrayList inputs = new ArrayList();
        if (this.capabilities.size() != 0) {
            Iterator iterator = this.capabilities.iterator();
            while (iterator.hasNext()) {
                final Capability cap = (Capability) iterator.next();
                if (cap.getIoType().equals("Output")) {
                    inputs.add(cap.getDescription(Language.DEFAULT));
                }
            }
            return inputs;
        } else {
            return null;
        }
    }

    /**
     * Mirrors getInputs for Output capabilities, with the same null and empty-array cases.
     */
    public Capability[] getOutputs() {
        final ArrayList inputs = new ArrayList();
        if (this.capabilities.size() != 0) {
            Iterator iterator = this.capabilities.iterator();
            while (iterator.hasNext()) {
                Capability cap = (Capability) iterator.next();
                if (cap.getIoType().equals("Output")) {
                    inputs.add(cap);
                }
            }
            final Capability[] c = new Capability[inputs.size()];
            for (int i = 0; i < inputs.size(); i++) {
                c[i] = (Capability) inputs.get(i);
            }
            return c;
        } else {
            return null;
        }
    }
}
