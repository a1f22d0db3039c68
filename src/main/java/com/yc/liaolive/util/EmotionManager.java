/*
 * Loads emoji definitions, splits them into fixed-size keyboard pages, and turns a character into
 * a span or bitmap read from assets under "emot/". init reads the config lines and parses them
 * into emojiList, emojiCharacters, the character-to-file map and emojiPages. Callers then read
 * those public lists and look up file names with getEmojiPath. createEmojiSpan and loadEmojiBitmap
 * share one AssetManager that is obtained lazily.
 */
package com.yc.liaolive.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.yc.liaolive.R;
import com.yc.liaolive.VideoApplication;
import com.yc.liaolive.bean.ChatEmoji;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmotionManager {

    private static EmotionManager instance = null;

    /**
     * Number of real emojis per page; each page that is built holds this many slots plus one
     * delete entry.
     */
    private int pageSize = 20;
    private AssetManager assetManager;
    private HashMap<String, String> emojiPathMap = new HashMap<String, String>();

    public List<ChatEmoji> emojiList = new ArrayList<>();
    public List<String> emojiCharacters = new ArrayList<>();
    public List<List<ChatEmoji>> emojiPages = new ArrayList<>();

    public static synchronized EmotionManager getInstance() {
        if (instance == null) {
            instance = new EmotionManager();
        }
        return instance;
    }


    public void init(Context context) {
        List<String> data = EmojiConfigReader.readEmojiList(context);
        parseEmojiData(data);
    }

    /**
     * Returns null when character is empty, when the asset cannot be opened or when it does not
     * decode; otherwise the span covers the whole character string.
     */
    public SpannableString createEmojiSpan(Context context, String absolutePath, String character, int factor) {
        SpannableString spannableString = null;

        if (!TextUtils.isEmpty(character)) {
            if (assetManager == null) {
                assetManager = context.getResources().getAssets();
            }

            try {
                InputStream inputStream = assetManager.open("emot/" + absolutePath);
                if (inputStream != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                    if (bitmap != null) {
                        // Scaling to the bitmap's own width and height keeps its size unchanged.
                        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                        ImageSpan span = new ImageSpan(context, bitmap);
                        spannableString = new SpannableString(character);
                        spannableString.setSpan(span, 0, character.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return spannableString;
    }


    private void parseEmojiData(List<String> data) {
        if (data == null) {
            return;
        }

        try {
            for (String facePath : data) {
                // Each line is expected as "file.ext,character"; a line with no comma or no dot
                // throws and ends the loop, keeping the entries already added but building no
                // pages.
                String[] item = facePath.split(",");
                ChatEmoji chatEmoji;
                String identify = item[0].substring(0,item[0].lastIndexOf("."));
                chatEmoji = new ChatEmoji();
                chatEmoji.setAbsolutePath(item[0]);
                chatEmoji.setCharacter(item[1]);
                chatEmoji.setFaceName(identify);
                emojiList.add(chatEmoji);
                // A repeated character overwrites its path in the map but still adds another list
                // entry.
                emojiPathMap.put(item[1], item[0]);
                emojiCharacters.add(item[1]);
            }

            // Inserts an empty string at the front, which shifts each character's index by one.
            emojiCharacters.add(0, "");

            // 页数计算 向上取整
            int count = (int) Math.ceil(emojiList.size() / (double) pageSize);
            for (int i = 0; i < count; i++) {
                // 提供几次不同的数据
                emojiPages.add(getPageEmojis(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("EmotionUtils", "ParseData error:" + e.getLocalizedMessage());
        }
    }

    /**
     * 根据页面大小获取资源
     *
     * @param page
     * @return
     */
    private List<ChatEmoji> getPageEmojis(int page) {
        // For page 2 of 45 emojis, start is 40 and end is capped at 45, giving five real entries;
        // 15 blank ChatEmoji then pad it to 20, and a delete-icon entry makes 21.
        int startIndex = page * pageSize;
        int endIndex = startIndex + pageSize;

        if (endIndex > emojiList.size()) {
            endIndex = emojiList.size();
        }
        List<ChatEmoji> emojis = new ArrayList<>();
        emojis.addAll(emojiList.subList(startIndex, endIndex));

        if ((emojis.size()) < pageSize) {
            for (int i = emojis.size(); i < pageSize; i++) {
                ChatEmoji emoji = new ChatEmoji();
                emojis.add(emoji);
            }
        }
        // Always true after padding, so every page ends with the delete entry.
        if (emojis.size() == pageSize) {
            ChatEmoji emoji = new ChatEmoji();
            emoji.setId(R.drawable.face_del_icon);
            emojis.add(emoji);
        }
        return emojis;
    }

    public String getEmojiPath(String waName) {
        // Characters that are not in the map yield null.
        return emojiPathMap == null ? "" : emojiPathMap.get(waName);
    }

    /**
     * 通过传入的eamojiPath，去动态的加载相应的表情
     */
    public Bitmap loadEmojiBitmap(String emojiPath) {
        if (assetManager == null) {
            // Uses the application context so this works even before createEmojiSpan has set the
            // manager.
            assetManager = VideoApplication.getInstance().getApplicationContext().getResources().getAssets();
        }
        Bitmap bitmap = null;
        try {
            InputStream inputStream = assetManager.open("emot/" + emojiPath);
            if (inputStream != null) {
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
