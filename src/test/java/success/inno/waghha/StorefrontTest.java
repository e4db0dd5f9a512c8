/*
 * Exercises the storefront screens against the server replacement: login and sign-up, the home
 * strips and menu, product lists, and the product page with its cart and wishlist buttons. Tests
 * fill fields with type and lay out RecyclerViews with layout so their rows exist. They check
 * outcomes both on screen and through raw GETs on the server. openFromSearch opens Products the
 * way the search suggestion does and taps its single row to reach Individual_product. Tests that
 * skip the login screen use the base class's signIn to store a session directly.
 */
package success.inno.waghha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import success.inno.waghha.prodcutscategory.Products;
import success.inno.waghha.usersession.UserSession;

/** Sign in, sign up, home strips, product list and product page. */
public class StorefrontTest extends AppTestCase {

    /**
     * Reads the session the app writes, so isLoggedIn and getUserDetails reflect what login
     * stored.
     */
    private final UserSession session = new UserSession(RuntimeEnvironment.getApplication());

    @Test
    public void signInStoresTheSessionAndOpensHome() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        signInWith(screen, EMAIL, "secret1");
        // Login answers on a network thread, so the test polls the session rather than asserting
        // at once.
        waitFor("the session", session::isLoggedIn);

        Map<String, String> user = session.getUserDetails();
        assertEquals("1", user.get("id"));
        assertEquals("Asha", user.get("name"));
        assertEquals(EMAIL, user.get("email"));
        assertEquals("9876500001", user.get("mobile"));
        next(screen, Main2Activity.class);
    }

    @Test
    public void wrongPasswordShowsTheMessageThenForgotPasswordAnswers() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        // A wrong password leaves the user signed out and starts nothing; the forgot-password link
        // then sends its request for the email already typed.
        signInWith(screen, EMAIL, "wrong");
        waitFor("the refusal", () -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(session.isLoggedIn());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.forgot_pass).performClick();
        waitFor("the answer", () -> ("Password reset sent to " + EMAIL).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUpMakesAUserWhoCanSignIn() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        screen.findViewById(R.id.signup_link).performClick();
        signup form = next(screen, signup.class);
        type(form, R.id.name, "Kiran");
        type(form, R.id.lname, "Shah");
        type(form, R.id.email, "kiran@shop.example");
        type(form, R.id.password, "pass9");
        type(form, R.id.mobile, "9876500009");
        form.findViewById(R.id.signup_button).performClick();
        // Sign-up is checked on the server: the new record must hold the first and last name,
        // password and mobile as typed.
        waitFor("the new user", () -> server.user("kiran@shop.example") != null);

        Map<String, String> user = server.user("kiran@shop.example");
        assertEquals("Kiran", user.get("full_name"));
        assertEquals("Shah", user.get("last_name"));
        assertEquals("pass9", user.get("password"));
        assertEquals("9876500009", user.get("mobile"));

        // The same login screen is reused after sign-up, and the session must carry the id the
        // server gave the new user.
        signInWith(screen, "kiran@shop.example", "pass9");
        waitFor("the session", session::isLoggedIn);
        assertEquals(user.get("id"), session.getUserDetails().get("id"));
    }

    @Test
    public void refusalsAreToldAndEndTheWait() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        screen.findViewById(R.id.signup_link).performClick();
        signup form = next(screen, signup.class);
        type(form, R.id.name, "Asha");
        type(form, R.id.email, EMAIL); // already registered
        type(form, R.id.password, "other");
        // Each refusal must show its toast and also dismiss the progress dialog: first a duplicate
        // sign-up, then a cart add with quantity 0, then a wishlist add while the server is down.
        form.findViewById(R.id.signup_button).performClick();
        waitFor("the refusal", () -> "User does not Added Properly".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        signIn(EMAIL);
        Individual_product page = openFromSearch("Silk Saree");
        type(page, R.id.qty, "0");
        page.findViewById(R.id.add_cart).performClick();
        waitFor("the cart refusal", () -> "Cart does not Place Properly".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The refused add left user 1's cart empty.
        assertEquals("[]", get("cart.php?userid=1"));

        server.down(true);
        page.findViewById(R.id.add_wish).performClick();
        waitFor("the wishlist refusal", () -> "Wishlist does not Place Properly".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeStripsMenuAndCategoryList() {
        signIn(EMAIL);
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView best = home.findViewById(R.id.recyclerView_best);
        RecyclerView combo = home.findViewById(R.id.recyclerView_combo);
        // best sellers show their names; combo cards are image-only (fea_product_list_new)
        waitFor("both strips", () -> best.getAdapter().getItemCount() == 3 && combo.getAdapter().getItemCount() == 2);
        // Rows exist only after measure and layout, so screen can then read the best sellers'
        // titles.
        layout(best);
        String seen = screen(home);
        for (String name : new String[]{"Floral Kurti", "Silk Saree", "Slim Fit Shirt"}) {
            assertTrue(name, seen.contains(name));
        }
        assertFalse(seen.contains("Denim Jacket"));

        // a signed-in user's cart and profile
        shadowOf(home).clickMenuItem(R.id.action_cart);
        assertEquals(Cart.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.action_profile);
        assertEquals(Filter.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Tapping the first best-seller card's image opens Products with the card's main category
        // and the best_seller sale category; that list has 2 rows.
        View card = best.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Floral Kurti", ((TextView) card.findViewById(R.id.textViewTitle)).getText().toString());
        card.findViewById(R.id.imageView).performClick();
        Products list = next(home, Products.class);
        assertEquals("Women", list.getIntent().getStringExtra("maincat"));
        assertEquals("best_seller", list.getIntent().getStringExtra("sale_cate"));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("the list", () -> rows.getAdapter().getItemCount() > 0);
        layout(rows);
        seen = screen(list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(seen.contains("Floral Kurti") && seen.contains("Silk Saree"));
    }

    @Test
    public void searchListThenProductPageAddsToCartAndWishlist() throws Exception {
        signIn(EMAIL);
        // The opened page shows the product's name, prices and details. Selection 1 on the
        // two-entry size spinner picks L, and quantity 2 is typed.
        Individual_product page = openFromSearch("Silk Saree");
        String seen = screen(page);
        assertTrue(seen, seen.contains("Silk Saree") && seen.contains("Rs.2499") && seen.contains("Rs.1999")
                && seen.contains("Pure silk saree") && seen.contains("Fabric: Silk"));
        Spinner size = page.findViewById(R.id.size);
        assertEquals(2, size.getAdapter().getCount()); // s=0, m=4, l=4
        assertEquals("M", size.getAdapter().getItem(0));
        size.setSelection(1);
        type(page, R.id.qty, "2");

        page.findViewById(R.id.add_cart).performClick();
        // Polled because the add is sent on a network thread; the raw text is searched first, then
        // parsed to check for a single row with pur_qty 2.
        waitFor("the cart row", () -> get("cart.php?userid=1").contains("Silk Saree"));
        JSONArray cart = new JSONArray(get("cart.php?userid=1"));
        assertEquals(1, cart.length());
        assertEquals("2", cart.getJSONObject(0).getString("pur_qty"));

        page.findViewById(R.id.add_wish).performClick();
        // The wishlist row must carry pro_id 2, and the success toast arrives separately, so each
        // is polled.
        waitFor("the wishlist row", () -> get("wishlist.php?userid=1").contains("\"pro_id\":\"2\""));
        waitFor("its answer", () -> "You have Place Wishlist Successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void productPageSendsAGuestToLogin() {
        // No signIn here, so each button sends the guest to login, and nothing reaches user 1's
        // cart or wishlist.
        Individual_product page = openFromSearch("Graphic Tee");
        page.findViewById(R.id.add_cart).performClick();
        next(page, login.class);
        page.findViewById(R.id.add_wish).performClick();
        next(page, login.class);
        assertEquals("[]", get("cart.php?userid=1"));
        assertEquals("[]", get("wishlist.php?userid=1"));
    }

    /** Products as Filter's search suggestion opens it, then a tap on its only row. */
    private Individual_product openFromSearch(String name) {
        // maincat and pro_name both carry the product name; the search must match exactly one row.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), Products.class)
                .putExtra("maincat", name).putExtra("pro_name", name);
        Products list = Robolectric.buildActivity(Products.class, search).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("the search rows", () -> rows.getAdapter().getItemCount() > 0);
        assertEquals(1, rows.getAdapter().getItemCount());
        layout(rows);
        assertTrue(screen(list).contains(name));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(list, Individual_product.class);
    }

    private void signInWith(login screen, String email, String password) {
        type(screen, R.id.email, email);
        type(screen, R.id.password, password);
        screen.findViewById(R.id.login_button).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Measures and lays the view out at 1080 x 1920 so a RecyclerView binds its rows; without it,
     * findViewHolderForAdapterPosition and screen find no rows.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns the raw answer text, unparsed, so tests can compare it with "[]" or search it;
     * failures are rethrown unchecked.
     */
    private static String get(String path) {
        try (InputStream in = new URL("https://shop.example/wh/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
