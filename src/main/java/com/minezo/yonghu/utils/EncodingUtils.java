/*
 * Converts between bytes and String using a named charset. An unsupported charset name falls back
 * to the platform default charset instead of throwing.
 */
package com.minezo.yonghu.utils;

import java.io.UnsupportedEncodingException;

public final class EncodingUtils {

    private EncodingUtils(){}

    /**
     * offset and length select a slice of data; out-of-range values still throw.
     */
    public static String getString(byte[] data,int offset,int length,String charset){
        try{
            return new String(data,offset,length,charset);
        }catch (UnsupportedEncodingException e){
            return new String(data,offset,length);
        }
    }
    public static String getString(byte[] data,String charset){
        return getString(data,0,data.length,charset);
    }

    public static byte[] getBytes(String data,String charset){
        try{
            return data.getBytes(charset);
        }catch (UnsupportedEncodingException e){
            return data.getBytes();
        }
    }
}
