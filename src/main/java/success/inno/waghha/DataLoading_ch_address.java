/*
 * Updates a user's address on the server in the background. The constructor stores the two address
 * lines, city, pincode, state, country, user id, add_type and name. doInBackground posts them as a
 * URL-encoded form and returns 1 on HTTP 200, or 0 on any other status or exception. onPostExecute
 * shows a toast for each case. onPreExecute is empty, so no progress indicator is created.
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

public class DataLoading_ch_address extends AsyncTask<Integer, Void, Integer> {
Context context;
String home_add1;
String home_add2;
String home_city;
String home_pincode;
String home_state;
String home_country;
String userid;
        String add_type, name;
ProgressBarClass progressBarClass;

/**
 * Nine String parameters follow context, in the same order the form sends them. Because they share
 * one type, swapped arguments compile and go out under the wrong key.
 */
public DataLoading_ch_address(Context context, String home_add1, String home_add2, String home_city, String home_pincode, String home_state, String home_country, String userid, String add_type, String name) {
        this.context = context;
        this.home_add1 = home_add1;
        this.home_add2 = home_add2;
        this.home_city = home_city;
        this.home_pincode = home_pincode;
        this.home_state = home_state;
        this.home_country = home_country;
        this.userid = userid;
        this.add_type = add_type;
        this.name = name;
        }

@Override
protected Integer doInBackground(Integer... integers) {
    // The address always travels under the home_ keys whatever add_type holds. add_type and name
    // are sent as separate fields beside it.
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    nameValuePairs.add(new BasicNameValuePair("home_add1", home_add1));
    nameValuePairs.add(new BasicNameValuePair("home_add2",home_add2));
    nameValuePairs.add(new BasicNameValuePair("home_city",home_city));
    nameValuePairs.add(new BasicNameValuePair("home_pincode",home_pincode));
    nameValuePairs.add(new BasicNameValuePair("home_state",home_state));
    nameValuePairs.add(new BasicNameValuePair("home_country",home_country));
    nameValuePairs.add(new BasicNameValuePair("userid",userid));
    nameValuePairs.add(new BasicNameValuePair("add_type",add_type));
    nameValuePairs.add(new BasicNameValuePair("name",name));



    // A client is created and shut down per request, and the result depends on the status code
    // alone.
    try {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://shop.example/wh/change_address.php");
        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
        HttpResponse response = httpclient.execute(httppost);

        HttpEntity entity = response.getEntity();
        httpclient.getConnectionManager().shutdown();
        return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? 1 : 0;


    } catch (Exception e) {
        // Failures are printed and folded into 0.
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
    // Because 0 also covers exceptions and non-200 replies, the "No Change in Data" toast also
    // appears after a timeout, not only when the server changed nothing.
    if (integer > 0) {
        Toast.makeText(context, "Data Changed Successfully", Toast.LENGTH_SHORT).show();
    } else if (integer == 0) {
        Toast.makeText(context, "No Change in Data", Toast.LENGTH_SHORT).show();
    }


}
}
