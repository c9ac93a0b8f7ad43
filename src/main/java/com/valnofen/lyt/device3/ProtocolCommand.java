package com.valnofen.lyt.device3;

import com.app.res.Strings;

public enum ProtocolCommand
{
  NONE(-1, Strings.none, "none"), START_LIVE(0, Strings.start_live, "start live"), STOP_LIVE(1, Strings.stop_live, "stop live"), STREAMING(2, Strings.streaming, "streaming");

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
