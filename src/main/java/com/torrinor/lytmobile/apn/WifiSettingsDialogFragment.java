/*
 * Lets the user pick a wifi network and enter its settings in one dialog, using a ViewFlipper
 * whose first page is the network list and whose second page is the configuration form.
 * newInstance keeps title, summary, the network list and a secured flag in static fields, and
 * onAttach stores the host as the DialogCallback. WifiNetworkClickListener sets selectedNetwork
 * and flips to the form, while DhcpCheckListener toggles useDhcp and the manual address layout.
 * SetupDialogShowListener receives the form fields once the dialog is shown. showDisconnectWarning
 * asks for confirmation and hands a WifiData to an ApplyClickListener on OK.
 */
package com.torrinor.lytmobile.apn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.adapters.WifiListAdapter;
import com.valnofen.lyt.device3.WifiData;
import com.valnofen.lyt.device3.WifiNetwork;

import java.util.ArrayList;

public class WifiSettingsDialogFragment
  extends DialogFragment
{
  public static final String TAG = WifiSettingsDialogFragment.class.getSimpleName();
  
  /**
   * These are static, so every instance shares them; each newInstance call replaces them, and a
   * recreated fragment sees the last values.
   */
  static String summary = "";
  static String title = "";
  static boolean isSecured;
  static DialogCallback listener;
  ViewFlipper flipper;
  Button okButton = null;
  Button backButton = null;
  /**
   * Starts true to match dhcpLayout being hidden in onCreateDialog; DhcpCheckListener keeps the
   * two in step afterwards.
   */
  boolean useDhcp = true;
  LinearLayout dhcpLayout;
  /**
   * The main dialog, kept so WifiNetworkClickListener can retitle it.
   */
  AlertDialog dialog;
  
  /**
   * Set by WifiNetworkClickListener when a row is tapped; it stays null until then.
   */
  WifiNetwork selectedNetwork;
  /**
   * The list adapter and WifiNetworkClickListener share this list, and the listener indexes it by
   * tap position.
   */
  static ArrayList<WifiNetwork> networks;
  
  public static WifiSettingsDialogFragment newInstance(String title, String summary, ArrayList<WifiNetwork> networks, boolean isSecured)
  {
    WifiSettingsDialogFragment fragment = new WifiSettingsDialogFragment();
    WifiSettingsDialogFragment.summary = summary;
    WifiSettingsDialogFragment.title = title;
    WifiSettingsDialogFragment.networks = networks;
    WifiSettingsDialogFragment.isSecured = isSecured;
    return fragment;
  }
  
  /**
   * Opens a separate confirmation dialog. Its local dialog variable shadows the field, so the main
   * dialog reference is left untouched.
   */
  void showDisconnectWarning(WifiData data)
  {
     AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
     builder.setTitle(getString(R.string.warning));
     builder.setMessage(R.string.disconnect_warning);
     builder.setPositiveButton(getString(R.string.ok), new ApplyClickListener(this, data));
     builder.setNegativeButton(getString(R.string.cancel), new DismissClickListener(this));
     AlertDialog dialog = builder.create();
     dialog.show();
  }
  
  /**
   * Each call returns a new ToggleClickListener bound to this fragment.
   */
  View.OnClickListener createOkListener()
  {
    return new ToggleClickListener(this);
  }
  
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    try
    {
      // A host that does not implement DialogCallback gets a ClassCastException naming the
      // activity.
      listener = (DialogCallback)activity;
    }
    catch (ClassCastException localClassCastException)
    {
      throw new ClassCastException(activity.toString() + "must implement Listener");
    }
  }
  
  /**
   * Each call returns a new BackClickListener; WifiNetworkClickListener installs one on backButton
   * when it moves to the form.
   */
  View.OnClickListener createBackListener()
  {
    return new BackClickListener(this);
  }
  
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View view = inflater.inflate(R.layout.lyt_wifi_setting_dialog, null);
    
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // No button handlers are set here, because AlertDialog buttons can only be looked up after
    // show, which is when SetupDialogShowListener runs.
    builder.setTitle(title)
      .setView(view)
      .setPositiveButton(R.string.ok, null)
      .setNegativeButton(R.string.back, null)
      .setNeutralButton(R.string.cancel, null);
    
    dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    flipper = ((ViewFlipper)view.findViewById(R.id.viewFlipper));
    
    // Both pages are inflated against the flipper for layout parameters, but they are not attached
    // until addView.
    View wifiListView = inflater.inflate(R.layout.lyt_wifi_list, flipper, false);
    // 16908298 and 16908292 are android.R.id.list and android.R.id.empty, the framework's standard
    // list and empty-view ids.
    ListView listView = (ListView)wifiListView.findViewById(16908298);
    TextView noLink = (TextView)wifiListView.findViewById(16908292);
    
    // With an empty networks list, the noLink text shows in place of the list.
    listView.setEmptyView(noLink);
    WifiListAdapter adapter = new WifiListAdapter(getActivity(), networks);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new WifiNetworkClickListener(this));
    
    View infoConfig = inflater.inflate(R.layout.lyt_wifi_info_config, flipper, false);
    EditText editTextPassword = (EditText)infoConfig.findViewById(R.id.editTextPassword);
    EditText editTextIP = (EditText)infoConfig.findViewById(R.id.editTextIP);
    EditText editTextGateway = (EditText)infoConfig.findViewById(R.id.editTextGateway);
    EditText editTextMask = (EditText)infoConfig.findViewById(R.id.editTextMask);
    EditText editTextDNS1 = (EditText)infoConfig.findViewById(R.id.editTextDNS1);
    EditText editTextDNS2 = (EditText)infoConfig.findViewById(R.id.editTextDNS2);
    
    CheckBox showPassword = (CheckBox)infoConfig.findViewById(R.id.show_password);
    CheckBox dhcp = (CheckBox)infoConfig.findViewById(R.id.use_dhcp);
    dhcpLayout = (LinearLayout)infoConfig.findViewById(R.id.dhcpsetting);
    // Hidden to match useDhcp starting true.
    dhcpLayout.setVisibility(View.GONE);
    // Every focus change on the password field posts a request to show the soft keyboard.
    editTextPassword.setOnFocusChangeListener(new PasswordFocusListener(this, editTextPassword));
    editTextPassword.requestFocus();
    showPassword.setOnCheckedChangeListener(new WifiPasswordToggleListener(this, editTextPassword));
    dhcp.setOnCheckedChangeListener(new DhcpCheckListener(this));
    // The order of addView fixes the pages: index 0 is the list shown first, and index 1 is the
    // form that showNext moves to.
    flipper.addView(wifiListView);
    flipper.addView(infoConfig);
    
    // The form fields go to the show listener in this order, with IP passed last rather than where
    // it was looked up.
    dialog.setOnShowListener(new SetupDialogShowListener(this, editTextPassword, editTextGateway, editTextMask, editTextDNS1, editTextDNS2, editTextIP));
    return dialog;
  }
}
