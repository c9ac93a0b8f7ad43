/*
 * Validates the camera dialog's fields when Save is clicked. If all checks pass, it writes them to
 * a FoscamDevice, dismisses the dialog and notifies CameraEditDialog.listener. The device,
 * listener, tag and live flag come from CameraEditDialog's static fields, and the password-visible
 * flags come from the dialog instance reached through the DialogShowListener. A failed check marks
 * the first bad field with an error and leaves the dialog open, because this listener replaced the
 * button's default dismiss.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.FoscamDevice;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.live.LytLiveActivityV2;

import org.json.JSONException;

class SaveClickListener implements View.OnClickListener {
    final DialogShowListener showListener;
    private final EditText nameEdit;
    private final EditText ipEdit;
    private final EditText portEdit;
    private final EditText userEdit;
    private final EditText passEdit;
    private final Spinner typeSpinner;
    private final DialogInterface dialogInterface;

    SaveClickListener(DialogShowListener listener, EditText name, EditText ip, EditText port, EditText user, EditText pass, Spinner type, DialogInterface dialog) {
        showListener = listener;
        nameEdit = name;
        ipEdit = ip;
        portEdit = port;
        userEdit = user;
        passEdit = pass;
        typeSpinner = type;
        dialogInterface = dialog;
    }

    /**
     * Maps any NumberFormatException to Integer.MAX_VALUE so that the caller's upper-bound check
     * rejects it. "8080" gives 8080, while "abc" or "99999999999", which overflows int, give
     * 2147483647.
     */
    static int parsePort(String port) {
        try {
            return Integer.parseInt(port);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void onClick(View view)
    {
        // passwordVisible takes the value of passwordVisibleBefore and passwordVisibleBefore is
        // then cleared, so the flag passed to the listener reflects the state from before this
        // click.
        if(showListener.owner.passwordVisibleBefore)
            showListener.owner.passwordVisible = true;
        else
            showListener.owner.passwordVisible = false;
        showListener.owner.passwordVisibleBefore = false;
        // Every text field is trimmed, so input made only of spaces counts as empty.
        String name = nameEdit.getText().toString().trim();
        String ip = ipEdit.getText().toString().trim();
        String port = portEdit.getText().toString().trim();
        String user = userEdit.getText().toString().trim();
        String pass = passEdit.getText().toString().trim();
        String type = typeSpinner.getSelectedItem().toString();
        // The checks run in the order name, IP address, port, username, type. Only the first
        // failure is marked and focused, and the fields before it have their errors cleared. The
        // password may be empty.
        if(name.length() == 0)
        {
            nameEdit.requestFocus();
            nameEdit.setError(showListener.owner.getString(R.string.error));
        } else
        {
            nameEdit.setError(null);
            // An IP address must be non-empty and must also pass DeviceUtils.isIpAddress.
            if(ip.length() == 0 || !DeviceUtils.isIpAddress(ip))
            {
                ipEdit.requestFocus();
                ipEdit.setError(showListener.owner.getString(R.string.error));
            } else
            {
                ipEdit.setError(null);
                // An empty port, non-numeric text or a value above 65535 is rejected here.
                if(port.length() == 0 || parsePort(port) > 65535)
                {
                    portEdit.requestFocus();
                    portEdit.setError(showListener.owner.getString(R.string.error));
                } else
                {
                    portEdit.setError(null);
                    if(user.length() == 0)
                    {
                        userEdit.requestFocus();
                        userEdit.setError(showListener.owner.getString(R.string.error));
                    } else
                    {
                        userEdit.setError(null);
                        // An empty type means the blank first spinner entry was chosen, and the
                        // error is shown on the spinner's selected text view.
                        if(type.length() == 0)
                        {
                            ((TextView)typeSpinner.getSelectedView()).setError(showListener.owner.getString(R.string.error));
                        } else
                        {
                            userEdit.setError(null);
                            // With no camera passed in, a new device is built for types C1 or
                            // Other. An IllegalArgumentException from that step is ignored and a
                            // JSONException is printed; either way camera keeps its old value, so
                            // the listener call below is skipped while it is null.
                            if(CameraEditDialog.camera == null)
                                try
                                {
                                    // C1 is matched by its text and Other Camera by its position,
                                    // because ArrayAdapter item ids are positions.
                                    if(typeSpinner.getSelectedItem().equals("C1"))
                                    {
                                    	CameraEditDialog.camera = new FoscamDevice(name, ip, user, pass, port, CameraEditDialog.camera.getId2() + "-C1", -1);
                                    }
                                    else if (typeSpinner.getSelectedItemId() == 2L)
                                    {
                                        {
                                        	CameraEditDialog.camera = new FoscamDevice(name, ip, user, pass, port, CameraEditDialog.camera.getId2() + "-OT", -1);
					 }
                                    }
                                }
                                catch(IllegalArgumentException e)
                                {
                                }
                                catch(JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            else
                            {
                            	// An existing camera is updated in place, and the type suffix is
                            	// appended only when the id does not already end with it. An id
                            	// cam saved as C1 becomes cam-C1, and cam-C1 stays unchanged.
                            	CameraEditDialog.camera.setDescription(name);
                            	CameraEditDialog.camera.setUrl(ip);
                            	CameraEditDialog.camera.setPort(port);
                            	CameraEditDialog.camera.setUsername(user);
                            	CameraEditDialog.camera.setPassword(pass);
                                if(typeSpinner.getSelectedItem().equals("C1"))
                                {
                                    if(!CameraEditDialog.camera.getId2().substring(CameraEditDialog.camera.getId2().length() - 3).equals("-C1"))
                                    {
                                    	CameraEditDialog.camera.setId(CameraEditDialog.camera.getId2() + "-C1");
                                    }
                                } else
                                    if(typeSpinner.getSelectedItemId() == 2L
                                            && !CameraEditDialog.camera.getId2().substring(CameraEditDialog.camera.getId2().length() - 3).equals("-OT"))
                                    {
                                        {
                                        	CameraEditDialog.camera.setId(CameraEditDialog.camera.getId2() + "-OT");
                                        }
                                    }
                                // The live screen opens only on this update path. The listener is
                                // cast to Context for the Intent, so it must be a Context whenever
                                // openLive is true.
                                if(CameraEditDialog.openLive)
                                {
                                    Intent intent = new Intent((Context) CameraEditDialog.listener, LytLiveActivityV2.class);
                                    intent.putExtra("CAM_ID", CameraEditDialog.camera.getUid());
                                    intent.putExtra("LIVE_TYPE", 0);
                                    intent.putExtra("CAM_NAME", CameraEditDialog.camera.getDescription());
                                    showListener.owner.startActivity(intent);
                                }
                            }
                            // Dismiss comes before the callback, so the listener runs with the
                            // dialog already closed.
                            dialogInterface.dismiss();
                          if(CameraEditDialog.listener != null && CameraEditDialog.camera != null)
                              CameraEditDialog.listener.onCameraSaved(CameraEditDialog.camera, showListener.owner.passwordVisible, CameraEditDialog.tag);
                        }
                    }
                }
            }
        }
    }
}
