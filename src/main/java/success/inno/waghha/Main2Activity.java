/*
 * Home screen built on Filter. It creates the notification channel, then fills two horizontal
 * strips, best sellers and combos, from product.php. Each strip has its own list and adapter.
 * loadProducts is called once per sale category; its listener chooses the list to append to by
 * comparing the category string with "combo", then notifies the RecyclerView that was passed in.
 * The two requests run independently, so either strip may fill first. createNotificationChannel is
 * static so the messaging service can call it without an activity.
 */
package success.inno.waghha;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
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

import success.inno.waghha.prodcutscategory.ProductAdapter_best;
import success.inno.waghha.prodcutscategory.ProductAdapter_combo;
import success.inno.waghha.prodcutscategory.Product1_best;
import success.inno.waghha.prodcutscategory.Product1_combo;

/**
 * Home: the best-seller and combo strips. The options menu (search, cart, profile) is Filter's.
 */
public class Main2Activity extends Filter {

    /**
     * Read by ProductAdapter_best through the same list object; only appended to.
     */
    private List<Product1_best> productList_best = new ArrayList<>();
    /**
     * Read by ProductAdapter_combo through the same list object; only appended to.
     */
    private List<Product1_combo> productList_combo = new ArrayList<>();
    RecyclerView recyclerView_best, recyclerView_combo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Created on launch so the channel exists before any notification is posted from this app.
        createNotificationChannel(this);

        recyclerView_best = findViewById(R.id.recyclerView_best);
        recyclerView_best.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_best.setAdapter(new ProductAdapter_best(this, productList_best));
        recyclerView_combo = findViewById(R.id.recyclerView_combo);
        recyclerView_combo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_combo.setAdapter(new ProductAdapter_combo(this, productList_combo));

        // The string serves both as the query value and as the branch key in the listener. Any
        // value other than "combo" fills the best-seller list.
        loadProducts("best_seller", recyclerView_best);
        loadProducts("combo", recyclerView_combo);
    }

    /**
     * Notifications posted to a channel that does not exist are dropped on Android 8 and later.
     */
    public static void createNotificationChannel(Context context) {
        // Notification channels exist only from API 26 (O); on older versions this does nothing
        // and notifications are posted without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel; the system keeps
            // the existing one, so calling this on each launch and on each message is harmless.
            NotificationChannel channel = new NotificationChannel(Constants.CHANNEL_ID, Constants.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(Constants.CHANNEL_DESCRIPTION);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    private void loadProducts(final String sale_cate, final RecyclerView recyclerView) {
        // Example: "combo" gives Constants.IP followed by product.php?sale_cate=combo.
        String URL = Constants.IP + "product.php?sale_cate=" + sale_cate;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject p = array.getJSONObject(i);
                                // Both branches read the same nineteen keys in the same order;
                                // only the row type and the target list differ.
                                if (sale_cate.equals("combo")) {
                                    productList_combo.add(new Product1_combo(p.getInt("id"), p.getString("pro_name"), p.getString("mrp"),
                                            p.getString("sell_price"), p.getString("final_price"), p.getString("photo1"), p.getString("maincat"),
                                            p.getString("sale_cate"), p.getString("weight"), p.getString("manu"), p.getString("brand_color"),
                                            p.getString("ideal_for"), p.getString("length_type"), p.getString("occasion"), p.getString("pattern"),
                                            p.getString("type1"), p.getString("fabric"), p.getString("neck"), p.getString("sleeve")));
                                } else {
                                    productList_best.add(new Product1_best(p.getInt("id"), p.getString("pro_name"), p.getString("mrp"),
                                            p.getString("sell_price"), p.getString("final_price"), p.getString("photo1"), p.getString("maincat"),
                                            p.getString("sale_cate"), p.getString("weight"), p.getString("manu"), p.getString("brand_color"),
                                            p.getString("ideal_for"), p.getString("length_type"), p.getString("occasion"), p.getString("pattern"),
                                            p.getString("type1"), p.getString("fabric"), p.getString("neck"), p.getString("sleeve")));
                                }
                            }
                            // Notifies the RecyclerView passed to this call, so only the strip
                            // that was loaded redraws.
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
        // Each call makes its own queue, so the two loads in onCreate use two separate queues.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
