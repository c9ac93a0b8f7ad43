/*
 * Reacts to a brand picked in the remote setup dialog. It loads that brand's codesets for the
 * deviceTypeIndex set by DeviceTypeSelectedListener, then resets the code wizard to the first
 * codeset. It wires the set-code button and the arrows to listeners that share this instance and
 * reach the dialog's state through it.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.valnofen.lyt.codeset.CodesetLookup;
import com.valnofen.lyt.remote.IrBrand;
import com.torrinor.lytmobile.R;

import java.util.ArrayList;

class BrandSelectedListener implements AdapterView.OnItemSelectedListener {

    final DeviceTypeSelectedListener typeListener;

    BrandSelectedListener(DeviceTypeSelectedListener typeListener) {
        this.typeListener = typeListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Codes are cleared first so that a blank pick leaves no codesets from a previous brand.
        typeListener.fragment.codes = new ArrayList<>();
        typeListener.fragment.selectedBrand = (String) typeListener.fragment.brands.get(position);

        // The leading "" entry has length 0, so picking it hides the wizard; any label of two or
        // more characters counts as a brand.
        if (typeListener.fragment.selectedBrand.length() > 1) {
            typeListener.fragment.wizardText.setText("Turn off your device,\nBe sure that your device is in the rage of ALYT\nClick on the setcode\nIf device turn on click yes\nElse try another setcode");
            typeListener.fragment.wizardText.setVisibility(View.VISIBLE);
            typeListener.fragment.setCodeLayout.setVisibility(View.VISIBLE);

            typeListener.fragment.codes = CodesetLookup.getCodesets(IrBrand.fromLabel(typeListener.fragment.selectedBrand),
                    typeListener.fragment.deviceTypeIndex);

            // Each new brand restarts at the first codeset, and codeIndex is later passed to
            // IrCodeset.fromCode.
            typeListener.fragment.codeIndex = 0;

            typeListener.fragment.setCodeButton.setImageResource(R.drawable.setcode1);

            typeListener.fragment.leftArrow.setVisibility(View.GONE);
            typeListener.fragment.rightArrow.setVisibility(View.GONE);

            typeListener.fragment.setCodeButton.setOnClickListener(new SetCodeClickListener(this));

            // With one codeset there is nothing to step to, so both arrows stay hidden.
            if (typeListener.fragment.codes.size() > 1) {
                typeListener.fragment.rightArrow.setVisibility(View.VISIBLE);
                typeListener.fragment.rightArrow.setOnClickListener(new NextStepClickListener(this));
                typeListener.fragment.leftArrow.setOnClickListener(new PrevStepClickListener(this));
            }
        } else {
            typeListener.fragment.setCodeLayout.setVisibility(View.GONE);
            typeListener.fragment.wizardText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
