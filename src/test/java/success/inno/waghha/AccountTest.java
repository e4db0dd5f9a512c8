/*
 * Drives the account screens against the test server: the Filter list and its menu, order history,
 * wishlist and cart. Setup data is created with direct HTTP form posts to the server's PHP
 * endpoints. Results are checked both on screen, through screen(), and by fetching the endpoints
 * again with get(). Several tests call measure and layout so that ExpandableListView and
 * RecyclerView create child views before the test looks them up or clicks them.
 */
package success.inno.waghha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import success.inno.waghha.prodcutscategory.Products;

/** The account screen Filter, Order_his and Wishlist. */
public class AccountTest extends AppTestCase {

    /** Wallet line from menu1.php; every child opens its screen. */
    @Test
    public void accountListShowsWalletAndOpensEachScreen() {
        signIn(EMAIL);
        Filter filter = Robolectric.buildActivity(Filter.class).setup().get();
        ExpandableListView list = filter.findViewById(R.id.lvExp);
        // Group 1 holds the wallet line from menu1.php, and its child count stays at 0 until that
        // reply arrives.
        waitFor("the wallet line", () -> list.getExpandableListAdapter().getChildrenCount(1) > 0);
        // All four groups are expanded and the list is laid out 4000 pixels tall, so their rows
        // exist as views for screen() and for the clicks in assertOpens.
        for (int g = 0; g < 4; g++) list.expandGroup(g);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertTrue(screen(filter), screen(filter).contains("Current Wallet Amt.150 Rs."));

        // The first three children of group 0 open the personal, password and address screens, in
        // that order.
        Class<?>[] opens = {Change_Personal.class, Change_pass.class, Change_Address.class};
        for (int c = 0; c < 3; c++) assertOpens(filter, list, 0, c, opens[c]);
        assertOpens(filter, list, 2, 0, Order_his.class);
        assertOpens(filter, list, 3, 0, Wishlist.class);
    }

