/*
 * Static string helpers: splitting URL query strings into values, and a pair of byte-wise XOR
 * transforms between text and hex pairs.
 */
package com.brirelor.android;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public abstract class BrireLorURIUtility
{
    /**
     * Scans the query one character at a time: '=' ends a key, and '&' stores the pending value
     * under the last key and resets; values are URL-decoded, keys are not. For "a=1&b=x%20y" the
     * result is {a=1, b=x y}. A final pair is kept only if its value is non-empty, so "a=1&b="
     * yields just a; in "a=b=c" the second '=' replaces the key, giving {b=c}.
     */
    static public HashMap<String, String> parserURIQuery(String query)
    {
        HashMap<String, String> retMap = new HashMap<String, String>();

        StringBuilder strBuilder = new StringBuilder();
        String key = null;
        for (int p = 0; p < query.length(); p++)
        {
            char ch = query.charAt(p);
            switch (ch)
            {
                case '&':
                    retMap.put(key, URLDecoder.decode(strBuilder.toString()));
                    key = null;
                    strBuilder.delete(0, strBuilder.length());
                    break;
                case '=':
                    key = strBuilder.toString();
                    strBuilder.delete(0, strBuilder.length());
                    break;
                default:
                    strBuilder.append(ch);
                    break;
            }
        }
        if (strBuilder.length() != 0 && key != null)
        {
            retMap.put(key, URLDecoder.decode(strBuilder.toString()));
        }
        return retMap;
    }

    static public List<String> parserTrackURL(String query)throws UnsupportedEncodingException{
        List<String> retList = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(query, "&");
        while (st.hasMoreTokens()) {
            String value = st.nextToken();
            int index = value.indexOf("=");
            if (index > 0){
                retList.add(URLDecoder.decode(value.substring(index + 1, value.length()),"UTF-8"));
            }
        }
        return retList;
    }

    /**
     * Reads the input as two-digit hex pairs, XORs each byte with the seed byte at the same index
     * modulo the seed length, and decodes the bytes as UTF-8. Null or empty input gives "", as
     * does any exception, such as from an odd-length or non-hex string.
     */
    static public String decrypt(String string) {
        String seed = "";
        if(string == null || string.equals("")){
            return "";
        }
        String decodedString = null;
        try {
            byte[] seedData = seed.getBytes("UTF-8");
            byte[] stringData = new byte[string.length()/2];
            for(int i = 0,j = 0;i < string.length();){
                String numbString = string.substring(i,i+2);
                int number = Integer.parseInt(numbString,16);
                byte decodedChar = (byte) (((int) number) ^ ((int) seedData[j++%seedData.length] ));
                stringData[i/2] = decodedChar;
                i = i+2;
            }
            decodedString = new String(stringData,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            decodedString = "";
        }catch (Exception e){
            decodedString = "";
        }
        return decodedString;
    }

    /**
     * Mirror of decrypt: XORs each UTF-8 byte with the repeating seed bytes and appends each
     * formatted result; if an exception occurs, whatever was built so far is returned.
     */
    static public String encrypt(String string) {
        String seed = "";
        StringBuilder encodedStringBuilder = new StringBuilder();
        try {
            byte[] stringData = string.getBytes("UTF-8");
            byte[] seedData = seed.getBytes("UTF-8");
            for(int i = 0;i < stringData.length;i++){
                int encodedChar = (int)stringData[i] & 0xff;
                encodedChar ^= (int)seedData[i%seedData.length] & 0xff;
                encodedStringBuilder.append(String.format("", encodedChar));
            }
        } catch (UnsupportedEncodingException e) {
        }catch (Exception e){
        }
        return encodedStringBuilder.toString();
    }

}
