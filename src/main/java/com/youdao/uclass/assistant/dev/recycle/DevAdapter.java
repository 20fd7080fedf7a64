/*
 * Adapter over a list of TypeInterface entries, where each entry supplies its own layout ID as the
 * view type and creates its own holder. getItemViewType records the position it was asked about,
 * and onCreateViewHolder uses the entry at that recorded position to build the holder. The two
 * methods share currentPosition and so depend on that call order.
 */
package com.youdao.uclass.assistant.dev.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DevAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<TypeInterface> datas;
    /**
     * A value of -1 means getItemViewType has not run yet; onCreateViewHolder then falls back to
     * the first entry.
     */
    private int currentPosition = -1;
    private Context context;

    public DevAdapter(List<TypeInterface> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is the layout resource ID returned by getItemViewType, so it can be inflated
        // directly.
        View view = inflater.inflate(viewType, parent, false);
        if (currentPosition != -1) {
            return datas.get(currentPosition).onCreateViewHolder(view);
        }
        return datas.get(0).onCreateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(datas.get(position), context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {  //记录位置，供 onCreateViewHolder 取对应条目创建 ViewHolder
        currentPosition = position;
        return datas.get(position).getLayoutId();
    }
}
