/*
 * Posts a single email field as a Volley form request. The reply string goes to the success
 * listener and failures go to the error listener. The field map is built in the constructor and
 * handed to Volley through getParams.
 */
package success.inno.waghha.networksync;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class PasswordRequest extends StringRequest {

    private static final String LOGIN_URL = "https://legacy-api.example/forgotpass.php";
    /**
     * Holds one entry, keyed "email".
     */
    private Map<String, String> parameters;

    public PasswordRequest(String email, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, LOGIN_URL, listener,errorListener);
        parameters = new HashMap<>();
        parameters.put("email", email);
    }

    /**
     * Volley reads this map when encoding the POST body.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return parameters;
    }
}
