/*
 * Runs a local-network hub discovery inside a progress dialog and provides the byte helpers that
 * decode discovery replies. onCreateDialog loads the user key, builds the dialog and starts a
 * HubSearchTask, which sends to the address from broadcastAddress, feeds each reply to
 * parseDiscovery, and passes decoded hubs to updateExisting or to foundHubs. The task,
 * SearchKeyListener and this class share the searching flag, foundHubs, searchTask and the view
 * fields. Title, add mode and user key are static, so every instance shares them. Results reach
 * the host activity through HubSearchListener, which onAttach requires.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valnofen.lyt.LytApplication;
import com.valnofen.lytmobile.database.DatabaseManager;
import com.valnofen.lytmobile.model.Credentials;
import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.model.DeviceType;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class HubSearchDialog extends DialogFragment {
    public static final String TAG = HubSearchDialog.class.getSimpleName();
    private static String title = "";
    private static Context appContext;
    /**
     * Set in onCreateDialog and read by updateExisting and the task, so database calls use the key
     * of the most recently created dialog.
     */
    static String userKey = "";
    boolean searching = false;
    /**
     * Static, so the two-argument newInstance writes the shared value through the instance
     * reference, and the one-argument form resets it to false.
     */
    static boolean addMode = false;
    TextView statusText;
    HubSearchListener listener;
    Toast toast;
    Button stopButton;
    ProgressBar progressBar;
    HubSearchTask searchTask;
    AlertDialog dialog;
    private Credentials settings;
    /**
     * Raw list of the DeviceInfo entries the task collects; replaced by a new empty list when a
     * search fails or is stopped.
     */
    ArrayList foundHubs;

    public static HubSearchDialog newInstance(String titlus){
        HubSearchDialog dialog = new HubSearchDialog();
        title = titlus;
        addMode = false;
        return dialog;
    }

    public static HubSearchDialog newInstance(String titlus, boolean addMode){
        HubSearchDialog dialog = new HubSearchDialog();
        title = titlus;
        dialog.addMode = addMode;
        return dialog;
    }

    public static String formatIp(byte[] ip){
        int[] uIp = reverseUnsigned(ip);
        return "" + uIp[3] + "." + uIp[2] + "." + uIp[1] + "." + uIp[0];
    }

    /**
     * Reads only the first two bytes, low byte first, giving 0 to 65535: {0x39, 0x30} gives 0x3039
     * = 12345.
     */
    static int decodeLittleEndian(byte[] data) {

        int value = 0x0;
        for (int i = 0; i < 2; i++) {
            int shift = i * 8;

            value |= ((int) data[i] & 0xff) << shift;
        }

        return value;
    }

    static InetAddress broadcastAddress(Context ctx) throws UnknownHostException
    {
        // The system property lyt.discovery.address replaces the subnet broadcast address.
        if (System.getProperty("lyt.discovery.address") != null)
            return InetAddress.getByName(System.getProperty("lyt.discovery.address"));
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();
        int ipBits = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++)
            quads[k] = (byte) ((ipBits >> k * 8) & 0xFF);
        return InetAddress.getByAddress(quads);
    }

    /**
     * Matches on payload; the first stored hub that matches takes the new address and password and
     * is saved under userKey, and true tells the caller not to list the hub as new. Returns false
     * for an empty list or no match.
     */
    public static boolean updateExisting(ArrayList huby, DeviceInfo hub){
        for (DeviceInfo hubbo: (ArrayList<DeviceInfo>)huby){
            if (hubbo.getPayload().equals(hub.getPayload())){
                hubbo.setAddress(hub.getAddress());
                hubbo.setPassword(hub.getPassword());
                DatabaseManager.getInstance(LytApplication.getAppContext()).saveInstallation(hubbo, userKey);
                return true;
            }
        }
        return false;
    }

    /**
     * Expects a fixed layout from the start of buff: a 14-byte header, 16 bytes of address text, 4
     * IP bytes, 2 port bytes low first, one skipped byte and 17 bytes of version text, 54 bytes in
     * all. Any other header gives null.
     */
    DeviceInfo parseDiscovery(byte[] buff){
        byte[] bytarelli1 = new byte[14];
        int cursor=0;
        for(int i=0; i<bytarelli1.length; i++){
            bytarelli1[i] = buff[cursor++];
        }
        String header=new String(bytarelli1).trim();
        // The trimmed header has at most 14 characters, so ending with this 14-character marker
        // means it equals the marker.
        if (header.endsWith("ALYT_DISCOVERY")){
            byte[] bytarelli2 = new byte[16];
            for(int i=0; i<bytarelli2.length; i++){
                bytarelli2[i] = buff[cursor++];
            }
            byte[] bytarelli3 = new byte[4];
            for(int i=0; i<bytarelli3.length; i++){
                bytarelli3[i] = buff[cursor++];
            }
            byte[] bytarelli4 = new byte[2];
            for(int i=0; i<bytarelli4.length; i++){
                bytarelli4[i] = buff[cursor++];
            }
            // Skips offset 36, so the version text comes from offsets 37 to 53.
            cursor++;
            byte[] bytarelli5 = new byte[17];
            for(int i=0; i<bytarelli5.length; i++){
                bytarelli5[i] = buff[cursor++];
            }
            // Not trimmed, unlike the address, so any padding bytes stay in the version string.
            String version=new String(bytarelli5);
            try {
                String address = new String(bytarelli2).trim();
                String ip = formatIp(bytarelli3);
                int port = decodeLittleEndian(bytarelli4);

                // Only the address, IP, port and version come from the reply; the other
                // constructor arguments are fixed values.
                return new DeviceInfo(address, ip, port, "", "USER_NAME", DeviceType.LYT_LOCAL.code, "1", "EXTRA_INFO", version);
            }
            catch (IllegalArgumentException iae){
                iae.toString();
                return null;
            }
        }
        return null;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            listener = (HubSearchListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement Listener");
        }
    }

    @Override
    public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        // Each creation reloads the credentials and refreshes the static userKey before the task
        // that uses it starts.
        appContext=getActivity().getApplicationContext();
        settings = DeviceUtils.loadCredentials(appContext);
        userKey=settings.getUserKey();

        // One toast is made here and reused by the task, which sets its text before each show.
        toast= Toast.makeText(getActivity(), R.string.error,Toast.LENGTH_SHORT);

        LayoutInflater inflate = LayoutInflater.from(getActivity());
        View dialogView = inflate
                .inflate(R.layout.lyt_fascam_learning_dialog, null);

        statusText = (TextView)dialogView.findViewById(ViewIds.textMsg);
        progressBar = (ProgressBar)dialogView.findViewById(ViewIds.progressBar);
        stopButton = (Button)dialogView.findViewById(ViewIds.stop_btn);
        // Hidden and given no click listener, so a search here is stopped only by Back through
        // SearchKeyListener or by dismissal.
        stopButton.setVisibility(View.INVISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setView(dialogView);
        dialog = builder.create();
        // An outside touch cannot close the dialog while searching; the task and the key listener
        // allow it once a search ends or stops.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new SearchKeyListener(this));
        searchTask = new HubSearchTask(this);
        // Every creation of the dialog starts a new search, including re-creation of the fragment.
        searchTask.execute();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no result
        // reaches the listener after dismissal.
        if ((searchTask!=null) &&(searchTask.getStatus()!= AsyncTask.Status.FINISHED)){
            searchTask.cancel(true);
        }
    }

    /**
     * Converts each byte to 0 to 255, then reverses the order in place; the middle element of an
     * odd-length array stays put. {-64, 1} gives {1, 192}.
     */
    public static int[] reverseUnsigned(byte[] ip){
        int[] ret = new int[ip.length];
        for(int i=0; i<ip.length; i++){
            ret[i] = (int)(ip[i]&0xff);
        }
        int size = ret.length;
        for(int i=0; i<size/2; i++){
            int handle = ret[i];
            ret[i] = ret[ret.length-i-1];
            ret[ret.length-i-1] = handle;
        }
        return ret;
    }
}
