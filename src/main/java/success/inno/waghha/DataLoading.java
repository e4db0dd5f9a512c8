/*
 * Sends one item's id, user id, quantity and size to the server in the background and reports the
 * outcome with a toast. onPreExecute creates the progress indicator on the UI thread.
 * doInBackground posts the four values as a URL-encoded form and reduces the HTTP status to 1 or
 * 0. onPostExecute then dismisses the indicator and picks the message. Start the task with
 * execute() so AsyncTask runs these steps in that order.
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

public class DataLoading extends AsyncTask<Integer, Void, Integer> {
Context context;
String id;
String userid;
String pro_qty;
String size;
int pro_id;
String pro_name;
String mrp;
ProgressBarClass progressBarClass;

public DataLoading(Context context, String id, String userid, String pro_qty, String size) {
        this.context = context;
        this.id = id;
        this.userid = userid;
        this.pro_qty = pro_qty;
        this.size = size;
        }

@Override
protected Integer doInBackground(Integer... integers) {
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    nameValuePairs.add(new BasicNameValuePair("id", id));
    nameValuePairs.add(new BasicNameValuePair("userid",userid));
    nameValuePairs.add(new BasicNameValuePair("pro_qty",pro_qty));
    nameValuePairs.add(new BasicNameValuePair("size",size));




    // A new client is built per call and its connection manager is shut down after the request.
    // Only the status code is read, so 200 gives 1 and any other code gives 0.
    try {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://shop.example/wh/add_pro.php");
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        HttpResponse response = httpclient.execute(httppost);

        HttpEntity entity = response.getEntity();
        httpclient.getConnectionManager().shutdown();
        return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? 1 : 0;


    } catch (Exception e) {
        // Any failure while encoding, connecting or reading lands here and counts as 0, the same
        // as a non-200 reply.
        e.printStackTrace();

        return 0;
    }
}

@Override
protected void onPreExecute() {
    progressBarClass=new ProgressBarClass(context);
}

@Override
protected void onPostExecute(Integer integer) {
    super.onPostExecute(integer);
    // Relies on onPreExecute having assigned progressBarClass. The result is only ever 0 or 1, so
    // exactly one of the two toasts appears.
    progressBarClass.dismiss();
    if (integer > 0) {
        Toast.makeText(context, "You have Place Cart  Successfully", Toast.LENGTH_SHORT).show();
    } else if (integer == 0) {
        Toast.makeText(context, "Cart does not Place Properly", Toast.LENGTH_SHORT).show();
    }


}
}
