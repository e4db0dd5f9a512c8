package success.inno.waghha;

import android.support.v7.app.AppCompatActivity;

public class Order_his extends AppCompatActivity {
}
