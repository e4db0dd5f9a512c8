/*
 * Posts name, mobile, email and newemail as form fields in one Volley string request. The raw
 * reply goes to the listener. The constructor puts all four values into the map that getParams
 * returns for Volley to encode.
 */
package success.inno.waghha.networksync;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateRequest extends StringRequest {

    private static final String REGISTER_URL = "https://legacy-api.example/updateuser.php";
    private Map<String, String> parameters;


    /**
     * Parameter order here (name, mobile, email, newemail) differs from the key order below;
     * callers must pass values by position.
     */
    public UpdateRequest(String name, String mobile, String email, String newemail, Response.Listener<String> listener) {
        super(Method.POST, REGISTER_URL, listener, null);
        parameters = new HashMap<>();
        parameters.put("name", name);
        parameters.put("newemail", newemail);
        parameters.put("mobile", mobile);
        parameters.put("email", email);
    }

    /**
     * Volley form-encodes this map into the request body.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return parameters;
    }
}
