/*
 * Adds a product to a user's wishlist by POSTing the user id and product id as a form on a
 * background thread, then shows a toast chosen by the HTTP status. Unlike the register and return
 * tasks, it shows no progress indicator: onPreExecute is empty and the progressBarClass field is
 * never set.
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

public class DataLoading_wish extends AsyncTask<Integer,Void,Integer> {

    String userid,pro_id;

    ProgressBarClass progressBarClass;
    Context context;
    public DataLoading_wish(Context context,String userid,String pro_id)
    {
        this.context=context;

        this.userid=userid;
        this.pro_id=pro_id;
    }
    @Override
    protected void onPreExecute() {
    }
    @Override
    protected Integer doInBackground(Integer... integers) {


        // Two form fields, userid and pro_id, sent exactly as passed to the constructor.
        List nameValuePairs=new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("userid",userid));
        nameValuePairs.add(new BasicNameValuePair("pro_id",pro_id));



        // Becomes 1 only for an HTTP 200 response; exceptions and other codes leave it at 0, and
        // the body is never read.
        int success = 0;
        try {
            HttpClient client = new DefaultHttpClient();
            String post_url="https://shop.example/wh/wish.php";
            HttpPost post=new HttpPost(post_url);
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response=client.execute(post);
            response.getEntity();
            client.getConnectionManager().shutdown();
            success=response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;

    }



    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // Only 0 or 1 arrive here, so one of the two toasts always appears.
        if(integer > 0)
        {
            Toast.makeText(context,"You have Place Wishlist Successfully",Toast.LENGTH_SHORT).show();
        }
        else if(integer == 0){
            Toast.makeText(context,"Wishlist does not Place Properly",Toast.LENGTH_SHORT).show();
        }

    }
}
