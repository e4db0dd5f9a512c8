/*
 * Exercises the account-editing screens Change_Personal, Change_pass and Change_Address against
 * the server field, whose per-user record the tests read with server.user(EMAIL). Each test signs
 * in as EMAIL, builds a screen with Robolectric, waits for its asynchronous load, edits fields and
 * clicks sendotp. It then checks both the stored record and what a freshly built screen shows. The
 * helpers read and type into views by id and read the message of the most recent dialog.
 */
package success.inno.waghha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class AccountChangeTest extends AppTestCase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * This asserts the dialog is still showing before reading it, so a dismissed dialog fails the
     * test instead of returning stale text.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void personalInfoLoadsAndSaves() {
        signIn(EMAIL);
        Change_Personal screen = Robolectric.buildActivity(Change_Personal.class).setup().get();
        // Only the first name is waited for. The other fields are asserted without waiting, so
        // they must already be filled by the time the name appears.
        waitFor("the user's name", () -> text(screen, R.id.txtFname).equals("Asha"));
        assertEquals("Rao", text(screen, R.id.txtLname));
        assertEquals(EMAIL, text(screen, R.id.txtEmail));

        type(screen, R.id.txtFname, "Asha Devi");
        type(screen, R.id.txtMobile, "9000000001");
        screen.findViewById(R.id.sendotp).performClick();
        // Success is checked on the server record rather than on the screen, because the field
        // already shows the typed text either way.
        waitFor("the saved name", () -> "Asha Devi".equals(server.user(EMAIL).get("full_name")));

        // A new activity shows that the values come back from the server, not from the edited
        // views.
        Change_Personal reopened = Robolectric.buildActivity(Change_Personal.class).setup().get();
        waitFor("the saved name on reopening", () -> text(reopened, R.id.txtFname).equals("Asha Devi"));
        assertEquals("9000000001", text(reopened, R.id.txtMobile));
    }

    @Test
    public void passwordSaves() {
        signIn(EMAIL);
        Change_pass screen = Robolectric.buildActivity(Change_pass.class).setup().get();
        type(screen, R.id.new_pass, "n3w-secret");
        screen.findViewById(R.id.sendotp).performClick();
        waitFor("the new password", () -> "n3w-secret".equals(server.user(EMAIL).get("password")));
    }

    @Test
    public void refusedSavesSayNothingChanged() {
        signIn(EMAIL);
        Change_pass pass = Robolectric.buildActivity(Change_pass.class).setup().get();
        pass.findViewById(R.id.sendotp).performClick(); // no new password typed
        waitFor("the password refusal", () -> "No Change in Password".equals(ShadowToast.getTextOfLatestToast()));
        // An empty new password is refused, and the stored password keeps its starting value.
        assertEquals("secret1", server.user(EMAIL).get("password"));

        Change_Personal personal = Robolectric.buildActivity(Change_Personal.class).setup().get();
        waitFor("the user's name", () -> text(personal, R.id.txtFname).equals("Asha"));
        type(personal, R.id.txtEmail, "ravi@shop.example"); // another user's
        personal.findViewById(R.id.sendotp).performClick();
        waitFor("the personal refusal", () -> "No Change in Data".equals(ShadowToast.getTextOfLatestToast()));
        // Changing the email to one another account already uses is refused, and the stored email
        // stays EMAIL.
        assertEquals(EMAIL, server.user(EMAIL).get("email"));
    }

    @Test
    public void screensStayOpenWhenTheServerIsOutOfReach() {
        signIn(EMAIL);
        server.down(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the loads end before setup() does
        Change_Personal personal = Robolectric.buildActivity(Change_Personal.class).setup().get();
        // With the server down, the fields stay empty and setup() returns without throwing, so
        // each screen survives a failed load.
        assertEquals("", text(personal, R.id.txtFname));
        Change_Address address = Robolectric.buildActivity(Change_Address.class).setup().get();
        assertEquals("", text(address, R.id.txtAdd1));
    }

    @Test
    public void officeAddressFillsSavesAndReadsBack() {
        signIn(EMAIL);
        Change_Address screen = Robolectric.buildActivity(Change_Address.class).setup().get();
        // Change_Address opens an address-choice prompt as soon as it is set up. The prompt must
        // be dismissed before the form can be used.
        assertEquals("Please Select Address First", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        waitFor("the home address", () -> text(screen, R.id.txtAdd1).equals("12 Lake View Road"));

        // Choosing i2 fills the form with the office fields synchronously, so no wait is needed
        // before the asserts.
        screen.findViewById(R.id.i2).performClick();
        assertEquals("Tech Park Tower 2", text(screen, R.id.txtAdd1));
        assertEquals("Asha Rao", text(screen, R.id.txtName));
        type(screen, R.id.txtAdd1, "Tech Park Tower 9");
        screen.findViewById(R.id.sendotp).performClick();
        waitFor("the saved office address", () -> "Tech Park Tower 9".equals(server.user(EMAIL).get("office_address1")));
        // Only the office fields are written; home_address1 keeps its value.
        assertEquals("12 Lake View Road", server.user(EMAIL).get("home_address1"));

        // Saving finishes this screen and starts a new Change_Address, which the test reaches
        // through next().
        assertTrue(screen.isFinishing());
        Change_Address reopened = next(screen, Change_Address.class);
        waitFor("the reopened screen's data", () -> text(reopened, R.id.txtAdd1).equals("12 Lake View Road"));
        // the reopened screen shows the home fields, so it asks again which address they are
        assertEquals("Please Select Address First", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        reopened.findViewById(R.id.sendotp).performClick();
        // Clicking save on the reopened screen before choosing an address shows the prompt again
        // instead of saving.
        assertEquals("Please Select Address First", dialogMessage());
        reopened.findViewById(R.id.i2).performClick();
        assertEquals("Tech Park Tower 9", text(reopened, R.id.txtAdd1));
    }

    @Test
    public void savingWithNoAddressChosenAsksForOne() {
        signIn(EMAIL);
        Change_Address screen = Robolectric.buildActivity(Change_Address.class).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        waitFor("the home address", () -> text(screen, R.id.txtAdd1).equals("12 Lake View Road"));
        type(screen, R.id.txtAdd1, "Somewhere else");
        screen.findViewById(R.id.sendotp).performClick();

        // Editing without choosing an address and then saving shows the prompt, and the server's
        // home address is left untouched.
        assertEquals("Please Select Address First", dialogMessage());
        assertEquals("12 Lake View Road", server.user(EMAIL).get("home_address1"));
    }
}
