package com.valnofen.lyt.crypt;

import java.util.List;

import org.json.JSONObject;

public abstract interface Crypter
{
  public abstract List encryptParams(List paramList);

  public abstract JSONObject decryptJson(String paramString);

  public abstract void resetIv();
}
