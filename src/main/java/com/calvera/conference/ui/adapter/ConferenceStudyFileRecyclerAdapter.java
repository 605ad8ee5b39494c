/*
 * Recycler adapter for study files, where each row shows a clickable title and a clickable
 * download label. It does not handle clicks itself; it forwards the row position to the
 * OnFileClickListener given through setOnFileClickListener. The download label is recomputed on
 * every bind from whether the media's download file exists, so calling refreshItem or
 * updateProgress once a download finishes changes that row's label.
 */
package com.calvera.conference.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.baseresource.view.recyclerview.IRecyclerView;
import com.calvera.baseresource.view.recyclerview.adapter.IAdapter;
import com.calvera.conference.ConferenceUtils;
import com.calvera.conference.R;
import com.calvera.conference.model.entity.ConferenceStudyFile;

/**
 * 会议学习资料：标题、打开与下载
 */
public class ConferenceStudyFileRecyclerAdapter extends IAdapter<ConferenceStudyFile> {

    /**
     * Both callbacks get only the adapter position; the caller looks the file up itself, for
     * example with getItem.
     */
    public interface OnFileClickListener {
        void onFileClick(int position);

        void onFileDownload(int position);
    }

    private final Context context;
    /**
     * Read directly in the click handlers, so it must be set before any row can be tapped.
     */
    private OnFileClickListener fileClickListener;

    public ConferenceStudyFileRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setData(java.util.List<ConferenceStudyFile> files) {
        setItems(files);
    }

    public void setOnFileClickListener(OnFileClickListener listener) {
        fileClickListener = listener;
    }

    /**
     * Whether the file's media is saved where downloads go.
     */
    public boolean isDownloaded(int position) {
        ConferenceStudyFile file = getItem(position);
        // A file with no media always counts as not downloaded; otherwise the check uses the local
        // file path ConferenceUtils derives from the media URL.
        return file.getMedia() != null && ConferenceUtils.getDownloadFile(file.getMedia().getUrl()).exists();
    }

    /**
     * The list argument is not used; this only rebinds the row at position, which reruns the
     * isDownloaded check for it.
     */
    public void updateProgress(IRecyclerView list, int position) {
        refreshItem(position);
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; views
        // are looked up by id on each bind instead of being cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_study_file, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_study_file_title)).setText(getItem(position).getTitle());
        TextView download = (TextView) holder.itemView.findViewById(R.id.tv_study_file_download);
        // Set on every bind because rows are recycled; if it were skipped, a reused row could keep
        // the label of the file it showed before.
        download.setText(isDownloaded(position) ? "已下载" : "下载");
        // The position is captured when the row is bound and reported as is when the title or the
        // label is tapped.
        holder.itemView.findViewById(R.id.tv_study_file_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileClickListener.onFileClick(position);
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileClickListener.onFileDownload(position);
            }
        });
    }
}
