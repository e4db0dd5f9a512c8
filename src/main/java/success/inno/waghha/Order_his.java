/*
 * Lists the signed-in user's orders from order1.php by inflating one order_his_item row per JSON
 * object into a LinearLayout, so every row is built at once rather than recycled. userid is read
 * from the session in onCreate before the load and is shared by the request and every row's
 * buttons. Cancel and return each start a task with the row's order number, the user id and the
 * total as text.
 */
package success.inno.waghha;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import success.inno.waghha.usersession.UserSession;

/**
 * The signed-in user's orders (number, date, total, status), each with cancel and return.
 */
public class Order_his extends AppCompatActivity {

    LinearLayout orderList;
    /**
     * Set once in onCreate; both the request URL and the button handlers read it later.
     */
    String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_his);
        orderList = findViewById(R.id.order_list);
        userid = new UserSession(getApplicationContext()).getUserDetails().get("id");
        loadOrders();
    }

    private void loadOrders() {
        // The query parameter here is user_id, whereas the cart and wishlist URLs use userid.
        String URL = Constants.IP + "order1.php?user_id=" + userid;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject order = array.getJSONObject(i);
                                // Rows are added in array order. A JSON error stops the loop at
                                // that object, and rows already added stay on screen.
                                addRow(order.getString("Order_no"), order.getString("date"),
                                        order.getString("grand_total"), order.getString("status"));
                            }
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

    /**
     * order_no and total are final because the click listeners capture them; date and status are
     * only displayed.
     */
    private void addRow(final String order_no, String date, final String total, String status) {
        // Inflated against orderList to get its layout params but not attached; addView attaches
        // it below.
        View row = getLayoutInflater().inflate(R.layout.order_his_item, orderList, false);
        ((TextView) row.findViewById(R.id.order_no)).setText("Order No. " + order_no);
        ((TextView) row.findViewById(R.id.order_date)).setText("Date: " + date);
        ((TextView) row.findViewById(R.id.order_total)).setText("Total: Rs." + total);
        ((TextView) row.findViewById(R.id.order_status)).setText("Status: " + status);
        // Each row wires its own buttons, so every click carries that row's order number and
        // total.
        Button cancel = row.findViewById(R.id.order_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DataLoading_cancel(Order_his.this, order_no, userid, total).execute();
            }
        });
        Button ret = row.findViewById(R.id.order_return);
        ret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DataLoading_ret(Order_his.this, order_no, userid, total).execute();
            }
        });
        // Appended at the bottom after its text and listeners are set, which keeps the server's
        // order.
        orderList.addView(row);
    }
}
