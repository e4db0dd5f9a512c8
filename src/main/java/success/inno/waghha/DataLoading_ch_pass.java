/*
 * Changes a user's password on the server in the background. The constructor stores the new
 * password and the user id. doInBackground posts both as a URL-encoded form and returns 1 only for
 * HTTP 200. onPostExecute shows a toast on the UI thread. onPreExecute is empty, so no progress
 * indicator is shown.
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

public class DataLoading_ch_pass extends AsyncTask<Integer, Void, Integer> {
    Context context;
    String password;
    String userid;
    ProgressBarClass progressBarClass;

    /**
     * Password comes before userid and both are Strings, so swapped arguments compile and send
     * each value under the other key.
     */
    public DataLoading_ch_pass(Context context,String password, String userid) {
        this.context = context;
        this.password = password;
        this.userid = userid;
    }

    @Override
    protected Integer doInBackground(Integer... integers) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The password goes into the form exactly as given; no trimming or other transformation
        // happens in this class.
        nameValuePairs.add(new BasicNameValuePair("password", password));
        nameValuePairs.add(new BasicNameValuePair("userid",userid));



        // A new client per call is shut down once the response is in, and only its status code is
        // inspected.
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost("https://shop.example/wh/change_pass.php");
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);

            HttpEntity entity = response.getEntity();
            httpclient.getConnectionManager().shutdown();
            return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? 1 : 0;


        } catch (Exception e) {
            // Exceptions are printed and reported as 0.
            e.printStackTrace();

            return 0;
        }
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // A 0 caused by a network error also shows "No Change in Password", so that toast does not
        // prove the server kept the old one.
        if (integer > 0) {
            Toast.makeText(context, "Password Changed Successfully", Toast.LENGTH_SHORT).show();
        } else if (integer == 0) {
            Toast.makeText(context, "No Change in Password", Toast.LENGTH_SHORT).show();
        }


    }
}
