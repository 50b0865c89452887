/*
 * Scrambles and restores downloaded MP4 files in place and records their state in the
 * decode_status column of the video content provider. Lookups go through
 * findDownloadedVideoByCode, which sees only rows with download_status 4. encrypt does the file
 * work and undoes itself when run again, so encoding and decoding differ only in the isEncode
 * check and the status value they write. Every public method takes the class lock, so file changes
 * and status updates for one video don't interleave.
 */
package com.valvorix.video;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valvorix.video.model.provider.ProviderContract;
import com.valvorix.video.model.vo.Video;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoEncodeUtils {

   /**
    * Number of leading bytes that get scrambled. A file shorter than this is scrambled over its
    * whole length.
    */
   private static final int REVERSE_LENGTH = 300;

   public static synchronized void encodeVideo(Context context, String code) {
      Video v = findDownloadedVideoByCode(context, code);
      if (v != null && !v.isEncode() && v.isMp4()) {
         // The status is written only after the file change succeeded, so a failed encrypt leaves
         // the file and the row agreeing.
         if (!encrypt(v.getLocalFilePath())) {
            return;
         }
         ContentValues values = new ContentValues();
         values.put("decode_status", 1);
         context.getContentResolver()
             .update(ProviderContract.Video.CONTENT_URI, values, "code = ?", new String[] { code });
      }
   }

   public static synchronized void decodeVideo(Context context, String code) {
      Video v = findDownloadedVideoByCode(context, code);
      // Uses the same toggle as encodeVideo, but requires isEncode() to be true and writes 0
      // instead of 1.
      if (v != null && v.isEncode() && v.isMp4() && encrypt(v.getLocalFilePath())) {
         ContentValues values = new ContentValues();
         values.put("decode_status", 0);
         context.getContentResolver()
             .update(ProviderContract.Video.CONTENT_URI, values, "code = ?", new String[] { code });
      }
   }

   public static synchronized void encodeVideoList(Context context) {
      // The class lock covers only scheduling. The cursor loop runs later on an IO thread, and
      // each row is re-read, checked and encrypted under the lock. Errors go to the empty onError handler and
      // are dropped.
      Observable.just("").map(s -> {
         Cursor cursor = context.getContentResolver()
             .query(ProviderContract.Video.CONTENT_URI, null, "download_status = ? ",
                 new String[] { "4" }, null);
         while (cursor.moveToNext()) {
            Video v = new Video.Builder().consumeCursor(cursor).build();
            synchronized (VideoEncodeUtils.class) {
               if (v != null) {
                  // The row is re-read under the lock because another call may have changed it
                  // since the outer query. Acting on the stale copy could XOR an already scrambled
                  // file a second time and undo the scrambling.
                  v = findDownloadedVideoByCode(context, v.getCode());
               }
               if (v != null && !v.isEncode() && v.isMp4() && encrypt(v.getLocalFilePath())) {
                  ContentValues values = new ContentValues();
                  values.put("decode_status", 1);
                  context.getContentResolver()
                      .update(ProviderContract.Video.CONTENT_URI, values, "code = ?",
                          new String[] { v.getCode() });
               }
            }
         }
         cursor.close();
         return "";
      }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(s -> {
          }, e -> {
          }, () -> {
          });
   }

   /**
    * Returns only the first matching row. The finally block closes the cursor even when building
    * the Video throws. Nested calls from the other synchronized methods reuse the class lock they
    * already hold.
    */
   public static synchronized Video findDownloadedVideoByCode(Context context, String code) {
      Cursor cursor = context.getContentResolver()
          .query(ProviderContract.Video.CONTENT_URI, null,
              "code = ? and download_status = ? ",
              new String[] { code, "4" }, null);
      try {
         if (cursor.moveToNext()) {
            return new Video.Builder().consumeCursor(cursor).build();
         } else {
            return null;
         }
      } finally {
         cursor.close();
      }
   }

   /**
    * XORs the first bytes of the file in place with their offsets; applying it twice restores the file.
    */
   public static synchronized boolean encrypt(String path) {
      try {
         File file = new File(path);
         RandomAccessFile raf = new RandomAccessFile(file, "rw");
         int byteread = REVERSE_LENGTH;
         long fileLength = raf.length();
         // A 120-byte file maps 120 bytes, and a 1000-byte file maps only 300. An empty file maps
         // nothing and still returns true.
         if (fileLength < REVERSE_LENGTH) {
            byteread = (int) fileLength;
         }
         FileChannel fileChannel = raf.getChannel();
         MappedByteBuffer buffer =
             fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, byteread);
         for (int i = 0; i < byteread; i++) {
            // The byte cast keeps the low eight bits of the XOR, so the byte 0x10 at offset 3
            // becomes 0x13. Offset 256 XORs with 0 and leaves its byte unchanged.
            buffer.put(i, (byte) (buffer.get(i) ^ i));
         }
         buffer.force();
         ((Buffer) buffer).clear();
         fileChannel.close();
         raf.close();
         return true;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return false;
   }
}
