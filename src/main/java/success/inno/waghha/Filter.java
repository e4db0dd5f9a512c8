/*
 * Shows the signed-in user's account menu as an expandable list and offers a product search with
 * type-ahead suggestions. onCreate reads the session into userid and id, builds the Personal,
 * Wallet, Order History and Wishlist groups, and starts two background downloads. One download
 * fills the Wallet group with the user's balance; the other loads product names into strArrData.
 * onCreateOptionsMenu builds the search view, which filters strArrData by prefix into a
 * MatrixCursor for its suggestions; picking a suggestion opens Products for that name. The cart
 * and profile menu items send users without an id to login.
 */
package success.inno.waghha;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import success.inno.waghha.prodcutscategory.Products;
import success.inno.waghha.usersession.UserSession;

public class Filter extends Activity {

    ExpandableListView expListView;
    String value,value1;
    ExpandableListAdapter listAdapter;
    /**
     * Copy of userid; null means no id was found in the session, which sends the cart and profile
     * items to login.
     */
    String id = null;
    /**
     * Static, so the last value read by getValues is shared by every instance and by any code that
     * reads Filter.userid.
     */
    public static String userid;
    List<String> listDataHeader;
    /**
     * Maps each header text to its child list. The lists are the same objects as wallet, personal,
     * order_his and wishlist, so adding to one of them changes what the adapter shows after
     * notifyDataSetChanged.
     */
    HashMap<String, List<String>> listDataChild;
    /**
     * Starts empty and is filled only when the wallet download completes.
     */
    List<String> wallet = new ArrayList<>();
    List<String> personal = new ArrayList<>();
    List<String> order_his = new ArrayList<>();
    List<String> wishlist = new ArrayList<>();
    private static ExpandableListAdapter adapter=null;
    SearchView searchView=null;
    private UserSession session;
    private HashMap<String, String> user;
    private String name,email,mobile,photo;
    private String usermobile,useremail;

    /**
     * Milliseconds: 10 s to connect and 15 s between reads, used by the search-name download.
     */
    public static final int CONNECTION_TIMEOUT=10000;
    public static final int READ_TIMEOUT=15000;



    /**
     * Suggestion source. It holds this placeholder until AsyncFetch replaces it with names from
     * the server, and keeps it if that download or its parsing fails.
     */
    private String[] strArrData = {"No Suggestions"};
    /**
     * Shows the name column of whatever cursor onQueryTextChange builds; it starts with no cursor.
     */
    private SimpleCursorAdapter myAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        session = new UserSession(getApplicationContext());
        // Must run before the URL below is built, because it sets userid; otherwise the query
        // would carry a stale or null id.
        getValues();

        // session
        session = new UserSession(getApplicationContext());
        // check user loggedin or not
        session.isLoggedIn();

        usermobile=session.getUserDetails().get("mobile");
        useremail=session.getUserDetails().get("email");
        Toast.makeText(getApplicationContext(), userid , Toast.LENGTH_SHORT).show();
        expListView = findViewById(R.id.lvExp);
        value="Grocery";
        // Builds the groups and starts the wallet download. listDataHeader and listDataChild exist
        // when this returns; the wallet amount arrives later.
        prepareListData("https://shop.example/wh/menu1.php?userid="+userid);

