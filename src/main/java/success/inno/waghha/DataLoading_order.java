/*
 * Sends an order checkout to the server as a URL-encoded form POST on a background thread and
 * reports the outcome with a toast. The constructor stores every field as a string. doInBackground
 * posts them and turns the HTTP status into 1 or 0. onPostExecute runs back on the UI thread and
 * picks the message from that number. No field is parsed or checked here, so the server receives
 * the values exactly as the caller formatted them.
 */
package success.inno.waghha;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import success.inno.waghha.prodcutscategory.ProgressBarClass;

public class DataLoading_order extends AsyncTask<Integer,Void,Integer> {

    /**
     * All values are kept as strings and posted as given, with no number formatting or validation
     * on this side.
     */
    String userid,subtotal,ship_amt,grand_total,payment_mode,address1,points,wallet_tag,promo_id,promo_per;

    ProgressBarClass progressBarClass;
    Context context;
    public DataLoading_order(Context context,String userid,String subtotal,String ship_amt,String grand_total,String payment_mode,String address1,String points,String wallet_tag,String promo_id,String promo_per)
    {
        this.context=context;

        this.userid=userid;
        this.subtotal=subtotal;
        this.ship_amt=ship_amt;
        this.grand_total=grand_total;
        this.payment_mode=payment_mode;
        this.address1=address1;
        this.points=points;
        this.wallet_tag=wallet_tag;
        this.promo_id=promo_id;
        this.promo_per=promo_per;
    }
    @Override
    protected void onPreExecute() {
    }
    @Override
    protected Integer doInBackground(Integer... integers) {


        List nameValuePairs=new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("userid",userid));
        nameValuePairs.add(new BasicNameValuePair("subtotal",subtotal));
        nameValuePairs.add(new BasicNameValuePair("ship_amt",ship_amt));
        nameValuePairs.add(new BasicNameValuePair("grand_total",grand_total));
        nameValuePairs.add(new BasicNameValuePair("payment_mode",payment_mode));
        // address1 is posted under the key add_type, not under its own name.
        nameValuePairs.add(new BasicNameValuePair("add_type",address1));
        nameValuePairs.add(new BasicNameValuePair("points",points));
        nameValuePairs.add(new BasicNameValuePair("wallet_tag",wallet_tag));
        nameValuePairs.add(new BasicNameValuePair("promo_id",promo_id));
        nameValuePairs.add(new BasicNameValuePair("promo_per",promo_per));



        // Stays 0 unless a response with status 200 arrives; any exception on the way, such as no
        // network, leaves it at 0.
        int success = 0;
        try {
            HttpClient client = new DefaultHttpClient();
            String post_url="https://shop.example/wh/order.php";
            HttpPost post=new HttpPost(post_url);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response=client.execute(post);
            response.getEntity();
            client.getConnectionManager().shutdown();
            // Only the status code counts: 200 gives 1, and any other code, such as 500, gives 0.
            // The response body is never read, so whatever the server writes in it is ignored.
            success=response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;

    }



    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // doInBackground returns only 0 or 1, so exactly one of these two branches shows a toast.
        if(integer > 0)
        {
            Toast.makeText(context,"You have Place Cart  Successfully",Toast.LENGTH_SHORT).show();
        }
        else if(integer == 0){
            Toast.makeText(context,"Cart does not Place Properly",Toast.LENGTH_SHORT).show();
        }

    }
}
