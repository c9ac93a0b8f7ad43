/*
 * Live-view commands, each with a numeric code, an Android string resource id and a plain label.
 * The device passes all three when it describes a capability. NONE uses code -1.
 */
package com.valnofen.lyt.device3;

import com.torrinor.lytmobile.R;

public enum ProtocolCommand
{
  NONE(-1, R.string.none, "none"), START_LIVE(0, R.string.start_live, "start live"), STOP_LIVE(1, R.string.stop_live, "stop live"), STREAMING(2, R.string.streaming, "streaming");

  public final int code;
  public final int resourceId;
  public final String label;

  private ProtocolCommand(int code, int resourceId, String desc)
  {
    this.code = code;
    this.resourceId = resourceId;
    this.label = desc;
  }
}
