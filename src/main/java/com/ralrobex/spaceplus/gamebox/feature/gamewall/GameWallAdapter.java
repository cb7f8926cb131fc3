/*
 * Feeds a grid of at most six game cells to a RecyclerView. Entries in localItems fill the first
 * positions and open their url through an ACTION_VIEW intent when tapped. Every later position is
 * an ad object, which goes back to the presenter's bindItem to fill the cell. setItems swaps in
 * the ad list, empties localItems and redraws the whole grid, so the presenter's result decides
 * every later count and binding.
 */
package com.ralrobex.spaceplus.gamebox.feature.gamewall;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.util.IntentUtils;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class GameWallAdapter extends RecyclerView.Adapter {
    private List items;
    private GameWallContract.Presenter presenter;

    public GameWallAdapter(GameWallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks local entries and type 2 marks ad items. For example, with two local
        // entries, positions 0 and 1 are type 1 and position 2 onward is type 2.
        return position < localItems.size() ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so both kinds share one layout and a holder recycled from one kind
        // to the other still fits.
        return createItemHolder(parent, viewType);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.gameboost_item_game_wall, null);
        return new ItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemHolder) holder, position);

    }


    public void bindItemHolder(final ItemHolder holder, int position) {
        // Every cell starts with this rating text, and the presenters' bindItem overwrites it for
        // ad cells.
        holder.rate.setText("5.0");

        if (position < localItems.size()) {
            final ItemData item = localItems.get(position);
            holder.name.setText(item.title);
            holder.icon.setImageResource(item.iconResId);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Building the intent, reporting and launching all sit in one try block,
                        // so an exception at any step skips the steps after it and is discarded.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
                        FBPageEvent.simpleReport(null, presenter.getView().getReportPageId(), "7", item.reportId);
                        // NEW_TASK is required because the launch uses the application context
                        // rather than an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        IntentUtils.startActivity(BaseApplication.getContext(), intent);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            // Loaded ad items follow the local entries
            position -= localItems.size();
            Object item = items.get(position);
            // position is now relative to items, so position == 0 tells the presenter this is the
            // first ad cell.
            presenter.bindItem(holder, item, position == 0);
        }

    }

    @Override
    public int getItemCount() {
        // Caps the grid at six cells. For example, 8 ads and no local entries give min(6, 8) = 6,
        // while a null list counts only local entries, which gives 0 right after setItems(null).
        return Math.min(6, items == null ? localItems.size() : items.size() + localItems.size());
    }

    public void setItems(List items) {
        this.items = items;
        // With localItems emptied here, every cell after this call comes from items.
        clearLocalItems();
        notifyDataSetChanged();
    }

    private void clearLocalItems() {
        localItems.clear();
    }

    /**
     * Caches the icon, name and rating views, looked up once per inflated cell. It is
     * package-visible so the presenters can fill it in bindItem.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView rate;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            rate = (TextView) itemView.findViewById(R.id.rate_text);

        }


    }

    /**
     * One local cell: iconResId is the drawable shown, title is the name text, url is opened on
     * tap, and reportId goes with the click report.
     */
    class ItemData {
        int iconResId;
        String title;
        String url;
        String reportId;
    }

    /**
     * Local entries that occupy the first positions. getItemViewType, bindItemHolder and
     * getItemCount all shift ad positions by its size.
     */
    private List<ItemData> localItems = new ArrayList<>();
}
