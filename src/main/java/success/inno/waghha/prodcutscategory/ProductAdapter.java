/*
 * Shows a list of Product1 items in a RecyclerView and opens a detail screen for the item that is
 * tapped. onCreateViewHolder inflates the product_list row, and the holder caches that row's
 * views. onBindViewHolder loads the photo with Glide from a fixed base URL, shows the name, the
 * MRP struck through, the selling price and a rounded discount percentage, and attaches a click
 * listener. On click, the listener copies the product's fields into String extras and starts
 * Individual_product. setFilter swaps in a copy of a new list and redraws every row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import success.inno.waghha.Individual_product;
import success.inno.waghha.R;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    User user;
    private Context mCtx;
    private List<Product1> productList;
    TextView displayInteger;
    int minteger = 0;
    private SessionHandler session;
    float final_price = 0;


    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes later appear
     * once a notify method runs; setFilter replaces this reference.
     */
    public ProductAdapter(Context mCtx, List<Product1> productList) {
        this.mCtx = mCtx;
        this.productList = productList;

    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Passing null as the root drops the layout_ width and height set on the row's root
        // element, and RecyclerView then gives the row default layout params from its
        // LayoutManager.
        View view = inflater.inflate(R.layout.product_list, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final Product1 product = productList.get(position);

        // photo1 is appended as is, so a null photo becomes the literal text null in the URL.
        String imageUrl = "https://shop.example/admin/application/ProductImage/" + product.getPhoto1();
        Glide.with(mCtx).load(imageUrl).into(holder.imageView);
        // The strike-through flag is OR-ed in on every bind, which keeps recycled rows consistent;
        // setting the same bit twice changes nothing.
        holder.textViewShortDesc.setPaintFlags(holder.textViewShortDesc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.textViewTitle.setText(product.getPro_name());
        holder.textViewShortDesc.setText(product.getMrp());
        holder.textViewPrice.setText(String.valueOf(product.getSell_price()));
        // Both prices must be plain integer strings. A value such as 499.50, an empty string or
        // null makes parseInt throw NumberFormatException, and the bind fails.
        int mrp=Integer.parseInt(product.getMrp());
        int sell_price=Integer.parseInt(product.getSell_price());
        // saving is a double, so the division below is not integer division. For mrp 500 and sell
        // 400, 100 / 500 * 100 = 20 gives ( 20 % OFF ), and a selling price above the MRP gives a
        // negative percentage. An mrp of 0 throws nothing: the double division yields NaN or an
        // infinity, which Math.round turns into 0 or a Long limit.
        double saving=mrp-sell_price;
        holder.textViewRating.setText("( "+ Math.round((saving/mrp)*100)  +" % OFF )");

        // Single-element arrays let the anonymous listener assign values while the array
        // references stay final, as Java requires for captured locals. They are filled only when
        // the row is clicked.
        final String data[] = new String[1];
        final String pro_name[] = new String[1];
        final String pro_mrp[] = new String[1];
        final String pro_sell[] = new String[1];
        final String pro_img[] = new String[1];

        final String size1[] = new String[1];
        final String manu[] = new String[1];
        final String brand_color[] = new String[1];
        final String ideal_for[] = new String[1];
        final String length_type[] = new String[1];

        final String occassion1[] = new String[1];
        final String pattern[] = new String[1];
        final String type1[] = new String[1];

        final String fabric[] = new String[1];
        final String neck[] = new String[1];
        final String sleeve[] = new String[1];

        final String des1[] = new String[1];
        final String long_des[] = new String[1];
        final String slid_img[] = new String[1];


        final String s_remain[] = new String[1];
        final String m_remain[] = new String[1];
        final String l_remain[] = new String[1];
        final String xs_remain[] = new String[1];
        final String xl_remain[] = new String[1];
        final String xxl_remain[] = new String[1];
        final String xxxl_remain[] = new String[1];
        final String xxxxl_remain[] = new String[1];

        final String maincat[] = new String[1];

        // opens the product details when the item layout is clicked
        holder.relative_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // String.valueOf turns the int id into text and turns a null String result into
                // the text null, so these extras carry that word rather than a null.
                data[0] = String.valueOf(product.getId());
                pro_name[0] = String.valueOf(product.getPro_name());
                pro_mrp[0] = String.valueOf(product.getMrp());
                pro_sell[0] = String.valueOf(product.getSell_price());
                pro_img[0] = String.valueOf(product.getPhoto1());
                size1[0] = String.valueOf(product.getWeight());
                manu[0] = String.valueOf(product.getManu());
                brand_color[0] = String.valueOf(product.getBrand_color());
                ideal_for[0] = String.valueOf(product.getIdeal_for());
                length_type[0] = String.valueOf(product.getLength_type());

                occassion1[0] = String.valueOf(product.getOccasion());
                pattern[0] = String.valueOf(product.getPattern());
                type1[0] = String.valueOf(product.getType1());

                fabric[0] = String.valueOf(product.getFabric());
                neck[0] = String.valueOf(product.getNeck());
                sleeve[0] = String.valueOf(product.getSleeve());


                des1[0] = String.valueOf(product.getDes());
                long_des[0] = String.valueOf(product.getLong_des());
                slid_img[0] = String.valueOf(product.getSlid_img());

                // One remaining quantity per size is forwarded, and each is converted to text the
                // same way.
                s_remain[0] = String.valueOf(product.getS_qty_remain());
                m_remain[0] = String.valueOf(product.getM_qty_remain());
                l_remain[0] = String.valueOf(product.getL_qty_remain());
                xs_remain[0] = String.valueOf(product.getXs_qty_remain());
                xl_remain[0] = String.valueOf(product.getXl_qty_remain());
                xxl_remain[0] = String.valueOf(product.getXxl_qty_remain());
                xxxl_remain[0] = String.valueOf(product.getXxxl_qty_remain());
                xxxxl_remain[0] = String.valueOf(product.getXxxxl_qty_remain());

                maincat[0] = String.valueOf(product.getMaincat());


                // Every value travels as a String extra, and the receiving activity has to read
                // these same keys. Note that the weight key carries size1 and the occasion key
                // carries occassion1.
                Intent intent = new Intent(mCtx, Individual_product.class);
                intent.putExtra("id", data[0]);
                intent.putExtra("pro_name", pro_name[0]);
                intent.putExtra("pro_mrp", pro_mrp[0]);
                intent.putExtra("pro_sell", pro_sell[0]);
                intent.putExtra("pro_img", pro_img[0]);
                intent.putExtra("weight", size1[0]);
                intent.putExtra("manu", manu[0]);

                intent.putExtra("brand_color", brand_color[0]);
                intent.putExtra("ideal_for", ideal_for[0]);
                intent.putExtra("length_type", length_type[0]);

                intent.putExtra("occasion", occassion1[0]);
                intent.putExtra("pattern", pattern[0]);
                intent.putExtra("type1", type1[0]);

                intent.putExtra("fabric", fabric[0]);
                intent.putExtra("neck", neck[0]);
                intent.putExtra("sleeve", sleeve[0]);

                intent.putExtra("des", des1[0]);
                intent.putExtra("long_des", long_des[0]);
                intent.putExtra("slid_img", slid_img[0]);

                intent.putExtra("s_remain", s_remain[0]);
                intent.putExtra("m_remain", m_remain[0]);
                intent.putExtra("l_remain", l_remain[0]);
                intent.putExtra("xs_remain", xs_remain[0]);
                intent.putExtra("xl_remain", xl_remain[0]);
                intent.putExtra("xxl_remain", xxl_remain[0]);
                intent.putExtra("xxxl_remain", xxxl_remain[0]);
                intent.putExtra("xxxxl_remain", xxxxl_remain[0]);

                intent.putExtra("maincat", maincat[0]);

                mCtx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list currently held, which after setFilter is the copied list.
        return productList.size();
    }

    /**
     * Looks up the six views once per inflated row, so binding only sets their contents.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView textViewTitle, textViewShortDesc, textViewRating, textViewPrice;
        ImageView imageView;
        RelativeLayout relative_pro;

        public ProductViewHolder(View itemView) {
            super(itemView);

            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewShortDesc = itemView.findViewById(R.id.textViewShortDesc);
            textViewRating = itemView.findViewById(R.id.textViewRating);
            textViewPrice = itemView.findViewById(R.id.textViewPrice);
            imageView = itemView.findViewById(R.id.imageView);
            relative_pro = itemView.findViewById(R.id.relative_pro);
        }
    }

    /**
     * Copies the given list into a fresh ArrayList so later edits to the argument do not reach the
     * adapter, then redraws every row; passing null makes addAll throw NullPointerException.
     */
    public void setFilter(List<Product1> filterModellist) {
        productList = new ArrayList<>();
        productList.addAll(filterModellist);
        notifyDataSetChanged();
    }
}
