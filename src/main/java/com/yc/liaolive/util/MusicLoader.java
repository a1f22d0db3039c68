/*
 * Queries the external MediaStore audio table for MP3 and WMA rows and maps each row into a
 * MusicInfo. When the query yields no cursor or no rows, it returns an empty list. The getter
 * indexes below follow the order of the projection array, so reordering that array changes which
 * field each getter reads. The cursor is closed on both the filled and the empty path.
 */
package com.yc.liaolive.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.github.promeg.pinyinhelper.Pinyin;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.bean.MusicInfo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 音乐库读取
 */
public class MusicLoader {

    public static ArrayList<MusicInfo> queryLocalMusic(){
        ContentResolver contentResolver = VideoApplication.getInstance().getContentResolver();
        // The two placeholders in the selection are bound to the two MIME types in the next
        // argument; the null sort order leaves rows in the provider's order.
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,/* 该field是用来声明这首音乐在媒体库中的id。*/
                        MediaStore.Audio.Media.DISPLAY_NAME,/*  显示的名字 */
                        MediaStore.Audio.Media.TITLE,//标题
                        MediaStore.Audio.Media.DURATION,//时间
                        MediaStore.Audio.Media.ARTIST,//艺术家
                        MediaStore.Audio.Media.ALBUM,//专辑
                        MediaStore.Audio.Media.YEAR,//年份
                        MediaStore.Audio.Media.MIME_TYPE,//mime类型
                        MediaStore.Audio.Media.SIZE,//大小
                        MediaStore.Audio.Media.DATA,//文件路径
                }, MediaStore.Audio.Media.MIME_TYPE + "=? or " + MediaStore.Audio.Media.MIME_TYPE + "=?",
                new String[]{"audio/mpeg", "audio/x-ms-wma"}, null);
        ArrayList<MusicInfo> musicList = new ArrayList<>();
        if (cursor!=null && cursor.moveToFirst()){
            try {
            do {
                MusicInfo musicInfo = new MusicInfo();
                musicInfo.setFileName(cursor.getString(1));
                String title = cursor.getString(2);
                musicInfo.setTitle(title);
                // Only non-empty titles get an initial; rows with a null or empty title keep
                // whatever pinyin MusicInfo starts with.
                if (title != null && title.length() > 0) {
                    // Takes the first letter of the first character's pinyin and upper-cases it;
                    // for example, a title starting with 晴 (QING) gives Q.
                    musicInfo.setPinyin(Pinyin.toPinyin(title.charAt(0)).substring(0,1).toUpperCase());//根据拼音设置简拼
                }
                musicInfo.setDuration(cursor.getInt(3));
                musicInfo.setSinger(cursor.getString(4));
                musicInfo.setAlbum(cursor.getString(5));
                if (cursor.getString(6) != null) {
                    musicInfo.setYear(cursor.getString(6));
                }else {
                    musicInfo.setYear("未知");
                }
                // Rows whose type matches neither queried MIME type after trimming leave the type
                // unset.
                if ("audio/mpeg".equals(cursor.getString(7).trim())) {
                    musicInfo.setType("mp3");
                }else if ("audio/x-ms-wma".equals(cursor.getString(7).trim())) {
                    musicInfo.setType("wma");
                }
                if (cursor.getString(8) != null) {
                    // Converts bytes to megabytes. For example, 5,000,000 bytes gives 4.7683716,
                    // which is cut to four characters and shown as 4.76M, and 100 bytes gives
                    // 9.536743E-5.
                    float size = cursor.getInt(8) / 1024f / 1024f;
                    if (size == 0) {
                        musicInfo.setSize("未知");
                    }else {
                        // toPlainString turns a value such as 9.536743E-5 into 0.00009536743, so
                        // the four-character cut gives 0.00 instead of 9.53.
                        String sizeText = new BigDecimal(Float.toString(size)).toPlainString();
                        musicInfo.setSize(sizeText.substring(0, Math.min(4, sizeText.length())) + "M");
                    }
                }else {
                    musicInfo.setSize("未知");
                }
                // When the path is null, fileUrl is left unset rather than set to an empty string.
                if (cursor.getString(9) != null){
                    musicInfo.setFileUrl(cursor.getString(9));
                }
                musicList.add(musicInfo);
            }while (cursor.moveToNext());
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            //没有查询到音乐时也要关闭游标
            cursor.close();
        }
        return musicList;
    }
}
