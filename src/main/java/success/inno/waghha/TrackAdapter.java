/*
 * Binds a list of Track1 promo entries to RecyclerView rows and opens Order_detail when a row is
 * tapped. Each row shows the promo code, description and per value. A tap passes the same entry's
 * four fields as Intent extras. setFilter swaps in a copied list and redraws every row.
 */
package success.inno.waghha;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import success.inno.waghha.prodcutscategory.SessionHandler;
import success.inno.waghha.prodcutscategory.User;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.ProductViewHolder> {

    TextView displayInteger;
    int minteger = 0;
    private Context mCtx;
    private List<Track1> productList;
    float final_price = 0;
    User user;
    private SessionHandler session;
    TextView date,final_amt;
    /**
     * Stores the caller's list itself rather than a copy, so changes the caller makes show up
     * after the next notify.
     */
    public TrackAdapter(Context mCtx, List<Track1> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflated with no parent; the RecyclerView attaches the row view itself once the holder
        // is returned.
        View view = inflater.inflate(R.layout.track_list, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Final so that the click listener below can capture this position's entry.
        final Track1 product = productList.get(position);
        session = new SessionHandler(mCtx);
        user = session.getUserDetails();

        holder.textViewTitle.setText("Promo code : "+product.getPromo_code());
        // The view named date holds the promo description, not a date.
        holder.date.setText(product.getPromoDesc());
        holder.order_status.setText("Use it : "+product.getPromoPer());

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mCtx, Order_detail.class);
                // Extras use the keys id, desc, per and promo_code, and the id is put as an int.
                i.putExtra("id", product.getPromo_id());
                i.putExtra("desc", product.getPromoDesc());
                i.putExtra("per", product.getPromoPer());
                i.putExtra("promo_code", product.getPromo_code());
                mCtx.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, date, order_status,final_amt;
        RelativeLayout rl;

        public ProductViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            date = itemView.findViewById(R.id.textDate);
            order_status = itemView.findViewById(R.id.textOrderStatus);
            rl = itemView.findViewById(R.id.RL);

        }
    }
    //Method to set filter
    public void setFilter(List<Track1> productList) {
        // Copies into a fresh ArrayList, so the adapter stops sharing the constructor's list. For
        // example, a filtered list of two entries makes getItemCount return 2.
        this.productList = new ArrayList<>();
        this.productList.addAll(productList);
        notifyDataSetChanged();
    }
}
