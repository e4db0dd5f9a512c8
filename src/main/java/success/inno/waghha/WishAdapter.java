/*
 * Binds a list of Wish1 wishlist rows to RecyclerView rows, each showing the product image, name,
 * struck-through MRP, selling price and quantity. onBindViewHolder sets up three tap targets per
 * row. The image records the row's values into local arrays. The delete icon hands the wishlist
 * entry id to DataLoading_delete_wish and then opens Cart. The cart button hands the product id to
 * DataLoading_wish_cart. setFilter replaces the list with a copy and redraws all rows.
 */
package success.inno.waghha;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import success.inno.waghha.prodcutscategory.SessionHandler;
import success.inno.waghha.prodcutscategory.User;

public class WishAdapter extends RecyclerView.Adapter<WishAdapter.ProductViewHolder> {
    TextView displayInteger;
    int minteger = 0;
    private Context mCtx;
    private List<Wish1> productList;
    float final_price = 0;
    User user;
    private SessionHandler session;

    public WishAdapter(Context mCtx, List<Wish1> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.wish_item_layout, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final Wish1 product = productList.get(position);

        //loading the image
        String image_url = "/admin/application/ProductImage/" + product.getPhoto1();
        // The photo file name is appended to a fixed image folder path and host. For photo1
        // "a.jpg", the path part becomes /admin/application/ProductImage/a.jpg.
        String url = "https://shop.example" + image_url;
        // Glide fetches the image off the main thread and sets it on the row's ImageView when it
        // arrives.
        Glide.with(mCtx)
                .load(url)
                .into(holder.imageView);

        // OR-ing the flag adds strike-through to the MRP view while keeping its other paint flags.
        holder.textViewShortDesc.setPaintFlags(holder.textViewShortDesc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.textViewTitle.setText(product.getPro_name());
        holder.textViewShortDesc.setText("Rs." + product.getMrp());
        holder.textViewPrice.setText("Rs." + product.getSell_price());
        holder.textViewRating.setText("Qty:"+product.getPur_qty());

        // One-element arrays let the anonymous listeners below write values, since captured locals
        // must be effectively final. data is shared by all three listeners, and each one writes it
        // before use.
        final String[] data = new String[1];
        final String[] pro_name = new String[1];
        final String[] pro_mrp = new String[1];
        final String[] pro_sell = new String[1];
        final String[] pro_img = new String[1];
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data[0] = String.valueOf(product.getId());
                pro_name[0] = String.valueOf(product.getPro_name());
                pro_mrp[0] = String.valueOf(product.getMrp());
                pro_sell[0] = String.valueOf(product.getSell_price());
                pro_img[0] = String.valueOf(product.getPhoto1());

            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends getId, the wishlist entry id, whereas the cart button sends getPro_id.
                data[0] = String.valueOf(product.getId());
                new DataLoading_delete_wish(mCtx, data[0]).execute();
                // Cart is started in the same click, right after execute is called.
                Intent j = new Intent(mCtx, Cart.class);
                mCtx.startActivity(j);
            }
        });
        holder.cart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product id, not the wishlist entry id, goes to the cart task.
                data[0] = String.valueOf(product.getPro_id());
                new DataLoading_wish_cart(mCtx, data[0]).execute();
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Looks up the row's views by id once, so binding only sets text, image and listeners.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewShortDesc, textViewRating, textViewPrice;
        ImageView imageView, delete;
        Button cart_btn;

        public ProductViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.cart_prtitle);
            textViewShortDesc = itemView.findViewById(R.id.cart_short);
            textViewRating = itemView.findViewById(R.id.cart_prcount);
            textViewPrice = itemView.findViewById(R.id.cart_prprice);
            imageView = itemView.findViewById(R.id.image_cartlist);
            delete = itemView.findViewById(R.id.deletecard);
            cart_btn = itemView.findViewById(R.id.cart_btn);
        }
    }

    //Method to set filter
    public void setFilter(List<Wish1> productList) {
        // Copies the given list into a new ArrayList and redraws every row, so later changes to
        // the caller's list are not seen.
        this.productList = new ArrayList<>();
        this.productList.addAll(productList);
        notifyDataSetChanged();
    }
}
