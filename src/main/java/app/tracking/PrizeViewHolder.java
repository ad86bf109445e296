/*
 * A RecyclerView row for one prize. bindPrize chooses an icon and a label from the BoxInfo's prize
 * type.
 */
package app.tracking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsalin.scratch.coin.money.go.win.R;

public final class PrizeViewHolder extends RecyclerView.ViewHolder {
    public PrizeViewHolder(View itemView) {
        super(itemView);
        Checks.checkNotNullParameter(itemView, "itemView");
    }

    /**
     * There is no caching: each bind looks up both views in itemView again.
     */
    private final TextView getTextView() {
        View view = this.itemView.findViewById(R.id.qm);
        Checks.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv)");
        return (TextView) view;
    }

    private final ImageView getIconView() {
        View view = this.itemView.findViewById(R.id.ip);
        Checks.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.iv)");
        return (ImageView) view;
    }

    public final void bindPrize(BoxInfo boxInfo) {
        // A null BoxInfo leaves the row unchanged, so a recycled holder keeps showing its previous
        // prize.
        if (boxInfo != null) {
            switch (boxInfo.getPrizeType()) {
                case "coin":
                    getIconView().setImageResource(R.drawable.nq);
                    // The int cast drops any fraction, so coin and dice amounts show as whole
                    // numbers, with dice prefixed by "x".
                    getTextView().setText(String.valueOf((int) boxInfo.getPrizeValue()));
                    return;
                case "dice":
                    getIconView().setImageResource(R.drawable.nr);
                    getTextView().setText("x" + ((int) boxInfo.getPrizeValue()));
                    return;
                case "pcoin":
                    getIconView().setImageResource(R.drawable.np);
                    // The pcoin value is not cast. It is appended after "$" as its default string
                    // form.
                    getTextView().setText("$" + boxInfo.getPrizeValue());
                    return;
            }
            // Any other prize type clears both the text and the icon, so a recycled row shows no
            // stale prize.
            getTextView().setText("");
            getIconView().setImageDrawable(null);
        }
    }
}
