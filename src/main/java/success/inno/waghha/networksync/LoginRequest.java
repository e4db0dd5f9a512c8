/*
 * Builds a Volley form POST carrying an email and a password. The server's reply string goes to
 * the success listener, and failures go to the error listener. The constructor fills the field map
 * that getParams returns.
 */
package success.inno.waghha.networksync;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends StringRequest {

    private static final String LOGIN_URL = "https://shop-api.example/wh/login.php";
    /**
     * Holds exactly the two fields sent as the POST body.
     */
    private Map<String, String> parameters;

    public LoginRequest(String email, String password, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, LOGIN_URL, listener,errorListener);
        parameters = new HashMap<>();
        parameters.put("email", email);
        parameters.put("password", password);
    }

    /**
     * Volley form-encodes this map into the body when it sends the request.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return parameters;
    }
}
