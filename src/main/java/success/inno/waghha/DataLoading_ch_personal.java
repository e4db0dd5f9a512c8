/*
 * Updates a user's first name, last name, email and mobile on the server in the background. The
 * constructor stores the values. doInBackground posts them with the user id as a URL-encoded form,
 * mapping HTTP 200 to 1 and every other status or exception to 0. onPostExecute chooses between
 * two toasts. onPreExecute is empty, so no progress indicator appears.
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

public class DataLoading_ch_personal extends AsyncTask<Integer, Void, Integer> {
Context context;
String f_name;
String l_name;
String email;
String mobile;

String userid;
ProgressBarClass progressBarClass;

/**
 * Five String parameters follow context in the same order as the form keys. Swapping two, say
 * email and mobile, compiles and sends each under the other's key.
 */
public DataLoading_ch_personal(Context context, String f_name, String l_name, String email, String mobile, String userid) {
        this.context = context;
        this.f_name = f_name;
        this.l_name = l_name;
        this.email = email;
        this.mobile = mobile;
        this.userid = userid;
        }

@Override
protected Integer doInBackground(Integer... integers) {
    // All five fields are sent on every request, whether changed or not, and a null is forwarded
    // without a check.
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    nameValuePairs.add(new BasicNameValuePair("f_name", f_name));
    nameValuePairs.add(new BasicNameValuePair("l_name",l_name));
    nameValuePairs.add(new BasicNameValuePair("email",email));
    nameValuePairs.add(new BasicNameValuePair("mobile",mobile));
    nameValuePairs.add(new BasicNameValuePair("userid",userid));



    // One client per request, released through its connection manager; only the status code is
    // inspected.
    try {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://shop.example/wh/change_personal.php");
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

}

@Override
protected void onPostExecute(Integer integer) {
    super.onPostExecute(integer);
    // The result is only 0 or 1, so exactly one toast shows. A 0 covers both a refusing server and
    // a network failure.
    if (integer > 0) {
        Toast.makeText(context, "Data Changed Successfully", Toast.LENGTH_SHORT).show();
    } else if (integer == 0) {
        Toast.makeText(context, "No Change in Data", Toast.LENGTH_SHORT).show();
    }


}
}
