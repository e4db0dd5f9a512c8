/*
 * Sends an order number, user id and total to the server in the background and shows whether the
 * request was accepted. The progress indicator is created in onPreExecute before the request
 * starts. The form is posted in doInBackground, with the result reduced to 1 for HTTP 200 and 0
 * otherwise. onPostExecute dismisses the indicator in both branches before showing a toast.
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

public class DataLoading_cancel extends AsyncTask<Integer, Void, Integer> {
Context context;
String order_no;
String userid;
String total;
ProgressBarClass progressBarClass;

public DataLoading_cancel(Context context, String order_no, String userid, String total) {
        this.context = context;
        this.order_no = order_no;
        this.userid = userid;
        this.total = total;
        }

@Override
protected Integer doInBackground(Integer... integers) {
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    nameValuePairs.add(new BasicNameValuePair("order_no", order_no));
    nameValuePairs.add(new BasicNameValuePair("userid",userid));
    nameValuePairs.add(new BasicNameValuePair("total",total));


    // A fresh client is used per call and closed through its connection manager once the response
    // is in. Only its status code decides the result.
    try {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://shop.example/wh/cancel_pro.php");
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        HttpResponse response = httpclient.execute(httppost);

        HttpEntity entity = response.getEntity();
        httpclient.getConnectionManager().shutdown();
        return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? 1 : 0;


    } catch (Exception e) {
        // Any thrown exception, from form encoding to the network, yields 0 instead of ending the
        // background work with an error.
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
    // The dismiss call is repeated in each branch. Since the result is only 0 or 1, one of them
    // always runs and the indicator is always dismissed.
    if (integer > 0) {
        progressBarClass.dismiss();

        Toast.makeText(context, "Apply for Return Successfully", Toast.LENGTH_SHORT).show();
    } else if (integer == 0) {
        progressBarClass.dismiss();
        Toast.makeText(context, "Return does not Place Properly", Toast.LENGTH_SHORT).show();
    }


}
}
