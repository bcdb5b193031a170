package com.brirelor.android;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

final class BrireLorFileUtility {

    /**
     * The file's text as UTF-8, or null when it can't be read.
     */
    static String readStringFromFile(File file) {
        try {
            FileInputStream in=new FileInputStream(file);
            ByteArrayOutputStream out=new ByteArrayOutputStream();
            byte[] buffer=new byte[8192];
            int count;
            while ((count=in.read(buffer))!=-1) {
                out.write(buffer,0,count);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    static void writeStringToFile(File file, String text) {
        try {
            FileOutputStream out=new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