        // Assigning the adapter after the download started still works, because
        // DownloadJSON.onPostExecute, which calls listAdapter.notifyDataSetChanged, also runs on
        // the UI thread and cannot run before onCreate returns.
        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);

        String[] from = new String [] {"name"};
        int[] to = new int[] {android.R.id.text1};
        // No cursor yet; FLAG_REGISTER_CONTENT_OBSERVER makes the adapter watch the cursor it
        // later receives for changes.
        myAdapter = new SimpleCursorAdapter(this,
                android.R.layout.simple_spinner_dropdown_item,
                null,
                from,
                to,
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        // Loads the product names used as search suggestions; until it finishes, typing can match
        // only the placeholder.
        new AsyncFetch().execute();



    }

    /**
     * Builds the fixed menu groups synchronously and fetches the wallet amount from urlWebService
     * asynchronously; the amount is appended to the Wallet group when it arrives.
     */
    private void prepareListData(String urlWebService) {
        class DownloadJSON extends AsyncTask<Void,Void,String>
        {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }
            @Override
            protected void onPostExecute(String s)
            {
                super.onPostExecute(s);
                // no response when the request failed
                if (s == null) {
                    return;
                }
                try {
                    // Expects a JSON array of objects with a wallet_amt field; for example,
                    // [{"wallet_amt":"250"}] adds the child Current Wallet Amt.250 Rs. If any
                    // object lacks that key, JSONException ends the parse and nothing is added,
                    // since entries are added only after every object has been read.
                    JSONArray jsonArray = new JSONArray(s);
                    String [] names = new String[jsonArray.length()];
                    // j ends equal to the array length, so the second loop adds one child per
                    // object.
                    int j=0;
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        names[i] = jsonObject.getString("wallet_amt");
                        j++;
                    }
                    for(int i=0;i<j;i++)
                    {
                        wallet.add("Current Wallet Amt."+names[i]+" Rs.");
                    }
                    // Needed because the child list changed after the adapter was set; without it
                    // the Wallet group would not show the new entry.
                    listAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            protected String doInBackground(Void... params) {
                try {
                    URL url = new URL(urlWebService);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    StringBuilder sb = new StringBuilder();
                    // Lines are joined with newline characters and the result is trimmed; any IO
                    // or HTTP failure returns null, which onPostExecute skips.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String json_contact;
                    while((json_contact = bufferedReader.readLine())!= null)
                    {
                        sb.append(json_contact + "\n");
                    }
                    bufferedReader.close();
                    con.disconnect();

                    return sb.toString().trim();

                }
                catch(Exception e)
                {
                    return null;
                }

            }
        }
        DownloadJSON getJSON = new DownloadJSON();
        getJSON.execute();

        // Created here rather than in the task, so the adapter built in onCreate gets filled maps
        // before the download returns.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        // Adding header data
        listDataHeader.add("Personal");
        listDataHeader.add("Wallet");
        listDataHeader.add("Order History");
        // The indices 0 to 3 used below depend on this header order.
        listDataHeader.add("Wishlist");


        // Adding child data

        personal.add("Personal Info");
        // These child strings are also the commands matched in onChildClick, so renaming one needs
        // the same change there.
        personal.add("Password");
        personal.add("Address");
        order_his.add("Check your Order History");
        wishlist.add("Check your Wishlist");



        listDataChild.put(listDataHeader.get(0), personal); // Header, Child data
        // The wallet list is registered while still empty; the download fills it in place.
        listDataChild.put(listDataHeader.get(1), wallet);
        listDataChild.put(listDataHeader.get(2), order_his);
        listDataChild.put(listDataHeader.get(3), wishlist);

        // Registered each time prepareListData runs; onCreate calls it once.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
                // Matching is by exact displayed text. A wallet amount line matches none of the
                // checks, so clicking it does nothing.
                String child = listAdapter.getChild(groupPosition, childPosition).toString();

                if (child.equals("Password"))
                {
                    Intent intent;
                    intent = new Intent(getApplication(),Change_pass.class);
                    startActivity(intent);
                }
                if (child.equals("Personal Info"))
                {
                    Intent intent;
                    intent = new Intent(getApplication(),Change_Personal.class);
                    startActivity(intent);
                }
                if (child.equals("Address"))
                {
                    Intent intent;
                    intent = new Intent(getApplication(),Change_Address.class);
                    startActivity(intent);
                }
                if (child.equals("Check your Wishlist"))
                {
                    Intent intent;
                    intent = new Intent(getApplication(),Wishlist.class);
                    startActivity(intent);
                }
                if (child.equals("Check your Order History"))
                {
                    Intent intent;
                    intent = new Intent(getApplication(),Order_his.class);
                    startActivity(intent);
                }

                // Returning false reports the click to the list view as not handled.
                return false;
            }
        });

    }

    @Override
    public void onBackPressed()
    {

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main__md, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        if (searchItem != null) {
            // The search widget comes from the menu item's action view; if that item is missing,
            // searchView stays null and all the setup below is skipped.
            searchView =(SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // Expanded at once instead of showing only the search icon.
            searchView.setIconified(false);
            searchView.setSuggestionsAdapter(myAdapter);

            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionSelect(int position) {
                    // Returning true means that moving through suggestions does not rewrite the
                    // query text.
                    return true;
                }
                @Override
                public boolean onSuggestionClick(int position) {

                    // This is the cursor last set by onQueryTextChange, so position indexes the
                    // filtered rows, not strArrData.
                    Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                    cursor.moveToPosition(position);
                    searchView.setQuery(cursor.getString(cursor.getColumnIndex("name")),false);
                    value1 = cursor.getString(cursor.getColumnIndex("name"));
                    Intent oppoActivity = new Intent(getApplication(),Products.class);
                    // The same name is passed to Products both as maincat and as pro_name.
                    oppoActivity.putExtra("maincat",value1);
                    oppoActivity.putExtra("pro_name",value1);
                    startActivity(oppoActivity);
                    // Returning true stops the search view's default suggestion handling, because
                    // navigation is done here.
                    return true;
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {

                    // False leaves submit to the search view's default handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // CursorAdapter needs an _id column, so each row gets its index in strArrData
                    // as its id.
                    MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"});
                    for (int i = 0; i < strArrData.length; i++) {
                        // Case-insensitive prefix match. With strArrData {"Rice", "rava", "Salt"},
                        // typing "R" yields rows 0 and 1, and an empty query matches every name.
                        if (strArrData[i].toLowerCase().startsWith(newText.toLowerCase()))
                            cursor.addRow(new Object[]{i, strArrData[i]});
                    }
                    // changeCursor also closes the previously set cursor.
                    myAdapter.changeCursor(cursor);
                    return false;
                }
            });
        }
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();



        if (itemId == R.id.action_cart) {
            // id comes from the session in getValues; when it is null, the user is sent to login
            // instead of the cart.
            if (id == null) {

                Intent i = new Intent(getApplicationContext(), login.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from this activity.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getApplicationContext().startActivity(i);
            }
            else
            {
                Intent intent=new Intent(Filter.this, Cart.class);
                startActivity(intent);
            }
            return true;
        }

        if (itemId == R.id.action_profile)
        {
            if (id == null) {

                Intent i = new Intent(getApplicationContext(), login.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getApplicationContext().startActivity(i);
            }
            else
            {
                // With an id present, the profile item opens another instance of this same screen.
                Intent intent=new Intent(Filter.this, Filter.class);
                startActivity(intent);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction()))
        {
            // On a search intent, the visible effect is that focus is cleared from the search
            // view.
            intent.getStringExtra(SearchManager.QUERY);
            if (searchView != null) {
                searchView.clearFocus();
            }
        }
    }
    /**
     * Reads the stored session into userid, id, name, email, mobile and photo; each is whatever
     * getUserDetails holds for that key, or null if the key is absent.
     */
    private void getValues() {
        // User Session Manager
        session = new UserSession(getApplicationContext());

        // check user loggedin or not
        session.isLoggedIn();

        // get user data from session
        user = session.getUserDetails();

        userid=user.get("id");
        // id mirrors userid and is the value the menu handlers test for null.
        id = userid;
        name=user.get("name");
        email = user.get("email");

        mobile=user.get("mobile");
        photo=user.get("photo");

    }
    /**
     * Downloads the list of product names and stores them in strArrData for the suggestion filter.
     */
    public class  AsyncFetch extends AsyncTask<String, String, String> {
        ProgressDialog pdLoading = new ProgressDialog(Filter.this);
        HttpURLConnection conn;
        URL url = null;

        //this method will be running on UI thread

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdLoading.setMessage("\tLoading...");
            // The dialog is configured here and dismissed in onPostExecute.
            pdLoading.setCancelable(true);

        }

        @Override
        protected String doInBackground(String... params) {


            try {

                // Enter URL address where your php file resides
                url = new URL("https://shop.example/wh/search.php");

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return e.toString();
            }
            try {

                // Setup HttpURLConnection class to send and receive data from php
                // and mysql
                conn = (HttpURLConnection) url.openConnection();
                // Waits up to 10 s to connect and 15 s for data; a timeout surfaces as an
                // IOException, whose text becomes the result.
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setRequestMethod("GET");

                conn.setDoOutput(true);

                conn.connect();

            } catch (IOException e1) {
                e1.printStackTrace();
                return e1.toString();
            }

            try {

                // Each failure path returns a text instead of throwing, so onPostExecute always
                // receives a non-null string.
                int response_code = conn.getResponseCode();

                // Check if successful connection made
                if (response_code == HttpURLConnection.HTTP_OK) {

                    // Read data sent from server
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder result = new StringBuilder();
                    String line;

                    while ((line = reader.readLine()) != null) {
                        // Lines are joined without separators, which keeps a JSON array intact.
                        result.append(line);
                    }

                    // Pass data to onPostExecute method
                    return(result.toString());

                }else{

                    return("Connection error");

                }

            } catch (IOException e) {
                e.printStackTrace();
                return e.toString();
            } finally {
                // Runs after either return in this block, including the Connection error case.
                conn.disconnect();
            }


        }

        @Override
        protected void onPostExecute(String result) {

            //this method will be running on UI thread

            pdLoading.dismiss();
            ArrayList<String> ar = new ArrayList<String>();

            // When the server answers no rows, strArrData keeps its current content. Any other
            // non-JSON text, such as Connection error or an exception message, fails in the
            // JSONArray constructor and is swallowed, with the same effect.
            if(!result.equals("no rows")) {

                try {
                    JSONArray arr = new JSONArray(result);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject c = arr.getJSONObject(i);
                        // Expects objects with a name field. For example,
                        // [{"name":"Rice"},{"name":"Salt"}] gives {"Rice","Salt"}; a missing name
                        // aborts the parse and keeps the old array.
                        ar.add(c.getString("name"));
                    }
                    // Replaced only after the whole array has parsed; queries typed after this
                    // point filter the new names.
                    strArrData =  ar.toArray(new String[ar.size()]);

                } catch (JSONException e) {
                }

            }
        }

    }
}
