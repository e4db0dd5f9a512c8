/*
 * Posts five form fields (name, password, mobile, email and image) as one Volley string request.
 * The raw reply goes to the listener. The constructor stores the fields in a map that Volley later
 * reads through getParams.
 */
package success.inno.waghha.networksync;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class RegisterRequest extends StringRequest {

    private static final String REGISTER_URL = "https://legacy-api.example/register.php";
    private Map<String, String> parameters;


    public RegisterRequest(String name, String password, String mobile, String email, String image, Response.Listener<String> listener) {
        // Only a success listener is wired; the error listener argument is null.
        super(Method.POST, REGISTER_URL, listener, null);
        parameters = new HashMap<>();
        parameters.put("name", name);
        parameters.put("password", password);
        parameters.put("mobile", mobile);
        parameters.put("email", email);
        parameters.put("image", image);
    }

    /**
     * Volley calls this when building the body, so every value must be set in the constructor.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return parameters;
    }
}
