/*
 * Listens to the save-account checkbox with an empty handler. Whether credentials are saved is
 * decided from the box's state when OK is pressed in RemoteAccessClickListener.
 */
package com.torrinor.lytmobile.apn;

import android.widget.CompoundButton;

class SaveAccountCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final RemoteAccessDialogFragment parent;

  SaveAccountCheckListener(RemoteAccessDialogFragment parent)
  {
    this.parent = parent;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
  }
}
