/*
 * Computes MD5 digests and turns them into hex text. getMessageDigest hashes raw bytes into
 * lowercase hex and returns null on any exception. getMD5 hashes a string's bytes in the platform
 * default charset, then uses getString to produce uppercase hex. For MD5's 16-byte digest, both
 * give 32 characters.
 */
package com.minezo.yonghu.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
  private MD5(){}
  
  /**
   * Get the md5
   */
  public static final String getMessageDigest(byte[] buffer) {
    // The digit table is indexed by a nibble value from 0 to 15, so each byte becomes exactly two
    // characters.
    char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9', 'a','b','c','d','e','f'};    
    try {
      MessageDigest mdTemp = MessageDigest.getInstance("MD5");
      mdTemp.update(buffer);
      byte[] md = mdTemp.digest();
      int j = md.length;
      char hexChars[] = new char[j * 2];
      int k = 0;

      for (int i = 0; i < j; i++) {
        byte byte0 = md[i];
        // Here >>> binds tighter than &. The byte is sign-extended to int, and masking with 0xf
        // keeps only bits 4–7. For example, byte 0xAB (-85) shifts to 0x0FFFFFFA, which masks to
        // 0xA, giving 'a'.
        hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
        hexChars[k++] = hexDigits[byte0 & 0xf];
      }

      return new String(hexChars);
    } catch (Exception e) {
      return null;
    }
  }
  
  /**
   * 对字符串进行MD5加密
   */
  public static String getMD5(String text) {
    //加密后的字符串
    String encodeStr = "";
    MessageDigest md = null;
    try {
      md = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      Log.e(null, e.getMessage(), e);
    }
    md.update(text.getBytes());
    encodeStr = getString(md.digest());
    return encodeStr;
  }
  
  /**
   * 把字节数组转为大写的十六进制字符串
   */
  private static String getString(byte[] byteData){
    StringBuilder builder = new StringBuilder();
    for (byte aByteData : byteData) {
      int value = aByteData;
      // Adding 256 maps a negative byte to its unsigned value, so -85 becomes 171, which prints as
      // "ab".
      if (value < 0) {
        value = 256 + value;
      }
      // Values below 16 give a single hex digit, so a "0" is added to keep each byte at two
      // characters. For example, 5 becomes "05".
      if (value < 16) {
        builder.append("0");
      }
      String hexStr = Integer.toHexString(value);
      builder.append(hexStr);
    }
    return builder.toString().toUpperCase();
  }
}
