/*
 * Registers a new user by POSTing name, last name, email, password and mobile as a URL-encoded
 * form on a background thread, then reports the result with a toast. onPreExecute creates the
 * progress indicator. doInBackground turns the HTTP status into 1 or 0. onPostExecute dismisses
 * the indicator and shows the message, so the indicator spans the request.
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

public class DataLoading_register extends AsyncTask<Integer,Void,Integer>
{
    String name,lname,email,password,mobile;

    ProgressBarClass progressBarClass;
    Context context;
    public DataLoading_register(Context context,String name,String lname,String email,String password,String mobile){
        this.context=context;

        this.name=name;
        this.lname=lname;
        this.email=email;
        this.password=password;
        this.mobile=mobile;

    }
    @Override
    protected void onPreExecute() {

        // Created on the UI thread before the request starts; onPostExecute dismisses it in both
        // of its branches.
        progressBarClass=new ProgressBarClass(context);
    }

    @Override
    protected Integer doInBackground(Integer... integers) {

        // Keys must match the form field names the server reads; the values are sent as given,
        // with no checks on email or mobile format.
        List nameValuePairs=new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("name",name));
        nameValuePairs.add(new BasicNameValuePair("lname",lname));
        nameValuePairs.add(new BasicNameValuePair("email",email));
        nameValuePairs.add(new BasicNameValuePair("password",password));
        nameValuePairs.add(new BasicNameValuePair("mobile",mobile));


        // Stays 0 on any exception or non-200 status; only HTTP 200 sets it to 1, and the response
        // body is never read.
        int success = 0;
        try {
            HttpClient client = new DefaultHttpClient();
            String post_url="https://shop.example/wh/reg_pro.php";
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
        // Only 0 or 1 can arrive here, so one branch always runs and the indicator is always
        // dismissed.
        if(integer > 0)
        {
            progressBarClass.dismiss();
            Toast.makeText(context,"Inserted Successfully",Toast.LENGTH_SHORT).show();
        }
        else if(integer == 0){
            progressBarClass.dismiss();
            Toast.makeText(context,"User does not Added Properly",Toast.LENGTH_SHORT).show();
        }

    }
}
