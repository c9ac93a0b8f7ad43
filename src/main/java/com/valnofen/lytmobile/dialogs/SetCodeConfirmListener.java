/*
 * Saves the tested codeset once the user confirms the device turned on. It builds a
 * RemoteControlDevice from the dialog's device type, brand label and codeIndex and hands it to the
 * scenario provider. A true result notifies the activity with onToggle(true) and closes the setup
 * dialog. Otherwise nothing changes and the wizard stays open.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

import com.valnofen.lyt.device3.RemoteControlDevice;
import com.valnofen.lyt.remote.IrBrand;
import com.valnofen.lyt.remote.IrCodeset;
import com.valnofen.lyt.remote.IrDeviceType;
import com.valnofen.lytmobile.settings.MobileApplication;

class SetCodeConfirmListener implements DialogInterface.OnClickListener {

    final SetCodeClickListener setCodeListener;

    SetCodeConfirmListener(SetCodeClickListener setCodeListener) {
        this.setCodeListener = setCodeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // These are separate ifs, but deviceTypeIndex holds a single value, so at most one branch
        // saves.
        if (setCodeListener.brandListener.typeListener.fragment.deviceTypeIndex == 0) {
            RemoteControlDevice rcd = new RemoteControlDevice(-1
                    , IrDeviceType.DEVICE_TYPE_TV
                    , IrBrand.fromLabel(setCodeListener.brandListener.typeListener.fragment.selectedBrand)
                    , IrCodeset.fromCode(setCodeListener.brandListener.typeListener.fragment.codeIndex));

            if (MobileApplication.scenarioProvider.save(rcd)) {
                setCodeListener.brandListener.typeListener.fragment.listener.onToggle(true);
                // This dismisses the static instance from newInstance rather than a reference held
                // by this listener.
                RemoteTvConfigDialog.instance.dismiss();
            }
        }

        if (setCodeListener.brandListener.typeListener.fragment.deviceTypeIndex == 1) {
            RemoteControlDevice rcd = new RemoteControlDevice(-1
                    , IrDeviceType.DEVICE_TYPE_AIR_CONDITION
                    , IrBrand.fromLabel(setCodeListener.brandListener.typeListener.fragment.selectedBrand)
                    , IrCodeset.fromCode(setCodeListener.brandListener.typeListener.fragment.codeIndex));

            if (MobileApplication.scenarioProvider.save(rcd)) {
                setCodeListener.brandListener.typeListener.fragment.listener.onToggle(true);
                RemoteTvConfigDialog.instance.dismiss();
            }
        }

        if (setCodeListener.brandListener.typeListener.fragment.deviceTypeIndex == 3) {
            RemoteControlDevice rcd = new RemoteControlDevice(-1
                    , IrDeviceType.DEVICE_TYPE_DECODER
                    , IrBrand.fromLabel(setCodeListener.brandListener.typeListener.fragment.selectedBrand)
                    , IrCodeset.fromCode(setCodeListener.brandListener.typeListener.fragment.codeIndex));

            if (MobileApplication.scenarioProvider.save(rcd)) {
                setCodeListener.brandListener.typeListener.fragment.listener.onToggle(true);
                RemoteTvConfigDialog.instance.dismiss();
            }
        }
    }
}
