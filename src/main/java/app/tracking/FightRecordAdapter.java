/*
 * Shows fight records in a RecyclerView, one row per FightRecord inflated from R.layout.cv.
 * onCreateViewHolder and onBindViewHolder delegate to inflateHolder and bindHolder. The holder
 * looks up its six child views once, and binding fills them from the record at that position:
 * masked fighter id, formatted time, a status chosen by the result value, and a prize amount and
 * icon chosen by prize type. The items list may be null and can be swapped with setItems, and
 * getItemCount and getItem treat a null list as empty.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.List;

public final class FightRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FightRecord> items;

    /**
     * Replaces the list reference only; rows are redrawn when RecyclerView is next told the data
     * changed.
     */
    public final void setItems(List<FightRecord> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((FightRecordViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder)this.inflateHolder(parent, viewType);
    }

    /**
     * viewType is not used, so every row has the same layout; attachToRoot is false because
     * RecyclerView adds the row to the parent itself.
     */
    public FightRecordViewHolder inflateHolder(ViewGroup parent, int viewType) {
        Checks.checkNotNullParam(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(R.layout.cv, parent, false);
        Checks.checkNotNullValue(view, "view");
        return new FightRecordViewHolder(view);
    }

    /**
     * When getItem returns null the holder is left untouched, so a recycled row keeps whatever it
     * last showed.
     */
    public void bindHolder(FightRecordViewHolder holder, int position) {
        Checks.checkNotNullParam(holder, "holder");
        FightRecord record = this.getItem(position);
        if (record != null) {
            holder.getUserIdView().setText((CharSequence)this.context.getString(R.string.f6, record.getFighterUidMasked()));
            holder.getDateView().setText((CharSequence)DateFormats.formatDateTime(record.getTimeMillis()));
            // A result of 1 shows the R.string.f5 status and reveals the prize text and icon; any
            // other value shows R.string.ep and hides both, though they are still filled in below.
            if (record.getResult() == 1) {
                holder.getStatusView().setText((CharSequence)this.context.getString(R.string.f5));
                holder.getAccountView().setVisibility(View.VISIBLE);
                holder.getCoinView().setVisibility(View.VISIBLE);
            } else {
                holder.getStatusView().setText((CharSequence)this.context.getString(R.string.ep));
                holder.getAccountView().setVisibility(View.GONE);
                holder.getCoinView().setVisibility(View.GONE);
            }

            // TextUtils.equals accepts null, so a record with no prize type takes the else branch;
            // for coin prizes the int cast drops any fraction, so 12.7 shows as 12, while other
            // types print the value unchanged.
            if (TextUtils.equals((CharSequence)record.getPrizeType(), (CharSequence)"coin")) {
                holder.getAccountView().setText((CharSequence)this.context.getString(R.string.f0, String.valueOf((int)record.getPrizeValue())));
                holder.getCoinView().setImageResource(R.drawable.m5);
            } else {
                holder.getAccountView().setText((CharSequence)this.context.getString(R.string.f1, String.valueOf(record.getPrizeValue())));
                holder.getCoinView().setImageResource(R.drawable.ln);
            }

            // The divider is hidden only on the final row; with five items, position 4 hides it
            // and positions 0 to 3 show it.
            if (position == this.getItemCount() - 1) {
                holder.getLineView().setVisibility(View.GONE);
            } else {
                holder.getLineView().setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Returns null rather than throwing for a null list or an index outside 0 to size minus 1,
     * which bindHolder then skips.
     */
    private final FightRecord getItem(int position) {
        if (this.items != null && 0 <= position && position < this.items.size()) {
            return this.items.get(position);
        } else {
            return null;
        }
    }

    /**
     * The context is required because inflation and every string lookup use it; items may be null.
     */
    public FightRecordAdapter(Context mContext, List<FightRecord> items) {
        super();
        Checks.checkNotNullParam(mContext, "mContext");
        this.context = mContext;
        this.items = items;
    }

    public static final class FightRecordViewHolder extends RecyclerView.ViewHolder {
        private final TextView userIdView;
        private final TextView dateView;
        private final TextView statusView;
        private final TextView accountView;
        private final ImageView coinView;
        private final View lineView;

        public final TextView getUserIdView() {
            return this.userIdView;
        }

        public final TextView getDateView() {
            return this.dateView;
        }

        public final TextView getStatusView() {
            return this.statusView;
        }

        public final TextView getAccountView() {
            return this.accountView;
        }

        public final ImageView getCoinView() {
            return this.coinView;
        }

        public final View getLineView() {
            return this.lineView;
        }

        /**
         * Each lookup is checked with Checks before being cast and stored, so every bind reuses
         * these references instead of searching the row again.
         */
        public FightRecordViewHolder(View itemView) {
            super(itemView);
            Checks.checkNotNullParam(itemView, "itemView");
            View view = itemView.findViewById(R.id.rj);
            Checks.checkNotNullValue(view, "itemView.findViewById(R.id.tv_fight_user_id)");
            this.userIdView = (TextView)view;
            view = itemView.findViewById(R.id.rg);
            Checks.checkNotNullValue(view, "itemView.findViewById(R.id.tv_fight_date)");
            this.dateView = (TextView)view;
            view = itemView.findViewById(R.id.rh);
            Checks.checkNotNullValue(view, "itemView.findViewById(R.id.tv_fight_status)");
            this.statusView = (TextView)view;
            view = itemView.findViewById(R.id.rf);
            Checks.checkNotNullValue(view, "itemView.findViewById(R.id.tv_fight_account)");
            this.accountView = (TextView)view;
            view = itemView.findViewById(R.id.h1);
            Checks.checkNotNullValue(view, "itemView.findViewById(R.id.imgv_fight_coin)");
            this.coinView = (ImageView)view;
            view = itemView.findViewById(R.id.ty);
            Checks.checkNotNullValue(view, "itemView.findViewById(R.id.view_fight_line)");
            this.lineView = view;
        }
    }
}
