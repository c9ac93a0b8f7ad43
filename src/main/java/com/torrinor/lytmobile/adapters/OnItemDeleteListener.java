/*
 * Receives the list position of an item whose delete button was clicked.
 */
package com.torrinor.lytmobile.adapters;

public interface OnItemDeleteListener {
    public void onItemDelete(int position);
}
