/*
 * Walks a folder tree, by default the MicroMsg folder under external storage, and collects
 * WeiXinVideo entries for files whose extension matches and whose duration passes the limits. Scan
 * results live in instance fields: files grows across recursive calls and across repeated scans on
 * the same object. When notifications are on, pendingVideos batches found videos into
 * ScanMessageEvents sent through CacheManager. Setters should be applied before scanVideos, and
 * setScanning(false) makes a running walk return null at its next child entry.
 */
package com.yc.liaolive.util;

import android.os.Environment;
import android.text.TextUtils;

import com.yc.liaolive.bean.ScanMessageEvent;
import com.yc.liaolive.bean.WeiXinVideo;
import com.yc.liaolive.observer2.CacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描文件夹中的视频
 */

public class VideoScanner {
    private static final String TAG=VideoScanner.class.getSimpleName();
    private OnFileScanListener listener;
    /**
     * Checked before each child entry; once false, the current call and every enclosing call
     * return null.
     */
    private boolean scanning = true;
    private List<String> extensions;
    /**
     * Videos whose reported duration is below 3000 are skipped, in whatever unit getVideoDortion
     * uses.
     */
    private int minDuration = 3000;
    /**
     * Zero keeps every video above the minimum; a positive value keeps only durations up to it.
     */
    private int maxDuration = 0;
    private boolean notifyEnabled;
    private List<WeiXinVideo> files=new ArrayList<>();
    private static String weixinVideoDir= Environment.getExternalStorageDirectory().getAbsolutePath()+"/tencent/MicroMsg";
    /**
     * A value of zero or less means no cap; a positive value stops adding once files holds that
     * many entries.
     */
    private int max=-1;
    private String excludedDir;
    private boolean recursive = true;
    /**
     * Videos found but not yet sent, flushed in batches of five and again at the end of each
     * scanVideos call.
     */
    List<WeiXinVideo> pendingVideos=new ArrayList<>();

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * false scans only the folder itself, not its subfolders.
     */
    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public List<WeiXinVideo> scanVideos(String path) {
        // A null or empty path falls back to the MicroMsg folder.
        File file = new File(TextUtils.isEmpty(path)?weixinVideoDir:path);
        //文件不存在或为空文件夹时不扫描，但仍发送待通知的视频
        if (file.exists() && file.listFiles()!=null && file.listFiles().length>0) {
            for(File child : file.listFiles()){
                if(!scanning){
                    //停止扫描文件
                    return null;
                }
                String filePath = child.getPath();
                if(!child.isFile()){
                    if (child.isDirectory()){ //扫描子目录
                        // Matches on the full child path, so hidden folders and anything whose
                        // path contains "/." are skipped, including every subfolder when the root
                        // path itself contains it.
                        if (filePath.indexOf("/.")!=-1){
                            continue;
                        }
                        // The excluded folder must equal the child's full path exactly.
                        if (!TextUtils.isEmpty(excludedDir) && TextUtils.equals(excludedDir,filePath)){
                            continue;
                        }
                        // The recursive call adds to the same files list and its return value is
                        // ignored; the cap check right after stops this level once a subtree has
                        // filled it.
                        if (recursive) scanVideos(filePath);
                        if (max > 0 && files.size() >= max) break;
                    }
                    continue;
                }
                //扫描文件内容
                if(matchesExtension(filePath)){
                    if(listener != null){
                        // Called for every file with a matching extension, before the duration
                        // checks, with the path passed through EmojiConfigReader.formatPath.
                        listener.onFileScanned(EmojiConfigReader.formatPath(filePath));
                    }
                    WeiXinVideo weiXinVideo = VideoScanUtils.getWeiXinVideo(filePath);
                    // Files that VideoScanUtils cannot turn into a WeiXinVideo are skipped without
                    // notice.
                    if (weiXinVideo == null) {
                      continue;
                    }
                    if (weiXinVideo.getVideoDortion()< minDuration){
                        continue;
                    }
                    //先判断是否小于最大限制,第一次判断如果小于最大限制，则说明当前视频满足
                    if (maxDuration>0 && weiXinVideo.getVideoDortion()<=maxDuration){
                        files.add(weiXinVideo);
                        //如果和限制的终止条件相同，则直接退出扫描
                        if (max > 0 && files.size() >= max) break;
                        if (notifyEnabled){//启用即时通知
                            if (pendingVideos!=null && pendingVideos.size()>0){
                                //判断当前视频是否已经存在集合中
                                boolean isExists=false;
                                // Duplicates are found by file name alone, so two videos with the
                                // same name in different folders both enter files but only the
                                // first is queued.
                                for (int i=0;i<pendingVideos.size();i++){
                                    WeiXinVideo pendingVideo = pendingVideos.get(i);
                                    if (TextUtils.equals(weiXinVideo.getFileName(),pendingVideo.getFileName())){
                                        isExists=true;
                                        break;
                                    }
                                }
                                if (!isExists){
                                    pendingVideos.add(weiXinVideo);
                                }
                             }else{
                                pendingVideos.add(weiXinVideo);
                            }
                            // At five pending, a copy of the list is sent and the buffer cleared;
                            // the copy keeps the event's list intact after the clear.
                            if (pendingVideos!=null && pendingVideos.size()>=5){
                                ScanMessageEvent event=new ScanMessageEvent();
                                event.setMessage("updata_video_list");
                                List<WeiXinVideo> needPendingVideos=new ArrayList<>();
                                needPendingVideos.addAll(pendingVideos);
                                event.setWeiXinVideos(needPendingVideos);
                                pendingVideos.clear();
                                CacheManager.getInstance().sendEvent(event);
                            }
                        }
                    }else if (maxDuration == 0){ //全部扫描
                        files.add(weiXinVideo);
                        //如果和限制的终止条件相同，则直接退出扫描
                        if (max > 0 && files.size() >= max) break;
                        if (notifyEnabled){//启用即时通知
                            if (pendingVideos!=null && pendingVideos.size()>0){
                                //判断当前视频是否已经存在集合中
                                boolean isExists=false;
                                for (int i=0;i<pendingVideos.size();i++){
                                    WeiXinVideo pendingVideo = pendingVideos.get(i);
                                    if (TextUtils.equals(weiXinVideo.getFileName(),pendingVideo.getFileName())){
                                        isExists=true;
                                        break;
                                    }
                                }
                                if (!isExists){
                                    pendingVideos.add(weiXinVideo);
                                }
                            }else{
                                pendingVideos.add(weiXinVideo);
                            }
                            if (pendingVideos!=null && pendingVideos.size()>=5){
                                ScanMessageEvent event=new ScanMessageEvent();
                                event.setMessage("updata_video_list");
                                List<WeiXinVideo> needPendingVideos=new ArrayList<>();
                                needPendingVideos.addAll(pendingVideos);
                                event.setWeiXinVideos(needPendingVideos);
                                pendingVideos.clear();
                                CacheManager.getInstance().sendEvent(event);
                            }
                        }
                    }
                }
            }
        }
        //扫描完成最后再统一发送状态
        if (notifyEnabled){
            if (pendingVideos!=null && pendingVideos.size()>0){
                ScanMessageEvent event=new ScanMessageEvent();
                event.setMessage("updata_video_list");
                List<WeiXinVideo> needPendingVideos=new ArrayList<>();
                needPendingVideos.addAll(pendingVideos);
                event.setWeiXinVideos(needPendingVideos);
                CacheManager.getInstance().sendEvent(event);
                if (pendingVideos!=null){
                    pendingVideos.clear();
                }
            }
        }
        // Returns the shared list itself, which also holds results from earlier calls on this
        // instance.
        return files;
    }

    /**
     * Null or zero arguments leave any previously set extensions in place; otherwise the list is
     * replaced.
     */
    public void setExtensions(String ...value){
        if(value != null && value.length != 0){
            extensions = new ArrayList<String>();
            for(String v:value){
                extensions.add(v);
            }
        }
    }

    /**
     * With no extensions set every non-empty path matches. The extension is the text after the
     * last dot, compared case-sensitively, so "clip.mp4" matches "mp4" but "clip.MP4" does not.
     */
    private boolean matchesExtension(String filename){
        if(filename == null || filename.isEmpty()){
            return false;
        }
        if(extensions == null || extensions.size() == 0){
            return true;
        }
        int index = filename.lastIndexOf(".");
        if(index != -1){
            String ext = filename.substring(index + 1, filename.length());
            for(String e:extensions){
                if(ext.equals(e)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Receives the formatted path of each file whose extension matches, before its duration is
     * checked.
     */
    public interface OnFileScanListener{
        void onFileScanned(String path);
    }
}
