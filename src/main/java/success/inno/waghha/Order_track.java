/*
 * Fetches every promo from promo.php and lists each one as a Track1 (id, description, percentage
 * and code) through TrackAdapter. productList is shared with the adapter, which is attached empty
 * in onCreate and notified once after all promos are parsed. The request carries no user or cart
 * parameter, so every user gets the same list.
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

/**
 * The promo codes (opened by Order_detail's search); a tap reopens Order_detail with the promo.
 */
public class Order_track extends AppCompatActivity {

    /**
     * The same list object TrackAdapter reads; only appended to.
     */
    private List<Track1> productList = new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_track);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TrackAdapter(this, productList));

        // Called after the adapter is attached, so the response listener can notify it.
        loadPromos();
    }

    private void loadPromos() {
        String URL = Constants.IP + "promo.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject p = array.getJSONObject(i);
                                // id is read as an int, while desc, per and promo_code stay
                                // strings as sent.
                                productList.add(new Track1(p.getInt("id"), p.getString("desc"), p.getString("per"),
                                        p.getString("promo_code")));
                            }
                            // One redraw after the whole array has been added.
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
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
