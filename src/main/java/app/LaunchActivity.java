/*
 * Launch activity that injects the deeplink manager and passes it the starting intent. It then
 * starts MainActivity and finishes, so it does not stay on the back stack.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.global.DeeplinkManager;
import app.injection.ApplicationComponent;
import app.injection.ApplicationModule;

import javax.inject.Inject;

public class LaunchActivity extends Activity {

    @Inject
    protected DeeplinkManager deeplinkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplicationComponent component = ApplicationModule.getComponent();
        component.inject(this);
        startMainActivity();
        finish();
    }

    private void startMainActivity() {
        // The incoming intent is handed over before MainActivity starts, so any deeplink it
        // carries is already recorded.
        deeplinkManager.attachDeeplink(getIntent());
        startActivity(new Intent(this, MainActivity.class));
    }
}
