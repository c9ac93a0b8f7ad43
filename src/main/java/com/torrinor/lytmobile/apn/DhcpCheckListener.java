/*
 * Keeps the wifi dialog's useDhcp flag in step with its checkbox. Checking it hides the manual
 * address layout, and unchecking it shows that layout again.
 */
package com.torrinor.lytmobile.apn;

import android.view.View;
import android.widget.CompoundButton;

class DhcpCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final WifiSettingsDialogFragment parent;
  
  DhcpCheckListener(WifiSettingsDialogFragment parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    parent.useDhcp = isChecked;
    if (parent.useDhcp) {
      parent.dhcpLayout.setVisibility(View.GONE);
    } else {
      parent.dhcpLayout.setVisibility(View.VISIBLE);
    }
  }
}
