/*
 * Feeds a RecyclerView with beauty materials, showing each one's thumbnail and either a download
 * badge or a selection highlight. Tapping an item with no local path starts a download through the
 * shared download manager and shows a round progress bar. When the download completes, the path is
 * stored on the item and in the default shared preferences under the item id. Tapping an item that
 * is already downloaded moves the single selection, refreshes the old and new rows, and tells the
 * listener. Download callbacks switch to the UI thread and compare the row's tag with their
 * material, so a recycled row is not changed for an item it no longer shows.
 */
package com.yc.liaolive.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.yc.liaolive.R;
import com.yc.liaolive.live.view.beautysetting.BeautyMaterial;
import com.yc.liaolive.live.view.beautysetting.RoundProgressBar;
import com.yc.liaolive.live.view.beautysetting.utils.DownloadManager2;
import com.yc.liaolive.live.view.beautysetting.utils.DownloadTask;
import com.yc.liaolive.live.view.beautysetting.utils.MaterialUtils;

import java.util.List;

public class BeautyMaterialAdapter extends RecyclerView.Adapter {

    /**
     * The list reference passed to the constructor is kept as is, and row positions index straight
     * into it.
     */
    private List<BeautyMaterial> materials;
    /**
     * Holds the row of the current selection, or -1 when nothing is selected; it changes only when
     * a downloaded item is tapped.
     */
    private int selectedPosition;
    /**
     * Used for the network check, toasts, thumbnail URIs, runOnUiThread and the shared
     * preferences.
     */
    private Activity activity;
    /**
     * This may be null; it is checked before each call.
     */
    private MaterialSelectListener itemSelectListener;


    public void setItemSelectListener(MaterialSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public BeautyMaterialAdapter(Activity activity, List<BeautyMaterial> materials) {
        this.materials = materials;
        this.activity = activity;
        selectedPosition = -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createMaterialViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindMaterial((MaterialViewHolder) viewHolder, i);
    }

    /**
     * The view type is ignored, so every row inflates the same layout; attachToRoot is false
     * because the RecyclerView adds the view itself.
     */
    public MaterialViewHolder createMaterialViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.camera_grid_item_video, viewGroup, false);
        MaterialViewHolder vh = new MaterialViewHolder(view);
        return vh;
    }

    /**
     * Counts a network that is still connecting as available. Returns false when there is no
     * ConnectivityManager or no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return (info != null && info.isConnectedOrConnecting());
        }
        return false;
    }

    /**
     * Every visible part of the row is reset on each bind because holders are reused. The progress
     * bar is hidden here whatever the item's download state.
     */
    public void bindMaterial(MaterialViewHolder holder, final int position) {
        final BeautyMaterial material = materials.get(position);
        //缩略图
        holder.thumbView.setImageURI(MaterialUtils.getThumbUri(material.thumbUrl, activity));
        //未下载时显示下载按钮
        holder.downloadIcon.setVisibility(TextUtils.isEmpty(material.path) ? View.VISIBLE : View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        // The material object becomes the row's tag, and the download callbacks compare against it
        // by reference.
        holder.itemView.setTag(material);
        // Only the row whose position equals selectedPosition shows the selected overlay, and
        // every other row hides it.
        if (selectedPosition == position) {
            holder.hoverIcon.setImageResource(R.drawable.selected_hover_image);
            holder.hoverIcon.setVisibility(View.VISIBLE);
        } else {
            holder.hoverIcon.setVisibility(View.GONE);
        }
        // The listener captures this bind's material and position, so a rebind replaces it with
        // the new row's values.
        holder.thumbContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null path means the material has not been downloaded, so the tap
                // downloads instead of selecting.
                if (TextUtils.isEmpty(material.path)) {
                    if (!isNetworkAvailable(activity)) {
                        Toast.makeText(activity, "网络不通，请检查网络设置", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The overlay and progress bar are switched on right after the task is created
                    // and before any progress arrives.
                    DownloadTask task = DownloadManager2.getInstance().createDownloadTask(material.id, material.url);
                    holder.hoverIcon.setVisibility(View.VISIBLE);
                    holder.hoverIcon.setImageResource(R.drawable.ic_camera_download_bg);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    task.setListener(new DownloadTask.DownloadListener() {
                        @Override
                        public void onFailed(final String msg) {
                            // Callbacks may arrive off the main thread, so each view change is
                            // posted through runOnUiThread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The error toast is shown even when the row now shows another
                                    // material, because it comes before the tag check.
                                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                    // If the holder was rebound to another material, its views are
                                    // left alone.
                                    if (holder.itemView.getTag() != material) {
                                        return;
                                    }
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.hoverIcon.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onProgress(final int progress) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (holder.itemView.getTag() != material) {
                                        return;
                                    }
                                    holder.progressBar.setProgress(progress);
                                }
                            });
                        }

                        @Override
                        public void onComplete(String path) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (holder.itemView.getTag() != material) {
                                        return;
                                    }
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.downloadIcon.setVisibility(View.GONE);
                                    holder.hoverIcon.setVisibility(View.GONE);
                                }
                            });
                            // The path is set outside the posted runnable. From then on, a tap on
                            // this item selects it instead of downloading again, and the saved
                            // preference keeps the path keyed by the material id.
                            material.path = path;
                            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                    .putString(material.id, material.path).apply();
                        }
                    });
                } else {
                    // Example: with row 2 selected, a tap on row 5 refreshes row 2 and then row 5.
                    // With no earlier selection (-1), only the tapped row is refreshed.
                    int lastSelectedPosition = selectedPosition;
                    selectedPosition = position;
                    if (lastSelectedPosition >= 0) {
                        notifyItemChanged(lastSelectedPosition);
                    }
                    notifyItemChanged(selectedPosition);
                    if (itemSelectListener != null) {
                        itemSelectListener.onMaterialSelected(material);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    /**
     * Receives a material only after it has a local path and has been selected.
     */
    public interface MaterialSelectListener {
        void onMaterialSelected(BeautyMaterial material);
    }

    /**
     * Looks up the row's child views once per holder so that each bind reuses them.
     */
    public static class MaterialViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout thumbContainer;
        public ImageView thumbView;
        public ImageView hoverIcon;
        public ImageView downloadIcon;
        public ImageView audioIcon;
        public RoundProgressBar progressBar;

        public MaterialViewHolder(View itemView) {
            super(itemView);
            thumbContainer = (FrameLayout) itemView.findViewById(R.id.thumb_container);
            thumbView = (ImageView) itemView.findViewById(R.id.thumb);
            hoverIcon = (ImageView) itemView.findViewById(R.id.hover);
            downloadIcon = (ImageView) itemView.findViewById(R.id.download);
            audioIcon = (ImageView) itemView.findViewById(R.id.audio);
            progressBar = (RoundProgressBar) itemView.findViewById(R.id.progress_round);
        }
    }
}
