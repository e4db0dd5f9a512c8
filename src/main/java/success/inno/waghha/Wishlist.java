/*
 * Loads the signed-in user's wishlist from wishlist.php and hands each JSON object to WishAdapter
 * as a Wish1. Unlike Cart, the adapter is kept in a field and notified directly. userid is read
 * from the session before the request is built, and productList is shared with the adapter by
 * reference, attached empty and only appended to.
 */
package success.inno.waghha;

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

import success.inno.waghha.usersession.UserSession;

/**
 * The signed-in user's wishlist, shown by WishAdapter (delete, move to cart).
 */
public class Wishlist extends AppCompatActivity {

    /**
     * The same list object WishAdapter holds; the listener appends to it and then notifies the
     * adapter.
     */
    private List<Wish1> productList = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Kept in a field so the response listener can notify it without looking it up through the
     * RecyclerView.
     */
    WishAdapter adapter;
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        // Read before loadWishlist, because the URL is built from it.
        userid = new UserSession(getApplicationContext()).getUserDetails().get("id");
        recyclerView = findViewById(R.id.recyclerView_wish);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WishAdapter(this, productList);
        recyclerView.setAdapter(adapter);
        loadWishlist();
    }

    private void loadWishlist() {
        // Example: for user id 7 the request goes to Constants.IP followed by
        // wishlist.php?userid=7.
        String URL = Constants.IP + "wishlist.php?userid=" + userid;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject product = array.getJSONObject(i);
                                // Reads nine keys. pro_id is passed between pur_qty and total_amt,
                                // matching the Wish1 constructor's order, and id is the only value
                                // read as an int.
                                productList.add(new Wish1(product.getInt("id"), product.getString("pro_name"),
                                        product.getString("mrp"), product.getString("sell_price"),
                                        product.getString("final_price"), product.getString("photo1"),
                                        product.getString("pur_qty"), product.getString("pro_id"),
                                        product.getString("total_amt")));
                            }
                            // Notified once, after every row has been appended.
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
        // A new queue is made for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
