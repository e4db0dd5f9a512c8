/*
 * Submits a return request for an order: the order number, user id and total are POSTed as a
 * URL-encoded form on a background thread. onPreExecute creates a progress indicator.
 * doInBackground maps the response status to 1 for HTTP 200 and to 0 otherwise. onPostExecute
 * dismisses the indicator and toasts success or failure.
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

public class DataLoading_ret extends AsyncTask<Integer,Void,Integer> {
    /**
     * Posted as given; total is neither parsed nor formatted here.
     */
    String order_no,userid,total;

    ProgressBarClass progressBarClass;
    Context context;
    public DataLoading_ret(Context context,String order_no,String userid,String total)
    {
        this.context=context;
        this.order_no=order_no;
        this.userid=userid;
        this.total=total;


    }
    @Override
    protected void onPreExecute() {
        progressBarClass=new ProgressBarClass(context);
    }
    @Override
    protected Integer doInBackground(Integer... integers) {

        List nameValuePairs=new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("order_no",order_no));
        nameValuePairs.add(new BasicNameValuePair("userid",userid));
        nameValuePairs.add(new BasicNameValuePair("total",total));

        // Defaults to failure: a network exception or a status other than 200 leaves it at 0.
        int success = 0;
        try {
            HttpClient client = new DefaultHttpClient();
            String post_url="https://shop.example/wh/return_pro.php";
            HttpPost post=new HttpPost(post_url);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response=client.execute(post);
            response.getEntity();
            client.getConnectionManager().shutdown();
            // The body is discarded. For example, a 200 response that carries an error message in
            // its body still counts as success.
            success=response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // With only 0 or 1 possible, one branch always runs, so the indicator created in
        // onPreExecute is dismissed either way.
        if(integer > 0)
        {
            progressBarClass.dismiss();
            Toast.makeText(context,"Apply for Return Successfully",Toast.LENGTH_SHORT).show();
        }
        else if(integer == 0){
            progressBarClass.dismiss();
            Toast.makeText(context,"Return does not Place Properly",Toast.LENGTH_SHORT).show();
        }

    }
}
