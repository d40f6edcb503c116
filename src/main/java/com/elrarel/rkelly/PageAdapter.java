package com.elrarel.rkelly;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A class that populates a RecyclerView with menu items.
 */

class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // A menu item view type.
    private static final int MENU_ITEM_VIEW_TYPE = 0;

    // A native express ad view type.
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;

    // An Activity's Context.
    private final Context mContext;

    // The list of items shown.
    private final List<Object> mRecyclerViewItems;

    /**
     * The list is kept by reference, so later changes to it show only after the adapter is
     * notified.
     */
    public PageAdapter(Context context, List<Object> recyclerViewItems) {
        mContext = context;
        mRecyclerViewItems = recyclerViewItems;
    }

    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * These lookups run in field initializers, after super(view) has set itemView.
         */
        TextView pageTitle = itemView.findViewById(R.id.page_title);
        TextView pageName = itemView.findViewById(R.id.page_name);

        MenuItemViewHolder(View view) {
            super(view);
        }

    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    /**
     * Determines the view type for the given position.
     */
    @Override
    public int getItemViewType(int position) {
        // Positions 0, 8, 16 and so on report the ad type. All others report the menu item type.
        return (position % 8 == 0) ? NATIVE_EXPRESS_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;

    }

    /**
     * Creates a new menu item view for every view type.
     * This method is invoked by the layout manager.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View menuItemLayoutView;
        // Both view types inflate itemnew and return a MenuItemViewHolder, so every holder can be
        // cast in onBindViewHolder.
        switch (viewType) {
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                // fall through
            default:
                menuItemLayoutView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.itemnew, viewGroup, false);
                return new MenuItemViewHolder(menuItemLayoutView);
        }
    }

    /**
     * Replaces the content in the views that make up the menu item view.
     * This method is invoked by the layout manager.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            default:
                MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
                // Every entry, including those at ad positions, must be a Page, or this cast
                // throws ClassCastException.
                Page menuItem = (Page) mRecyclerViewItems.get(position);

                menuItemHolder.pageTitle.setText(menuItem.getTitle());
                // The name line always shows the app name, not a value from the Page.
                menuItemHolder.pageName.setText(R.string.app_name);
                // A tap opens the lyrics screen of this song.
                menuItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PageActivityNew.class);
                        intent.putExtra("linklirikkord", menuItem.getPath());
                        intent.putExtra("text", menuItem.getTitle());
                        mContext.startActivity(intent);
                    }
                });
        }
    }
}
