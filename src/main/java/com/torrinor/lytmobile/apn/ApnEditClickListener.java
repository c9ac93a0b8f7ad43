/*
 * Handles a click in a single-field APN edit dialog by copying the entered value into the owning
 * ApnEditDialogFragment's shared apnSettings. The fragment's column picks which field is being
 * edited. The matching EditText or RadioGroup is looked up in the dialog, and its text or checked
 * button is compared with the current setting. The setter runs only when the value differs. Text,
 * numeric and password columns use different view ids. Auth type, protocol, roaming protocol and
 * bearer map a checked radio button id to an enum constant. After a real change the fragment's
 * listener, if any, is told once through onChanged, so confirming an unchanged value raises
 * nothing.
 */
package com.torrinor.lytmobile.apn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.torrinor.apn.AuthType;
import com.torrinor.apn.BearerType;
import com.torrinor.apn.ProtocolType;
import com.torrinor.lytmobile.R;

/** apn item click listener
 * 
 */
class ApnEditClickListener implements DialogInterface.OnClickListener {

   /**
    * The owning fragment, read at click time: its column selects the branch, its apnSettings
    * receives the new value and its listener is notified, so changes made to it before the click
    * are honoured.
    */
   final ApnEditDialogFragment editor;

   ApnEditClickListener(ApnEditDialogFragment inEditor) {
      editor = inEditor;
   }

   /**
    * The which argument is never consulted, so every button this listener is registered on commits
    * the edit in the same way.
    */
   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Stays false when the column has no case below or the checked radio id matches none of its
      // buttons; then nothing is written and the listener is not called.
      boolean changed = false;

      switch (editor.column) {
         case COLUMN_01_NAME: {
            // Name, APN, user, server, proxy, MMS proxy and MMSC all read apn_text_field, so the
            // layout shown for any of these columns must contain a view with that id.
            EditText inName = (EditText) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_text_field);
            String name = inName.getText().toString();

            // Comparison is exact and case-sensitive: confirming the same text leaves changed
            // false and skips the setter, while clearing the field counts as a change and stores
            // the empty string.
            changed = !(editor.apnSettings.getName().equals(name));

            if (changed) {
               editor.apnSettings.setName(name);
            }
            break;
         }

         // MCC, MNC, port and MMS port read apn_numeric_field but stay strings, with no parsing or
         // range check here, so a value such as 08 is stored exactly as typed.
         case COLUMN_03_MCC: {
            EditText inMcc = (EditText) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_numeric_field);
            String mcc = inMcc.getText().toString();

            changed = !(editor.apnSettings.getMcc().equals(mcc));

