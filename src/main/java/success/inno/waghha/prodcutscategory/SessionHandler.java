package success.inno.waghha.prodcutscategory;

import android.content.Context;

import success.inno.waghha.usersession.UserSession;

/**
 * The adapters' view of the signed-in user: the same session that UserSession keeps.
 */
public class SessionHandler {

    private UserSession session;

    public SessionHandler(Context context) {
        session = new UserSession(context);
    }

    public User getUserDetails() {
        return new User(session.getUserDetails());
    }
}
