/*
 * A debug screen for viewing and changing two DebugSettings values: a dice point from 0 to 6 and a
 * network environment of 0 or 1. It also keeps a persisted web URL and has buttons that open the
 * mediation debugger, a web page and another screen. onCreate first checks the radio buttons that
 * match the stored values. It then attaches click listeners that write the new value straight back
 * to DebugSettings.INSTANCE, which is the only state shared with them. The URL field is filled
 * from BaseStorage and saved back on every edit. All views are found through findCachedView, and
 * the listeners that hold this activity read views through it too.
 */
package app.components;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.AppIds;
import app.tracking.BaseActivity2;
import app.tracking.BaseStorage;
import app.tracking.Checks;
import app.tracking.DebugSettings;
import app.tracking.Label;

@Label(label = "DebugActivity")
public final class DebugActivity extends BaseActivity2 {
    /**
     * Map from view id to the View that findViewById returned for that id. It is created lazily
     * inside findCachedView and lives as long as this activity instance, so listeners that keep
     * the activity get the same view objects.
     */
    private HashMap viewCache17;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findCachedView call below, otherwise findViewById
        // returns null for every id.
        setContentView(R.layout.activity_debug);
        // Checks the single radio that mirrors the stored dice point: 0 selects radio_random and 1
        // to 6 select the point button with that number, so a stored 3 checks radio_point_3 only.
        // Any other value matches no case and leaves all seven unchecked. setChecked does not fire
        // OnClickListener, so this restore never writes the setting back.
        switch (DebugSettings.INSTANCE.getDicePoint()) {
            case 0: {
                RadioButton radio_random = (RadioButton) findCachedView(AppIds.ViewIds.radio_random);
                // Each branch passes its view through Checks.checkNotNull, with the id name as the
                // message, before changing its state.
                Checks.checkNotNull(radio_random, "radio_random");
                radio_random.setChecked(true);
            }
            break;

            case 1: {
                RadioButton radio_point_1 = (RadioButton) findCachedView(AppIds.ViewIds.radio_point_1);
                Checks.checkNotNull(radio_point_1, "radio_point_1");
                radio_point_1.setChecked(true);
            }
            break;

            case 2: {
                RadioButton radio_point_2 = (RadioButton) findCachedView(AppIds.ViewIds.radio_point_2);
                Checks.checkNotNull(radio_point_2, "radio_point_2");
                radio_point_2.setChecked(true);
            }
            break;

            case 3: {
                RadioButton radio_point_3 = (RadioButton) findCachedView(AppIds.ViewIds.radio_point_3);
                Checks.checkNotNull(radio_point_3, "radio_point_3");
                radio_point_3.setChecked(true);
            }
            break;

            case 4: {
                RadioButton radio_point_4 = (RadioButton) findCachedView(AppIds.ViewIds.radio_point_4);
                Checks.checkNotNull(radio_point_4, "radio_point_4");
                radio_point_4.setChecked(true);
            }
            break;

            case 5: {
                RadioButton radio_point_5 = (RadioButton) findCachedView(AppIds.ViewIds.radio_point_5);
                Checks.checkNotNull(radio_point_5, "radio_point_5");
                radio_point_5.setChecked(true);
            }
            break;

            case 6: {
                RadioButton radio_point_6 = (RadioButton) findCachedView(AppIds.ViewIds.radio_point_6);
                Checks.checkNotNull(radio_point_6, "radio_point_6");
                radio_point_6.setChecked(true);
            }
            break;
        }
        ((RadioButton) findCachedView(AppIds.ViewIds.radio_point_1)).setOnClickListener(RadioPoint1Listener.INSTANCE);
        ((RadioButton) findCachedView(AppIds.ViewIds.radio_point_2)).setOnClickListener(RadioPoint2Listener.INSTANCE);
        ((RadioButton) findCachedView(AppIds.ViewIds.radio_point_3)).setOnClickListener(RadioPoint3Listener.INSTANCE);
        ((RadioButton) findCachedView(AppIds.ViewIds.radio_point_4)).setOnClickListener(RadioPoint4Listener.INSTANCE);
        ((RadioButton) findCachedView(AppIds.ViewIds.radio_point_5)).setOnClickListener(RadioPoint5Listener.INSTANCE);
        ((RadioButton) findCachedView(AppIds.ViewIds.radio_point_6)).setOnClickListener(RadioPoint6Listener.INSTANCE);
        ((RadioButton) findCachedView(AppIds.ViewIds.radio_random)).setOnClickListener(RadioRandomListener.INSTANCE);
        // Same restore for the network environment: 0 checks radio_online, 1 checks radio_pre, and
        // any other value leaves both unchecked. The two listeners attached next store 0 or 1
        // again when clicked.
        switch (DebugSettings.INSTANCE.getNetEnvir()) {
            case 0: {
                RadioButton radio_online = (RadioButton) findCachedView(AppIds.ViewIds.radio_online);
                Checks.checkNotNull(radio_online, "radio_online");
                radio_online.setChecked(true);
            }
            break;
            case 1: {
                RadioButton radio_pre = (RadioButton) findCachedView(AppIds.ViewIds.radio_pre);
                Checks.checkNotNull(radio_pre, "radio_pre");
                radio_pre.setChecked(true);
            }
            break;
        }
        ((RadioButton) findCachedView(AppIds.ViewIds.radio_online)).setOnClickListener(RadioOnlineListener.INSTANCE);
        ((RadioButton) findCachedView(AppIds.ViewIds.radio_pre)).setOnClickListener(RadioPreListener.INSTANCE);
        // Mediation Debugger
        Button btn_max_test = (Button) findCachedView(AppIds.ViewIds.btn_max_test);
        // This button and the views below are wired only if the layout has them; a null lookup
        // skips the wiring.
        if (btn_max_test != null) btn_max_test.setOnClickListener(MediationDebuggerListener.INSTANCE);

        EditText et_web_url = (EditText) findCachedView(AppIds.ViewIds.et_web_url);
        if (et_web_url != null) et_web_url.setText(BaseStorage.Companion.getDefault().getString("debug_act_web_url", "https://"));

        // Same id as above: findCachedView hands back the cached instance, so the watcher is
        // attached to the field that was just filled.
        EditText et_web_url2 = (EditText) findCachedView(AppIds.ViewIds.et_web_url);
        if (et_web_url2 != null) et_web_url2.addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged does any work; the other two callbacks are required by
            // TextWatcher and left empty.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                BaseStorage storage = BaseStorage.Companion.getDefault();
                EditText urlText = (EditText) findCachedView(AppIds.ViewIds.et_web_url);
                storage.putString("debug_act_web_url", String.valueOf(urlText != null ? urlText.getText() : null));
            }
        });
        Button btn_jump_web = (Button) findCachedView(AppIds.ViewIds.btn_jump_web);
        // The listener keeps this activity so that, at click time, it can read et_web_url through
        // the same cache and launch the web screen from this context.
        if (btn_jump_web != null) btn_jump_web.setOnClickListener(new JumpWebListener(/* debugActivity: */DebugActivity.this));
        Button btn_open_more_dice = (Button) findCachedView(AppIds.ViewIds.btn_open_more_dice);
        // Also gets the activity, which it uses as the context for starting the more-dice screen.
        if (btn_open_more_dice != null) btn_open_more_dice.setOnClickListener(new MoreDiceListener(/* debugActivity: */DebugActivity.this));
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache17 == null) {
            this.viewCache17 = new HashMap();
        }
        View view = (View) this.viewCache17.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache17.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
