/*
 * Shows a list of DataBean entries as collapsible rows: each row has a numbered title, a content
 * text hidden until its header is tapped, and an arrow icon that flips with it. Holders inflate
 * service_item once and cache its four views, and binding reads the entry at the given position.
 * setDataBeans swaps the whole list and redraws every row.
 */
package com.calmemex.dyjtgcs.activity.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.activity.my.beans.ServiceBen;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.FeedbackAndHelpViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private List<ServiceBen.DataBean> dataBeans;

    /**
     * Stores the list reference as given; a null list would make getItemCount throw.
     */
    public ServiceAdapter(List<ServiceBen.DataBean> dataBeans, Context mContext) {
        this.dataBeans = dataBeans;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public FeedbackAndHelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView itself.
        return new FeedbackAndHelpViewHolder(inflater.inflate(R.layout.service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FeedbackAndHelpViewHolder holder, int position) {
        ServiceBen.DataBean dataBean = dataBeans.get(position);
        // Numbering is position plus one, so the entry at position 0 with type name T shows as
        // 1、T.
        holder.tvFeedbackAndHelpTitle.setText((position + 1) + "、" + dataBean.getTypeName());
        holder.tvFeedbackAndHelpContent.setText(dataBean.getContent());
        // A recycled holder may still show another row opened, so every row binds shut.
        holder.tvFeedbackAndHelpContent.setVisibility(View.GONE);
        holder.ivFeedbackAndHelp.setImageResource(R.drawable.image_down);
        // A new listener replaces the old one on every bind, so a recycled holder never keeps a
        // previous row's handler.
        holder.llFeedbackAndHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvFeedbackAndHelpContent.setVisibility(holder.tvFeedbackAndHelpContent.isShown() ? View.GONE : View.VISIBLE);
                // Reads isShown after the toggle above, so a row that just opened gets image_up
                // and one that just closed gets image_down.
                holder.ivFeedbackAndHelp.setImageResource(holder.tvFeedbackAndHelpContent.isShown() ? R.drawable.image_up : R.drawable.image_down);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    public void setDataBeans(List<ServiceBen.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        // Rebinds every visible row, which also closes any open row.
        notifyDataSetChanged();
    }

    public class FeedbackAndHelpViewHolder extends RecyclerView.ViewHolder {
        TextView tvFeedbackAndHelpTitle;
        ImageView ivFeedbackAndHelp;
        LinearLayout llFeedbackAndHelp;
        TextView tvFeedbackAndHelpContent;

        public FeedbackAndHelpViewHolder(View itemView) {
            super(itemView);
            tvFeedbackAndHelpTitle = (TextView) itemView.findViewById(R.id.tv_feedback_and_help_title);
            ivFeedbackAndHelp = (ImageView) itemView.findViewById(R.id.iv_feedback_and_help);
            llFeedbackAndHelp = (LinearLayout) itemView.findViewById(R.id.ll_feedback_and_help);
            tvFeedbackAndHelpContent = (TextView) itemView.findViewById(R.id.tv_feedback_and_help_content);
        }
    }
}
