/*
 * A confirmation screen that shows the order number when it is given and sends the user back to
 * the home screen.
 */
package success.inno.waghha;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Tells the user the order is placed (with its number when the extra order_no is given) and leads
 * back home.
 */
public class Order_placed extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_placed);

        String order_no = getIntent().getStringExtra("order_no");
        // Without the extra, the view keeps its layout text.
        if (order_no != null) {
            ((TextView) findViewById(R.id.order_no)).setText("Order no: " + order_no);
        }

        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Order_placed.this, Main2Activity.class);
                // CLEAR_TOP removes the activities above an existing Main2Activity in the task,
                // and finish closes this screen, so Back does not lead back into checkout.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
