/*
 * Moves a wishlist entry to the cart by POSTing its id to the server on a background thread. A
 * progress indicator is created before the request and dismissed afterward. On HTTP 200 the task
 * toasts success and opens the Wishlist screen; otherwise it only toasts failure.
 */
package success.inno.waghha;

import android.content.Context;
import android.content.Intent;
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

public class DataLoading_wish_cart extends AsyncTask<Integer,Void,Integer> {
    /**
     * Sent as the single form field id; what record it names is decided by the server.
     */
    String id;

    ProgressBarClass progressBarClass;
    Context context;
    public DataLoading_wish_cart(Context context,String id)
    {
        this.context=context;


        this.id=id;


    }
    @Override
    protected void onPreExecute() {
        progressBarClass=new ProgressBarClass(context);
    }
    @Override
    protected Integer doInBackground(Integer... integers) {

        List nameValuePairs=new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("id",id));

        int success = 0;
        try {
            HttpClient client = new DefaultHttpClient();
            String post_url="https://shop.example/wh/wish_cart.php";
            HttpPost post=new HttpPost(post_url);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response=client.execute(post);
            response.getEntity();
            client.getConnectionManager().shutdown();
            // 1 only for status 200; any exception or other status gives 0, and the response body
            // is ignored.
            success=response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // Both branches dismiss the indicator, and only the success branch navigates.
        if(integer > 0)
        {
            progressBarClass.dismiss();
            Toast.makeText(context,"Move to Cart Successfully",Toast.LENGTH_SHORT).show();

            // The activity is started from the stored context with no FLAG_ACTIVITY_NEW_TASK, so
            // the context passed in should be an Activity.
            Intent intent=new Intent(context,Wishlist.class);
            context.startActivity(intent);
        }
        else if(integer == 0){
            progressBarClass.dismiss();
            Toast.makeText(context,"Cart does not Place Properly",Toast.LENGTH_SHORT).show();
        }

    }
}
