/*
 * Moves the wifi dialog from the network list to the settings page for the tapped network, and
 * sets up the back and OK buttons for that page.
 */
package com.torrinor.lytmobile.apn;

import android.view.View;
import android.widget.AdapterView;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.WifiNetwork;

class WifiNetworkClickListener
  implements AdapterView.OnItemClickListener
{
  final WifiSettingsDialogFragment parent;
  
  WifiNetworkClickListener(WifiSettingsDialogFragment parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // position indexes the static networks list from newInstance. The list adapter is built on the
    // same list, so row and entry match.
    this.parent.selectedNetwork = ((WifiNetwork)WifiSettingsDialogFragment.networks.get(position));
    this.parent.flipper.setInAnimation(this.parent.getActivity(), R.anim.slide_in_left);
    this.parent.flipper.setOutAnimation(this.parent.getActivity(), R.anim.slide_out_left);
    // The list page was added to the flipper before the config page, so showNext moves from the
    // list to the config page.
    this.parent.flipper.showNext();
    // The dialog title becomes the chosen network's SSID.
    this.parent.dialog.setTitle(this.parent.selectedNetwork.getSsid());
    // The back button gets a fresh BackClickListener and the back label; OK becomes visible now
    // that a network is chosen.
    this.parent.backButton.setOnClickListener(this.parent.createBackListener());
    this.parent.backButton.setText(R.string.back);
    this.parent.backButton.setVisibility(View.VISIBLE);
    this.parent.okButton.setVisibility(View.VISIBLE);
  }
}
