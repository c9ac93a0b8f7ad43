/*
 * Rebuilds the brand spinner whenever a device type is picked. It maps the type spinner position
 * to the dialog's deviceTypeIndex, then fills the shared brands list with matching IrBrand labels
 * behind a blank first entry. It then installs a fresh BrandSelectedListener.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.valnofen.lyt.remote.IrBrand;

class DeviceTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final RemoteTvConfigDialog fragment;

    DeviceTypeSelectedListener(RemoteTvConfigDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // deviceType: 0 for tv ... 1 for AC ... 3 for decoder

        if (position == 0) {
            // The blank type entry empties both lists and hides the wizard, while deviceTypeIndex
            // keeps its previous value.
            fragment.brands.clear();
            fragment.brandAdapter.clear();
            fragment.setCodeLayout.setVisibility(View.GONE);
            fragment.wizardText.setVisibility(View.GONE);
        }

        if (position == 1) {
            fragment.deviceTypeIndex = 0; // is a tv
            fragment.brands.clear();
            fragment.brandAdapter.clear();
            fragment.brands.add("");
            for (IrBrand brand : IrBrand.values()) {
                // Brands with code 0 are listed under both TV and air conditioner.
                if (brand.getCode() == 0 || brand.getCode() == 1)
                    fragment.brands.add(brand.getLabel());
            }
        }

        if (position == 2) {
            fragment.deviceTypeIndex = 1;
            fragment.brands.clear();
            fragment.brandAdapter.clear();
            fragment.brands.add("");
            for (IrBrand brand : IrBrand.values()) {
                if (brand.getCode() == 0 || brand.getCode() == 2)
                    fragment.brands.add(brand.getLabel());
            }
        }

        if (position == 3) {
            // Decoder maps to index 3, not 2, and the set-code listeners test for 3.
            fragment.deviceTypeIndex = 3;
            fragment.brands.clear();
            fragment.brandAdapter.clear();
            fragment.brands.add("");
            for (IrBrand brand : IrBrand.values()) {
                if (brand.getCode() == 3)
                    fragment.brands.add(brand.getLabel());
            }
        }

        // This runs for every position, including 0, where it adds nothing and leaves the brand
        // spinner empty.
        fragment.brandAdapter.addAll(fragment.brands);
        fragment.brandSpinner.setAdapter(fragment.brandAdapter);
        fragment.brandAdapter.notifyDataSetChanged();

        fragment.brandSpinner.setOnItemSelectedListener(new BrandSelectedListener(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
