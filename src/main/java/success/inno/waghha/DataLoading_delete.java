/*
 * Deletes an item by id in the background and, on success, opens the Cart screen. onPreExecute
 * creates the progress indicator before the request. doInBackground posts the id as a form and
 * returns 1 for HTTP 200 or 0 otherwise. onPostExecute dismisses the indicator and either starts
 * Cart or shows a failure toast.
 */
package success.inno.waghha;

import android.content.Context;
import android.content.Intent;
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

public class DataLoading_delete extends AsyncTask<Integer, Void, Integer> {
Context context;
String id;ProgressBarClass progressBarClass;

public DataLoading_delete(Context context, String id) {
        this.context = context;
        this.id = id;
        }

@Override
protected Integer doInBackground(Integer... integers) {
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    nameValuePairs.add(new BasicNameValuePair("id",id));


    // A new client is built and shut down per call. Exceptions fall through to the catch and also
    // give 0.
    try {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://shop.example/wh/delete_pro.php");
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        HttpResponse response = httpclient.execute(httppost);

        HttpEntity entity = response.getEntity();
        httpclient.getConnectionManager().shutdown();
        return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? 1 : 0;


    } catch (Exception e) {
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
    // On success the toast shows first, then Cart starts with a new Intent built from the stored
    // context.
    if (integer > 0) {
        progressBarClass.dismiss();

        Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();

        Intent intent=new Intent(context,Cart.class);
        context.startActivity(intent);
    } else if (integer == 0) {
        // On 0 the indicator is dismissed and the failure toast is shown without leaving the
        // current screen. With results limited to 0 and 1, one branch always runs.
        progressBarClass.dismiss();
        Toast.makeText(context, "Cart does not Place Properly", Toast.LENGTH_SHORT).show();
    }


}
}
