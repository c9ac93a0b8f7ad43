/*
 * Public holder of a two-line row's TextViews; its protected constructor limits creation to this
 * package and subclasses.
 */
package com.valnofen.lytmobile.adapter;

import android.widget.TextView;

public class TwoRowsHolder {
        public TextView firstRowText;
        public TextView secondRowText;

        protected TwoRowsHolder() {
        }

    }
