package success.inno.waghha.prodcutscategory;

import android.support.v7.app.AppCompatActivity;

public class Products extends AppCompatActivity {
}
