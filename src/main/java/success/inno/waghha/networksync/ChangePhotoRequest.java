/*
 * Builds a Volley form POST that sends an email and an image string. The constructor fills the
 * field map, and Volley reads it back through getParams. The server's reply goes to the listener
 * as a raw string.
 */
package success.inno.waghha.networksync;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ChangePhotoRequest extends StringRequest {

    private static final String REGISTER_URL = "https://legacy-api.example/updatepic.php";
    /**
     * Built once in the constructor and returned as is, so these two keys are the whole request
     * body.
     */
    private Map<String, String> parameters;


    public ChangePhotoRequest(String email, String image, Response.Listener<String> listener) {
        super(Method.POST, REGISTER_URL, listener, null);
        parameters = new HashMap<>();
        parameters.put("email", email);
        parameters.put("image", image);
    }

    /**
     * Volley calls this when it encodes the POST body, so the map must be filled before the
     * request is queued.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return parameters;
    }
}
