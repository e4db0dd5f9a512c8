/*
 * Places an order in the background by posting the totals, payment mode, address, points, wallet
 * tag, promo details and razor_id as one URL-encoded form. It then shows a toast with the outcome.
 * The constructor only stores the values. doInBackground builds and sends the form, mapping HTTP
 * 200 to 1 and everything else, exceptions included, to 0. onPostExecute picks the message on the
 * UI thread.
 */
package success.inno.waghha;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import success.inno.waghha.prodcutscategory.ProgressBarClass;

public class DataLoading_Online extends AsyncTask<Integer, Void, Integer> {


    Context context;

    String userid;
    String subtotal;
    String ship_amt;
    String grand_total; String payment_mode;


    String address1;
    String points;
    String wallet_tag;
    String promo_id;
    String promo_per;
    String razor_id;
    ProgressBarClass progressBarClass;

    /**
     * All amounts arrive as Strings and are sent exactly as given. Nothing here parses them or
     * checks that grand_total equals subtotal plus ship_amt.
     */
    public DataLoading_Online(Context context, String userid, String subtotal, String ship_amt, String grand_total, String payment_mode,String address1, String points, String wallet_tag, String promo_id,String promo_per,String razor_id) {
        this.context = context;

        this.userid = userid;
        this.subtotal = subtotal;
        this.ship_amt = ship_amt;
        this.grand_total = grand_total;
        this.payment_mode = payment_mode;
        this.address1 = address1;


        this.points = points;
        this.wallet_tag = wallet_tag;

        this.promo_id = promo_id;
        this.promo_per = promo_per;
        this.razor_id = razor_id;
    }



    /**
     * Nothing is prepared before the request, so unlike the cart task no progress indicator is
     * created or dismissed.
     */
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Integer doInBackground(Integer... integers) {
        // Eleven fields are sent, and the list keeps insertion order, so the form body lists them
        // in this order. Null values are passed into the pairs without a check.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userid",userid));
        nameValuePairs.add(new BasicNameValuePair("subtotal",subtotal));
        nameValuePairs.add(new BasicNameValuePair("ship_amt",ship_amt));
        nameValuePairs.add(new BasicNameValuePair("grand_total",grand_total));
        nameValuePairs.add(new BasicNameValuePair("payment_mode",payment_mode));
        // the server expects the chosen address under "add_type"
        nameValuePairs.add(new BasicNameValuePair("add_type", address1));
        nameValuePairs.add(new BasicNameValuePair("points",points));
        nameValuePairs.add(new BasicNameValuePair("wallet_tag",wallet_tag));
        nameValuePairs.add(new BasicNameValuePair("promo_id",promo_id));
        nameValuePairs.add(new BasicNameValuePair("promo_per",promo_per));
        nameValuePairs.add(new BasicNameValuePair("razor_id",razor_id));



        // One client per request, shut down right after execute. The reply body is not read, only
        // the status line.
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("https://shop.example/wh/order_online.php");
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);

            HttpEntity entity = response.getEntity();

            httpclient.getConnectionManager().shutdown();
            return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? 1 : 0;


        } catch (Exception e) {
            // Exceptions are printed and reported as 0, so a network failure and a server error
            // show the same toast.
            e.printStackTrace();

            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // With results limited to 0 and 1, one branch always runs. For example, a 500 reply
        // becomes 0 and shows the failure message.
        if (integer > 0) {
            Toast.makeText(context, "You have Place Order  Successfully", Toast.LENGTH_SHORT).show();
        }
        else if(integer==0)
        {
            Toast.makeText(context, "Order does not Place Properly", Toast.LENGTH_SHORT).show();
        }
    }
}
