/*
 * Encrypts outgoing request parameters and decrypts JSON responses with AES in CFB mode, using a
 * 128-bit key given as hex and a 16-byte IV held in the instance. The IV starts as zeros, and each
 * successful decryptJson swaps in the IV the response carried, so the next encryptParams call uses
 * the IV from the last reply. resetIv puts back the zero IV. Because the IV is shared state,
 * requests and responses have to alternate in order. A response that can't be decrypted, parsed or
 * that lacks its IV leaves the IV unchanged.
 */
package com.valnofen.lyt.crypt;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AesCrypter
  implements Crypter
{
  private static Random random = null;
  private static String ivKey = "NEW_IV";
  private byte[] key;
  /**
   * Starts as 16 zero bytes; setIv copies into this array in place, while resetIv replaces it with
   * a new zero array.
   */
  private byte[] iv = new byte[16];
  private IvParameterSpec ivSpec;

  private AesCrypter(String hexKey) throws Exception
  {
    if (hexKey == null) {
      throw new Exception("Null key");
    }

    // left-pad the hex key to 32 digits (128 bits)
    while (hexKey.length() < 32) {
      // A short key is padded with zeros on the left, so "abc" gets 29 leading zeros and becomes
      // 16 bytes whose last two are 0x0a and 0xbc.
      hexKey = "0" + hexKey;
    }

    // Only a key longer than 32 digits gets here; create then returns null.
    if (hexKey.length() != 32) {
      throw new Exception("Null key");
    }

    this.key = hexToBytes(hexKey);
    if (random == null)
      random = new Random();
  }

  private void setIv(byte[] iv) throws Exception
  {
    if (iv.length != 16) {
      throw new Exception("Iv length must be 16 bytes.");
    }
    for (int i = 0; i < 16; i++)
      this.iv[i] = iv[i];
  }

  public static boolean isEnabled() {
    return true;
  }

  /**
   * Each pair of hex digits becomes one byte, e.g. "7f0A" gives {0x7f, 0x0a}; the length must be
   * even, because the loop reads charAt(i + 1).
   */
  public static byte[] hexToBytes(String hexString) {
    int length = hexString.length();
    byte[] bytes = new byte[length / 2];
    for (int i = 0; i < length; i += 2) {
      bytes[(i / 2)] = ((byte)((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16)));
    }
    return bytes;
  }

  /**
   * Returns null rather than throwing when the key is null or too long, so callers must check the
   * result.
   */
  public static Crypter create(String hexKey) {
    AesCrypter instance = null;
    try {
      instance = new AesCrypter(hexKey);
    }
    catch (Exception localException) {
    }
    return instance;
  }

  private byte[] encrypt(byte[] input)
    throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    // Reads the current IV on every call; CFB with no padding makes the ciphertext exactly as long
    // as the input.
    this.ivSpec = new IvParameterSpec(this.iv);

    SecretKeySpec secretKeySpec = new SecretKeySpec(this.key, "AES");

    Cipher cipher = Cipher.getInstance("AES/CFB128/NoPadding");
    // Mode 1 is Cipher.ENCRYPT_MODE; decrypt uses 2, Cipher.DECRYPT_MODE, with the same key and
    // IV.
    cipher.init(1, secretKeySpec, this.ivSpec);
    return cipher.doFinal(input);
  }

  private byte[] decrypt(byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
  {
    this.ivSpec = new IvParameterSpec(this.iv);

    SecretKeySpec secretKeySpec = new SecretKeySpec(this.key, "AES");

    Cipher cipher = Cipher.getInstance("AES/CFB128/NoPadding");
    cipher.init(2, secretKeySpec, this.ivSpec);
    return cipher.doFinal(input);
  }

  public String encryptToString(JSONObject input) {
    String base64 = null;
    try {
      // Flag 0 is Base64.DEFAULT, so long output is broken into lines; on any failure the result
      // is null.
      base64 = Base64.encodeToString(encrypt(input.toString().getBytes()), 0);
    } catch (Exception localException) {
    }
    return base64;
  }

  @Override
  public List encryptParams(List param)
  {
    // isEnabled always returns true, so this branch always runs.
    if (isEnabled()) {
      List encryptedParams = new ArrayList();
      // A null list falls through and comes back as an empty list, without the crypt flag.
      if (param != null) {
        Iterator iteratorParams = param.iterator();
        while (iteratorParams.hasNext()) {
          BasicNameValuePair parameter = (BasicNameValuePair)iteratorParams.next();
          JSONObject jsonObj = new JSONObject();
          try {
            // Each value is wrapped as {"V": value} before encryption, so the receiver decrypts a
            // JSON object rather than bare text.
            jsonObj.put("V", parameter.getValue());
            String value = encryptToString(jsonObj);
            encryptedParams.add(new BasicNameValuePair(parameter.getName(), value));
          }
          catch (JSONException localJSONException)
          {
          }
        }
        // Appended after all encrypted values, to mark the request as encrypted.
        encryptedParams.add(new BasicNameValuePair("crypt", String.valueOf(true)));
      }
      param = encryptedParams;
    }
    return param;
  }

  @Override
  public void resetIv()
  {
    this.iv = new byte[16];
    for (int i = 0; i < 16; i++)
      this.iv[i] = 0;
  }

  @Override
  public JSONObject decryptJson(String interpreting)
  {
    JSONObject decryptedJson = null;
    try {
      byte[] decryptedBytes = decrypt(Base64.decode(interpreting.getBytes(), 0));
      String decryptedString = new String(decryptedBytes);
      try {
        decryptedJson = new JSONObject(decryptedString);
      } catch (JSONException ex) {
        // A body that is a JSON array, not an object, is wrapped under the BODY key.
        decryptedJson = new JSONObject();
        decryptedJson.put("BODY", new JSONArray(decryptedString));
      }
      // every response carries the IV to use for the next message
      String newIv = decryptedJson.getString(ivKey);
      byte[] iv = Base64.decode(newIv.getBytes(), 0);
      // Only a 16-byte IV is accepted; any exception up to here makes the whole call return null
      // and keeps the old IV.
      setIv(iv);
    }
    catch (Exception ex) {
      decryptedJson = null;
    }
    return decryptedJson;
  }
}
