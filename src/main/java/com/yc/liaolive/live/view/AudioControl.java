/*
 * Builds a vertical effects panel for a voice room in code and sends each control change to the
 * LiveRoom given to setPusher. While no pusher is set, slider and option changes only move the
 * widgets. Picking music goes through the host Activity's startActivityForResult with
 * REQUEST_CODE_BGM, and the host must pass the returned Uri to processActivityResult, which
 * resolves a path and plays it. The bgmPlaying flag records whether the pusher accepted the last
 * track, so a new pick stops the old one first. While a track plays, the panel hides itself and
 * shows the host's plugin layout; stopBGM and unInit undo that.
 */
package com.yc.liaolive.live.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yc.liaolive.live.room.LiveRoom;

/**
 * 语音直播间的音效面板：选择/停止背景音乐，调节麦克风和伴奏音量，选择混响和变声。
 * 选歌通过宿主 Activity 的 startActivityForResult（请求码 REQUEST_CODE_BGM），
 * 宿主在 onActivityResult 中把返回的 Uri 交给 processActivityResult 播放。
 * 播放中显示 setPluginLayout 给出的悬浮控制条。
 */
public class AudioControl extends LinearLayout {

    /** 选择背景音乐的请求码，与宿主 onActivityResult 中的 case 一致 */
    public static final int REQUEST_CODE_BGM = 1;

    /**
     * Labels are in option order, and each label's index is the value setReverb receives, so
     * reordering or inserting entries changes which effect an index selects.
     */
    private static final String[] REVERB_NAMES = {"关闭", "KTV", "小房间", "大会堂"};
    /**
     * As with the reverb names, each label's position is the index passed to setVoiceChangerType.
     */
    private static final String[] VOICE_CHANGER_NAMES = {"原声", "熊孩子", "萝莉", "大叔"};

    /**
     * Used only to launch the music picker; once unInit clears it, selectMusic does nothing.
     */
    private Activity activity;
    private LinearLayout pluginLayout;
    /**
     * Each control reads this field at the moment it is used, so replacing the pusher takes effect
     * on the next change.
     */
    private LiveRoom pusher;
    private SeekBar micVolumeBar;
    private SeekBar bgmVolumeBar;
    private TextView musicNameView;
    /**
     * True only from the moment pusher.playBGM accepts a path until stopBGM runs; playBGM checks
     * it to stop the previous track before starting another.
     */
    private boolean bgmPlaying;

    public AudioControl(Context context) {
        this(context, null);
    }

    public AudioControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // A clickable panel consumes touches, so taps on its empty areas do not reach the views
        // beneath it.
        setClickable(true);
        // A background is filled in only when none came from XML attributes or a style, so a
        // layout can override it.
        if (getBackground() == null) setBackgroundColor(Color.parseColor("#E6FFFFFF"));
        int padding = dp(15);
        setPadding(padding, dp(10), padding, dp(10));

