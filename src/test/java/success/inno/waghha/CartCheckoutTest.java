/*
 * Drives checkout end to end. Each test signs a seeded user in, fills the cart by posting to the
 * server replacement's add_pro.php, opens Order_detail and clicks its address radios, payment
 * radios, wallet box and submit button. It then reads the result back from the server over the
 * same URLs the app uses. call, get and text are the shared helpers, checkout and loaded build a
 * checkout holding one Floral Kurti and wait until it has loaded, and onlyOrder waits for the
 * single placed order. Most totals come from that one item: 799 plus 50 shipping gives 849, and
 * the first user's 150 wallet points bring it down to 699.
 */
package success.inno.waghha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Cart, checkout (Order_detail), promo codes (Order_track) and Order_placed, against the server replacement. */
public class CartCheckoutTest extends AppTestCase {

    /** An app GET answer, or the text of a POST when form is given. */
    private static String call(String path, String form) {
        // Any I/O or HTTP error is rethrown unchecked, so the test fails at the call itself rather
        // than on a later assertion.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://shop.example/wh/" + path).openConnection();
            // Setting doOutput and writing the form makes HttpURLConnection send a POST; with form
            // null the request stays a GET.
            if (form != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            // The whole answer body is read as UTF-8 text, and try-with-resources closes the
            // stream.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The answer must parse as a JSON array, such as cart.php's rows or order1.php's orders;
     * anything else fails the test.
     */
    private static JSONArray get(String path) {
        try {
            return new JSONArray(call(path, null));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a TextView's current text by id; a view of another type throws ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Signed in with one Floral Kurti (799, shipping 50) in the cart: the checkout as Cart opens it, loaded. */
    private Order_detail checkout() {
        signIn(EMAIL);
        // Posts product 1, size M, quantity 1 for user 1. The checkout is then built from a plain
        // intent with no extras, which is how the cart's checkout button starts it (see the first
        // test).
        assertEquals("ok", call("add_pro.php", "userid=1&id=1&pro_qty=1&size=M"));
        return loaded(Robolectric.buildActivity(Order_detail.class,
                new Intent(RuntimeEnvironment.getApplication(), Order_detail.class)).setup().get());
    }

    /**
     * Waits for one item, grand total 849 and 150 points, and also for the private customerList
     * filled from cust.php. That list is read by reflection because nothing on screen shows it
     * until an address radio is clicked, and an address click before it arrives leaves the fields
     * empty.
     */
    private static Order_detail loaded(Order_detail d) {
        // the screen shows nothing of cust.php until an address is chosen
        waitFor("the checkout", () -> text(d, R.id.noOfItems).equals("1") && text(d, R.id.grand_total).equals("849")
                && text(d, R.id.txtPoints1).equals("150") && !((List<?>) ReflectionHelpers.getField(d, "customerList")).isEmpty());
        return d;
    }

    /**
     * Polls order1.php until exactly one order exists, checks that placing it emptied the cart
     * ("[]" from cart.php), then returns that order.
     */
    private static JSONObject onlyOrder() {
        waitFor("the order", () -> get("order1.php?user_id=1").length() == 1);
        assertEquals("[]", call("cart.php?userid=1", null));
        return get("order1.php?user_id=1").optJSONObject(0);
    }

    /**
     * Two rows, 799 x1 and 899 x2, give the cart total 799 + 1798 = 2597; deleting the first row
     * leaves 1798.
     */
    @Test
    public void cartShowsRowsDeletesARowAndChecksOut() {
        signIn(EMAIL);
        call("add_pro.php", "userid=1&id=1&pro_qty=1&size=M");
        call("add_pro.php", "userid=1&id=5&pro_qty=2&size=L");
        Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.recyclerView);
        waitFor("the cart rows", () -> rows.getChildCount() == 2);
        String seen = screen(cart);
        assertTrue(seen, seen.contains("Floral Kurti\nRs.999\nRs.799\nQty:1\nSlim Fit Shirt\nRs.1199\nRs.899\nQty:2\n"));
        assertTrue(seen, seen.contains("Total (Rs.)\n2597\n"));
        // The first row's MRP view (Rs.999) must carry the strike-through paint flag.
        TextView mrp = rows.getChildAt(0).findViewById(R.id.cart_short);
        assertTrue((mrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        rows.getChildAt(0).findViewById(R.id.deletecard).performClick();
        // The delete answers on a network thread and the cart then starts itself again, so the
        // test polls until that start is queued before checking the server and opening the new
        // Cart.
        waitFor("the cart to reopen", () -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals(1, get("cart.php?userid=1").length());
        Cart again = next(cart, Cart.class);
        waitFor("the cart total", () -> text(again, R.id.cart_total).equals("1798"));

        again.findViewById(R.id.checkout).performClick();
        Intent intent = shadowOf(again).getNextStartedActivity();
        assertEquals(Order_detail.class.getName(), intent.getComponent().getClassName());
        // The checkout button passes no extras; this is why checkout() builds Order_detail with a
        // bare intent.
        assertNull(intent.getExtras());
    }

    /**
     * Cash-on-delivery path. The delivery date is today plus 7 days in dd/MM/yyyy, and the office
     * radio copies the profile's office address into the form. The stored order keeps 849 because
     * the wallet was never ticked, so the 150 points stay on the server.
     */
    @Test
    public void codCheckoutPlacesTheOrderAndEmptiesTheCart() {
        Order_detail d = checkout();
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DAY_OF_MONTH, 7);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(week.getTime()), text(d, R.id.deliveryDate));
        assertEquals("799", text(d, R.id.totalAmount));
        assertEquals("50", text(d, R.id.totalShip));

        d.findViewById(R.id.radioOffice).performClick();
        assertEquals("Tech Park Tower 2", text(d, R.id.orderaddress1));
        d.findViewById(R.id.radioCod).performClick();
        d.findViewById(R.id.submit).performClick();

        assertTrue(screen(next(d, Order_placed.class)).contains("Your order is placed"));
        JSONObject order = onlyOrder();
        assertEquals("849", order.optString("grand_total"));
        assertEquals("COD", order.optString("payment_mode"));
        assertEquals("150", server.user(EMAIL).get("wallet_amt"));
    }

    @Test
    public void submitWithoutAnAddressAsksForOne() {
        Order_detail d = checkout();
        // Submitting before any address radio is clicked shows a message dialog and starts
        // nothing.
        d.findViewById(R.id.submit).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Please,Select Address First", message.getText().toString());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void walletComesOffTheGrandTotalAndBack() {
        Order_detail d = checkout();
        // Ticking takes the 150 points off 849 to give 699 and shows 0 points; unticking gives
        // back 849 and 150. The third click leaves the box ticked, so the order is stored at 699
        // and the server wallet drops to 0.
        d.findViewById(R.id.checkBox).performClick();
        assertEquals("699", text(d, R.id.grand_total));
        assertEquals("0", text(d, R.id.txtPoints1));
        d.findViewById(R.id.checkBox).performClick();
        assertEquals("849", text(d, R.id.grand_total));
        assertEquals("150", text(d, R.id.txtPoints1));
        d.findViewById(R.id.checkBox).performClick();

        d.findViewById(R.id.radioHome).performClick();
        d.findViewById(R.id.radioCod).performClick();
        d.findViewById(R.id.submit).performClick();
        assertEquals("699", onlyOrder().optString("grand_total"));
        assertEquals("0", server.user(EMAIL).get("wallet_amt"));
    }

    /** Wallet 1000 against a bill of 849: the 151 left is below the bill, and unticking gives all 1000 back. */
    @Test
    public void walletAboveTheBillComesBackWhole() {
        signIn("ravi@shop.example");
        // User 2 is the second seeded account, so the cart line is posted with userid=2; on
        // ticking, the grand total becomes 0 and the points 1000 - 849 = 151.
        assertEquals("ok", call("add_pro.php", "userid=2&id=1&pro_qty=1&size=M"));
        // This checkout is not waited on through loaded(), so the wait below checks totalAmount
        // itself.
        Order_detail d = Robolectric.buildActivity(Order_detail.class).setup().get();
        waitFor("the checkout", () -> text(d, R.id.grand_total).equals("849") && text(d, R.id.txtPoints1).equals("1000")
                && text(d, R.id.totalAmount).equals("799"));
        d.findViewById(R.id.checkBox).performClick();
        assertEquals("0", text(d, R.id.grand_total));
        assertEquals("151", text(d, R.id.txtPoints1));
        d.findViewById(R.id.checkBox).performClick();
        assertEquals("849", text(d, R.id.grand_total));
        assertEquals("1000", text(d, R.id.txtPoints1));
    }

    /** A user who never had a wallet (wallet.php answers null) has 0 points, and ticking the wallet changes nothing. */
    @Test
    public void noWalletCountsAsZero() {
        signIn("neha@shop.example");
        assertEquals("ok", call("add_pro.php", "userid=3&id=1&pro_qty=1&size=M"));
        Order_detail d = Robolectric.buildActivity(Order_detail.class).setup().get();
        // The wait only needs the points text to be filled in, whatever its value, so the next
        // assertion can report what actually arrived.
        waitFor("the checkout", () -> text(d, R.id.grand_total).equals("849") && !text(d, R.id.txtPoints1).isEmpty());
        assertEquals("0", text(d, R.id.txtPoints1));
        d.findViewById(R.id.checkBox).performClick();
        assertEquals("849", text(d, R.id.grand_total));
    }

    /** With the server out of reach: an address chosen before the profile came leaves the fields, and the screen says so and goes back to the cart. */
    @Test
    public void checkoutWithoutTheServerGoesBackToTheCart() {
        signIn(EMAIL);
        // The outage is set before the checkout is built, so the screen's first requests already
        // fail.
        server.down(true);
        Order_detail d = Robolectric.buildActivity(Order_detail.class).setup().get();
        // Clicked at once, before any profile could arrive, so the address field stays empty.
        d.findViewById(R.id.radioHome).performClick();
        assertEquals("", text(d, R.id.orderaddress1));
        // The failure toast follows a network answer, hence the poll; by then the screen is
        // finishing and has started Cart.
        waitFor("the failed totals", () -> "No Internet connection!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isFinishing());
        assertEquals(Cart.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlinePaymentWithoutAKeyShowsTheErrorAndOrdersNothing() {
        Order_detail d = checkout();
        d.findViewById(R.id.radioHome).performClick();
        d.findViewById(R.id.radioOnline).performClick();
        // as without Play services: else Razorpay's advertising-id task waits forever on the shared AsyncTask executor
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // With no payment key, the online path reports "Error in payment" at once, yet the address
        // save still goes out and ends in its own toast. No order is stored and the cart row
        // remains.
        d.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Error in payment"));
        waitFor("the address save", () -> ShadowToast.showedToast("Data Changed Successfully"));
        assertEquals("[]", call("order1.php?user_id=1", null));
        assertEquals(1, get("cart.php?userid=1").length());
    }

    /** The cart emptied elsewhere before the order is sent: the server refuses, and the app says so. */
    @Test
    public void refusedOrdersAreToldSo() {
        Order_detail d = checkout();
        d.findViewById(R.id.radioHome).performClick();
        d.findViewById(R.id.radioCod).performClick();
        // Deleting the cart row on the server behind the screen's back makes the order request
        // fail. Both the cash-on-delivery submit and a direct onPaymentSuccess are then refused
        // with their own toasts, and order1.php stays empty.
        assertEquals("ok", call("delete_pro.php", "id=1"));
        d.findViewById(R.id.submit).performClick();
        waitFor("the order refusal", () -> ShadowToast.showedToast("Cart does not Place Properly"));

        // Called directly, as the payment callback would be, so no payment screen is needed.
        d.onPaymentSuccess("pay_T124");
        waitFor("the online order refusal", () -> ShadowToast.showedToast("Order does not Place Properly"));
        assertEquals("[]", call("order1.php?user_id=1", null));
    }

    @Test
    public void paymentSuccessPlacesTheOnlineOrder() {
        Order_detail d = checkout();
        d.findViewById(R.id.radioHome).performClick();
        d.findViewById(R.id.radioOnline).performClick();
        // The payment id handed to onPaymentSuccess is stored on the order as razor_id, with
        // payment mode Online.
        d.onPaymentSuccess("pay_T123");
        next(d, Order_placed.class);
        JSONObject order = onlyOrder();
        assertEquals("pay_T123", order.optString("razor_id"));
        assertEquals("Online", order.optString("payment_mode"));
    }

    /**
     * The search view opens Order_track with 3 promo rows, and tapping the first (SAVE10, 10%)
     * reopens Order_detail with the promo. After the dialog's positive button, 799 less 10% is
     * 719.1, shown as 719, and 50 shipping makes 769. Removing the promo restores 799, 50 and 849.
     */
    @Test
    public void chosenPromoChangesTheTotalsAndRemovalRestoresThem() {
        Order_detail d = checkout();
        d.findViewById(R.id.search).performClick();
        Order_track track = next(d, Order_track.class);
        RecyclerView rows = track.findViewById(R.id.recyclerView);
        waitFor("the promo rows", () -> rows.getChildCount() == 3);
        assertTrue(screen(track).contains("Promo code : SAVE10\n10% off your order\nUse it : 10\n"));
        rows.getChildAt(0).performClick();

        Order_detail promo = loaded(next(track, Order_detail.class));
        assertEquals("SAVE10", text(promo, R.id.promo_desc));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that anything the button click queued there has run before the
        // totals are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("719", text(promo, R.id.totalAmount));
        assertEquals("769", text(promo, R.id.grand_total));

        promo.findViewById(R.id.promo_remove).performClick();
        String seen = screen(promo);
        assertTrue(seen, seen.contains("Total (Rs.)\n799\nShipping (Rs.)\n50\nGrand total (Rs.)\n849\n"));
    }

    /** The wallet ticked under a promo stays taken off when the promo is removed. */
    @Test
    public void promoRemovalKeepsTheWalletDeduction() {
        checkout(); // the cart total that the promo applies to
        // The promo extras are set by hand rather than reached through Order_track. With the
        // promo, 769 less the ticked 150 gives 619; after removal, the wallet deduction stays, so
        // 849 - 150 = 699 with 0 points.
        Order_detail promo = loaded(Robolectric.buildActivity(Order_detail.class, new Intent(RuntimeEnvironment.getApplication(),
                Order_detail.class).putExtra("per", "10").putExtra("promo_code", "SAVE10").putExtra("id", "1")).setup().get());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        promo.findViewById(R.id.checkBox).performClick();
        assertEquals("619", text(promo, R.id.grand_total));

        promo.findViewById(R.id.promo_remove).performClick();
        assertEquals("799", text(promo, R.id.totalAmount));
        assertEquals("699", text(promo, R.id.grand_total));
        assertEquals("0", text(promo, R.id.txtPoints1));
    }

    @Test
    public void orderPlacedShowsTheNumberAndLeadsHome() {
        // Order_placed shows the number from the order_no extra; its home button starts
        // Main2Activity and finishes the screen.
        Order_placed placed = Robolectric.buildActivity(Order_placed.class,
                new Intent(RuntimeEnvironment.getApplication(), Order_placed.class).putExtra("order_no", "1001")).setup().get();
        assertTrue(screen(placed).contains("Your order is placed\nOrder no: 1001\n"));
        placed.findViewById(R.id.home).performClick();
        next(placed, Main2Activity.class);
        assertTrue(placed.isFinishing());
    }
}
