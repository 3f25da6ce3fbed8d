/*
 * Generic RecyclerView adapter over a list. Subclasses give a layout id for each view type and
 * fill each row in convert, while VH inflates that layout and caches child views by id.
 * onBindViewHolder passes convert the item at the position together with the position itself.
 */
package com.calmemex.dyjtgcs.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class QuickAdapter<T> extends RecyclerView.Adapter<QuickAdapter.VH> {

    /**
     * The list is kept by reference, so later changes made by the caller need a notify call to be
     * shown; a null list makes getItemCount throw NullPointerException.
     */
    private List<T> mDatas;

    public QuickAdapter(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The viewType comes from getItemViewType, which is 0 for every row unless it is
        // overridden.
        return VH.get(viewGroup, getLayoutId(viewType));
    }

    /**
     * 绑定子类的布局
     *
     * @param viewType
     * @return
     */
    public abstract int getLayoutId(int viewType);

    /**
     * 子类必须实现的方法，用于设置值
     *
     * @param holder   参数化的VH
     * @param itemData
     * @param position
     */
    public abstract void convert(VH holder, T itemData, int position);

    @Override
    public void onBindViewHolder(VH viewHolder, int i) {
        convert(viewHolder, mDatas.get(i), i);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 通用的ViewHolder，封装findViewYId和setText
     */
    public static class VH extends RecyclerView.ViewHolder {
        private View mConvertView;
        /**
         * Child views found by findViewById are cached here, keyed by view id, so each id is
         * looked up once per holder.
         */
        private SparseArray<View> mViews;

        private VH(View convertView) {
            super(convertView);
            mConvertView = convertView;
            mViews = new SparseArray<>();
        }

        //静态get方法提供创建VH
        public static VH get(ViewGroup viewGroup, int layoutId) {
            View convertView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(layoutId, viewGroup, false);
            return new VH(convertView);
        }

        public <T extends View> T getView(int viewId) {
            View view = mViews.get(viewId);
            // A null lookup result is stored but still counts as a miss, so an id that isn't in
            // the layout is searched for again on every call.
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // This cast is unchecked; if the caller expects the wrong type, the ClassCastException
            // surfaces at the caller's assignment, not here.
            return (T) view;
        }

        public void setText(int viewId, String text) {
            // viewId must name a TextView in this row's layout; an id that isn't there gives null
            // and setText then throws NullPointerException.
            TextView view = getView(viewId);
            view.setText(text);
        }
    }
}
