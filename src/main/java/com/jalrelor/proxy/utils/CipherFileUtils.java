package com.jalrelor.proxy.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts a downloaded file with AES (ECB, PKCS5 padding) and a 16-character key.
 */
public class CipherFileUtils {

    /**
     * Writes the plain content of src to dst, creating dst's directory. A failure is logged and
     * leaves dst incomplete or missing.
     */
    public static void decryptFile(String key, String src, String dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key must be 16, 24 or 32 UTF-8 bytes. Any other length fails here, before dst or
            // its directory is touched.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            File dstFile = new File(dst);
            // A bare file name has no parent, so no directory is made.
            if (dstFile.getParentFile() != null) {
                dstFile.getParentFile().mkdirs();
            }
            in = new CipherInputStream(new FileInputStream(src), cipher);
            // An existing dst is truncated and overwritten.
            out = new FileOutputStream(dstFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
