/*
 * Writes bitmaps as PNG files into a fixed folder under external storage, creating the folder
 * first if it is absent. getFilePath builds the same path that saveBitmap writes to, so a caller
 * can locate a saved file by its name.
 */
package com.evrevia.papercraftminecraft.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStorage {

    /**
     * Folder name shared by getFilePath, ensureFolder and saveBitmap, so a file saved by name is
     * found under the same path.
     */
    private static String folderName = "mcpapercraft";

    public static String getFilePath(String fileName){
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName + "/" + fileName;
    }

    private static void ensureFolder(){

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName;

        File f = new File(path);

        if(!f.exists()){
            // mkdir makes just this one directory; if the folder still doesn't exist, opening the
            // stream below throws FileNotFoundException, which is caught and printed.
            f.mkdir();
        }
    }

    public static void saveBitmap(String fileName, Bitmap image){

        ensureFolder();

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName + "/" + fileName;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // The quality value has no effect for PNG, which is lossless.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();

        } catch (FileNotFoundException e) {
            // Failures are printed and swallowed, so saveBitmap returns normally whether or not
            // the file was written.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed here so that a failed write or flush doesn't leave the file open.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