            if (changed) {
               editor.apnSettings.setMcc(mcc);
            }
            break;
         }

         case COLUMN_04_MNC: {
            EditText inMnc = (EditText) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_numeric_field);
            String mnc = inMnc.getText().toString();

            changed = !(editor.apnSettings.getMnc().equals(mnc));

            if (changed) {
               editor.apnSettings.setMnc(mnc);
            }
            break;
         }

         case COLUMN_05_APN: {
            EditText inApn = (EditText) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_text_field);
            String apn = inApn.getText().toString();

            changed = !(editor.apnSettings.getApn().equals(apn));

            if (changed) {
               editor.apnSettings.setApn(apn);
            }
            break;
         }

         case COLUMN_06_USER: {
            EditText inUser = (EditText) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_text_field);
            String user = inUser.getText().toString();

            changed = !(editor.apnSettings.getUser().equals(user));

            if (changed) {
               editor.apnSettings.setUser(user);
            }
            break;
         }

         case COLUMN_07_SERVER: {
            EditText inServer = (EditText) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_text_field);
            String server = inServer.getText().toString();

            changed = !(editor.apnSettings.getServer().equals(server));

            if (changed) {
               editor.apnSettings.setServer(server);
            }
            break;
         }

         // The password is read from its own apn_password_field view, not from the text field the
         // other string columns share.
         case COLUMN_08_PASSWORD: {
            EditText inPassword = (EditText) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_password_field);
            String password = inPassword.getText().toString();

            changed = !(editor.apnSettings.getPassword().equals(password));

            if (changed) {
               editor.apnSettings.setPassword(password);
            }
            break;
         }

         case COLUMN_09_PROXY: {
            EditText inProxy = (EditText) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_text_field);
            String proxy = inProxy.getText().toString();

            changed = !(editor.apnSettings.getProxy().equals(proxy));

            if (changed) {
               editor.apnSettings.setProxy(proxy);
            }
            break;
         }

         case COLUMN_10_PORT: {
            EditText inPort = (EditText) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_numeric_field);
            String port = inPort.getText().toString();

            changed = !(editor.apnSettings.getPort().equals(port));

            if (changed) {
               editor.apnSettings.setPort(port);
            }
            break;
         }

         case COLUMN_11_MMSPROXY: {
            EditText inMmsProxy = (EditText) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_text_field);
            String mmsProxy = inMmsProxy.getText().toString();

            changed = !(editor.apnSettings.getMmsProxy().equals(mmsProxy));

            if (changed) {
               editor.apnSettings.setMmsProxy(mmsProxy);
            }
            break;
         }

         case COLUMN_12_MMSPORT: {
            EditText inMmsPort = (EditText) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_numeric_field);
            String mmsPort = inMmsPort.getText().toString();

            changed = !(editor.apnSettings.getMmsPort().equals(mmsPort));

            if (changed) {
               editor.apnSettings.setMmsPort(mmsPort);
            }
            break;
         }

         case COLUMN_13_MMSC: {
            EditText inMmsc = (EditText) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_text_field);
            String mmsc = inMmsc.getText().toString();

            changed = !(editor.apnSettings.getMmsc().equals(mmsc));

            if (changed) {
               editor.apnSettings.setMmsc(mmsc);
            }
            break;
         }

         case COLUMN_14_AUTHTYPE: {
            RadioGroup radioGroup = (RadioGroup) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_auth_radio_group);
            // getCheckedRadioButtonId returns -1 when no button is checked; that matches no case,
            // so the stored auth type stays as it was and changed remains false.
            int id = radioGroup.getCheckedRadioButtonId();

            AuthType authType = editor.apnSettings.getAuthType();

            switch (id) {
               case R.id.apn_auth_pap: {
                  // A setting with no auth type yet always counts as changed, so any recognised
                  // selection is stored. Otherwise the setter runs only on a different choice:
                  // with CHAP stored and PAP checked, changed is true and PAP is written.
                  changed = (authType == null) ? true : (authType != AuthType.PAP);
                  if (changed) {
                     editor.apnSettings.setAuthType(AuthType.PAP);
                  }
                  break;
               }

               case R.id.apn_auth_pap_chap: {
                  changed = (authType == null) ? true : (authType != AuthType.PAPCHAP);
                  if (changed) {
                     editor.apnSettings.setAuthType(AuthType.PAPCHAP);
                  }
                  break;
               }

               case R.id.apn_auth_chap: {
                  changed = (authType == null) ? true : (authType != AuthType.CHAP);
                  if (changed) {
                     editor.apnSettings.setAuthType(AuthType.CHAP);
                  }
                  break;
               }

               case R.id.apn_auth_none: {
                  changed = (authType == null) ? true : (authType != AuthType.NONE);
                  if (changed) {
                     editor.apnSettings.setAuthType(AuthType.NONE);
                  }
                  break;
               }
            }
            break;
         }

         case COLUMN_19_PROTOCOL: {
            RadioGroup radioGroup = (RadioGroup) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_protocol_radio_group);
            // The checked id decides among IPV4, IPV6 and IPV4V6; the same null-means-changed rule
            // used for auth type applies.
            int id = radioGroup.getCheckedRadioButtonId();

            ProtocolType protocol = editor.apnSettings.getProtocol();

            switch (id) {
               case R.id.apn_protocol_ipv4: {
                  changed = (protocol == null) ? true : (protocol != ProtocolType.IPV4);
                  if (changed) {
                     editor.apnSettings.setProtocol(ProtocolType.IPV4);
                  }
                  break;
               }

               case R.id.apn_protocol_ipv6: {
                  changed = (protocol == null) ? true : (protocol != ProtocolType.IPV6);
                  if (changed) {
                     editor.apnSettings.setProtocol(ProtocolType.IPV6);
                  }
                  break;
               }

               case R.id.apn_protocol_ipv4_ipv6: {
                  changed = (protocol == null) ? true : (protocol != ProtocolType.IPV4V6);
                  if (changed) {
                     editor.apnSettings.setProtocol(ProtocolType.IPV4V6);
                  }
                  break;
               }
            }
            break;
         }

         case COLUMN_20_ROAMINGPROTOCOL: {
            // Roaming protocol reads the same apn_protocol_radio_group and button ids as protocol,
            // so one layout serves both columns; only the setting written differs, chosen by the
            // column.
            RadioGroup radioGroup = (RadioGroup) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_protocol_radio_group);
            int id = radioGroup.getCheckedRadioButtonId();

            ProtocolType roamingProtocol = editor.apnSettings.getRoamingProtocol();

            switch (id) {
               case R.id.apn_protocol_ipv4: {
                  changed = (roamingProtocol == null) ? true : (roamingProtocol != ProtocolType.IPV4);
                  if (changed) {
                     editor.apnSettings.setRoamingProtocol(ProtocolType.IPV4);
                  }
                  break;
               }

               case R.id.apn_protocol_ipv6: {
                  changed = (roamingProtocol == null) ? true : (roamingProtocol != ProtocolType.IPV6);
                  if (changed) {
                     editor.apnSettings.setRoamingProtocol(ProtocolType.IPV6);
                  }
                  break;
               }

               case R.id.apn_protocol_ipv4_ipv6: {
                  changed = (roamingProtocol == null) ? true : (roamingProtocol != ProtocolType.IPV4V6);
                  if (changed) {
                     editor.apnSettings.setRoamingProtocol(ProtocolType.IPV4V6);
                  }
                  break;
               }
            }
            break;
         }

         case COLUMN_25_BEARER: {
            RadioGroup radioGroup = (RadioGroup) ((android.app.AlertDialog) dialog)
                  .findViewById(R.id.apn_bearer_radio_group);
            // Only the LTE, eHRPD and unspecified buttons are recognised; any other checked id
            // leaves the bearer untouched and raises no notification.
            int id = radioGroup.getCheckedRadioButtonId();

            BearerType bearerType = editor.apnSettings.getBearer();

            switch (id) {
               case R.id.apn_bearer_lte: {
                  changed = (bearerType == null) ? true : (bearerType != BearerType.LTE);
                  if (changed) {
                     editor.apnSettings.setBearer(BearerType.LTE);
                  }
                  break;
               }

               case R.id.apn_bearer_ehrpd: {
                  changed = (bearerType == null) ? true : (bearerType != BearerType.eHRPD);
                  if (changed) {
                     editor.apnSettings.setBearer(BearerType.eHRPD);
                  }
                  break;
               }

               case R.id.apn_bearer_unspec: {
                  changed = (bearerType == null) ? true : (bearerType != BearerType.UNSPECIFIED);
                  if (changed) {
                     editor.apnSettings.setBearer(BearerType.UNSPECIFIED);
                  }
                  break;
               }
            }
            break;
         }
      }

      // The notification comes after the setter, so the listener sees the updated apnSettings.
      // Without a listener, the edit is still stored but no one is told.
      if (editor.listener != null && changed) {
         editor.listener.onChanged();
      }
   }
}
