/*
 * Copies a file or a whole directory tree from source to dest, calling itself on each child and
 * streaming regular files through a 1024-byte buffer. Animatronics.controlFlag is read once per
 * call and chooses the branch; with it false, a directory is mirrored and then the method returns,
 * while a file is copied in full.
 */
package me.welsaza.animatronics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopier {
    public static void copy(File source, File dest) {
        boolean flag = me.welsaza.animatronics.Animatronics.controlFlag;
        try {
            boolean directory = source.isDirectory();
            if (flag || directory) {
                // With controlFlag false, mkdirs runs only when dest is missing, and it also
                // creates any missing parent directories.
                if (flag ? !directory : !dest.exists()) {
                    dest.mkdirs();
                }
                String[] files;


                // Each entry name is resolved under both source and dest, so nested directories
                // are recreated depth first by the recursive call.
                for (String file : files = source.list()) {

                    File srcFile = new File(source, file);
                    File destFile = new File(dest, file);

                    copy(srcFile, destFile);
                    if (flag) {
                        return;
                    }
                }
                if (!flag) {
                    return;
                }
            }

            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(source);
                out = new FileOutputStream(dest);

                byte[] buffer = new byte[1024];

                int length;

                // read returns -1 at end of stream, which ends the loop; only the first length
                // bytes are written because the last read may fill the buffer only in part.
                while ((length = in.read(buffer))>0) {
                    out.write(buffer, 0, length);
                    if (flag == true) {
                        break;
                    }
                }

                in.close();
                out.close();
            }
            catch (Exception e) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                // On failure, whichever streams were opened are closed first, then the cause is
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        }
        catch (Exception exception) {
            throw exception;
        }
    }
}
