/*
 * Tests the current codeset when the set-code button is pressed. It sends one infrared command
 * built from the device type, brand and codeIndex, then asks whether the device turned on. Yes
 * hands over to SetCodeConfirmListener, which saves that codeset; no just closes the question so
 * another codeset can be tried.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.valnofen.lyt.device3.InfraRedRemote;
import com.valnofen.lyt.remote.AirConditionCode;
import com.valnofen.lyt.remote.DecoderCode;
import com.valnofen.lyt.remote.IrBrand;
import com.valnofen.lyt.remote.IrCodeset;
import com.valnofen.lyt.remote.IrDeviceType;
import com.valnofen.lyt.remote.TvCode;
import com.valnofen.lytmobile.settings.MobileApplication;
import com.torrinor.lytmobile.R;

class SetCodeClickListener implements View.OnClickListener {

    final BrandSelectedListener brandListener;

    SetCodeClickListener(BrandSelectedListener brandListener) {
        this.brandListener = brandListener;
    }

    @Override
    public void onClick(View v) {
        // The alert is built before the command is sent but shown after it, so the command goes
        // out first.
        AlertDialog.Builder setCodeAlert = new AlertDialog.Builder(brandListener.typeListener.fragment.getActivity());

        setCodeAlert.setMessage("Your device is turn on ?");
        setCodeAlert.setNegativeButton(R.string.no, null);
        setCodeAlert.setPositiveButton(R.string.yes, new SetCodeConfirmListener(this));

        // Each device type has its own test key: power for TV and air conditioner, and home for a
        // decoder.
        if (brandListener.typeListener.fragment.deviceTypeIndex == 0) {
            InfraRedRemote infraRedRemote = new InfraRedRemote(IrDeviceType.DEVICE_TYPE_TV
                    , IrBrand.fromLabel(brandListener.typeListener.fragment.selectedBrand)
                    , IrCodeset.fromCode(brandListener.typeListener.fragment.codeIndex)
                    , TvCode.CODE_TV_ONOFF);
            MobileApplication.scenarioProvider.sendIrCommand(infraRedRemote);
        } else if (brandListener.typeListener.fragment.deviceTypeIndex == 1) {
            InfraRedRemote infraRedRemote = new InfraRedRemote(IrDeviceType.DEVICE_TYPE_AIR_CONDITION
                    , IrBrand.fromLabel(brandListener.typeListener.fragment.selectedBrand)
                    , IrCodeset.fromCode(brandListener.typeListener.fragment.codeIndex)
                    , AirConditionCode.CODE_AIR_POWER);
            MobileApplication.scenarioProvider.sendIrCommand(infraRedRemote);
        } else if (brandListener.typeListener.fragment.deviceTypeIndex == 3) {
            InfraRedRemote infraRedRemote = new InfraRedRemote(IrDeviceType.DEVICE_TYPE_DECODER
                    , IrBrand.fromLabel(brandListener.typeListener.fragment.selectedBrand)
                    , IrCodeset.fromCode(brandListener.typeListener.fragment.codeIndex)
                    , DecoderCode.CODE_DECODER_HOME);
            MobileApplication.scenarioProvider.sendIrCommand(infraRedRemote);
        }
        // The alert is shown even when deviceTypeIndex matches none of 0, 1 and 3 and no command
        // was sent.
        setCodeAlert.show();
    }
}
