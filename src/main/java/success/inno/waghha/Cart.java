/*
 * Fetches the signed-in user's cart from cart.php as a JSON array, turns each object into a Cart1
 * and shows the rows through CartAdapter, with the total taken from the first row. productList is
 * shared with the adapter: the adapter is built on the empty list in onCreate, and loadCart only
 * appends to it and then notifies. The Volley listener runs on the main thread after onCreate
 * returns, so total and recyclerView must be looked up before loadCart is called.
 */
package success.inno.waghha;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import success.inno.waghha.usersession.UserSession;

/**
 * The signed-in user's cart: its rows and total; checkout opens Order_detail (no extras: extras
 * there mean a promo).
 */
public class Cart extends AppCompatActivity {

    /**
     * The same list object CartAdapter reads by reference; rows are only appended here, never
     * cleared or replaced.
     */
    private List<Cart1> productList = new ArrayList<>();
    RecyclerView recyclerView;
    TextView total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached to the still-empty list so that the later notifyDataSetChanged
        // redraws from the filled list.
        recyclerView.setAdapter(new CartAdapter(this, productList));
        total = findViewById(R.id.cart_total);

        findViewById(R.id.checkout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cart is not finished, so Back from Order_detail returns here.
                startActivity(new Intent(Cart.this, Order_detail.class));
            }
        });

        // The user id is the session map's value under "id" and goes into the query string exactly
        // as stored.
        loadCart(new UserSession(getApplicationContext()).getUserDetails().get("id"));
    }

    private void loadCart(String userid) {
        // Example: for user id 7 the request goes to Constants.IP followed by cart.php?userid=7.
        String URL = Constants.IP + "cart.php?userid=" + userid;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject p = array.getJSONObject(i);
                                productList.add(new Cart1(p.getInt("id"), p.getString("pro_name"), p.getString("mrp"),
                                        p.getString("sell_price"), p.getString("final_price"), p.getString("photo1"),
                                        p.getString("pur_qty"), p.getString("total_amt")));
                            }
                            // Every row carries the whole cart's total_amt, so the first row
                            // stands for all of them. On an empty array the total view keeps its
                            // layout text.
                            if (!productList.isEmpty()) {
                                total.setText(productList.get(0).getTotal_amt());
                            }
                            // All rows are added first, then one notify redraws the whole list.
                            recyclerView.getAdapter().notifyDataSetChanged();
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
        // A new queue is made on each call, not shared across screens.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
