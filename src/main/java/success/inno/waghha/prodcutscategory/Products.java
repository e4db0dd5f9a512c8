/*
 * Shows a vertical list of products fetched from product.php. onCreate builds the query from the
 * launching intent: a pro_name extra takes precedence, and otherwise both maincat and sale_cate
 * are sent. loadProducts sends one GET request and parses the reply as a JSON array into Product1
 * objects. These are appended to productList, the same list the ProductAdapter was given, and the
 * adapter is then told to redraw.
 */
package success.inno.waghha.prodcutscategory;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import success.inno.waghha.Constants;
import success.inno.waghha.R;

/**
 * The products of a main category and sale category (home strips), or of a search (pro_name).
 */
public class Products extends AppCompatActivity {

    /**
     * The adapter keeps a reference to this exact list instance, so results must be added to it.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private List<Product1> productList = new ArrayList<>();
    RecyclerView recyclerView;
    ProductAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductAdapter(this, productList);
        recyclerView.setAdapter(adapter);

        String maincat = getIntent().getStringExtra("maincat");
        String sale_cate = getIntent().getStringExtra("sale_cate");
        String pro_name = getIntent().getStringExtra("pro_name");
        // pro_name wins even when maincat is also present in the intent.
        if (pro_name != null) {
            // Uri.encode escapes the search text, so "Floral Kurti" is sent as "Floral%20Kurti".
            loadProducts(Constants.IP + "product.php?pro_name=" + Uri.encode(pro_name));
        } else {
            // If maincat or sale_cate is absent, Uri.encode returns null and the query carries the
            // text "null" for that parameter.
            loadProducts(Constants.IP + "product.php?maincat=" + Uri.encode(maincat) + "&sale_cate=" + Uri.encode(sale_cate));
        }
    }

    private void loadProducts(String URL) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply must be a top-level JSON array. An object or plain text
                            // throws, and productList is left unchanged.
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject p = array.getJSONObject(i);
                                // Every key must be present. The first missing key throws, so
                                // products parsed before it stay in productList, that product and
                                // the rest are dropped, and notifyDataSetChanged is skipped.
                                productList.add(new Product1(p.getInt("id"), p.getString("pro_name"), p.getString("mrp"),
                                        p.getString("sell_price"), p.getString("final_price"), p.getString("photo1"), p.getString("maincat"),
                                        p.getString("sale_cate"), p.getString("weight"), p.getString("manu"), p.getString("brand_color"),
                                        p.getString("ideal_for"), p.getString("length_type"), p.getString("occasion"), p.getString("pattern"),
                                        p.getString("type1"), p.getString("fabric"), p.getString("neck"), p.getString("sleeve"),
                                        p.getString("des"), p.getString("long_des"), p.getString("slid_img"),
                                        p.getString("s_qty_remain"), p.getString("m_qty_remain"), p.getString("l_qty_remain"),
                                        p.getString("xs_qty_remain"), p.getString("xl_qty_remain"), p.getString("xxl_qty_remain"),
                                        p.getString("xxxl_qty_remain"), p.getString("xxxxl_qty_remain")));
                            }
                            // The adapter is notified once after the whole loop, not once per
                            // added item.
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
