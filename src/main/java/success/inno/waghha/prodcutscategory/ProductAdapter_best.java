/*
 * Shows Product1_best items as fea_product_list rows with the photo, the name, the MRP struck
 * through, the selling price and the discount. A tap on the photo opens the Products screen
 * filtered to best sellers in that item's main category. List handling matches the other adapters:
 * the constructor keeps the caller's list, and setFilter swaps in a copy and redraws.
 */
package success.inno.waghha.prodcutscategory;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import success.inno.waghha.R;

public class ProductAdapter_best extends RecyclerView.Adapter<ProductAdapter_best.ProductViewHolder> {

    User user;
    private Context mCtx;
    private List<Product1_best> productList;
    TextView displayInteger;
    int minteger = 0;
    private SessionHandler session;
    float final_price = 0;


    public ProductAdapter_best(Context mCtx, List<Product1_best> productList) {
        this.mCtx = mCtx;
        this.productList = productList;

    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.fea_product_list, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final Product1_best product = productList.get(position);

        // A null photo1 becomes the text null in the URL, because it is concatenated as is.
        String imageUrl = "https://shop.example/admin/application/ProductImage/" + product.getPhoto1();
        Glide.with(mCtx).load(imageUrl).into(holder.imageView);
        holder.textViewTitle.setText(product.getPro_name());

        holder.textPrice.setPaintFlags(holder.textPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Both prices get an Rs. prefix here, unlike ProductAdapter, which shows them bare.
        holder.textPrice.setText("Rs."+product.getMrp());
        holder.textPrice1.setText("Rs."+product.getSell_price());

        // Uses the same discount rule as ProductAdapter: integer strings are required, and
        // parseInt throws otherwise. For example, mrp 1000 with sell 750 gives 250 / 1000 * 100 =
        // 25, shown as ( 25 % OFF ).
        int mrp=Integer.parseInt(product.getMrp());
        int sell_price=Integer.parseInt(product.getSell_price());
        double saving=mrp-sell_price;
        holder.textDis.setText("( "+ Math.round((saving/mrp)*100)  +" % OFF )");

        // opens the best seller products of this category when the image is clicked
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click passes only the main category and the fixed tag best_seller, not this
                // product's id, so Products receives a category filter rather than a single item.
                Intent intent = new Intent(mCtx, Products.class);
                intent.putExtra("maincat", product.getMaincat());
                intent.putExtra("sale_cate", "best_seller");

                mCtx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewShortDesc, textViewRating, textViewPrice, textPrice,textPrice1,textDis;
        ImageView imageView;

        public ProductViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewShortDesc = itemView.findViewById(R.id.textViewShortDesc);
            textViewRating = itemView.findViewById(R.id.textViewRating);
            textViewPrice = itemView.findViewById(R.id.textViewPrice);
            imageView = itemView.findViewById(R.id.imageView);
            textPrice1= itemView.findViewById(R.id.textPrice1);
            textPrice = itemView.findViewById(R.id.textPrice);
            textDis= itemView.findViewById(R.id.textDis);

        }
    }

    /**
     * Copies the argument so later changes to it do not reach the adapter, then rebinds every row;
     * a null argument makes addAll throw NullPointerException.
     */
    public void setFilter(List<Product1_best> filterModellist) {
        productList = new ArrayList<>();
        productList.addAll(filterModellist);
        notifyDataSetChanged();
    }
}
