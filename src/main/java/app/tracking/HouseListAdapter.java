/*
 * RecyclerView adapter for a list of BoxInfo prizes. setItems replaces the list and triggers a
 * full rebind. getItemViewType picks one layout for lists of up to two items and another for
 * longer lists, and createItemHolder inflates the matching layout. bindItem passes each BoxInfo to
 * PrizeViewHolder.bindPrize. A null list counts as empty.
 */
package app.tracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.List;

public final class HouseListAdapter extends RecyclerView.Adapter {
    private List<BoxInfo> houses;
    private final Context context;
    public static final Companion Companion = new Companion(null);

    public HouseListAdapter(Context context) {
        Checks.paramNotNull(context, "context");
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((PrizeViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public final void setItems(List<BoxInfo> houses) {
        // The list is kept as given; changing it later without calling setItems leaves the rows
        // out of step with the data.
        this.houses = houses;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on list size, not position, so every row in a list gets the same type.
        // Two items give type 1; three give type 2.
        return getItemCount() <= 2 ? 1 : 2;
    }

    public PrizeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        Checks.paramNotNull(parent, "parent");
        PrizeViewHolder prizeViewHolder;
        // Any type other than 1 uses layout cj.
        if (viewType != 1) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.cj, parent, false);
            Checks.expressionNotNull(view, "LayoutInflater.from(cont…  false\n                )");
            prizeViewHolder = new PrizeViewHolder(view);
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.ci, parent, false);
            Checks.expressionNotNull(view, "LayoutInflater.from(cont…  false\n                )");
            prizeViewHolder = new PrizeViewHolder(view);
        }
        return prizeViewHolder;
    }

    @Override
    public int getItemCount() {
        List<BoxInfo> list = this.houses;
        return list != null ? list.size() : 0;
    }

    public void bindItem(PrizeViewHolder holder, int position) {
        Checks.paramNotNull(holder, "holder");
        List<BoxInfo> list = this.houses;
        // getItemCount returns 0 for a null list, so RecyclerView never binds in that case.
        holder.bindPrize(list != null ? list.get(position) : null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
