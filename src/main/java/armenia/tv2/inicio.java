package armenia.tv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The launcher: starts t_buscador as the root screen. */
public class inicio extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, t_buscador.class).putExtra("es_root", true));
        finish();
    }
}
