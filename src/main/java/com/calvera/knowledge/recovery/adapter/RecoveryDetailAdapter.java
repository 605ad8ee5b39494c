/*
 * Binds knowledge resources to the rows of a list, with one reused row view per position. getView
 * first resets every row to a neutral state: the unknown icon, empty size text and a hidden time
 * label. It then overrides that state by resource type. Articles get a page icon, media get a
 * video icon and a formatted duration, and files get a size in B, KB or M plus an icon chosen by
 * suffix. The time label appears only on the first row, and only when that row is media and the
 * adapter was built with showDuration true.
 */
package com.calvera.knowledge.recovery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.baselibrary.base.BaseListAdapter;
import java.util.List;
import com.calvera.baselibrary.base.ViewHolderHelper;
import com.calvera.baselibrary.model.knowledge.entity.resource.KBResource;
import com.calvera.knowledge.R;

import java.text.SimpleDateFormat;

/**
 * 康复知识详情的目录适配器
 */
public final class RecoveryDetailAdapter extends BaseListAdapter<KBResource> {
    private SimpleDateFormat timeFormat;
    /**
     * Set once in the constructor; when false, the first-row time label stays hidden even for
     * media.
     */
    private boolean showDuration;

    /**
     * Shows the list itself, so the screen's list and the rows stay one.
     */
    public final void setResources(List<KBResource> resources) {
        setItems(resources);
    }

    public final void appendResources(List<KBResource> resources) {
        addItems(resources);
    }

    public RecoveryDetailAdapter(Context context, boolean showDuration) {
        super(context);
        this.timeFormat = new SimpleDateFormat("HH:mm");
        this.showDuration = showDuration;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a view is inflated only when none is passed in, and every field
        // set below must be reset for each position.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_recovery_detail, null);
        }

        ViewHolderHelper viewHolder = ViewHolderHelper.get(convertView);
        ImageView resourceImageView = (ImageView) viewHolder.getView(R.id.iv_resource);
        TextView mName = (TextView) viewHolder.getView(R.id.tv_resource_title);
        TextView fileSize = (TextView) viewHolder.getView(R.id.tv_resource_size);
        TextView timeView = (TextView) viewHolder.getView(R.id.tv_2_min);
        KBResource recoveryResource = this.items.get(position);
        mName.setText(recoveryResource.getTitle());
        // The unknown icon is the fallback kept when the type is null or unrecognised, or when a
        // file has no matching suffix; setting it here also clears the icon left by a recycled
        // row.
        resourceImageView.setImageResource(R.drawable.icon_resource_unknow);
        // Likewise the size or duration text and the time label, which only some items set.
        fileSize.setText("");
        timeView.setVisibility(View.GONE);
        // Only the first row can show the time label, and only when it is media and showDuration
        // is true; every other case keeps it hidden.
        if (position == 0) {
            if (recoveryResource != null && recoveryResource.getResourceType() != null &&
                    recoveryResource.getResourceType().equals("media")) {
                // 显示时间标签
                if (this.showDuration) {
                    timeView.setVisibility(View.VISIBLE);
                } else {
                    timeView.setVisibility(View.GONE);
                }
            }
        } else {
            timeView.setVisibility(View.GONE);
        }
        if (recoveryResource != null && recoveryResource.getResourceType() != null) {
            if (recoveryResource.getResourceType().equals("article")) {
                resourceImageView.setImageResource(R.drawable.icon_resource_html);
                fileSize.setText("");
            } else if (recoveryResource.getResourceType().equals("media")) {
                resourceImageView.setImageResource(R.drawable.icon_resource_video);
                String value;
                // Media without a storage map or duration entry keeps the empty size text.
                if (recoveryResource.getStorageInfoMap() != null && recoveryResource.getStorageInfoMap().get("duration") != null) {
                    value = recoveryResource.getStorageInfoMap().get("duration");
                    if (value != null) {
                        try {
                            StringBuilder runTime = new StringBuilder("视频时长: ");
                            // 时长（秒）
                            int diff = (int) Double.parseDouble(value);
                            // Example: 75 gives "01:15"; 3725 gives hour 1, minutes (3725 - 3600)
                            // / 60 = 2 and seconds 5, so "1:02:05".
                            if (diff < 60) {
                                runTime.append(String.format("00:%02d", diff));
                            } else if (diff > 59 && diff < 3600) {
                                runTime.append(String.format("%02d:%02d", diff / 60, diff % 60));
                            } else {
                                int hour = diff / 3600;
                                runTime.append(String.format("%d:%02d:%02d", hour, (diff - (hour * 3600)) / 60, diff % 60));
                            }
                            fileSize.setText(runTime.toString());
                        } catch (Exception e) {
                            e.getMessage().toString();
                        }
                    }
                }
            } else if ("file".equals(recoveryResource.getResourceType()) && recoveryResource.getStorageInfoMap() != null) {
                StringBuilder fileSizes = new StringBuilder("文件大小: ");
                // The "size" entry holds a decimal integer string of bytes. A missing or non-numeric
                // value shows no size.
                long size;
                try {
                    size = Long.parseLong(recoveryResource.getStorageInfoMap().get("size"));
                } catch (NumberFormatException e) {
                    size = -1;
                }
                // Sizes are whole units rounded down: 2048 gives "2KB", and 5000000 / 1048576 = 4
                // gives "4M". Clearing the builder also drops the prefix, so a bad size shows no
                // label at all.
                if (size < 0) {
                    fileSizes.setLength(0);
                } else if (size < 1024) {
                    fileSizes.append(size + "B");
                } else if (size > 1023 && size < 1024 * 1024) {
                    fileSizes.append(size / 1024 + "KB");
                } else {
                    fileSizes.append(size / (1024 * 1024) + "M");
                }
                fileSize.setText(fileSizes.toString());

                // Suffix matching is exact and case sensitive; any other suffix keeps the unknown
                // icon set above.
                if (recoveryResource.getStorageInfoMap().get("suffix") != null) {
                    String suffix = recoveryResource.getStorageInfoMap().get("suffix");
                    switch (suffix) {
                        case ".doc":
                            resourceImageView.setImageResource(R.drawable.icon_resource_doc);
                            break;
                        case ".docx":
                            resourceImageView.setImageResource(R.drawable.icon_resource_doc);
                            break;
                        case ".xls":
                            resourceImageView.setImageResource(R.drawable.icon_resource_excel);
                            break;
                        case ".xlsx":
                            resourceImageView.setImageResource(R.drawable.icon_resource_excel);
                            break;
                        case ".ppt":
                            resourceImageView.setImageResource(R.drawable.icon_resource_ppt);
                            break;
                        case ".pptx":
                            resourceImageView.setImageResource(R.drawable.icon_resource_ppt);
                            break;
                    }
                }
            }
        }
        return convertView;

    }
}