    private static void assertOpens(Filter filter, ExpandableListView list, int group, int child, Class<?> cls) {
        // The flat position counts group headers and the children of expanded groups. So group 2,
        // child 0 comes after groups 0 and 1 with all their rows, plus group 2's own header.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // getChildAt takes an index among the views currently on screen. It matches the flat
        // position only while the first visible row is row 0.
        list.performItemClick(list.getChildAt(flat), flat, 0);
        // getNextStartedActivity removes the intent it returns, so each check sees only the launch
        // that the click just made.
        assertEquals(cls.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
    }

    /** The menu: a search suggestion from search.php opens Products; cart and profile open for a signed-in user. */
    @Test
    public void menuSearchOpensProductsAndSignedInCartOpensCart() {
        signIn(EMAIL);
        Filter filter = Robolectric.buildActivity(Filter.class).setup().get();
        assertNotNull(filter.getActionBar());
        SearchView search = filter.searchView; // the menu's action view, set when the action bar builds the menu
        AutoCompleteTextView query = search.findViewById(R.id.search_src_text);
        waitFor("suggestions", () -> { // the user retypes until search.php's names have come
            search.setQuery("", false);
            search.setQuery("flo", false);
            // Exactly one suggestion must match "flo".
            return query.getAdapter().getCount() == 1;
        });
        query.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent products = shadowOf(filter).getNextStartedActivity();
        assertEquals(Products.class.getName(), products.getComponent().getClassName());
        assertEquals("Floral Kurti", products.getStringExtra("pro_name"));
        // The suggestion sets both pro_name and maincat to the product name. Products then queries
        // by pro_name, since that extra takes precedence.
        assertEquals("Floral Kurti", products.getStringExtra("maincat"));

        shadowOf(filter).clickMenuItem(R.id.action_cart);
        assertEquals(Cart.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
        shadowOf(filter).clickMenuItem(R.id.action_profile);
        // The profile item opens Filter itself.
        assertEquals(Filter.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutCartOpensLogin() {
        Filter filter = Robolectric.buildActivity(Filter.class).setup().get();
        shadowOf(filter).clickMenuItem(R.id.action_cart);
        // Without signIn, the cart item opens login instead of Cart.
        assertEquals(login.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
    }

    /** Two placed orders: one cancelled, one returned from Order_his; the server and the reopened list show it. */
    @Test
    public void orderHistoryCancelsAndReturns() throws Exception {
        signIn(EMAIL);
        // Each round adds product 1 to the cart and then places an order, so order history ends up
        // with two orders.
        for (int i = 0; i < 2; i++) {
            post("add_pro.php", "id=1&userid=1&pro_qty=1&size=S");
            post("order.php", "userid=1&payment_mode=COD");
        }
        Order_his his = Robolectric.buildActivity(Order_his.class).setup().get();
        LinearLayout rows = his.findViewById(R.id.order_list);
        // The list has one child besides the two orders, which is why the order rows sit at
        // indices 1 and 2.
        waitFor("two orders", () -> rows.getChildCount() == 3);
        assertTrue(screen(his), screen(his).contains("Order No. 1001\nDate: "));
        assertTrue(screen(his), screen(his).contains("Total: Rs.849\nStatus: Placed"));

        rows.getChildAt(1).findViewById(R.id.order_cancel).performClick();
        // Cancel and return are confirmed through order1.php rather than on the screen.
        waitFor("cancelled", () -> get("order1.php?user_id=1").contains("Cancelled"));
        rows.getChildAt(2).findViewById(R.id.order_return).performClick();
        waitFor("returned", () -> get("order1.php?user_id=1").contains("Returned"));
        String orders = get("order1.php?user_id=1");
        // (?s) lets .* cross newlines. The pattern requires 1001 with Cancelled to come before
        // 1002 with Returned.
        assertTrue(orders, orders.matches("(?s).*1001.*Cancelled.*1002.*Returned.*"));

        Order_his again = Robolectric.buildActivity(Order_his.class).setup().get();
        LinearLayout rows2 = again.findViewById(R.id.order_list);
        waitFor("reopened list", () -> rows2.getChildCount() == 3);
        // A newly built Order_his shows that the statuses come back from the server.
        assertTrue(screen(again), screen(again).matches("(?s).*1001.*Status: Cancelled.*1002.*Status: Returned.*"));
    }

    /** With the server gone after the lists came, each call fails, says so and ends its wait. */
    @Test
    public void failedCallsEndTheWait() throws Exception {
        signIn(EMAIL);
        post("add_pro.php", "id=1&userid=1&pro_qty=1&size=S");
        post("order.php", "userid=1&payment_mode=COD");
        post("add_pro.php", "id=2&userid=1&pro_qty=1&size=M");
        // One order, a cart item of product 2 and a wishlist entry for product 1. Each list then
        // has exactly one item row.
        post("wish.php", "userid=1&pro_id=1");
        Order_his his = Robolectric.buildActivity(Order_his.class).setup().get();
        LinearLayout rows = his.findViewById(R.id.order_list);
        // Two children: the single order row at index 1, plus the extra first child.
        waitFor("the order", () -> rows.getChildCount() == 2);
        Wishlist wish = Robolectric.buildActivity(Wishlist.class).setup().get();
        RecyclerView rv = wish.findViewById(R.id.recyclerView_wish);
        waitFor("the wishlist row", () -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        RecyclerView cartRows = cart.findViewById(R.id.recyclerView);
        waitFor("the cart row", () -> cartRows.getChildCount() == 1);
        // From here every request fails. The rows already on screen stay in place for the clicks
        // below.
        server.down(true);

        // Cancel and return on an order share one failure toast. The wishlist and cart buttons
        // below share another.
        failsAndEndsTheWait(rows.getChildAt(1).findViewById(R.id.order_cancel), "Return does not Place Properly");
        failsAndEndsTheWait(rows.getChildAt(1).findViewById(R.id.order_return), "Return does not Place Properly");
        failsAndEndsTheWait(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deletecard), "Cart does not Place Properly");
        failsAndEndsTheWait(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cart_btn), "Cart does not Place Properly");
        failsAndEndsTheWait(cartRows.getChildAt(0).findViewById(R.id.deletecard), "Cart does not Place Properly");
    }

    private static void failsAndEndsTheWait(android.view.View button, String toast) {
        // Resetting first ensures the awaited toast comes from this click, not from an earlier one
        // with the same text.
        ShadowToast.reset();
        button.performClick();
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog, the wait shown for the call, must be closed once the failure is
        // reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Wishlist rows: delete removes one; move to cart takes the other into the cart. */
    @Test
    public void wishlistDeletesAndMovesToCart() throws Exception {
        signIn(EMAIL);
        post("wish.php", "userid=1&pro_id=1");
        post("wish.php", "userid=1&pro_id=2");
        Wishlist wish = Robolectric.buildActivity(Wishlist.class).setup().get();
        RecyclerView rv = wish.findViewById(R.id.recyclerView_wish);
        waitFor("two rows", () -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        // A row's text shows the name, two prices and the quantity, in that order.
        assertTrue(screen(wish), screen(wish).contains("Floral Kurti\nRs.999\nRs.799\nQty:1"));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deletecard).performClick();
        // deletecard on a wishlist row starts Cart right away, so the server deletion and the
        // toast are awaited afterwards.
        assertEquals(Cart.class.getName(), shadowOf(wish).getNextStartedActivity().getComponent().getClassName());
        waitFor("deleted", () -> !get("wishlist.php?userid=1").contains("Floral Kurti"));
        waitFor("the task's toast", () -> "Deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The wishlist screen is restarted, and next() hands back the new Wishlist so its single
        // remaining row can be checked.
        Wishlist again = next(wish, Wishlist.class);
        RecyclerView rv2 = again.findViewById(R.id.recyclerView_wish);
        waitFor("one row", () -> rv2.getAdapter().getItemCount() == 1);
        rv2.measure(0, 0);
        rv2.layout(0, 0, 1080, 2000);
        assertTrue(screen(again), screen(again).contains("Silk Saree") && !screen(again).contains("Floral Kurti"));

        rv2.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cart_btn).performClick();
        // Moving the last wishlist item to the cart leaves wishlist.php returning an empty JSON
        // array.
        waitFor("moved", () -> get("wishlist.php?userid=1").equals("[]"));
        String cart = get("cart.php?userid=1");
        assertTrue(cart, cart.contains("Silk Saree") && !cart.contains("Floral Kurti"));
    }

    /**
     * Any failure is rethrown unchecked, so callers, including the waitFor conditions, need no
     * throws clause.
     */
    private static String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://shop.example/wh/" + path).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The reply must start with "ok", so a refused setup step fails the test at once instead of
     * surfacing later as a missing row.
     */
    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://shop.example/wh/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).startsWith("ok"));
    }
}