        LinearLayout musicRow = new LinearLayout(context);
        musicRow.setGravity(Gravity.CENTER_VERTICAL);
        musicNameView = newLabel(context, "背景音乐");
        // Zero width with weight 1 gives the name whatever space the two buttons leave; the label
        // ellipsizes in the middle, so a long file name keeps both its start and its end.
        musicRow.addView(musicNameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView selectButton = newButton(context, "选择音乐");
        selectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMusic();
            }
        });
        musicRow.addView(selectButton);
        TextView stopButton = newButton(context, "停止");
        stopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopBGM();
            }
        });
        musicRow.addView(stopButton);
        addView(musicRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        addView(newLabel(context, "麦克风音量"));
        micVolumeBar = newVolumeBar(context);
        addView(micVolumeBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(newLabel(context, "伴奏音量"));
        bgmVolumeBar = newVolumeBar(context);
        addView(bgmVolumeBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // One listener serves both bars and tells them apart by identity. Progress maps linearly
        // to 0..1, so 35 of max 100 gives 0.35. fromUser is ignored, so programmatic setProgress
        // calls also reach the pusher.
        SeekBar.OnSeekBarChangeListener volumeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (pusher == null) return;
                float volume = progress / (float) seekBar.getMax();
                if (seekBar == micVolumeBar) {
                    pusher.setMicVolume(volume);
                } else {
                    pusher.setBGMVolume(volume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        micVolumeBar.setOnSeekBarChangeListener(volumeListener);
        bgmVolumeBar.setOnSeekBarChangeListener(volumeListener);

        addView(newLabel(context, "混响"));
        // The group reports the chosen index, 0 to 3 here, directly to setReverb.
        addView(newOptionGroup(context, REVERB_NAMES, new OnOptionSelected() {
            @Override
            public void onSelected(int index) {
                if (pusher != null) pusher.setReverb(index);
            }
        }));
        addView(newLabel(context, "变声"));
        addView(newOptionGroup(context, VOICE_CHANGER_NAMES, new OnOptionSelected() {
            @Override
            public void onSelected(int index) {
                if (pusher != null) pusher.setVoiceChangerType(index);
            }
        }));
    }

    /**
     * Converts density-independent pixels to whole pixels by truncation; at density 2.0, dp(15) is
     * 30 and dp(10) is 20.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView newLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.parseColor("#333333"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(0, dp(6), 0, dp(6));
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        return label;
    }

    private TextView newButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor("#FF7575"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setPadding(dp(10), dp(6), dp(10), dp(6));
        return button;
    }

    private SeekBar newVolumeBar(Context context) {
        SeekBar seekBar = new SeekBar(context);
        // Range 0..100, starting full, so a fresh panel applies volume 1.0 when setPusher is
        // called.
        seekBar.setMax(100);
        seekBar.setProgress(100);
        return seekBar;
    }

    /**
     * Callback for newOptionGroup; it receives the index of the chosen name.
     */
    private interface OnOptionSelected {
        void onSelected(int index);
    }

    private RadioGroup newOptionGroup(Context context, String[] names, final OnOptionSelected callback) {
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(HORIZONTAL);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(context);
            // RadioGroup keeps one button checked and reports changes by view id, so each button
            // needs its own generated id.
            button.setId(View.generateViewId());
            button.setText(names[i]);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // The tag carries the option index back to the change listener.
            button.setTag(i);
            group.addView(button, new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // The first option is checked before the listener is attached, so building the group
            // triggers no callback and the pusher is never told about index 0.
            if (i == 0) button.setChecked(true);
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checked = group.findViewById(checkedId);
                // Ignores an id that does not resolve to a button with an Integer tag.
                if (checked != null && checked.getTag() instanceof Integer) {
                    callback.onSelected((Integer) checked.getTag());
                }
            }
        });
        return group;
    }

    /**
     * 宿主 Activity，用于打开选歌页面
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 背景音乐播放中显示的控制条（宿主布局中的一块），播放时显示，停止时隐藏
     */
    public void setPluginLayout(LinearLayout pluginLayout) {
        this.pluginLayout = pluginLayout;
    }

    /**
     * 设置推流对象；为 null 时面板操作不再生效
     */
    public void setPusher(LiveRoom pusher) {
        this.pusher = pusher;
        // Pushes the current slider positions into the new pusher so its volumes match the panel;
        // reverb and voice-changer choices are not re-sent.
        if (pusher != null) {
            pusher.setMicVolume(micVolumeBar.getProgress() / (float) micVolumeBar.getMax());
            pusher.setBGMVolume(bgmVolumeBar.getProgress() / (float) bgmVolumeBar.getMax());
        }
    }

    private void selectMusic() {
        if (activity == null) return;
        // Asks any installed picker for openable audio; the result comes back through the host's
        // onActivityResult, not through this view.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_BGM);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "没有可用的音乐选择器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理选歌页面返回的音乐 Uri：解析出文件路径并播放
     */
    public void processActivityResult(Uri uri) {
        if (uri == null) return;
        String path = getPath(uri);
        // Catches a file Uri with no path and a media row whose path column is null; in every
        // other case getPath falls back to the Uri string.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(getContext(), "无法读取所选音乐", Toast.LENGTH_SHORT).show();
            return;
        }
        playBGM(path);
    }

    private void playBGM(String path) {
        // Without a pusher, the picked track is dropped without any message.
        if (pusher == null) return;
        // Stops the running track first, so two tracks never overlap.
        if (bgmPlaying) pusher.stopBGM();
        bgmPlaying = pusher.playBGM(path);
        if (bgmPlaying) {
            // Applies the accompaniment slider's current level to the newly started track.
            pusher.setBGMVolume(bgmVolumeBar.getProgress() / (float) bgmVolumeBar.getMax());
            int slash = path.lastIndexOf('/');
            // Shows only the text after the last slash, so /sdcard/Music/song.mp3 becomes
            // song.mp3; a path with no slash is shown whole.
            musicNameView.setText(slash >= 0 ? path.substring(slash + 1) : path);
            if (pluginLayout != null) pluginLayout.setVisibility(VISIBLE);
            // The panel hides itself, leaving the plugin bar as the visible control while music
            // plays.
            setVisibility(GONE);
        } else {
            Toast.makeText(getContext(), "背景音乐播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    private String getPath(Uri uri) {
        // A file Uri already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        Cursor cursor = null;
        try {
            // Content Uris are resolved through the MediaStore DATA column; a path is found only
            // when the provider returns that column with a value.
            cursor = getContext().getContentResolver().query(uri,
                    new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return with a found path.
            if (cursor != null) cursor.close();
        }
        // The fallback hands the Uri string itself to playBGM, leaving the pusher to decide
        // whether it can play it.
        return uri.toString();
    }

    /**
     * 停止背景音乐并隐藏控制条
     */
    public void stopBGM() {
        // Runs even when nothing is playing or the pusher is null; the label and plugin bar are
        // reset either way, and the panel's own visibility is left unchanged.
        if (pusher != null) pusher.stopBGM();
        bgmPlaying = false;
        musicNameView.setText("背景音乐");
        if (pluginLayout != null) pluginLayout.setVisibility(GONE);
    }

    /**
     * 退出直播时调用：停止背景音乐并释放宿主引用
     */
    public void unInit() {
        // Music is stopped before the plugin reference is dropped, so the bar is hidden while it
        // can still be reached.
        stopBGM();
        activity = null;
        pluginLayout = null;
    }
}
