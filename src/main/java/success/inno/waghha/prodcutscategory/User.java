package success.inno.waghha.prodcutscategory;

import java.util.HashMap;

/**
 * The signed-in user's details as SessionHandler reads them from UserSession.
 */
public class User {

    private HashMap<String, String> details;

    User(HashMap<String, String> details) {
        this.details = details;
    }
}
