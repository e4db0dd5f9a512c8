/*
 * Shows one product entirely from Intent extras: photo, name, struck-through MRP, selling price,
 * descriptions and a block of detail lines. The size spinner lists only sizes whose <size>_remain
 * extra parses above zero. Add to cart and add to wishlist both check the session first. A
 * signed-out user is sent to login instead; for a signed-in user, the button starts DataLoading or
 * DataLoading_wish with the product id from the "id" extra and the session's user id.
 */
package success.inno.waghha;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import success.inno.waghha.usersession.UserSession;

/**
 * One product, from the extras that ProductAdapter sends: sizes in stock, quantity, cart and wishlist.
 */
public class Individual_product extends AppCompatActivity {

    private Spinner size;
    private EditText qty;
    private UserSession session;
    /**
     * The product id from the string extra "id", kept so both button handlers can read it later.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_product);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        session = new UserSession(getApplicationContext());

        Glide.with(this).load("https://shop.example/admin/application/ProductImage/" + intent.getStringExtra("pro_img"))
                .into((ImageView) findViewById(R.id.pro_img));
        ((TextView) findViewById(R.id.pro_name)).setText(intent.getStringExtra("pro_name"));
        TextView mrp = findViewById(R.id.pro_mrp);
        mrp.setPaintFlags(mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Prices arrive as strings and are shown as given, after an Rs. prefix.
        mrp.setText("Rs." + intent.getStringExtra("pro_mrp"));
        ((TextView) findViewById(R.id.pro_sell)).setText("Rs." + intent.getStringExtra("pro_sell"));
        ((TextView) findViewById(R.id.des)).setText(intent.getStringExtra("des"));
        ((TextView) findViewById(R.id.long_des)).setText(intent.getStringExtra("long_des"));
        ((TextView) findViewById(R.id.details)).setText("Weight: " + intent.getStringExtra("weight")
                + "\nManufacturer: " + intent.getStringExtra("manu")
                + "\nColour: " + intent.getStringExtra("brand_color")
                + "\nIdeal for: " + intent.getStringExtra("ideal_for")
                + "\nLength: " + intent.getStringExtra("length_type")
                + "\nOccasion: " + intent.getStringExtra("occasion")
                + "\nPattern: " + intent.getStringExtra("pattern")
                + "\nType: " + intent.getStringExtra("type1")
                + "\nFabric: " + intent.getStringExtra("fabric")
                + "\nNeck: " + intent.getStringExtra("neck")
                + "\nSleeve: " + intent.getStringExtra("sleeve"));

        List<String> sizes = new ArrayList<>();
        // Fixed size order, smallest first; the spinner keeps this order for the sizes that pass.
        String[] names = {"XS", "S", "M", "L", "XL", "XXL", "XXXL", "XXXXL"};
        for (String name : names) {
            // Example: for "XL" the extra read is "xl_remain"; "3" keeps XL and "0" drops it. Each
            // of the eight extras must hold integer text, because parseInt throws on null or
            // non-numeric input.
            if (Integer.parseInt(intent.getStringExtra(name.toLowerCase() + "_remain")) > 0) {
                sizes.add(name);
            }
        }
        size = findViewById(R.id.size);
        size.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, sizes));
        qty = findViewById(R.id.qty);

        findViewById(R.id.add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signedIn()) {
                    // When no size is in stock, the spinner is empty and getSelectedItem is null,
                    // so an empty string is sent as the size.
                    String chosen = size.getSelectedItem() == null ? "" : size.getSelectedItem().toString();
                    // The quantity is sent as trimmed text and is not checked here.
                    new DataLoading(Individual_product.this, id, session.getUserDetails().get("id"),
                            qty.getText().toString().trim(), chosen).execute();
                }
            }
        });
        findViewById(R.id.add_wish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signedIn()) {
                    new DataLoading_wish(Individual_product.this, session.getUserDetails().get("id"), id).execute();
                }
            }
        });
    }

    /**
     * When signed out, this also opens login, so a caller that gets false only has to return.
     */
    private boolean signedIn() {
        if (!session.isLoggedIn()) {
            startActivity(new Intent(Individual_product.this, login.class));
            return false;
        }
        return true;
    }
}
