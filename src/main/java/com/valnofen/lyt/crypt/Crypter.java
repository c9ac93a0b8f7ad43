/*
 * Contract for encrypting request parameters, decrypting responses and resetting IV state.
 */
package com.valnofen.lyt.crypt;

import java.util.List;

import org.json.JSONObject;

public abstract interface Crypter
{
  public abstract List encryptParams(List params);

  public abstract JSONObject decryptJson(String encrypted);

  public abstract void resetIv();
}
