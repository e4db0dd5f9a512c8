/*
 * Draws each Cart1 from the list that Cart hands over. Glide loads the product photo by its file
 * name, the MRP is struck through beside the selling price, and the quantity is shown. The adapter
 * keeps the caller's list by reference and reads its size on each layout, so rows the caller
 * appends appear once the caller notifies it. Each row's delete icon starts a DataLoading_delete
 * task with that row's id.
 */
package success.inno.waghha;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Binds Cart1 rows to wish_item_layout rows (its move-to-cart button hidden). Delete acts on the
 * cart row id; DataLoading_delete then reopens the cart.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ProductViewHolder> {

    private Context mCtx;
    /**
     * The same list object that Cart fills; it is never copied or changed here.
     */
    private List<Cart1> productList;

    public CartAdapter(Context mCtx, List<Cart1> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.wish_item_layout, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Declared final so the click listener below captures this row's data and not the
        // position.
        final Cart1 product = productList.get(position);

        // The URL is a fixed image folder followed by photo1. Glide drops an earlier pending load
        // when a recycled view is rebound.
        Glide.with(mCtx)
                .load("https://shop.example/admin/application/ProductImage/" + product.getPhoto1())
                .into(holder.imageView);

        // The strike flag is ORed in; on a recycled view that already has it, nothing changes.
        holder.textViewShortDesc.setPaintFlags(holder.textViewShortDesc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.textViewTitle.setText(product.getPro_name());
        holder.textViewShortDesc.setText("Rs." + product.getMrp());
        holder.textViewPrice.setText("Rs." + product.getSell_price());
        // The quantity goes into the view the holder calls rating, because the row layout is the
        // wishlist's.
        holder.textViewRating.setText("Qty:" + product.getPur_qty());

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is sent as text; for example, cart row 12 is sent as "12".
                new DataLoading_delete(mCtx, String.valueOf(product.getId())).execute();
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewShortDesc, textViewRating, textViewPrice;
        ImageView imageView, delete;

        public ProductViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.cart_prtitle);
            textViewShortDesc = itemView.findViewById(R.id.cart_short);
            textViewRating = itemView.findViewById(R.id.cart_prcount);
            textViewPrice = itemView.findViewById(R.id.cart_prprice);
            imageView = itemView.findViewById(R.id.image_cartlist);
            delete = itemView.findViewById(R.id.deletecard);
            // The move-to-cart button is hidden once, when the holder is created, not on each
            // bind.
            itemView.findViewById(R.id.cart_btn).setVisibility(View.GONE);
        }
    }
}
