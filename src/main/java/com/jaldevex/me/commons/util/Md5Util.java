/*
 * Computes MD5 digests as 32-character lowercase hex, either of a string's bytes or of a file's
 * contents. The file variants stream the file through the digest in chunks. They differ in buffer
 * size and in what they return on failure: getMD5 gives null or throws, while getFileMd52 gives an
 * empty string.
 */
package com.jaldevex.me.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private Md5Util() {
    }

    /**
     * 实现字符串的MD5加密
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // on devices with different default encodings.
            messageDigest.update(string.getBytes());
            hash = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < hash.length; i++) {
                // Masking with 0xff makes negative bytes positive, and the padding keeps each byte
                // two digits wide. For example, byte 0x0A gives "a", padded to "0a", so the result
                // is always 32 characters.
                String hex = Integer.toHexString(0xff & hash[i]);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                stringBuffer.append(hex);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so callers get an empty string instead of an
        // exception.
        return "";
    }

    /**
     * java获取文件的MD5值
     */
    public static String getMD5(File file) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5 = digest.digest();
            BigInteger bi = new BigInteger(1, md5);
            // BigInteger drops leading zero digits. The "%32s" format pads on the left with
            // spaces, and replace turns them into zeros, restoring the full 32-character width.
            return String.format("%32s",bi.toString(16)).replace(' ', '0');
        } catch (IOException e) {
            // Read errors are rethrown unchecked, unlike the missing-file case, which returns
            // null.
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }

    }

    /**
     * java 大文件 获取文件的md5值
     */
    public static String getFileMd52(File file){
        RandomAccessFile randomAccessFile = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            if (file == null)
                return "";
            if (!file.exists()) {
                return "";
            }
            randomAccessFile = new RandomAccessFile(file, "r");
            // A 10 MiB buffer means fewer read calls on large files, at the cost of that much
            // memory per call.
            byte[] buffer = new byte[10 * 1024 * 1024];
            int len;
            while ((len = randomAccessFile.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            String md5 = new BigInteger(1, messageDigest.digest()).toString(16);
            // Restores the leading zeros that BigInteger.toString(16) omits, for the same
            // 32-character width as getMD5.
            while (md5.length() < 32) {
                md5 = "0" + md5;
            }
            return md5;
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
